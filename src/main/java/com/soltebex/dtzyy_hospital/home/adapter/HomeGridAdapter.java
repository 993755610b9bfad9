/*
 * Adapts a list of HomeGridView items for an AdapterView, inflating home_adapter_content once per
 * new row and reusing rows through a ViewHolder kept as the view's tag. Each row shows the item's
 * image resource, text and description.
 */
package com.soltebex.dtzyy_hospital.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.home.model.HomeGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

		private List<HomeGridView> items = new ArrayList<HomeGridView>();
		
		private Context context;
		
		public HomeGridAdapter(Context context,List<HomeGridView> list) {
			this.context = context;
			// The caller's list replaces the default empty one and is kept as given, so later
			// changes to it appear after the next notify.
			items = list;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			// Position doubles as the id, so ids are not stable if items move.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled convertView already carries its ViewHolder as a tag; only new rows are
			// inflated and looked up.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.home_adapter_content, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			/*
			 * 设置内容
			 */
			holder.icon.setImageResource(items.get(position).getImage());
			holder.title.setText(items.get(position).getText());
			holder.subtitle.setText(items.get(position).getDsc());
			return convertView;
		}

		static class ViewHolder {

			ImageView icon;
			TextView title;
			TextView subtitle;

			ViewHolder(View view) {
				icon = view.findViewById(R.id.iv_item_image);
				title = view.findViewById(R.id.tv_item_txt);
				subtitle = view.findViewById(R.id.tv_item_txt2);

				// Storing the holder as the tag is what lets getView's else branch find it on
				// reuse.
				view.setTag(this);
			}
		}
}
