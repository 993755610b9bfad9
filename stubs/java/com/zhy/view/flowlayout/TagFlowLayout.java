// Small stand-in for flowlayout-lib (hongyangAndroid, com.zhy.view.flowlayout): only what the app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the adapter's tags in rows. A tap toggles the tag's selection (shown through the view's
 * selected state), then tells the listener.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * A copy of the selected positions.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        selected.clear();
        selected.addAll(adapter.preChecked);
        for (int i = 0; i < adapter.datas.size(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.datas.get(i));
            tag.setSelected(selected.contains(position));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any number of tags may be selected here; the library's TagFlowLayout honors
                    // a max_select attribute, which this stub does not read.
                    if (!selected.remove(position)) {
                        selected.add(position);
                    }
                    v.setSelected(selected.contains(position));
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
