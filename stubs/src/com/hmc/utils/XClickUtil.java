// Stand-in for the com.hmc base library: tells a second tap on the same view within a second.
package com.hmc.utils;

import android.os.SystemClock;
import android.view.View;

public class XClickUtil {
    private static final long INTERVAL = 1000;
    private static int lastView;
    private static long lastTime;

    public static boolean isFastDoubleClick(View v) {
        long now = SystemClock.uptimeMillis();
        int view = System.identityHashCode(v);
        boolean fast = view == lastView && now - lastTime < INTERVAL;
        lastView = view;
        lastTime = now;
        return fast;
    }
}
