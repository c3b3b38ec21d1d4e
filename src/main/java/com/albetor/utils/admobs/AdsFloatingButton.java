/*
 * Wraps one interstitial ad that is loaded up front and shown on demand. The constructor sets the
 * unit id from resources, starts the first load and then attaches a listener that starts another
 * load each time the ad is closed, so the same InterstitialAd object serves every showing. show
 * does nothing until an ad has finished loading; when one is ready it pops a success toast and
 * then displays the ad.
 */
package com.albetor.utils.admobs;

import android.content.Context;
import android.widget.Toast;

import com.albetor.flash.alerts.R;
import com.albetor.utils.LogUtils;
import com.albetor.views.toasty.Toasty;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsFloatingButton {
    private Context context;
    private InterstitialAd mInterstitialAd;

    public AdsFloatingButton(Context the_context) {
        context = the_context;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(the_context.getResources().getString(R.string.interstitial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        creatAds();
    }

    private void creatAds() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtils.logInfo("Jane Roe onAdClosed");
                // Load the next interstitial.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }

    public void show() {
        // A call made while a request is still in flight, such as one right after construction,
        // returns silently with no toast and no ad.
        if (mInterstitialAd.isLoaded()) {
            Toasty.success(context, context.getResources().getString(R.string.click_admobs), Toast.LENGTH_LONG, false).show();
            mInterstitialAd.show();
        }
    }
}
