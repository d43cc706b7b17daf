// Stand-in for the mediation ad SDK (an ad service, not rebuilt): the load callbacks.
package adsdk.mediation.loader;

public interface AdEvent {
    void onAdLoaded();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdSkipped();
}
