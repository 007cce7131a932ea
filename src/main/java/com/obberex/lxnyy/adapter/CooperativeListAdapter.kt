package com.obberex.lxnyy.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obberex.lxnyy.R
import com.obberex.lxnyy.bean.CooperativeBean

/**
 * Lists cooperatives by company name; each row's two buttons report the row's position to the
 * OnActionListener, which decides what they do.
 */
class CooperativeListAdapter(
    context: Context?,
    list: MutableList<CooperativeBean.RecordsBean>,
    private val listener: OnActionListener
) : BaseQuickAdapter<CooperativeBean.RecordsBean, BaseViewHolder>(R.layout.adapter_cooperative_list, list) {
    private var type = 0

    interface OnActionListener {
        fun onBtn1(index: Int)
        fun onBtn2(index: Int)
    }

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(holder: BaseViewHolder, item: CooperativeBean.RecordsBean) {
        holder.setText(R.id.tv_name, item.companyName)
        // adapterPosition is read at click time, so the index stays right after rows are added or
        // removed; it is -1 while the row has no adapter position.
        holder.getView<View>(R.id.tv_btn1).setOnClickListener { listener.onBtn1(holder.adapterPosition) }
        holder.getView<View>(R.id.tv_btn2).setOnClickListener { listener.onBtn2(holder.adapterPosition) }
    }
}
