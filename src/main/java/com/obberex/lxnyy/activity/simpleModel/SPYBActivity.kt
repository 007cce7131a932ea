/*
 * Shows a paged, filterable list of 三品一标 records. onCreate sets up the tab listener and a default
 * 全部 tab, requests the category list to add one tab per type, and then triggers the first refresh.
 * Selecting a tab stores its tag in typeId, resets page to 1 and refreshes. loadDatas builds the
 * request from typeId, the search box text and page, then either replaces or appends the adapter
 * data depending on the page. Tapping an item opens SPYBDetailActivity with that row's bean as the
 * "bean" extra, and the right navigation button reruns the query.
 */
package com.obberex.lxnyy.activity.simpleModel

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.base.BaseListActivity
import com.obberex.lxnyy.adapter.SPYBListAdapter
import com.obberex.lxnyy.bean.HttpResult
import com.obberex.lxnyy.bean.SPYBBean
import com.obberex.lxnyy.bean.SPYBTypeBean
import com.obberex.lxnyy.http.HttpConstants
import com.obberex.lxnyy.http.RxHttpUtils
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.gson.Gson
import com.hmc.utils.StringUtils
import com.hmc.utils.XClickUtil
import kotlinx.android.synthetic.main.activity_spyb.*

import java.util.ArrayList

/**
 * 三品一标
 */
class SPYBActivity : BaseListActivity() {
    private var mAdapter: SPYBListAdapter? = null
    /**
     * Backing list handed to the adapter in getAdapter; the item click handler reads rows from it
     * by position.
     */
    private val list = ArrayList<SPYBBean.DataBean>()
    /**
     * Current category filter; -1 matches the 全部 tab's tag and means no type_id is sent.
     */
    private var typeId: Int = -1
    override fun getLayoutResId() = R.layout.activity_spyb

    override fun showDivider() = false

    override fun initNaviHeadView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
        initTab()
        onRefresh()
    }

    private fun initTab() {
        val map = HashMap<String, Any>()
        showDialog()
        RxHttpUtils.get("http://api.example", "/ApiAgriculture/getAgricultureTypes", map,
            object : RxHttpUtils.Callback {
                override fun onResponse(httpResult: HttpResult<*>) {
                    closeDialog()
                    if (httpResult.isSuccess) {
                        val gson = Gson()
                        // The whole HttpResult, not only its data, is re-serialized and parsed as
                        // SPYBTypeBean, so the parsed object's data field supplies the type list.
                        val types = gson.fromJson(gson.toJson(httpResult), SPYBTypeBean::class.java).data

                        // Each type becomes a tab after 全部, tagged with its id so that
                        // onTabSelected can read it back as typeId.
                        types.forEach {
                            tabLayout.addTab(
                                tabLayout.newTab().setText(it.name).setTag(it.id)
                            )
                        }
                    } else {
                        handleHttpResp(httpResult)
                    }
                }

                override fun onError(t: Throwable) = handleHttpError(t)
            })
    }

    private fun initListener() {
        // Added before the listener is registered, so no onTabSelected callback fires for it; its
        // -1 tag clears the type filter.
        tabLayout.addTab(tabLayout.newTab().setText("全部").setTag(-1))

        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                // Resetting page makes the next response replace the list rather than append to
                // it.
                page = 1
                typeId = tab.tag as Int
                onRefresh()
                updateTabStatus(tab, true)
            }

            override fun onTabUnselected(tab: Tab) {
                updateTabStatus(tab, false)
            }

            override fun onTabReselected(tab: Tab) {

            }

        })
        // The first tab is bolded by hand because it was selected before the listener existed.
        updateTabStatus(tabLayout.getTabAt(0), true)
        // The safe call attaches the click listener only if getAdapter has already created
        // mAdapter by this point.
        mAdapter?.setOnItemClickListener { _, _, position ->
            forward(
                Intent(
                    mActivity,
                    SPYBDetailActivity::class.java
                ).putExtra("bean", list[position])
            )
        }
    }

    /**
     * 选中时tab 文本加粗，未选中时恢复常规
     */
    private fun updateTabStatus(tab: Tab?, isBold: Boolean) {
        // Takes the TabLayout's first child as the strip holding one view per tab, picks the view
        // at the tab's position and treats its second child as the label; a null tab throws here.
        val tabView = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(tab!!.position) as LinearLayout

        val tabTextView = tabView.getChildAt(1) as TextView
        tabTextView.typeface = Typeface.defaultFromStyle(if (isBold) Typeface.BOLD else Typeface.NORMAL)

    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        // Created lazily once; later calls return the same adapter, bound to list.
        if (mAdapter == null) {
            mAdapter = SPYBListAdapter(mActivity, list)
        }
        return mAdapter!!
    }

    override fun loadDatas() {
        val params = HashMap<String, Any>()
        if (typeId != -1) {
            params["type_id"] = typeId
        }
        // The trimmed search text is sent as keyword only when it is not blank.
        if (et_search.text.toString().trim().isNotBlank()) {
            params["keyword"] = et_search.text.toString().trim()
        }
        params["page"] = page
        showDialog()
        RxHttpUtils.post("http://api.example", "/ApiAgriculture/getAgricultureList", params,
                object : RxHttpUtils.Callback {
                    override fun onResponse(httpResult: HttpResult<*>) {
                        refresh_layout.isRefreshing = false
                        closeDialog()
                        if (httpResult.isSuccess) {
                            val gson = Gson()
                            val bean = gson.fromJson(gson.toJson(httpResult.data), SPYBBean::class.java)
                            // Page 1 replaces the adapter's data, and later pages are appended.
                            if (page == 1) {
                                mAdapter!!.setList(bean.data)
                            } else {
                                mAdapter!!.addData(bean.data)
                            }
                            var isLoadMore = false
                            // A page of exactly PAGE_SIZE rows keeps load-more on. A shorter page
                            // turns it off, and an empty page is also reported as empty.
                            if (StringUtils.isNotEmpty(bean.data) && bean.data!!.size == HttpConstants.PAGE_SIZE) {
                                isLoadMore = true
                            }
                            mRecyclerView.loadMoreFinish(StringUtils.isEmpty(bean.data), isLoadMore)
                        } else {
                            handleHttpResp(httpResult)
                        }
                    }

                    override fun onError(t: Throwable) {
                        handleHttpError(t)
                    }
                })
    }

    override fun onNaviRightClick(v: View?) {
        super.onNaviRightClick(v)
        // Fast repeat taps are ignored, so one click runs one query with the current search text.
        if (XClickUtil.isFastDoubleClick(v)) {
            return
        }
        onRefresh()
    }
}
