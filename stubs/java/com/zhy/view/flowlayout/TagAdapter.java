// Small stand-in for flowlayout-lib (hongyangAndroid, com.zhy.view.flowlayout): only what the app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the tag views of a TagFlowLayout from a list, and holds the positions to show selected.
 */
public abstract class TagAdapter<T> {

    final List<T> datas;
    final Set<Integer> preChecked = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * The set is copied; a layout already showing the tags shows them again with this selection.
     */
    public void setSelectedList(Set<Integer> set) {
        preChecked.clear();
        preChecked.addAll(set);
        if (layout != null) {
            layout.showTags();
        }
    }
}
