/*
 * Chainable holder where each setter returns this; @JvmField skips generated accessors, so these
 * setters don't clash.
 */
package com.obberex.lxnyy.bean

class MockDataBean {
    @JvmField var int1 = 0
    @JvmField var string1: String? = null
    @JvmField var string2: String? = null

    fun setInt1(int1: Int) = apply { this.int1 = int1 }

    fun setString1(string1: String?) = apply { this.string1 = string1 }

    fun setString2(string2: String?) = apply { this.string2 = string2 }
}
