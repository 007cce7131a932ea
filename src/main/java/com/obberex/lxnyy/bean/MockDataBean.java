package com.obberex.lxnyy.bean;

public class MockDataBean {
    private int int1;
    private String string1;
    private String string2;

    public int getInt1() {
        return int1;
    }

    public MockDataBean setInt1(int int1) {
        this.int1 = int1;
        return this;
    }

    public String getString1() {
        return string1;
    }

    public MockDataBean setString1(String string1) {
        this.string1 = string1;
        return this;
    }

    public String getString2() {
        return string2;
    }

    public MockDataBean setString2(String string2) {
        this.string2 = string2;
        return this;
    }
}
