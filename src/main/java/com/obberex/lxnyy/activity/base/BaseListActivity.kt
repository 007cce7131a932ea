/*
 * Base for list screens: after the base setup it attaches the SwipeRecyclerView with a vertical
 * layout, optional dividers, load-more and the subclass adapter, and hooks pull-to-refresh. page
 * starts at 1, load-more increments it before loadDatas, and refresh resets it to 1.
 */
package com.obberex.lxnyy.activity.base

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obberex.lxnyy.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

abstract class BaseListActivity : BaseAppActivity() {
    protected var page = 1
    protected lateinit var mRecyclerView: SwipeRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already called initNaviHeadView, so a subclass touching mRecyclerView
        // there hits an uninitialised lateinit.
        mRecyclerView = findViewById(R.id.recyclerview)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        if (showDivider()) {
            mRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        mRecyclerView.useDefaultLoadMore()
        mRecyclerView.setLoadMoreListener {
            page++
            loadDatas()
        }
        mRecyclerView.adapter = getAdapter()
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { onRefresh() }
    }

    open fun showDivider() = true

    open fun onRefresh() {
        page = 1
        loadDatas()
    }

    abstract fun getAdapter(): RecyclerView.Adapter<*>

    abstract fun loadDatas()
}
