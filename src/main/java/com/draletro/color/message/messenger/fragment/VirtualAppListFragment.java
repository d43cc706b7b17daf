/*
 * Shows a grid of web sites, each with an icon and a name, and opens VirtualAppActivity with the
 * chosen site's URL when a cell is tapped. Three parallel arrays are joined by index: the names,
 * the URLs and the drawable ids built in loadAppData, so grid position i uses entry i of each.
 * loadAppData must fill appList before setupGrid builds the SimpleAdapter, which maps the "image"
 * and "text" keys onto two views in each cell. A banner is shown on resume under the same
 * 12-second rule as the statistics screen, with its own stored key.
 */
package com.draletro.color.message.messenger.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import com.library.important.moudles.grhty.PreferenceStore;
import com.library.important.moudles.taltetec.AdManager;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.activity.VirtualAppActivity;
import com.draletro.color.message.messenger.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualAppListFragment extends BaseFragment {
    /**
     * Entry i pairs with appUrls[i] and the i-th drawable in loadAppData; all three hold 48
     * entries in the same order, and adding or moving a site means changing all three.
     */
    String[] appNames = {
            "Facebook",
            "Twitter",
            "Instagram",
            "Snapchat",
            "Dailymotion",
            "VK",
            "Pinterest",
            "Outlook",
            "Gmail",
            "Quora",
            "Yahoo Messenger",
            "Aol",
            "Yandex mail",
            "Vine",
            "Badoo",
            "Flickr",
            "9gag",
            "Google+",
            "Zoosk",
            "Vimeo",
            "Linkedin",
            "Flipboard",
            "Topface",
            "My space",
            "Mocospace",
            "Tumblr",
            "Reddit",
            "Mail.ru",
            "Plenty of fish",
            "Buzzfeed",
            "Weheartit",
            "Yelp",
            "Soundcloud",
            "Fandango",
            "Cyworld",
            "Digg",
            "Classmates",
            "Matchandtalk",
            "Meetme",
            "Last.fm",
            "Twoo",
            "Box",
            "Ok",
            "Wayn",
            "Slack",
            "Netflix",
            "Medium",
            "Meetup"
    };
    /**
     * Entry i is sent to VirtualAppActivity when grid cell i is tapped.
     */
    String[] appUrls = {
            "https://www.facebook.com/",
            "https://twitter.com/login",
            "https://www.instagram.com/?hl=en",
            "https://accounts.snapchat.com/accounts/login",
            "http://www.dailymotion.com",
            "https://vk.com/",
            "https://in.pinterest.com/",
            "https://outlook.live.com/owa/",
            "https://mail.google.com/mail/u/0/",
            "https://www.quora.com/",
            "https://messenger.yahoo.com/",
            "http://www.aol.in/",
            "https://mail.yandex.com/",
            "https://vine.co/",
            "https://badoo.com/",
            "https://www.flickr.com/",
            "http://9gag.com/",
            "https://plus.google.com/",
            "https://www.zoosk.com/",
            "https://vimeo.com/",
            "https://in.linkedin.com/",
            "https://flipboard.com/",
            "https://topface.com/",
            "https://myspace.com/signin",
            "http://www.mocospace.com/",
            "https://www.tumblr.com/",
            "https://www.reddit.com/",
            "https://mail.ru/",
            "http://www.pof.com/",
            "https://www.buzzfeed.com/?country=in",
            "http://weheartit.com/",
            "https://www.yelp.com/sf",
            "https://soundcloud.com/",
            "http://www.fandango.com/",
            "http://www.cyworld.com/cymain/?f=cymain",
            "http://digg.com/",
            "http://www.classmates.com/",
            "https://www.matchandtalk.com/en/",
            "https://www.meetme.com/",
            "https://www.last.fm/",
            "https://www.twoo.com/",
            "https://www.box.com/home",
            "https://ok.ru/",
            "http://www2.wayn.com/",
            "https://slack.com/",
            "https://www.netflix.com/in/",
            "https://medium.com/",
            "https://www.meetup.com/"
    };

    @BindView(R.id.bq)
    RelativeLayout freeview;
    @BindView(R.id.bu)
    GridView appGrid;
    @BindView(R.id.a1)
    RelativeLayout ad_container_10;
    /**
     * Built once in setupGrid over the list that loadAppData has just created.
     */
    private SimpleAdapter adapter;
    /**
     * Each map is one grid cell, holding a drawable id under "image" and a display name under
     * "text".
     */
    private List<Map<String, Object>> appList = new ArrayList<Map<String, Object>>();

    @Override
    protected int getLayoutId() {
        return R.layout.at;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setupGrid();
    }

    private void setupGrid() {
        loadAppData();

        // The keys must match those put into each map in loadAppData and pair by position with
        // ids, so "image" goes to the first view and "text" to the second.
        String names[] = new String[]{"image", "text"};

        int ids[] = new int[]{R.id.cc, R.id.gl};

        // SimpleAdapter treats an Integer value bound to an ImageView as a drawable resource id
        // and sets it as the image.
        adapter = new SimpleAdapter(getContext(), appList, R.layout.ay,
                names, ids);

        appGrid.setAdapter(adapter);

        appGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // getContext is used both to build the intent and to start the activity.
                        Intent intent = new Intent(getContext(), VirtualAppActivity.class);
                        // The extra key "name" carries the URL, not the display name; position
                        // matches the array index because the cells were built in array order.
                        intent.putExtra("name", appUrls[position]);
                        getContext().startActivity(intent);
                    }
                });
    }


    /**
     * Replaces appList with a fresh list instead of adding to it, so calling it again does not
     * duplicate cells; it must run before the adapter is built, since the adapter keeps the list
     * it was given.
     */
    public void loadAppData() {
        int imageIds[] = new int[]{
                R.drawable.e3,  // Facebook
                R.drawable.df,  // Twitter
                R.drawable.e9,  // Instagram
                R.drawable.da,  // Snapchat
                R.drawable.e1,  // Dailymotion
                R.drawable.di,  // VK
                R.drawable.d5,  // Pinterest
                R.drawable.d3,  // Outlook
                R.drawable.e7,  // Gmail
                R.drawable.d8,  // Quora
                R.drawable.dk,  // Yahoo Messenger
                R.drawable.dv,  // Aol
                R.drawable.dl,  // Yandex mail
                R.drawable.dh,  // Vine
                R.drawable.dw,  // Badoo
                R.drawable.e5,  // Flickr
                R.drawable.dt,  // 9gag
                R.drawable.e8,  // Google+
                R.drawable.dn,  // Zoosk
                R.drawable.dg,  // Vimeo
                R.drawable.cx,  // Linkedin
                R.drawable.e6,  // Flipboard
                R.drawable.dd,  // Topface
                R.drawable.d1,  // My space
                R.drawable.de,  // Mocospace
                R.drawable.d9,  // Tumblr
                R.drawable.cy,  // Reddit
                R.drawable.du,  // Mail
                R.drawable.dy,  // Plenty of fish
                R.drawable.dj,  // Buzzfeed
                R.drawable.dm,  // Weheartit
                R.drawable.db,  // Yelp
                R.drawable.e4,  // Soundcloud
                R.drawable.e0,  // Fandango
                R.drawable.e0,  // Cyworld
                R.drawable.e2,  // Digg
                R.drawable.dz,  // Classmates
                R.drawable.dr,  // Matchandtalk
                R.drawable.d4,  // Meetme
                R.drawable.cw,  // Last.fm
                R.drawable.d6,  // Twoo
                R.drawable.dx,  // Box
                R.drawable.d7,  // Ok
                R.drawable.ds,  // Wayn
                R.drawable.d_,  // Slack
                R.drawable.d2,  // Netflix
                R.drawable.cz,  // Medium
                R.drawable.d0   // Meetup
        };


        // Both loops run to imageIds.length, so imageIds must not be longer than appNames or the
        // indexing throws; with both at 48, every name is copied.
        String names[] = new String[appNames.length];

        for (int i = 0; i < imageIds.length; i++) {
            names[i] = appNames[i];
        }

        appList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < imageIds.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", imageIds[i]);
            map.put("text", names[i]);
            appList.add(map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key "web_app_fragment" keeps this screen's banner timer apart from the statistics
        // screen; for example, a stored time 15,000 ms old is over 12,000, so the banner shows and
        // the time is stored again.
        Long lastShownTime = PreferenceStore.getInstance(getActivity()).getLong("web_app_fragment");
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastShownTime) > 12000){
            AdManager.showBannerAd(getActivity(), ad_container_10);
            PreferenceStore.getInstance(getActivity()).putLong("web_app_fragment", System.currentTimeMillis());
        }
    }
}
