/*
 * Keeps two queues of loaded banner AdViews, ecpm and filling, in a singleton. Each load method
 * starts one request while its queue is small, and the listener pushes the view to the front once
 * it loads. showBanner takes the front ecpm view, or else the front filling view, and moves it
 * into the given layout. It then stores the time under "banner_ad" for AdManager's refresh check.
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

public class BannerAdCache {

  /**
   * The holder idiom builds INSTANCE on the first getInstance call, and JVM class initialisation
   * keeps it to one instance.
   */
  private static class BannerHolder{
    private static BannerAdCache INSTANCE=new BannerAdCache();
  }
  private BannerAdCache(){}
  public  static BannerAdCache getInstance(){
    return BannerHolder.INSTANCE;
  }

  public List<AdView> fillingAds=new ArrayList<>();
  public List<AdView>ecpmAds=new ArrayList<>();








  public void loadBannerEcpm(Context context){
    if (TextUtils.isEmpty(AdUnitIds.bannerEcpmUnitId))return;
    // Sizes 0 to 2 start a request. Requests still in flight are not counted, so quick repeated
    // calls can push the queue past three.
    if(ecpmAds.size()<=2){

        AdView adView=new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdUnitIds.bannerEcpmUnitId);
        adView.setAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            Log.v("ad_adx_banner_ecpm","banner ecpm load 失败！"+i);
          }

          @Override
          public void onAdLoaded() {
            // The newest loaded banner goes to index 0, so showBanner uses the most recent one
            // first.
            ecpmAds.add(0,adView);
            Log.v("ad_adx_banner_ecpm","banner ecpm load 成功！"+ecpmAds.size());


          }
        });
        adView.loadAd(new AdRequest.Builder().build());


    }
  }



  public void showBanner(Context context, RelativeLayout layAdview) {
    if (layAdview==null)return;
    layAdview.setGravity(Gravity.CENTER_HORIZONTAL);
    if (ecpmAds.size()>0){
      // A view can have only one parent, so the old parent is cleared before addView. This removes
      // all of that parent's children, not only the ad.
      if (ecpmAds.get(0).getParent()!=null)((ViewGroup) ecpmAds.get(0).getParent()).removeAllViews();
      layAdview.removeAllViews();
      layAdview.addView(ecpmAds.get(0));
      // Leaving the queue means each loaded banner is shown at most once; another load is needed
      // to refill.
      ecpmAds.remove(0);
    }else  if (fillingAds.size()>0){
      if (fillingAds.get(0).getParent()!=null)((ViewGroup) fillingAds.get(0).getParent()).removeAllViews();
      layAdview.removeAllViews();
      layAdview.addView(fillingAds.get(0));
      fillingAds.remove(0);
    }
    // Written even when both queues were empty and the layout was not changed.
    PreferenceStore.getInstance(context).putLong("banner_ad",System.currentTimeMillis());

  }


  public void loadBannerFilling(Context context){
    if (TextUtils.isEmpty(AdUnitIds.bannerFillingUnitId))return;
    // Same limit as the ecpm queue: at most two queued views when a request starts.
    if(fillingAds.size()<=2){

      AdView adView=new AdView(context);
      adView.setAdSize(AdSize.BANNER);
      adView.setAdUnitId(AdUnitIds.bannerFillingUnitId);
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
