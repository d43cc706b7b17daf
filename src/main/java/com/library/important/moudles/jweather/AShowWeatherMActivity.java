/*
 * Weather screen that shows the temperature and condition text from weather JSON kept in
 * PreferenceStore under "weather_json". BaseActivity's onCreate calls initView, which binds the
 * views and sets up the toolbar, then initData, which shows a native ad in adLayout and parses the
 * stored JSON with Gson into a WeatherResponse. The native ad is refreshed on each resume, and the
 * toolbar's up arrow finishes the activity.
 */
package com.library.important.moudles.jweather;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.important.R;
import com.library.important.moudles.taltetec.AdManager;
import com.library.important.moudles.base.BaseActivity;
import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.grhty.WeatherResponse;

/**
 * 天气页面
 */

public class AShowWeatherMActivity extends BaseActivity {

    private TextView temperatureText; // 温度
    private TextView weatherText; // 天气
    private Toolbar toolbar;
    private RelativeLayout adLayout;

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.tool_bar);
        temperatureText = findViewById(R.id.text_temperature);
        weatherText = findViewById(R.id.text_weather);
        adLayout = findViewById(R.id.rl_ad_9);

        toolbar.setTitle("Weather");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        AdManager.showNativeAd(this,adLayout);
        loadWeather();
    }

    // 读取天气数据
    private void loadWeather() {
        try {
            String json = PreferenceStore.getInstance(this).getString("weather_json");
            Gson gson = new Gson();
            // Gson's fromJson returns null when the stored string is null, and the null check
            // below covers that case.
            WeatherResponse response = gson.fromJson(json, WeatherResponse.class);
            // Each link of the query, results, channel, item and condition chain is checked,
            // because any object missing from the JSON leaves it null; if any link is null, both
            // text views keep their layout text.
            if (response != null &&
                    response.getQuery() != null &&
                    response.getQuery().getResults() != null &&
                    response.getQuery().getResults().getChannel() != null &&
                    response.getQuery().getResults().getChannel().getItem() != null &&
                    response.getQuery().getResults().getChannel().getItem().getCondition() != null) {
                temperatureText.setText(response.getQuery().getResults().getChannel().getItem().getCondition().getTemperature());
                weatherText.setText(response.getQuery().getResults().getChannel().getItem().getCondition().getText());
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, is printed and the screen keeps its layout
            // text instead of crashing.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_weather;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.refreshNativeAd(this,adLayout);
    }
}
