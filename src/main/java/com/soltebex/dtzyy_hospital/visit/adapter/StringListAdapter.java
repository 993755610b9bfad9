/*
 * Shows a list of strings, one text row per entry, using one dialog list layout. getView inflates
 * a row only when no recycled view is given, and the ViewHolder constructor stores itself on the
 * row so later binds can read it back.
 */
package com.soltebex.dtzyy_hospital.visit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items = new ArrayList<String>();

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list passed in must be non-null, because size and get are called on it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with no parent, so it is attached only when the list view adds
            // it.
            convertView = View.inflate(context, R.layout.dialog_adapter_list, null);
            new ViewHolder(convertView);
        }
        // This works for new and recycled rows alike, because the ViewHolder constructor above
        // stored itself as the row's tag.
        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.nameView.setText(items.get(position));
        return convertView;
    }

    /**
     * 封装一个ViewHolder,对应ListView条目
     */
    static class ViewHolder {

        TextView nameView;

        ViewHolder(View convertView) {
            nameView = convertView.findViewById(R.id.tv_item_dialog_groupname);
            // Setting the tag here is what lets getView find this holder again when the row is
            // recycled.
            convertView.setTag(this);
        }
    }
}
