/*
 * Shows a paged, searchable list of cooperatives with two optional filters, owning unit (area) and
 * filing year. The filter bar is hidden unless the logged-in user's role codes include
 * "government". Each filter TextView keeps a KeyValueBean in its tag, where value 0 means no
 * filter. Picking a filter and each search call onRefresh, and loadDatas builds its query from the
 * page, the search text and both tags. Results collect in the shared list the adapter renders, and
 * row buttons and item clicks open H5 pages keyed by that row's ids.
 */
package com.obberex.lxnyy.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSONObject
import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.base.BaseAppActivity
import com.obberex.lxnyy.activity.base.BaseListFragment
import com.obberex.lxnyy.adapter.CooperativeListAdapter
import com.obberex.lxnyy.adapter.listener.SearchListener
import com.obberex.lxnyy.bean.CooperativeBean
import com.obberex.lxnyy.bean.HttpResult
import com.obberex.lxnyy.bean.YearsBean
import com.obberex.lxnyy.core.LoginUserMgr
import com.obberex.lxnyy.http.HttpConstants
import com.obberex.lxnyy.http.RxHttpUtils
import com.obberex.lxnyy.utils.clickWithTrigger
import com.obberex.lxnyy.utils.ToastUtil
import com.obberex.lxnyy.widgets.SSQPicker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.hmc.bean.KeyValueBean
import com.hmc.utils.XClickUtil

