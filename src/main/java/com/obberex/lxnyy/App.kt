/*
 * Application that initialises xUtils after the base application's own startup.
 */
package com.obberex.lxnyy

import com.hmc.BaseApplication
import org.xutils.x

class App : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        x.Ext.init(this)
    }
}
