package com.library.important.moudles.doubleactivity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.important.R;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.base.BaseActivity;

import java.util.Random;

/**
 * Result screen for either mode. The "clean" extra picks the texts, the images and which task the
 * click row opens next.
 */
public class JResultCActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView resultImage;
    private TextView messageText;
    private RelativeLayout adLayoutFive;
    private RelativeLayout adLayoutSix;
    private RelativeLayout clickLayout;
    private ImageView iconImage;
    private TextView nameText;
    private ConstraintLayout backgroundLayout;

    private boolean cleanMode = true;

    /**
     * Each mode points the click row at the other task. Clean mode shows the acceleration icon and
     * name, and acceleration mode shows the cleaning ones.
     */
    private void updateResultView() {
        Random random = new Random();
        if (cleanMode) {
            toolbar.setTitle("Garbage Cleaning");
            toolbar.setBackgroundColor(getResources().getColor(R.color.clean_bg));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.clean_bg));
            resultImage.setImageResource(R.drawable.clean_result);
            // nextInt(200) gives 0..199, so the figure shown is 180..379 MB. For example, a draw
            // of 50 shows 230 MB. A new value is drawn every time this screen is built.
            messageText.setText("Cleaning rubbish " + (180 + random.nextInt(200)) + "MB");
            iconImage.setImageResource(R.drawable.accelerate_icon);
            nameText.setText("Memory Acceleration");
        } else {
            toolbar.setTitle("Memory Acceleration");
            resultImage.setImageResource(R.drawable.accelerate_result);
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.accelerate_bg));
            // Same 180..379 MB range as the clean branch.
            messageText.setText("Memory Released " + (180 + random.nextInt(200)) + "MB");
            iconImage.setImageResource(R.drawable.clean_icon);
            nameText.setText("Garbage Cleaning");
            toolbar.setBackgroundColor(getResources().getColor(R.color.accelerate_bg));
        }
    }

    private void openActivity(Class c) {
        startActivity(new Intent(this, c));
    }

    private void setupClickListener() {
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing before starting the next task keeps this result screen off the back
                // stack.
                finish();
                if (cleanMode) {
                    openActivity(PAccelerateVActivity.class);
                } else {
                    openActivity(NCleanBActivity.class);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.tool_bar);
        resultImage = findViewById(R.id.img_icon);
        messageText = findViewById(R.id.text_msg);
        adLayoutFive = findViewById(R.id.rl_ad_5);
        adLayoutSix = findViewById(R.id.rl_ad_6);
        clickLayout = findViewById(R.id.rl_click);
        iconImage = findViewById(R.id.img_icon_1);
        nameText = findViewById(R.id.text_name);
        backgroundLayout = findViewById(R.id.con_bg);

        cleanMode = getIntent().getBooleanExtra("clean", true);

        updateResultView();
        setupToolbar(toolbar);

        getStatusBarHelper().setStatusBarDarkFont(true);
        setupClickListener();
    }

    @Override
    protected void initData() {
        AdManager.showBannerAd(this, adLayoutFive);
        AdManager.showNativeAd(this, adLayoutSix);
    }

    /**
     * Back does not simply close this screen. It also opens APhoneStateOActivity in the same mode,
     * passing the mode on through the "clean" extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        Intent intent = new Intent(this, APhoneStateOActivity.class);
        intent.putExtra("clean", cleanMode);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up takes the same path as back, so it also opens the status screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both ad slots are refreshed on every resume, as well as the first showing in initData.
        AdManager.refreshBannerAd(this, adLayoutFive);
        AdManager.refreshNativeAd(this, adLayoutSix);
    }
}