class CooperativeNonDemonstrationListFragment : BaseListFragment(), OnItemClickListener,
    SearchListener {
    /**
     * Created once, on the first getAdapter call, and reused after that.
     */
    private var mAdapter: CooperativeListAdapter? = null
    /**
     * Shared with the adapter, so click and button indices point into this list; loadDatas clears
     * it on page 1 and appends on later pages.
     */
    private val list = ArrayList<CooperativeBean.RecordsBean>()

    /**
     * setListener runs first so the tv_1 and tv_2 tags exist before the first refresh; loadDatas
     * casts those tags to KeyValueBean.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        onRefresh()
    }

    private fun setListener() {
        // Users without the "government" role never see the filters, so their tags stay at 0 and
        // no area or year is sent.
        if(!LoginUserMgr.getInstance().userInfo.roleCodeList.contains("government")){
            requireView().findViewById<LinearLayout>(R.id.ll_filter).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_1).text = "所属单位"
        requireView().findViewById<TextView>(R.id.tv_2).text = "填报年份"
        // a tag value of 0 means no filter is selected
        requireView().findViewById<TextView>(R.id.tv_1).tag = KeyValueBean("所属单位", 0)
        requireView().findViewById<TextView>(R.id.tv_2).tag = KeyValueBean("填报年份", 0)
        requireView().findViewById<RelativeLayout>(R.id.btn_1).clickWithTrigger {
            // parent area id whose sub-areas are offered as filter
            fetchSSQ(370285)
        }
        requireView().findViewById<RelativeLayout>(R.id.btn_2).clickWithTrigger {
            getYearData()
        }
    }

    /**
     * Loads the child areas of pId with type 1 and offers them in a picker for tv_1.
     */
    private fun fetchSSQ(pId: Long) {
        (context as BaseAppActivity).showDialog()
        val map = HashMap<String, Any>(2)
        map["type"] = 1
        map["pid"] = pId
        RxHttpUtils.get(HttpConstants.USER_HOST, "/sys/area/getAreasByPid", map, object :
            RxHttpUtils.Callback {
            override fun onResponse(httpResult: HttpResult<*>) {
                val gson = Gson()
                // Serialising the generic HttpResult and parsing it again gives a typed SSQResult
                // whose data can be iterated.
                val result = gson.fromJson(gson.toJson(httpResult), SSQPicker.SSQResult::class.java)
                (context as BaseAppActivity).closeDialog()
                if (httpResult.isSuccess) {
                    val list = ArrayList<KeyValueBean>()
                    // A placeholder with value 0 goes first, so choosing it clears the area
                    // filter.
                    list.add(KeyValueBean("所属单位", 0))
                    for (item in result.data!!) {
                        // Area ids are narrowed to Int to fit KeyValueBean's value.
                        list.add(KeyValueBean(item.name, item.id.toInt()))
                    }
                    // The callback ignores the chosen bean and only refreshes; loadDatas reads the
                    // selection back from tv_1's tag.
                    showPickPop(view?.findViewById(R.id.tv_1), view?.findViewById(R.id.ll_filter), list) { bean ->
                        onRefresh()
                    }
                } else {
                    (context as BaseAppActivity).handleHttpResp(httpResult)
                }
            }

            override fun onError(t: Throwable) {
                (context as BaseAppActivity).handleHttpError(t)
            }
        })
    }

    /**
     * Loads the list of selectable years and offers them in a picker for tv_2.
     */
    private fun getYearData() {
        mActivity.showDialog()
        RxHttpUtils.get(HttpConstants.NAME_LIBRARY_HOST, "/directory/FarmersCooperative/getYearThree", HashMap<String, Any>(), object :
            RxHttpUtils.Callback {
            override fun onResponse(httpResult: HttpResult<*>) {
                mActivity.closeDialog()
                if (httpResult.isSuccess) {
                    // The whole HttpResult is round-tripped through fastjson to get a typed
                    // YearsBean.
                    val bean = JSONObject.parseObject(JSONObject.toJSONString(httpResult), YearsBean::class.java)
                    val list = ArrayList<KeyValueBean>()
                    list.add(KeyValueBean("填报年份", 0))
                    for (year in bean.data!!) {
                        // Key and value both carry the year, so 2023 becomes KeyValueBean("2023",
                        // 2023); loadDatas sends the key string.
                        list.add(KeyValueBean(year.toString(), year))
                    }
                    showPickPop(view?.findViewById(R.id.tv_2), view?.findViewById(R.id.btn_2), list) { bean ->
                        onRefresh()
                    }
                } else {
                    mActivity.handleHttpResp(httpResult)
                }
            }

            override fun onError(t: Throwable) {
                mActivity.handleHttpError(t)
            }
        })
    }

    override fun getInflaterId(): Int {
        return R.layout.fragment_name_library_list
    }

    /**
     * The layout manager, listeners and type 2 are set up only when the adapter is first built.
     */
    override fun getAdapter(): RecyclerView.Adapter<*> {
        if (mAdapter == null) {
            mRecyclerView.layoutManager = LinearLayoutManager(activity)
            mAdapter = CooperativeListAdapter(activity, list, object : CooperativeListAdapter.OnActionListener{
                override fun onBtn1(index: Int) {
                    // A storeId of 0 means the company has no mall shop, so a toast is shown
                    // instead of opening a page.
                    if(list[index].storeId == 0){
                        ToastUtil.toast(mActivity, "该企业未开通商城店铺")
                        return
                    }
                    mActivity.openH5("", "${HttpConstants.H5_SHOP_HOST}/pagesC/store/businessDetails?id=${list[index].storeId}&type=1", true)
                }

                override fun onBtn2(index: Int) {
                    // Both screenId and id must be non-zero, although the URL uses sourceId and
                    // id.
                    if(list[index].screenId == 0 || list[index].id == 0){
                        ToastUtil.toast(mActivity, "暂无介绍")
                        return
                    }
                    mActivity.openH5("", "${HttpConstants.H5_HOST}/#/chartDetail?origin_id=${list[index].sourceId}&list_id=${list[index].id}", true)
                }
            })
            mAdapter!!.setType(2)
            mAdapter!!.setOnItemClickListener(this)
        }
        return mAdapter!!
    }

    /**
     * Only filters that are actually set go into the query: a blank search, or a tag value of 0,
     * is left out.
     */
    override fun loadDatas() {
        mActivity.showDialog()
        val map = HashMap<String, Any?>()
        map["pageNum"] = page
        map["pageSize"] = HttpConstants.PAGE_SIZE
        if(searchText?.isNotBlank() == true) {
            map["companyName"] = searchText
        }
        (requireView().findViewById<TextView>(R.id.tv_1).tag as KeyValueBean).let {
            if(it.value != 0){
                // For the area filter the numeric value is sent as areaId.
                map["areaId"] = it.value
            }
        }
        (requireView().findViewById<TextView>(R.id.tv_2).tag as KeyValueBean).let {
            if(it.value != 0){
                // For the year filter the key, the year text, is sent.
                map["year"] = it.key
            }
        }
        RxHttpUtils.get(HttpConstants.NAME_LIBRARY_HOST, "/directory/FarmersCooperative/listWrongApp", map, object : RxHttpUtils.Callback {
            override fun onResponse(httpResult: HttpResult<*>) {
                // The refresh spinner is stopped whether the request succeeds or fails.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                mActivity.closeDialog()
                if (httpResult.isSuccess) {
                    val bean = JSONObject.parseObject(JSONObject.toJSONString(httpResult.data), CooperativeBean::class.java)
                    // Page 1 replaces the list, so a refresh after a filter or search change drops
                    // the old rows.
                    if (page == 1) {
                        list.clear()
                    }
                    list.addAll(bean.records!!)
                    // More pages are reported while fewer rows than total are loaded: with total
                    // 25, 20 loaded gives true and 25 loaded gives false.
                    mRecyclerView.loadMoreFinish(false, list.size < bean.total!!)
                } else {
                    mActivity.handleHttpResp(httpResult)
                }
                // Runs on failure too, so the adapter shows whatever the list holds.
                mAdapter?.notifyDataSetChanged()
            }

            override fun onError(t: Throwable) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                mActivity.handleHttpError(t)
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Repeated fast taps on the same view are ignored, so the detail page opens only once.
        if (XClickUtil.isFastDoubleClick(view)) return
        mActivity.openH5("", "${HttpConstants.H5_HOST}/#/ynocooperative/detail/${list[position].id}", true)
    }

    /**
     * Null or blank means no company-name filter.
     */
    private var searchText: String? = null
    /**
     * Stores the new text before refreshing, so the next loadDatas sends it.
     */
    override fun onSearch(searchText: String?) {
        this.searchText = searchText
        onRefresh()
    }
}
