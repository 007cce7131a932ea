// Stand-in for the com.hmc base library (not served by any registry): the Application that the app extends.
package com.hmc;

import android.app.Application;

public class BaseApplication extends Application {
    public static BaseApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
    }
}
