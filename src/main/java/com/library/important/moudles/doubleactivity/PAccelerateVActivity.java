package com.library.important.moudles.doubleactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.library.important.R;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.base.BaseActivity;

/**
 * Acceleration screen. A ring spins, then a rocket flies up, and then it always opens the result
 * screen with clean set to false.
 */
public class PAccelerateVActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView ringImage;
    private ImageView rocketImage;
    private RelativeLayout adLayout;

    private void startAnimation() {
        // The two stages run one after the other. The 600 ms rocket move starts only once the
        // ring's four turns (1440 degrees in 4000 ms) end, so the hand-over comes about 4.6 s
        // after the start.
        ringImage.animate().rotation(1440).setDuration(4000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A translationY of -800 moves the rocket 800 pixels up from its layout position.
                rocketImage.animate().translationY(-800).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Back may have opened the result already; the animation runs on.
                        if (isFinishing()) return;
                        // Finishing before starting the result screen keeps this screen off the
                        // back stack.
                        finish();
                        // PAccelerateVActivity.this is needed here because a plain this refers to
                        // the listener.
                        Intent intent = new Intent(PAccelerateVActivity.this, JResultCActivity.class);
                        intent.putExtra("clean", false);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accelerate;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.tool_bar);
        ringImage = findViewById(R.id.img_ring);
        rocketImage = findViewById(R.id.img_acc_rocket);
        adLayout = findViewById(R.id.rl_ad_4);

        toolbar.setTitle("Memory Acceleration");
        setupToolbar(toolbar);

        getStatusBarHelper().setStatusBarDarkFont(true);
    }

    @Override
    protected void initData() {
        AdManager.showBannerAd(this, adLayout);
        startAnimation();
    }

    /**
     * Back skips the animation and goes straight to the result screen in acceleration mode.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        Intent intent = new Intent(this, JResultCActivity.class);
        intent.putExtra("clean", false);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
