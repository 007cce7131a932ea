/*
 * Serializable scenic-place record, passed whole as an intent extra; text carries escaped HTML.
 */
package com.obberex.lxnyy.bean

import java.io.Serializable

class BeautifulCountryBean {
    class RecordsBean : Serializable {
        var name: String? = null
        var scenicSpotName: String? = null
        var address: String? = null
        var text: String? = null
        var detailTop: String? = null
    }
}
