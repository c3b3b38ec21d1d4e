/*
 * Callback for a click on a list item, given the clicked view and its position.
 */
package com.albetor.views.adapters;

import android.view.View;

public interface OnItemClickListener {
    public void onClick(View view, int position);
}
