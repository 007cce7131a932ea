/*
 * Response shapes: a result listing areas, each with an id and name.
 */
package com.obberex.lxnyy.widgets

class SSQPicker {
    class SSQResult {
        var data: List<Area>? = null
    }

    class Area {
        var id = 0L
        var name: String? = null
    }
}
