/*
 * Web page screen: sets the header title and loads the page from the "title" and "url" extras that
 * openH5 supplies.
 */
package com.obberex.lxnyy.activity

import android.webkit.WebViewClient
import android.widget.TextView
import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.base.BaseAppActivity
import kotlinx.android.synthetic.main.activity_h5.*

class H5Activity : BaseAppActivity() {
    override fun getLayoutResId() = R.layout.activity_h5

    override fun initNaviHeadView() {
        findViewById<TextView>(R.id.navi_title_txt).text = intent.getStringExtra("title")
        web_view.settings.javaScriptEnabled = true
        web_view.webViewClient = WebViewClient()
        // Without a "url" extra the method returns early, leaving the page empty.
        web_view.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
