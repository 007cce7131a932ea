// Stand-in for the com.hmc base library: a key with its value.
package com.hmc.bean;

public class KeyValueBean {
    private final String key;
    private final Object value;

    public KeyValueBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
