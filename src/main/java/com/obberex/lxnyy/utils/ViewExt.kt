/*
 * Click handler that runs block only when XClickUtil reports no fast double click.
 */
package com.obberex.lxnyy.utils

import android.view.View
import com.hmc.utils.XClickUtil

fun <T : View> T.clickWithTrigger(block: (T) -> Unit) = setOnClickListener {
    if (!XClickUtil.isFastDoubleClick(it)) block(this)
}
