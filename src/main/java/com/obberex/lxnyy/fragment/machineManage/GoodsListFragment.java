/*
 * Shows a vertical list of goods rows and sends row taps and row actions to AddServiceActivity.
 * getAdapter builds the adapter once, seeding it with six identical string entries and setting the
 * layout manager, so mRecyclerView must already exist when the base class first asks for the
 * adapter. A row tap opens AddServiceActivity in detail mode and the edit action opens it in edit
 * mode. The delete action removes the row from the adapter only.
 */
package com.obberex.lxnyy.fragment.machineManage;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obberex.lxnyy.R;
import com.obberex.lxnyy.activity.base.BaseListFragment;
import com.obberex.lxnyy.activity.machineManage.AddServiceActivity;
import com.obberex.lxnyy.adapter.GoodsListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hmc.utils.XClickUtil;

import java.util.ArrayList;

public class GoodsListFragment extends BaseListFragment implements OnItemClickListener, GoodsListAdapter.OnActionListener {

    private GoodsListAdapter mAdapter;

    @Override
    protected int getInflaterId() {
        return R.layout.fragment_list;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built on the first call only, so later calls return the same instance
        // without reseeding entries or replacing the layout manager.
        if (mAdapter == null) {
            ArrayList datas = new ArrayList<>();
            datas.add("FarmingListBean()");
            datas.add("FarmingListBean()");
            datas.add("FarmingListBean()");
            datas.add("FarmingListBean()");
            datas.add("FarmingListBean()");
            datas.add("FarmingListBean()");
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new GoodsListAdapter(getActivity(), datas,this);
            mAdapter.setOnItemClickListener(this::onItemClick);
        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void loadDatas() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A second tap that XClickUtil counts as a fast double click is dropped, so one gesture
        // cannot open two screens.
        if (XClickUtil.isFastDoubleClick(view)) {
            return;
        }
        Intent intent = new Intent(mActivity, AddServiceActivity.class);
        // Only the mode goes in the type extra; neither the position nor the tapped item is passed
        // to the next screen.
        intent.putExtra("type", AddServiceActivity.Companion.getDETAIL());
        mActivity.forward(intent);
    }

    @Override
    public void onOff(int position) {


    }

    @Override
    public void onEdit(int position) {
        Intent intent = new Intent(mActivity, AddServiceActivity.class);
        intent.putExtra("type", AddServiceActivity.Companion.getEDIT());
        mActivity.forward(intent);
    }

    @Override
    public void onDelete(int position) {
        // Removes the entry at position from the adapter's own list; no request is made here.
        mAdapter.removeAt(position);

    }
}
