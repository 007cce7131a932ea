package com.obberex.lxnyy.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obberex.lxnyy.R
import com.obberex.lxnyy.bean.SPYBBean

/**
 * Binds each product record's product name and company name; no other field of the record appears
 * in the row.
 */
class SPYBListAdapter(context: Context, list: MutableList<SPYBBean.DataBean>) :
    BaseQuickAdapter<SPYBBean.DataBean, BaseViewHolder>(R.layout.adapter_spyb_list, list) {
    override fun convert(holder: BaseViewHolder, item: SPYBBean.DataBean) {
        holder.setText(R.id.tv_product_name, item.product_name)
        holder.setText(R.id.tv_company_name, item.company_name)
    }
}
