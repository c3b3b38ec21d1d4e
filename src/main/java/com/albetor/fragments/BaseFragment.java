/*
 * Gives list fragments a shared lifecycle. onCreate caches the host activity, then onCreateView
 * inflates the subclass layout once, binds its views and calls initView followed by getData. The
 * inflated view is kept in rootView, so later view creations reuse it without rebinding or
 * reloading. Static helpers load an app icon by package name and filter app items by name.
 */
package com.albetor.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.albetor.flash.alerts.BaseActivity;
import com.albetor.flash.alerts.R;
import com.albetor.views.adapters.AppItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    public BaseActivity mActivity;


    protected abstract void getData();

    protected abstract void initView();

    protected abstract int getLayoutId();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; afterwards the cached view is returned, so initView and
        // getData run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding comes before initView because subclasses use bound views there, and getData
            // runs last because it relies on objects that initView creates.
            ButterKnife.bind(this, rootView);
            initView();
            getData();
        }
        return rootView;
    }

    public void addItemDecoration(RecyclerView mainRecyclerView) {
        DividerItemDecoration divider = new DividerItemDecoration(mainRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // Relies on mActivity, so this works only after onCreate has set it.
        divider.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.custom_divider));
        mainRecyclerView.addItemDecoration(divider);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView, so initView can use it; the cast fails if the host is not
        // a BaseActivity.
        mActivity = (BaseActivity) getActivity();


    }

    public static Drawable getDrawableFromPackageName(String package_name, PackageManager packageManager) {

        Drawable drawable = null;
        ApplicationInfo info_app = null;
        // Returns null when the package is not installed, since the exception is only logged.
        try {
            info_app = packageManager.getApplicationInfo(package_name, 0);
            drawable = packageManager.getApplicationIcon(info_app);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;

    }

    public static ArrayList<AppItem> filter(List<AppItem> models, String query) {
        // Matches a lowercase substring against each lowercased name; an empty query keeps every
        // item and a null query throws. Example: "Ca" becomes "ca", so "Calendar" and "Camera"
        // pass and "Clock" does not.
        query = query.toLowerCase();
        final ArrayList<AppItem> filteredModelList = new ArrayList<>();
        for (AppItem model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
