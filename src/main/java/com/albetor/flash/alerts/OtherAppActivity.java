/*
 * Shows a two-tab screen of installed-app and system-app lists with a bottom banner ad, filling in
 * the hooks BaseActivity declares. initView turns on the action bar's up arrow, fills the view
 * pager with the two fragment pages and attaches the tab strip. getData loads the banner, and the
 * up arrow closes the activity.
 */
package com.albetor.flash.alerts;

import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.BindView;

import com.albetor.fragments.Fragment_Installed;
import com.albetor.fragments.Fragment_System;
import com.albetor.utils.admobs.AdsBanner;
import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class OtherAppActivity extends BaseActivity {
    @BindView(R.id.otherApps_SmartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.otherApps_ViewPager)
    ViewPager viewPager;

    @BindView(R.id.others_app_adview_bottom)
    AdView othersAdView;

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_other_apps;
    }

    @Override
    protected void initView() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_screen_other_app));
        // Tabs share the strip width equally. This is set before setViewPager so the tabs are
        // built with it.
        smartTabLayout.setDistributeEvenly(true);
        // The adapter has to be in place before setViewPager, because the tab layout builds its
        // tabs from the adapter's page titles.
        setupViewPager(viewPager);
        smartTabLayout.setViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Only the class of each getInstance() result is passed on; the pager adapter creates its
        // own fragment from that class when the page is needed.
        pages.add(FragmentPagerItem.of(getString(R.string.string_otherapps_tablayout_installed), Fragment_Installed.getInstance().getClass()));
        pages.add(FragmentPagerItem.of(getString(R.string.string_otherapps_tablayout_system), Fragment_System.getInstance().getClass()));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        new AdsBanner(this).showBanner(othersAdView);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // android.R.id.home is the up arrow enabled in initView. Any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
