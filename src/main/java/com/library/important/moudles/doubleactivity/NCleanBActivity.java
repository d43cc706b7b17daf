package com.library.important.moudles.doubleactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.important.R;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.base.BaseActivity;

import java.util.Random;

/**
 * Cleaning screen. It spins two rings and then always hands over to the result screen with clean
 * set to true.
 */
public class NCleanBActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView bigRing;
    private ImageView smallRing;
    private TextView sizeText;
    private RelativeLayout adLayout;

    /**
     * Finishing first keeps this animation screen off the back stack, so it is not shown again
     * after the result.
     */
    private void openResultActivity() {
        finish();
        Intent intent = new Intent(this, JResultCActivity.class);
        intent.putExtra("clean", true);
        startActivity(intent);
    }

    private void startRingAnimation() {
        // 1440 degrees is four full turns in 4000 ms. Only the big ring's end triggers the
        // hand-over, so the small ring needs the same duration to finish with it.
        bigRing.animate().rotation(1440).setDuration(4000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Back may have opened the result already; the rings keep turning after it.
                if (!isFinishing()) openResultActivity();
            }
        });
        smallRing.animate().rotation(-1440).setDuration(4000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.tool_bar);
        bigRing = findViewById(R.id.img_big_ring);
        smallRing = findViewById(R.id.img_small_ring);
        sizeText = findViewById(R.id.text_size);
        adLayout = findViewById(R.id.rl_ad_3);

        toolbar.setTitle("Garbage Cleaning");
        setupToolbar(toolbar);

        getStatusBarHelper().setStatusBarDarkFont(true);
    }

    @Override
    protected void initData() {
        AdManager.showBannerAd(this, adLayout);
        startRingAnimation();

        Random random = new Random();
        // nextInt(200) gives 0..199, so the number shown is 180..379. For example, a draw of 0
        // shows 180.
        sizeText.setText("" + (180 + random.nextInt(200)));
    }

    /**
     * Back skips the rest of the animation and goes straight to the result screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openResultActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
