/*
 * RecyclerView adapter listing apps with an icon, name, package and a switch whose state mirrors a
 * per-package status kept through FlashDataSource. The constructor opens the data source once and
 * keeps it for the adapter's life. On bind, a package whose icon cannot be obtained is shown with
 * a placeholder, switched off and deleted from the data source; otherwise the switch is set from
 * the stored "1" or "0" status. Changes are written back only after the user touches a switch,
 * tracked by one static flag that all rows share; setFilter swaps in a copy of a new list and
 * redraws.
 */
package com.albetor.views.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetor.database.FlashDataSource;
import com.albetor.flash.alerts.R;
import com.albetor.fragments.BaseFragment;
import com.albetor.utils.Utils;
import com.albetor.views.TextView_Roboto_Bold;
import com.albetor.views.TextView_Roboto_Light;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterOtherApps extends RecyclerView.Adapter<ListAdapterOtherApps.MyViewHolder> {
    private Context context;
    private View itemView;
    private MyViewHolder holder;
    private ArrayList<AppItem> myListApps;
    private FlashDataSource dataSource;
    private PackageManager packageManager;

    /**
     * Set by a row's touch listener and cleared by the checked-change it lets through, so
     * setChecked calls made during binding never write to the data source. Being static, it is
     * shared by every row and every adapter instance.
     */
    static Boolean isTouched = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_app_name)
        TextView_Roboto_Bold item_app_name;
        @BindView(R.id.item_app_package)
        TextView_Roboto_Light item_app_package;
        @BindView(R.id.item_app_image)
        ImageView item_app_image;
        @BindView(R.id.item_app_switchcompat)
        SwitchCompat item_app_switchcompat;

        public MyViewHolder(View view) {
            super(view);
            // This itemView is the inherited ViewHolder field set by super(view), not the
            // adapter's field of the same name.
            itemView.setClickable(true);
            ButterKnife.bind(this, view);
        }
    }

    public ListAdapterOtherApps(Context context, ArrayList<AppItem> myListApps) {
        this.context = context;
        this.myListApps = myListApps;
        packageManager = context.getPackageManager();
        dataSource = new FlashDataSource(context);
        dataSource.open();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_app, parent, false);
        holder = new MyViewHolder(itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AppItem appItem = myListApps.get(position);
        holder.item_app_name.setText(appItem.getName());
        holder.item_app_package.setText(appItem.getName_Package());
        // A recycled row still has the previous app's listener; it must not see this app's state.
        holder.item_app_switchcompat.setOnCheckedChangeListener(null);
        // In this branch no touch or change listener is attached, so the switch keeps the null
        // change listener set above and the record deleted here is not written back.
        if (Utils.getDrawableFromPackageName(appItem.getName_Package(), packageManager) == null) {
            holder.item_app_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_nodata));
            holder.item_app_switchcompat.setChecked(false);
            dataSource.deleteItemAppPackageName(appItem.getName_Package());
        } else {
            holder.item_app_image.setImageDrawable(BaseFragment.getDrawableFromPackageName(appItem.getName_Package(), packageManager));
            // The status is read once per comparison; a value other than "1" or "0" leaves the
            // switch in whatever checked state the recycled view already had.
            if (dataSource.get_Status_Package(appItem.getName_Package()).equalsIgnoreCase("1")) {
                holder.item_app_switchcompat.setChecked(true);
            } else if (dataSource.get_Status_Package(appItem.getName_Package()).equalsIgnoreCase("0")) {
                holder.item_app_switchcompat.setChecked(false);
            }

            // Returning false lets the switch still handle the touch and toggle; the listener only
            // marks that the coming change comes from the user.
            holder.item_app_switchcompat.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    isTouched = true;
                    return false;
                }
            });
            holder.item_app_switchcompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: the user taps an on switch, onTouch sets the flag, the toggle calls
                    // this with isChecked false, the flag is reset and "0" is stored for the
                    // package.
                    if (isTouched) {
                        isTouched = false;
                        if (isChecked) {
                            dataSource.update_Status_Package(appItem.getName_Package(), "1");
                        } else {
                            dataSource.update_Status_Package(appItem.getName_Package(), "0");
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return myListApps.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * A new list is built instead of clearing the current one, so the list given to the
     * constructor is left as it was; an empty argument shows no rows.
     */
    public void setFilter(List<AppItem> mAppItems) {
        myListApps = new ArrayList<>();
        myListApps.addAll(mAppItems);
        notifyDataSetChanged();
    }
}
