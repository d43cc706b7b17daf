/*
 * Shows installed chat apps in a four-column grid. initData binds AllAppMsgService, and the grid
 * is built only when the connection callback delivers the service's app list, so it stays empty
 * until then. Tapping an app shows an interstitial with its package name, records the launch with
 * UsageRanker and refreshes the adapter. onResume shows a native ad at most once per 12 seconds,
 * tracked under "local_app_fragment".
 */
package com.draletro.color.message.messenger.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.grhty.PreferenceStore;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.grhty.AppUsageAdapter;
import com.draletro.color.message.messenger.grhty.ChatAppListAdapter;
import com.draletro.color.message.messenger.base.BaseFragment;
import com.draletro.color.message.messenger.bean.ChatAppBean;
import com.draletro.color.message.messenger.launch.UsageRanker;
import com.draletro.color.message.messenger.service.AllAppMsgService;

import java.util.ArrayList;
import java.util.List;

public class MessengerAppFragment extends BaseFragment {

    @BindView(R.id.e8)
    RecyclerView mAppListView;

    @BindView(R.id.a5)
    RelativeLayout ad_container_5;

    /**
     * Set only in onServiceConnected, so it is null until binding completes.
     */
    private AllAppMsgService appService;
    /**
     * Replaced by the service's list on connect. The click handler indexes this same list by
     * adapter position.
     */
    private List<ChatAppBean> appList = new ArrayList<>();
    private ServiceConnection serviceConnection;
    private ChatAppListAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();

        Long lastShownTime = PreferenceStore.getInstance(getActivity()).getLong("local_app_fragment");
        // Math.abs counts a stored time in the future by distance. A stored 20000 against a
        // current 5000 gives 15000, so the ad shows. The timestamp is written only when the ad is
        // shown.
        if (Math.abs(System.currentTimeMillis() - lastShownTime) > 12000L) {
            AdManager.showNativeAd(getActivity(), ad_container_5);
            PreferenceStore.getInstance(getActivity()).putLong("local_app_fragment", System.currentTimeMillis());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.au;
    }

    @Override
    protected void initViews() {

    }

    /**
     * 绑定service
     */
    private void bindAppService() {
        // onServiceDisconnected does nothing, so appService and appList keep their last values.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                appService = ((AllAppMsgService.LocalBinder) service).getService();

                appList = appService.getInstalledApps();

                initRecyclerView();
            }
        };

        Intent intent = new Intent(getActivity(), AllAppMsgService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. LightApplication also starts
        // it with startService.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mAppListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAppListView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ChatAppListAdapter(getActivity(), appList);
        adapter.setOnItemClickListener(new AppUsageAdapter.OnAppClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the adapter, so this relies on the adapter showing
                // appList in the same order.
                ChatAppBean appBean = appList.get(position);
                String packageName = appBean.getPackageName();

                AdManager.showInterstitial(getActivity(), packageName);

                UsageRanker.recordLaunch(getContext(), packageName);

                // 通知刷新
                adapter.notifyDataSetChanged();
            }
        });

        mAppListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        bindAppService();
    }

    /**
     * The next onCreateView binds again, so the binding made for this view is released with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 解绑service
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
            // Clearing the field means a later onDestroyView without a new binding skips
            // unbindService.
            serviceConnection = null;
        }
    }
}
