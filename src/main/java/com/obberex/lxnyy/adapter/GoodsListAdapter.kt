package com.obberex.lxnyy.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obberex.lxnyy.R

/**
 * Goods rows bind no item data; each row only wires its off, edit and delete buttons to the
 * listener with the row's position.
 */
class GoodsListAdapter(context: Context?, list: MutableList<Any>, private val listener: OnActionListener) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_goods_list, list) {

    interface OnActionListener {
        fun onOff(position: Int)
        fun onEdit(position: Int)
        fun onDelete(position: Int)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The position is looked up on each click rather than captured at bind time, so earlier
        // removals do not leave it stale.
        holder.getView<View>(R.id.tv_off).setOnClickListener { listener.onOff(holder.adapterPosition) }
        holder.getView<View>(R.id.tv_edit).setOnClickListener { listener.onEdit(holder.adapterPosition) }
        holder.getView<View>(R.id.tv_delete).setOnClickListener { listener.onDelete(holder.adapterPosition) }
    }
}
