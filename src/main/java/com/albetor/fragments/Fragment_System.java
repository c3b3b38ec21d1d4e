/*
 * Lists launchable system apps, including updated system apps, stored in FlashDataSource, with
 * search and select-all/unselect-all actions. The flow matches Fragment_Installed. initView
 * prepares the package manager, data source and loading dialog. getData scans packages on a worker
 * thread, inserts new system entries, reads back the rows for value 0 sorted by SortAppManager,
 * and signals handler to build the adapter and enable the options menu. Search narrows the full
 * myAppItems list, and collapsing search restores it.
 */
package com.albetor.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.albetor.database.FlashDataSource;
import com.albetor.dialog.DialogLoading;
import com.albetor.flash.alerts.R;
import com.albetor.models.SortAppManager;
import com.albetor.views.adapters.AppItem;
import com.albetor.views.adapters.ListAdapterOtherApps;
import com.albetor.views.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class Fragment_System extends BaseFragment implements SearchView.OnQueryTextListener {


    private FlashDataSource dataSource;
    private PackageManager packageManager = null;
    private static Fragment_System INSTANCE = null;
    private ListAdapterOtherApps listAppAdapter;
    /**
     * Full sorted list from the last load; the worker thread writes it, and handler, the menu
     * listeners and search read it.
     */
    private ArrayList<AppItem> myAppItems;
    private DialogLoading dialogLoading;

    @BindView(R.id.system_RecyclerView)
    RecyclerView system_RecyclerView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system;
    }

    @Override
    protected void initView() {
        //init object
        packageManager = mActivity.getPackageManager();
        dataSource = new FlashDataSource(mActivity);
        dialogLoading = new DialogLoading(getActivity());

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        system_RecyclerView.setLayoutManager(mLayoutManager);
        system_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        addItemDecoration(system_RecyclerView);
    }

    @Override
    protected void getData() {
        // Hidden again only in handler, once the worker has finished.
        dialogLoading.showRandomLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                addDataListAppstoDatabase(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
                // The value 0 matches the third argument given to addNewItem below and the second
                // argument given to update_AllApps in this fragment.
                myAppItems = SortAppManager.sortEnabledFirst(dataSource.getAllApps(0));
                // Returns to handler so that views are touched on the handler's thread, not on the
                // worker.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }


    private void addDataListAppstoDatabase(List<ApplicationInfo> list) {
        for (ApplicationInfo info : list) {
            // A nonzero mask means a system app or an updated system app; apps with neither flag
            // are stored by Fragment_Installed instead.
            if (((info.flags & (ApplicationInfo.FLAG_SYSTEM
                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0)) {
                try {
                    // Skips packages without a launch intent, and inserts only when checkisEmmty
                    // returns less than 1 for the package name.
                    if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                        if (dataSource.checkisEmmty(info.packageName) < 1) {
                            String name = String.valueOf(info.loadLabel(packageManager));
                            String name_package = info.packageName;
                            dataSource.addNewItem(name, name_package, "0", "0");
                        }
                    }
                } catch (Exception e) {
                    // Caught per package, so one failing lookup does not end the scan.
                    e.printStackTrace();
                }


            }

        }
    }

    /**
     * Creates the fragment on the first call and returns that same object afterwards, keeping its
     * cached view and list.
     */
    public static Fragment_System getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Fragment_System();
        }
        return INSTANCE;
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listAppAdapter = new ListAdapterOtherApps(getActivity(), myAppItems);
            system_RecyclerView.setAdapter(listAppAdapter);
            dialogLoading.hideRandomLoading();
            // The menu is enabled only here, after listAppAdapter and myAppItems exist for its
            // listeners.
            setHasOptionsMenu(true);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(R.id.menu_search_apps);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Restores the full list when the search view closes.
                        listAppAdapter.setFilter(myAppItems);
                        return true; // Return true to collapse action view
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true; // Return true to expand action view
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;

        switch (item.getItemId()) {
            case R.id.menu_select_all:
                // Passes 1 to select or 0 to unselect, with this fragment's value 0 as the second
                // argument, then reloads through getData.
                dataSource.update_AllApps(1, 0);
                Toasty.success(getActivity(), getResources().getString(R.string.fragment_select_all), Toast.LENGTH_LONG, true).show();
                getData();
                flag = true;
                break;
            case R.id.menu_unselect_all:
                dataSource.update_AllApps(0, 0);
                Toasty.success(getActivity(), getResources().getString(R.string.fragment_unselect_all), Toast.LENGTH_LONG, true).show();
                getData();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }


        return flag;
    }

    //search
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the full list each time, so "ca" then "c" widens the matches again; the result
        // is shown through a new adapter.
        final ArrayList<AppItem> filteredAppList = filter(myAppItems, newText);
        listAppAdapter.setFilter(filteredAppList);
        listAppAdapter = new ListAdapterOtherApps(getActivity(), filteredAppList);
        system_RecyclerView.setAdapter(listAppAdapter);
        return false;
    }


}
