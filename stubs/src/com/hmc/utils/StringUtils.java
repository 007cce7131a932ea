// Stand-in for the com.hmc base library: emptiness checks for strings and lists.
package com.hmc.utils;

import java.util.Collection;

public class StringUtils {
    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
