/*
 * Loads one interstitial ad at construction and displays it as soon as loading completes, once
 * showInterstitial has registered the listener. The ad is shown straight from onAdLoaded together
 * with a success toast, and nothing requests another ad after it closes. The listener is attached
 * after loadAd, so it only sees a load that completes after showInterstitial runs.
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

public class AdsInterstitial {
    private Context context;
    private InterstitialAd mInterstitialAd;

    public AdsInterstitial(Context the_context) {
        context = the_context;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(the_context.getResources().getString(R.string.interstitial_ads_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtils.logInfo("Jane Roe onAdLoaded");
                Toasty.success(context, context.getResources().getString(R.string.click_admobs), Toast.LENGTH_LONG, false).show();
                mInterstitialAd.show();
            }
        });
    }
}
