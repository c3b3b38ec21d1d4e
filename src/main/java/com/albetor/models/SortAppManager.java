/*
 * Sorts app items in place so enabled ones (flag 1) precede disabled ones, returning the same
 * list.
 */
package com.albetor.models;

import com.albetor.views.adapters.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortAppManager {

    public static ArrayList<AppItem> sortEnabledFirst(ArrayList<AppItem> list_items) {
        Collections.sort(list_items, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem lhs, AppItem rhs) {
                Integer a1 = Integer.parseInt(lhs.getEnable_notifi());
                Integer b1 = Integer.parseInt(rhs.getEnable_notifi());
                // Comparing b1 to a1 reverses the natural order, so "1" sorts ahead of "0";
                // Collections.sort is stable, so equal items keep their order.
                return b1.compareTo(a1);
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        });
        return list_items;
    }
}
