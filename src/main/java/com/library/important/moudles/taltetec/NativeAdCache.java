/*
 * Same design as the banner cache, but for 300x250 medium rectangle AdViews. It keeps ecpm and
 * filling queues in a singleton and fills them through listeners that push to the front.
 * showNative moves the front ecpm view, else the front filling view, into the layout. It then
 * stores the time under "native_ad", which AdManager's refreshNativeAd checks.
 */
package com.library.important.moudles.taltetec;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.library.important.moudles.grhty.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class NativeAdCache {
  private static class NativeHolder{
    private static NativeAdCache INSTANCE=new NativeAdCache();
  }
  private NativeAdCache(){}
  public  static NativeAdCache getInstance(){
    return NativeHolder.INSTANCE;
  }

  public List<AdView> fillingAds=new ArrayList<>();
  public List<AdView> ecpmAds=new ArrayList<>();




  public void loadNativeEcpm(Context context){
    if (TextUtils.isEmpty(AdUnitIds.nativeEcpmUnitId))return;
    // Sizes 0 to 3 start one request, so up to four views can be queued; requests in flight are
    // not counted.
    if(ecpmAds.size()<=3){
        AdView adView=new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(AdUnitIds.nativeEcpmUnitId);
        adView.setAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            Log.v("ad_adx_banner_ecpm","banner ecpm load 失败！"+i);
          }

          @Override
          public void onAdLoaded() {
            // The newest view goes to index 0 and is the first one shown.
            ecpmAds.add(0,adView);
            Log.v("ad_adx_banner_ecpm","banner ecpm load 成功！"+ecpmAds.size());
          }

        });
        adView.loadAd(new AdRequest.Builder().build());
    }
  }





  public void showNative(Context context, RelativeLayout layAdview) {
    if (layAdview==null)return;
    layAdview.setGravity(Gravity.CENTER_HORIZONTAL);
    if (ecpmAds.size()>0){
      // Detaching from the old parent lets addView succeed, but it also clears every other child
      // of that parent.
      if (ecpmAds.get(0).getParent()!=null)((ViewGroup) ecpmAds.get(0).getParent()).removeAllViews();
      layAdview.removeAllViews();
      layAdview.addView(ecpmAds.get(0));
      // Each view is shown once, then dropped from the queue.
      ecpmAds.remove(0);
    }else if (fillingAds.size()>0) {
      if (fillingAds.get(0).getParent()!=null)((ViewGroup) fillingAds.get(0).getParent()).removeAllViews();
      layAdview.removeAllViews();

      layAdview.addView(fillingAds.get(0));
      fillingAds.remove(0);
    }
    // The time is stored even when no view was added, which resets the five-second refresh wait.
    PreferenceStore.getInstance(context).putLong("native_ad",System.currentTimeMillis());

  }





  public void loadNativeFilling(Context context){
    if (TextUtils.isEmpty(AdUnitIds.nativeFillingUnitId))return;

    // Same at-most-three check as the ecpm queue.
    if(fillingAds.size()<=3){
      AdView adView=new AdView(context);
      adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
      adView.setAdUnitId(AdUnitIds.nativeFillingUnitId);
      adView.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int i) {
          super.onAdFailedToLoad(i);
          Log.v("ad_adx_banner_filling","banner filling load 失败！"+i);
        }

        @Override
        public void onAdLoaded() {
          fillingAds.add(0,adView);
          Log.v("ad_adx_banner_filling","banner filling load 成功！"+fillingAds.size());

        }
      });
      adView.loadAd(new AdRequest.Builder().build());

    }


  }
}
