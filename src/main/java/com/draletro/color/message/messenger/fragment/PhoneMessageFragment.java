/*
 * Lists the device's SMS messages, newest first, and opens a compose screen for the sender when a
 * message is tapped. Each onResume asks for READ_SMS. When it is granted, loadSms queries the SMS
 * provider, rebuilds smsList and attaches a fresh adapter. When it is denied, a toast is shown.
 * onResume also shows a native ad at most once per 12 seconds, tracked under "message_fragment".
 */
package com.draletro.color.message.messenger.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.grhty.PreferenceStore;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.grhty.AppUsageAdapter;
import com.draletro.color.message.messenger.grhty.PhoneMessageAdapter;
import com.draletro.color.message.messenger.base.BaseFragment;
import com.draletro.color.message.messenger.bean.SmsBean;
import com.runtime.permission.PermissionCallback;
import com.runtime.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class PhoneMessageFragment extends BaseFragment {

    @BindView(R.id.ez)
    RecyclerView sms_listview;

    @BindView(R.id.a6)
    RelativeLayout ad_container_6;

    /**
     * Cleared and refilled on every loadSms. The click handler reads it by position.
     */
    private List<SmsBean> smsList = new ArrayList<>();
    private PhoneMessageAdapter smsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.av;
    }

    @Override
    protected void initViews() {
        // The layout manager is set during view creation, so it is in place before loadSms
        // attaches an adapter.
        sms_listview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        sms_listview.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 291 is handled here, and it reloads the messages without reading
            // grantResults.
            case 291:
                loadSms();
                break;
        }
    }

    private void loadSms() {
        // Clearing first means repeated resumes replace the rows rather than append to them.
        smsList.clear();
        ContentResolver cr = getContext().getContentResolver();
        String[] projection = new String[]{"_id", "address", "person", "body", "date", "type"};
        Uri uri = Uri.parse("content://sms/");
        // The "date desc" sort order puts the newest message at position 0.
        Cursor cursor = cr.query(uri, projection, null, null, "date desc");

        while (cursor.moveToNext()) {
            int index_Address = cursor.getColumnIndex("address");
            int index_Body = cursor.getColumnIndex("body");

            // Each row becomes one SmsBean holding only the sender address and body.
            SmsBean sms = new SmsBean();
            sms.setAddress(cursor.getString(index_Address));
            sms.setBody(cursor.getString(index_Body));

            smsList.add(sms);
        }
        cursor.close();

        // A new adapter is built on every load, and the click listener is attached to that new
        // adapter.
        smsAdapter = new PhoneMessageAdapter(getActivity(), smsList);
        sms_listview.setAdapter(smsAdapter);
        smsAdapter.setOnClickListener(new AppUsageAdapter.OnAppClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The "smsto:" URI with the row's address makes ACTION_SENDTO open a compose
                // screen addressed to that sender.
                Uri smsUri = Uri.parse("smsto:" + smsList.get(position).getAddress());
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                getContext().startActivity(sendIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen or granting the permission later
        // reloads the list.
        PermissionHelper.with(getActivity())
                .permissions(Manifest.permission.READ_SMS)
                .request(new PermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {

                        loadSms();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {

                        Toast.makeText(getActivity(), "Please open permission to get location", Toast.LENGTH_SHORT).show();

                    }
                });



        Long lastShownTime = PreferenceStore.getInstance(getActivity()).getLong("message_fragment");
        // Same 12-second gate as the other screens. Stored 100000 and current 111000 give 11000,
        // so no ad is shown.
        if (Math.abs(System.currentTimeMillis() - lastShownTime) > 12000L) {
            AdManager.showNativeAd(getActivity(), ad_container_6);
            PreferenceStore.getInstance(getActivity()).putLong("message_fragment", System.currentTimeMillis());
        }
    }
}
