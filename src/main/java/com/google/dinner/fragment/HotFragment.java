/*
 * Shows caller items in a two-column staggered grid backed by CallerListAdapter, and redraws one
 * item when a CurrentThemeUpdateEvent arrives. initView builds the list from mView. The fragment
 * is registered on the default EventBus only between onStart and onStop, so events posted while it
 * is stopped do not reach it. onDestroy passes cleanup on to the adapter.
 */
package com.google.dinner.fragment;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.dinner.R;
import com.google.dinner.SpaceItemDecoration;
import com.google.dinner.adapter.CallerListAdapter;
import com.google.dinner.base.BaseFragment;
import com.google.dinner.data.SpManager;
import com.google.dinner.event.CurrentThemeUpdateEvent;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends BaseFragment {

    public XRecyclerView mRecyclerView;
    public CallerListAdapter mHotAdapter;

    @Override
    public int setLayout() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initView() {
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        // Two columns stacked vertically; each column fills on its own, so item heights can
        // differ.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The default animator is installed and then told not to run change animations, so
        // notifyItemChanged from onMessageEvent rebinds the cell without a cross-fade.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh and load-more are both off, so the progress style set next only matters
        // if load-more is turned back on.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(5);
        // Passes 24 to SpaceItemDecoration for the gap between items.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(24));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mHotAdapter = new CallerListAdapter(getActivity());
        mRecyclerView.setAdapter(mHotAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created only in initView, so it is null here if the view was never built.
        if(mHotAdapter != null){
            mHotAdapter.onDestory();
        }
    }

    /**
     * Runs on the main thread because it touches the adapter; the event's position goes straight
     * to notifyItemChanged, so it must be a valid index in this adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CurrentThemeUpdateEvent event) {
        // 0 means no caller theme is currently selected
        if (0L != SpManager.getCurrentCallerItemId()) {
            mHotAdapter.notifyItemChanged(event.getPosition());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; EventBus throws if the same subscriber registers
        // twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
