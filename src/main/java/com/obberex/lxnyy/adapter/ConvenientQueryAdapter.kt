/*
 * Binds MockDataBean items, with int1 as an optional icon resource and string1 as the name; item
 * clicks pass the bean to the caller's lambda.
 */
package com.obberex.lxnyy.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obberex.lxnyy.R
import com.obberex.lxnyy.bean.MockDataBean

class ConvenientQueryAdapter(context: Context, list: MutableList<MockDataBean>) :
    BaseQuickAdapter<MockDataBean, BaseViewHolder>(R.layout.adapter_convenient_query, list) {

    fun setOnMyChannelItemClickListener(listener: (MockDataBean) -> Unit) =
        setOnItemClickListener { _, _, position -> listener(getItem(position)) }

    /**
     * Rows with and without an icon get different view types, so a holder that showed an icon is
     * never recycled for an icon-less row, where convert leaves the image untouched.
     */
    override fun getDefItemViewType(position: Int) = if (getItem(position).int1 == 0) 0 else 1

    override fun convert(holder: BaseViewHolder, item: MockDataBean) {
        if (item.int1 != 0) holder.setImageResource(R.id.iv_icon, item.int1)
        holder.setText(R.id.tv_name, item.string1)
    }
}
