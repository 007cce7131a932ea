/*
 * Builds the "便民查询" screen: six fixed tiles, each pairing an icon resource, a label and a web
 * address, laid out in a four-column grid. Tapping a tile passes its label and address to openH5.
 * mockData fills tagList before it creates the adapter, so the adapter gets the full list.
 */
package com.obberex.lxnyy.activity.simpleModel

import androidx.recyclerview.widget.GridLayoutManager

import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.base.BaseAppActivity
import com.obberex.lxnyy.adapter.ConvenientQueryAdapter
import com.obberex.lxnyy.bean.MockDataBean
import kotlinx.android.synthetic.main.activity_leisure_agriculture_all_type.*

class ConvenientQueryActivity : BaseAppActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_leisure_agriculture_all_type
    }

    override fun initNaviHeadView() {
        navi_title_txt.text = "便民查询"
        mockData()
    }

    private fun mockData() {
        // Each tile keeps its icon in int1, its label in string1 and its address in string2, and
        // the click handler reads these same fields.
        tagList.add(MockDataBean().setInt1(R.mipmap.bmcx_sb).setString1("社保").setString2("http://m.qd.bendibao.com/mtools/banshi/show.php?name=社保"))
        tagList.add(MockDataBean().setInt1(R.mipmap.bmcx_gjj).setString1("公积金").setString2("http://zhqd.shiminjia.com/zhqd/gjj.php"))
        tagList.add(MockDataBean().setInt1(R.mipmap.bmcx_gj).setString1("青岛公交").setString2("http://m.qd.bendibao.com/bus/"))
        tagList.add(MockDataBean().setInt1(R.mipmap.bmcx_dt).setString1("青岛地铁").setString2("http://m.qd.bendibao.com/ditie/"))
        tagList.add(MockDataBean().setInt1(R.mipmap.bmcx_qc).setString1("长途汽车").setString2("http://m.qd.bendibao.com/keche/"))
        tagList.add(MockDataBean().setInt1(R.mipmap.bmcx_jd).setString1("旅游景点").setString2("http://m.qd.bendibao.com/jingdian/"))

        val manager = GridLayoutManager(this, 4)
        val mAdapter = ConvenientQueryAdapter(this,tagList)

        mAdapter.setOnMyChannelItemClickListener { tile ->

            if(tile.int1 != 0){
                openH5(tile.string1,tile.string2)
            }

        }
        // Items of view type 0 fill all 4 columns as a full-width row, and every other item takes
        // one column, so tiles sit four to a row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                val viewType = mAdapter.getItemViewType(position)
                return if (viewType == 0) manager.spanCount else 1
            }
        }
        recyclerview.layoutManager = manager
        recyclerview.adapter = mAdapter
    }

    // Filled only by mockData, which initNaviHeadView calls once.
    var tagList = ArrayList<MockDataBean>()
}
