/*
 * Product-record list response; each record is Serializable so it can travel in an intent extra.
 */
package com.obberex.lxnyy.bean

import java.io.Serializable

class SPYBBean {
    /**
     * Starts empty, so a bean that was never filled iterates as an empty list.
     */
    var data: List<DataBean> = ArrayList()

    class DataBean : Serializable {
        var company_name: String? = null
        var product_name: String? = null
        var type_zh: String? = null
        var auth_time: String? = null
        var certificate_number: String? = null
        var certificate_valid_time: String? = null
        var area: String? = null
        var retrospect: String? = null
        var principal: String? = null
        var mobile: String? = null
        var address: String? = null
    }
}
