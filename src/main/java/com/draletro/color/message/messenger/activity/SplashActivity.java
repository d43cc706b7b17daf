/*
 * Splash screen that waits two seconds, picks the next screen from the stored start-up count, and
 * finishes itself.
 */
package com.draletro.color.message.messenger.activity;

import android.content.Intent;

import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.base.BaseActivity;
import com.draletro.color.message.messenger.taltetec.SpHelper;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Posting on the decor view runs the callback on the main thread after 2000 ms.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back has already finished the splash; the user left, so nothing opens.
                if (isFinishing()) return;
                // The long stored under "start_up_times" decides the route: only values above 1
                // open PreShowActivity, so 0 or 1 opens MainActivity.
                SpHelper spHelper = SpHelper.getInstance(SplashActivity.this);
                Intent intent;
                // Returning users see the summary screen first
                if(spHelper.getLong("start_up_times")> 1){
                    intent = new Intent(SplashActivity.this, PreShowActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                // Finishing after startActivity removes the splash from the back stack, so back
                // from the next screen does not return here.
                finish();
            }
        }, 2000);
    }

}
