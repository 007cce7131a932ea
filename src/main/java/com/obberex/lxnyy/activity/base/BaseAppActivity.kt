/*
 * Base for the app's screens: onCreate sets the layout, tints the status bar, wires the optional
 * back and right header buttons, then calls initNaviHeadView. It also offers one lazily built
 * progress dialog, navigation to H5Activity, and toasts for HTTP replies and errors.
 */
package com.obberex.lxnyy.activity.base

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.H5Activity
import com.obberex.lxnyy.bean.HttpResult
import com.obberex.lxnyy.utils.ToastUtil

abstract class BaseAppActivity : AppCompatActivity() {
    /**
     * Created on the first showDialog and reused afterwards; until then closeDialog does nothing.
     */
    private var dialog: ProgressDialog? = null

    protected val mActivity: BaseAppActivity
        get() = this

    abstract fun getLayoutResId(): Int

    abstract fun initNaviHeadView()

    open fun needChangeStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        if (needChangeStatusBar()) {
            ImmersionBar.with(this).statusBarColor(R.color.primary).fitsSystemWindows(true).init()
        }
        // Layouts without these ids get null here and simply skip the listener.
        findViewById<View?>(R.id.navi_left_img_btn)?.setOnClickListener { finish() }
        findViewById<View?>(R.id.navi_right_btn)?.setOnClickListener { onNaviRightClick(it) }
        // Runs last, so subclasses find the content view set and the header buttons already wired.
        initNaviHeadView()
    }

    open fun onNaviRightClick(v: View?) {
    }

    fun openH5(title: String?, url: String?, flag: Boolean = false) {
        forward(Intent(this, H5Activity::class.java).putExtra("title", title).putExtra("url", url))
    }

    fun forward(intent: Intent) {
        startActivity(intent)
    }

    fun showDialog() {
        if (dialog == null) {
            dialog = ProgressDialog(this).apply { setMessage("加载中...") }
        }
        dialog!!.show()
    }

    fun closeDialog() {
        dialog?.dismiss()
    }

    fun handleHttpResp(httpResult: HttpResult<*>) {
        ToastUtil.toast(this, httpResult.msg)
    }

    fun handleHttpError(t: Throwable) {
        closeDialog()
        // Falls back to toString, which includes the class name, when the throwable's message is
        // null.
        ToastUtil.toast(this, t.message ?: t.toString())
    }
}
