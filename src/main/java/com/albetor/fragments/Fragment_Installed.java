/*
 * Lists launchable non-system apps stored in FlashDataSource, with search and
 * select-all/unselect-all menu actions. initView creates the package manager, data source and
 * loading dialog. getData then scans installed packages on a worker thread, inserts new ones,
 * reads back the rows for value 1 sorted by SortAppManager, and signals handler. The handler
 * builds the adapter on its own thread and only then turns on the options menu. Search filters the
 * full list held in myAppItems, and collapsing search restores it.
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

public class Fragment_Installed extends BaseFragment implements SearchView.OnQueryTextListener {

    private FlashDataSource dataSource;
    private PackageManager packageManager = null;
    private static Fragment_Installed INSTANCE = null;
    private ListAdapterOtherApps listAppAdapter;
    /**
     * Full sorted list from the last load; the worker thread writes it, and handler, the menu
     * listeners and search read it.
     */
    private ArrayList<AppItem> myAppItems;
    private DialogLoading dialogLoading;
    @BindView(R.id.installed_RecyclerView)
    RecyclerView installed_RecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_installed;
    }

    @Override
    protected void initView() {
        //init object
        packageManager = mActivity.getPackageManager();
        dataSource = new FlashDataSource(mActivity);
        dialogLoading = new DialogLoading(getActivity());
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        installed_RecyclerView.setLayoutManager(mLayoutManager);
        installed_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        addItemDecoration(installed_RecyclerView);
    }

    @Override
    protected void getData() {
        // The dialog is hidden again only in handler, after the worker finishes.
        dialogLoading.showRandomLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                addDataListAppstoDatabase(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
                // The value 1 matches the third argument given to addNewItem here and the second
                // argument given to update_AllApps in this fragment; Fragment_System uses 0 in
                // those places.
                myAppItems = SortAppManager.sortEnabledFirst(dataSource.getAllApps(1));
                // Hands control back through handler so that the adapter and views are updated on
                // the handler's thread rather than on the worker.
                handler.sendEmptyMessage(0);
            }
        }).start();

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
            installed_RecyclerView.setAdapter(listAppAdapter);
            // setHasOptionsMenu is called only here, so the search menu and its listeners, which
            // dereference listAppAdapter and myAppItems, appear only after the first load.
            setHasOptionsMenu(true);
            dialogLoading.hideRandomLoading();
        }
    };

    private void addDataListAppstoDatabase(List<ApplicationInfo> list) {
        for (ApplicationInfo info : list) {/*khong lay app he thong*/
            // Both flags are single bits, so the masked value is zero only for apps that are
            // neither system apps nor updated system apps.
            if ((info.flags & (ApplicationInfo.FLAG_SYSTEM
                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) <= 0) {
                try {
                    // Skips packages without a launch intent, and inserts only when checkisEmmty
                    // returns less than 1 for the package name.
                    if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                        if (dataSource.checkisEmmty(info.packageName) < 1) {
                            String name = String.valueOf(info.loadLabel(packageManager));//getName
                            String name_package = info.packageName;
                            dataSource.addNewItem(name, name_package, "1", "0");
                        }
                    }
                } catch (Exception e) {
                    // Caught per package, so one failing lookup does not stop the rest of the
                    // scan.
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Creates the fragment on the first call and returns that same object afterwards, so its
     * cached rootView and loaded list outlive view recreation.
     */
    public static Fragment_Installed getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Fragment_Installed();
        }
        return INSTANCE;
    }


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
                // Passes 1 to select or 0 to unselect, with this fragment's value 1 as the second
                // argument, then calls getData to rescan and redraw behind the loading dialog.
                dataSource.update_AllApps(1, 1);
                Toasty.success(getActivity(), getResources().getString(R.string.fragment_select_all), Toast.LENGTH_LONG, true).show();
                getData();
                flag = true;
                break;
            case R.id.menu_unselect_all:
                dataSource.update_AllApps(0, 1);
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
        // Always filters the full myAppItems list, so deleting characters widens the result again;
        // the matches are then shown through a fresh adapter.
        final ArrayList<AppItem> filteredAppList = filter(myAppItems, newText);
        listAppAdapter.setFilter(filteredAppList);
        listAppAdapter = new ListAdapterOtherApps(getActivity(), filteredAppList);
        installed_RecyclerView.setAdapter(listAppAdapter);
        return false;
    }

}
