/*
 * Generic server reply; success means code is exactly 200.
 */
package com.obberex.lxnyy.bean

class HttpResult<T> {
    var code = 0
    var msg: String? = null
    var data: T? = null

    val isSuccess: Boolean
        get() = code == 200
}
