package com.obberex.lxnyy.widgets

/**
 * 省市区选择
 */
class SSQPicker {
    class SSQResult {
        var data: List<Area>? = null
    }

    class Area {
        var id = 0L
        var name: String? = null
    }
}
