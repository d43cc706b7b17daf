/*
 * Shows a breakdown of ranked apps: it binds to a local service, reads its ranked list, draws each
 * entry's sort order as a pie slice, lists the apps in a recycler view and shows the sum as a
 * count. Binding starts in initData and the data arrives later in onServiceConnected; onResume
 * re-reads the list only once the service reference is set. Tapping a row shows an interstitial,
 * records a launch for that package and refreshes the adapter. The binding is released in
 * onDestroyView, and a banner is shown on resume when more than 12 seconds separate now from the
 * stored time.
 */
package com.draletro.color.message.messenger.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.taltetec.AdManager;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.base.BaseFragment;
import com.draletro.color.message.messenger.bean.ChatAppBean;
import com.draletro.color.message.messenger.grhty.AppUsageAdapter;
import com.draletro.color.message.messenger.launch.UsageRanker;
import com.draletro.color.message.messenger.service.AllAppMsgService;
import com.draletro.color.message.messenger.view.PieView;

import java.util.ArrayList;
import java.util.List;

public class StartupStatisticFragment extends BaseFragment {

    @BindView(R.id.ds)
    PieView mQuickPieView;
    @BindView(R.id.gm)
    TextView mClickCountShow;
    @BindView(R.id.e9)
    RecyclerView mClickApps;
    @BindView(R.id.a9)
    RelativeLayout ad_container_9;

    /**
     * Null until the connection callback runs; onResume uses that null to skip refreshing before
     * the first connection.
     */
    private AllAppMsgService appService;
    /**
     * Starts empty so the helpers see zero entries before the service connects; each read of the
     * ranked list replaces the reference rather than editing the list.
     */
    private List<ChatAppBean> appList = new ArrayList<>();
    private AppUsageAdapter adapter;
    private ServiceConnection serviceConnection;
    /**
     * Sum of all sort orders in appList, recomputed by calculateTotal before each display.
     */
    private long totalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.ax;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        initServiceConnection();
    }

    private void initServiceConnection() {
        // The callbacks arrive on the main thread after bindService returns, so nothing is shown
        // until onServiceConnected runs; the cast expects the service to hand back its
        // LocalBinder.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                AllAppMsgService.LocalBinder binder = (AllAppMsgService.LocalBinder) iBinder;
                appService = binder.getService();
                appList = appService.getRankedApps();
                refreshUi();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        Intent serviceIntent = new Intent(getActivity(), AllAppMsgService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection is kept in the
        // field so onDestroyView can unbind the same object.
        getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * One slice per app in list order, taken from each entry's sort order; for example, sort
     * orders 5, 3 and 2 give {5, 3, 2}.
     */
    private long[] getPartValues() {
        long[] parts = new long[appList.size()];

        for (int i = 0; i < parts.length; i++) {
            parts[i] = appList.get(i).getSortOrder();
        }
        return parts;
    }

    /**
     * Adds every sort order into the field; with 5, 3 and 2 the total is 10, which refreshUi
     * writes into the count text.
     */
    private void calculateTotal() {
        totalCount = 0;

        for (ChatAppBean info : appList) {
            totalCount += info.getSortOrder();
        }
    }

    /**
     * Rebuilds the layout manager and adapter on each call, with calculateTotal first so the count
     * text and the pie reflect the same list.
     */
    private void refreshUi() {
        calculateTotal();
        mQuickPieView.setParts(getPartValues());
        mClickApps.setLayoutManager(new LinearLayoutManager(getContext()));
        mClickApps.setItemAnimator(new DefaultItemAnimator());
        adapter = new AppUsageAdapter(getActivity(), appList);
        adapter.setOnAppClickListener(new AppUsageAdapter.OnAppClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 1. 获取被点击的 App 的包名
                String packageName = appList.get(position).getPackageName();

                // The position indexes the current appList, which matches this adapter because
                // every new list is followed by a new adapter.
                AdManager.showInterstitial(getActivity(), packageName);
                UsageRanker.recordLaunch(getContext(), packageName);
                adapter.refresh();
            }
        });
        mClickApps.setAdapter(adapter);
        mClickCountShow.setText(String.valueOf(totalCount));
    }

    /**
     * The next onCreateView binds again, so the binding made for this view is released with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check and the clearing keep unbindService from being called twice with one
        // connection, which the platform rejects with IllegalArgumentException.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the service is usually not connected yet, so this is skipped and
        // onServiceConnected does the first refresh.
        if (appService != null) {
            appList = appService.getRankedApps();
            refreshUi();
        }

        // The stored value is unboxed in the subtraction; for example, a last time of 1,000,000
        // and a current time of 1,015,000 differ by 15,000, which is over 12,000, so the banner is
        // shown and the new time is stored.
        Long lastShownTime = PreferenceStore.getInstance(getActivity()).getLong("statistic_fragment");
        long currentTime = System.currentTimeMillis();
        // Math.abs also treats a stored time more than 12 seconds in the future as elapsed.
        if (Math.abs(currentTime - lastShownTime) > 12000){
            AdManager.showBannerAd(getActivity(), ad_container_9);
            PreferenceStore.getInstance(getActivity()).putLong("statistic_fragment", System.currentTimeMillis());
        }
    }
}
