/*
 * Home screen with two tabs that swap a cooperative list and a goods list into fl_container, plus
 * buttons to two query screens and a search box. Search text goes to whichever fragment is
 * currently shown, if that fragment implements SearchListener.
 */
package com.obberex.lxnyy.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.obberex.lxnyy.R
import com.obberex.lxnyy.activity.base.BaseAppActivity
import com.obberex.lxnyy.activity.simpleModel.ConvenientQueryActivity
import com.obberex.lxnyy.activity.simpleModel.SPYBActivity
import com.obberex.lxnyy.adapter.listener.SearchListener
import com.obberex.lxnyy.fragment.CooperativeNonDemonstrationListFragment
import com.obberex.lxnyy.fragment.machineManage.GoodsListFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseAppActivity() {
    // Index matches tab position: 0 is the cooperative tab and 1 the goods tab, and the same
    // instances are reused on every switch.
    private val fragments = listOf<Fragment>(CooperativeNonDemonstrationListFragment(), GoodsListFragment())

    override fun getLayoutResId() = R.layout.activity_main

    override fun initNaviHeadView() {
        btn_convenient.setOnClickListener { forward(Intent(this, ConvenientQueryActivity::class.java)) }
        btn_spyb.setOnClickListener { forward(Intent(this, SPYBActivity::class.java)) }
        // Returning true marks every editor action as handled by this listener.
        et_search.setOnEditorActionListener { v, _, _ ->
            (supportFragmentManager.findFragmentById(R.id.fl_container) as? SearchListener)?.onSearch(v.text.toString())
            true
        }
        tab_layout.addTab(tab_layout.newTab().setText("合作社"))
        tab_layout.addTab(tab_layout.newTab().setText("商品"))
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.position)

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // TabLayout selects the first added tab before this listener exists, so no callback fires;
        // this call shows tab 0 explicitly.
        show(0)
    }

    private fun show(position: Int) {
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragments[position]).commit()
    }
}
