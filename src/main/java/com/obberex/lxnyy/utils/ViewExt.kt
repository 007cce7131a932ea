package com.obberex.lxnyy.utils

import android.view.View
import com.hmc.utils.XClickUtil

/**
 * 点击防抖：一秒内重复点击同一个 View 只响应一次
 */
fun <T : View> T.clickWithTrigger(block: (T) -> Unit) = setOnClickListener {
    if (!XClickUtil.isFastDoubleClick(it)) block(this)
}
