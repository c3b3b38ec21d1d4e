/*
 * Shows a static about screen with an up arrow in the action bar. Tapping the arrow finishes the
 * activity and returns to the previous screen. Other menu items go to the default handling, and
 * the data and permission hooks do nothing.
 */
package com.albetor.flash.alerts;

import android.view.MenuItem;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_about;
    }

    @Override
    protected void initView() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void getData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }
}
