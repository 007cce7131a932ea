package com.obberex.lxnyy

/**
 * 后台返回的富文本标签是转义过的（如 &lt;p&gt;），还原成 HTML
 */
fun String.parseHtmlTag(): String =
    replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")
