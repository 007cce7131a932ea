package com.obberex.lxnyy.core

/**
 * 当前登录用户；未登录时 token 为空，角色列表为空
 */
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
