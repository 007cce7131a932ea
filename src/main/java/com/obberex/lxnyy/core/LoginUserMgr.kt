/*
 * Process-wide singleton holding the login token and role codes; tests clear both after each run.
 */
package com.obberex.lxnyy.core

class LoginUserMgr private constructor() {
    var token: String? = null
    var userInfo = UserInfo()

    class UserInfo {
        var roleCodeList: List<String> = ArrayList()
    }

    companion object {
        private val instance = LoginUserMgr()

        @JvmStatic
        fun getInstance() = instance
    }
}
