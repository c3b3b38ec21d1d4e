/*
 * Loads a banner ad into a caller-supplied AdView and makes the view visible only once an ad has
 * loaded. The constructor initializes the Mobile Ads SDK with the banner unit id resource and
 * builds one reusable request. showBanner loads that request, then installs a listener that shows
 * the view on load and requests a fresh ad after the ad is closed.
 */
package com.albetor.utils.admobs;

import android.content.Context;
import android.view.View;

import com.albetor.flash.alerts.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdsBanner {
    private AdRequest adRequest;
    private Context context;

    public AdsBanner(Context the_context) {
        context = the_context;
        MobileAds.initialize(the_context, the_context.getResources().getString(R.string.banner_ad_unit_id));
        adRequest = new AdRequest
                .Builder()
                .build();
    }

    public void showBanner(final AdView adView) {
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // This local shadows the adRequest field, so each reload after a close uses a
                // newly built request.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }

        });
    }
}
