/*
 * List of id and name pairs, empty until filled.
 */
package com.obberex.lxnyy.bean

class SPYBTypeBean {
    var data: List<DataBean> = ArrayList()

    class DataBean {
        var id = 0
        var name: String? = null
    }
}
