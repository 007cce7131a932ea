/*
 * Shows the details of one 三品一标 record passed in by SPYBActivity. initNaviHeadView reads the bean,
 * fills the company name header, and builds a fixed list of label/value rows from the bean's
 * fields, formatted through Utils.formatStr. A BaseQuickAdapter then binds each row's key and
 * value into the row layout.
 */
package com.obberex.lxnyy.activity.simpleModel

import androidx.recyclerview.widget.LinearLayoutManager

import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.base.BaseAppActivity
import com.obberex.lxnyy.bean.SPYBBean
import com.obberex.lxnyy.bean.machine.OrderDetailBean
import com.obberex.lxnyy.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hmc.bean.KeyValueBean
import kotlinx.android.synthetic.main.activity_spyb_detail.*

class SPYBDetailActivity : BaseAppActivity() {
    var id = 0

    var bean: SPYBBean.DataBean? = null

    override fun getLayoutResId(): Int = R.layout.activity_spyb_detail

    override fun initNaviHeadView() {
        // Reads the "bean" extra that SPYBActivity puts in on item click.
        // A missing extra or one of another type leaves bean null, and every row is still built
        // from the null fields.
        bean = intent.getSerializableExtra("bean") as? SPYBBean.DataBean
        navi_title_txt.text = "三品一标"

        tv_company_name.text = Utils.formatStr(bean?.company_name)

        // The order of the adds below is the order the rows appear on screen.
        val list = mutableListOf<KeyValueBean>()

        list.add(KeyValueBean("产品名称", Utils.formatStr(bean?.product_name)))
        list.add(KeyValueBean("类型", Utils.formatStr(bean?.type_zh)))
        list.add(KeyValueBean("产品认证时间", Utils.formatStr(bean?.auth_time)))
        list.add(KeyValueBean("认证产品证书编号", Utils.formatStr(bean?.certificate_number)))
        list.add(KeyValueBean("证书有效期", Utils.formatStr(bean?.certificate_valid_time)))
        // The area is formatted with 亩 as its unit.
        list.add(KeyValueBean("基地面积", Utils.formatStr(bean?.area, "亩")))
        // Only the string "1" reads as 是; any other value, including the null from a missing bean,
        // shows 不.
        list.add(KeyValueBean("是否纳入追溯", if ("1" == bean?.retrospect) "是" else "不"))
        list.add(KeyValueBean("负责人", Utils.formatStr(bean?.principal)))
        list.add(KeyValueBean("联系电话", Utils.formatStr(bean?.mobile)))
        list.add(KeyValueBean("地址", Utils.formatStr(bean?.address)))


        // A default LinearLayoutManager stacks the rows vertically, one per entry.
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter =
            object : BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.adapter_spyb_detail, list) {
                override fun convert(holder: BaseViewHolder, item: KeyValueBean) {
                    holder.setText(R.id.tvTitle, item.key)
                    // The value is shown through toString, so a null value passes null to setText.
                    holder.setText(R.id.tvContent, item.value?.toString())
                }
            }
        initData()
    }

    private fun initData() {

    }

    private fun handleData(detailBean: OrderDetailBean?) {
    }
}
