package com.obberex.lxnyy.utils

object Utils {
    /**
     * 空值显示为空文本，否则加上单位
     */
    fun formatStr(str: String?, unit: String = ""): String = if (str.isNullOrEmpty()) "" else str + unit
}
