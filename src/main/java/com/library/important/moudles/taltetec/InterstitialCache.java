/*
 * Holds two queues of loaded InterstitialAds, ecpm and filling, in a singleton. The load methods
 * start one request while a queue is small and push each ad that loads to the front.
 * showInterstitial shows the front ecpm ad, else the front filling ad, and opens the given app
 * when that ad closes. With both queues empty, it opens the app at once, or with no package it
 * tries AdLoader with three lookup ids in turn. The show time goes under "inter_ad" only when a
 * queued ad was shown.
 */
package com.library.important.moudles.taltetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.library.important.moudles.grhty.PreferenceStore;
import com.adsdk.stats.StatsLogger;
import adsdk.mediation.loader.AdEvent;
import adsdk.mediation.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class InterstitialCache {
  private static class InterstitialHolder{
    private static InterstitialCache INSTANCE=new InterstitialCache();
  }
  private InterstitialCache(){}
  public  static InterstitialCache getInstance(){
    return InterstitialHolder.INSTANCE;
  }

  public List<InterstitialAd> fillingAds=new ArrayList<>();
  public List<InterstitialAd>ecpmAds=new ArrayList<>();


  public void showInterstitial(Activity activity, String packageName){
    if (ecpmAds!=null&&ecpmAds.size()>0&&ecpmAds.get(0)!=null){
      ecpmAds.get(0).show();
      // This replaces the load listener, so closing the ad calls openApp when the package is
      // non-empty.
      ecpmAds.get(0).setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          super.onAdClosed();
          if (!TextUtils.isEmpty(packageName))
            openApp(activity, packageName);

        }
      });
      // The ad leaves the queue so it is shown only once; StatsLogger records "adx_inter_show".
      ecpmAds.remove(0);
      StatsLogger.logEvent(activity,"adx_inter_show");
    }else{
      if (fillingAds!=null&&fillingAds.size()>0&&fillingAds.get(0)!=null){
        fillingAds.get(0).show();
        fillingAds.get(0).setAdListener(new AdListener() {
          @Override
          public void onAdClosed() {
            super.onAdClosed();
            if (!TextUtils.isEmpty(packageName))
              openApp(activity, packageName);
          }
        });
        StatsLogger.logEvent(activity,"adx_inter_show");
        fillingAds.remove(0);

      }else{
        // With a package, no ad is tried here and the app opens immediately.
        if (!TextUtils.isEmpty(packageName))
          openApp(activity, packageName);
        else AdLoader.loadAd(activity, AdUnitIds.thirdLookupId, new AdEvent() {
          @Override
          public void onAdLoaded() {

          }

          @Override
          public void onAdClosed() {

          }

          @Override
          public void onAdFailedToLoad(int errorCode) {
            AdLoader.loadAd(activity, AdUnitIds.firstLookupId, new AdEvent() {
              @Override
              public void onAdLoaded() {
                Log.v("xq_yhb","4444");
              }

              @Override
              public void onAdClosed() {

              }

              @Override
              public void onAdFailedToLoad(int errorCode) {
                AdLoader.loadAd(activity, AdUnitIds.secondLookupId, new AdEvent() {
                  @Override
                  public void onAdLoaded() {
                    Log.v("xq_yhb","4444");
                  }

                  @Override
                  public void onAdClosed() {

                  }

                  @Override
                  public void onAdFailedToLoad(int errorCode) {
                    Log.v("xq_yhb","3333 "+errorCode);
                  }

                  @Override
                  public void onAdSkipped() {
                    Log.v("xq_yhb","222");
                  }
                });
              }

              @Override
              public void onAdSkipped() {
                Log.v("xq_yhb","222");
              }
            });
          }

          @Override
          public void onAdSkipped() {
          }

        });
        // no interstitial was shown, so the last show time stays unchanged
        return;
      }
    }

    // This is reached only when an ecpm or filling ad was shown, so the five-second hold in
    // AdManager starts only then.
    PreferenceStore.getInstance(activity).putLong("inter_ad",System.currentTimeMillis());

  }
  /**
   * Opens the app's launcher screen. An app that is gone or has no launcher screen opens nothing.
   */
  static void openApp(Activity activity, String packageName){
    Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
    if (launch != null)
      activity.startActivity(launch);
  }
  public void loadFillingAd(Context context){
    if (TextUtils.isEmpty(AdUnitIds.interstitialFillingUnitId))return;
    // Sizes 0 to 3 start a request, so up to four filling ads can be queued, plus any in flight.
    if (fillingAds.size()<=3){
      InterstitialAd ad = new InterstitialAd(context);
      ad.setAdUnitId(AdUnitIds.interstitialFillingUnitId);
      ad.loadAd(new AdRequest.Builder().build());
      ad.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int i) {
          super.onAdFailedToLoad(i);
          Log.v("ad_adx_inter_filling","inter filling load 失败！"+i);

        }

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();
            // The ad is queued only if it reports loaded; the newest goes to index 0.
            if (ad!= null&&ad.isLoaded()){
            fillingAds.add(0,ad);
              Log.v("ad_adx_inter_filling","inter filling load 成功！"+fillingAds.size());
            }
        }
      });

    }


  }
  public void loadEcpmAd(Context context){
    if (TextUtils.isEmpty(AdUnitIds.interstitialEcpmUnitId))return;
   if (ecpmAds.size()<=3){
       InterstitialAd ad = new InterstitialAd(context);
       ad.setAdUnitId(AdUnitIds.interstitialEcpmUnitId);
       ad.loadAd(new AdRequest.Builder().build());
       ad.setAdListener(new AdListener() {
         @Override
         public void onAdFailedToLoad(int i) {
           super.onAdFailedToLoad(i);
           Log.v("ad_adx_inter_ecpm","inter ecpm load 失败！"+i);
         }

         @Override
         public void onAdLoaded() {
           super.onAdLoaded();
           // Arrivals are dropped once two ecpm ads are queued, even though requests start at up
           // to three. For example, with a queue of 2 a request still starts, but its ad is
           // discarded.
           if (ecpmAds.size()>=2)return;
           if (ad!= null&&ad.isLoaded()){
             ecpmAds.add(0,ad);
             Log.v("ad_adx_inter_ecpm","inter ecpm load 成功！"+ecpmAds.size());

           }
         }
       });

     }
  }








}
