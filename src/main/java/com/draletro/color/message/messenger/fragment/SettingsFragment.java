/*
 * Settings screen with two switches, a version label and two ad slots. The stored booleans are
 * inverted: a stored false shows the switch on, and turning a switch on stores false. initData
 * restores both switches before attaching their listeners. onResume shows a banner and a native ad
 * at most once per 12 seconds, tracked under "set_up_fragment".
 */
package com.draletro.color.message.messenger.fragment;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.grhty.PreferenceStore;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.base.BaseFragment;
import com.draletro.color.message.messenger.taltetec.SpHelper;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.g0)
    TextView text_version_name;

    @BindView(R.id.ff)
    SwitchCompat switch_notification;

    @BindView(R.id.fg)
    SwitchCompat switch_screen;

    @BindView(R.id.a7)
    RelativeLayout ad_container_7;

    @BindView(R.id.a8)
    RelativeLayout ad_container_8;

    @Override
    protected int getLayoutId() {
        return R.layout.aw;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Inverted read: a stored false checks the switch, and a stored true unchecks it.
        if(!SpHelper.getInstance(getActivity()).getBoolean("switch_notification")){
            switch_notification.setChecked(true);
        } else {
            switch_notification.setChecked(false);
        }

        // Attached after the restore above, so restoring the initial state does not write back to
        // SpHelper.
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on stores false, and turning it off stores true, matching the
                // inverted read.
                SpHelper.getInstance(getActivity()).putBoolean("switch_notification", !isChecked);
                switch_notification.setChecked(isChecked);
            }
        });

        // Same inverted scheme for the "switch_screen" key.
        if(!SpHelper.getInstance(getActivity()).getBoolean("switch_screen")){
            switch_screen.setChecked(true);
        } else {
            switch_screen.setChecked(false);
        }

        switch_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpHelper.getInstance(getActivity()).putBoolean("switch_screen", !isChecked);
                switch_screen.setChecked(isChecked);
            }
        });

        text_version_name.setText(getVersionName());


    }

    /**
     * Prefixes "v" to the installed versionName. Any exception, including a null activity when the
     * fragment is detached, returns an empty string.
     */
    public String getVersionName() {
        try {
            Context context = getActivity();
            return "v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        return "";
    }

    @Override
    public void onResume() {
        super.onResume();

        Long lastShownTime = PreferenceStore.getInstance(getActivity()).getLong("set_up_fragment");
        // Both ads share one timestamp, so they are shown together or not at all.
        if (Math.abs(System.currentTimeMillis() - lastShownTime) > 12000L) {
            AdManager.showBannerAd(getActivity(), ad_container_7);
            AdManager.showNativeAd(getActivity(), ad_container_8);
            PreferenceStore.getInstance(getActivity()).putLong("set_up_fragment", System.currentTimeMillis());
        }

    }
}
