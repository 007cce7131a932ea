/*
 * Shows the detail screen for a record passed in the launching Intent under the "bean" extra: an
 * HTML body in a WebView, a title, an address and a header image. initNaviHeadView reads the
 * record first and sets up the WebView before loading any content into it. It then fills the text
 * views, loads the image with Glide, calls initData and sets up the immersive status bar so the
 * back button sits below it.
 */
package com.obberex.lxnyy.activity.simpleModel

import android.view.WindowManager
import android.webkit.WebSettings

import com.obberex.lxnyy.parseHtmlTag
import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.base.BaseAppActivity
import com.obberex.lxnyy.bean.BeautifulCountryBean
import com.obberex.lxnyy.bean.machine.OrderDetailBean
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_beautiful_countryside_detail.*

class CommonDetailActivity : BaseAppActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_beautiful_countryside_detail
    }

    override fun needChangeStatusBar(): Boolean {
        return false
    }

    override fun initNaviHeadView() {
        // The "as?" cast gives null when the extra is missing or of another type, so the text
        // block below is skipped and the title and address show nothing.
        bean = intent.getSerializableExtra("bean") as? BeautifulCountryBean.RecordsBean
        // Runs before loadDataWithBaseURL so that JavaScript and the single-column layout apply to
        // the content loaded next.
        initWebView()
        bean?.text?.let {
            tv_content.loadDataWithBaseURL(null, it.parseHtmlTag(), "text/html", "utf-8", null)
        }
        // Falls back to scenicSpotName when name is null, empty or only whitespace; for example, a
        // name of "  " shows the scenic spot name instead.
        tv_title.text = if (bean?.name.isNullOrBlank()){ bean?.scenicSpotName }else{ bean?.name }
        tv_address.text = bean?.address
        Glide.with(this)
            .load(bean!!.detailTop)
            .error(R.mipmap.testbg1) // 错误时显示的图片
            .fallback(R.mipmap.testbg1) // 如果后台传入的图片路径是空的，则显示这个默认图
            .into(iv_bg)
        initData()
        ImmersionBar.with(this)
            .titleBarMarginTop(navi_left_img_btn)
            .keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        val webSettings = tv_content.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        // SINGLE_COLUMN fits the content to the view width, so the text wraps instead of scrolling
        // sideways.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.displayZoomControls = false
    }

    var bean: BeautifulCountryBean.RecordsBean? = null
    var id = 0
    private fun initData() {
    }

    private fun getPayTypeStr(payType: Int): String? {
        // Turns a payment type code into its label; any code outside 0 to 3 gives null.
        return when (payType) {
            0 -> "未支付"
            1 -> "微信"
            2 -> "支付宝"
            3 -> "余额支付"
            else -> null
        }
    }

    private fun handleData(detailBean: OrderDetailBean?) {
    }
}
