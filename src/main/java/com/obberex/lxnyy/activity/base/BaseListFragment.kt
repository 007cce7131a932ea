/*
 * Fragment counterpart of the list base: it inflates the subclass layout, then in onViewCreated
 * wires the list, load-more paging and pull-to-refresh before calling initView. page follows the
 * same rule, incremented before each load-more request and reset to 1 on refresh. showPickPop lets
 * subclasses offer a drop-down choice among KeyValueBean keys.
 */
package com.obberex.lxnyy.activity.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hmc.bean.KeyValueBean
import com.obberex.lxnyy.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

abstract class BaseListFragment : Fragment() {
    protected var page = 1
    protected lateinit var mActivity: BaseAppActivity
    protected lateinit var mRecyclerView: SwipeRecyclerView

    protected abstract fun getInflaterId(): Int

    protected abstract fun getAdapter(): RecyclerView.Adapter<*>

    protected abstract fun loadDatas()

    protected open fun initView() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a BaseAppActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = context as BaseAppActivity
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getInflaterId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.recyclerview)
        mRecyclerView.useDefaultLoadMore()
        mRecyclerView.setLoadMoreListener {
            page++
            loadDatas()
        }
        mRecyclerView.adapter = getAdapter()
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { onRefresh() }
        // Called last, so subclasses can already use mRecyclerView and its adapter.
        initView()
    }

    open fun onRefresh() {
        page = 1
        loadDatas()
    }

    /**
     * 在 anchor 下方弹出 list 的 key 供选择；选中后 textView 显示其 key 并以它为 tag，再回调
     */
    fun showPickPop(textView: TextView?, anchor: View?, list: List<KeyValueBean>, onPick: (KeyValueBean) -> Unit) {
        val listView = ListView(mActivity)
        // Row positions equal list indices, so a tap on row 4 resolves to list[4] below.
        listView.adapter = ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, list.map { it.key })
        // The last argument makes the popup focusable, so a touch outside it or Back dismisses it.
        val pop = PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        pop.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        listView.setOnItemClickListener { _, _, position, _ ->
            pop.dismiss()
            textView?.text = list[position].key
            textView?.tag = list[position]
            onPick(list[position])
        }
        pop.showAsDropDown(anchor)
    }
}
