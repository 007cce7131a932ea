/*
 * Service screen whose only setup is its title: "编辑服务" when the "type" extra equals EDIT, else
 * "服务详情", which also covers a missing extra.
 */
package com.obberex.lxnyy.activity.machineManage

import android.widget.TextView
import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.base.BaseAppActivity

class AddServiceActivity : BaseAppActivity() {
    override fun getLayoutResId() = R.layout.activity_add_service

    override fun initNaviHeadView() {
        findViewById<TextView>(R.id.navi_title_txt).text =
            if (intent.getIntExtra("type", DETAIL) == EDIT) "编辑服务" else "服务详情"
    }

    companion object {
        val DETAIL = 1
        val EDIT = 2
    }
}
