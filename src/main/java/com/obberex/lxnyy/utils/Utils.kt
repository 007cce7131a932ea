/*
 * formatStr("5", "kg") gives "5kg"; null or empty text gives an empty string.
 */
package com.obberex.lxnyy.utils

object Utils {
    fun formatStr(str: String?, unit: String = ""): String = if (str.isNullOrEmpty()) "" else str + unit
}
