/*
 * One page of cooperative records, with total counting records across all pages.
 */
package com.obberex.lxnyy.bean

class CooperativeBean {
    var records: List<RecordsBean>? = null
    var total: Int? = null

    class RecordsBean {
        var id = 0
        var storeId = 0
        var screenId = 0
        var sourceId = 0
        var companyName: String? = null
    }
}
