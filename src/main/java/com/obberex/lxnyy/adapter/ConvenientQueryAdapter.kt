package com.obberex.lxnyy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obberex.lxnyy.R
import com.obberex.lxnyy.bean.MockDataBean

/**
 * 便民查询：int1 为图标，0 表示整行的分组标题（view type 0），其余为图标 + 名称（view type 1）
 */
class ConvenientQueryAdapter(private val context: Context, private val list: List<MockDataBean>) :
    RecyclerView.Adapter<ConvenientQueryAdapter.ViewHolder>() {
    private var listener: ((MockDataBean) -> Unit)? = null

    fun setOnMyChannelItemClickListener(listener: (MockDataBean) -> Unit) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int) = if (list[position].int1 == 0) 0 else 1

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_convenient_query, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        if (item.int1 != 0) holder.icon.setImageResource(item.int1)
        holder.name.text = item.string1
        holder.itemView.setOnClickListener { listener?.invoke(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val name: TextView = view.findViewById(R.id.tv_name)
    }
}
