/*
 * Response carrying year numbers; data stays null until set.
 */
package com.obberex.lxnyy.bean

class YearsBean {
    var data: List<Int>? = null
}
