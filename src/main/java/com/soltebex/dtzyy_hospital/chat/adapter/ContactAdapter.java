/*
 * Lists contacts in a ListView with alphabetical headers, a section index for fast scrolling and a
 * text filter. The adapter displays users, the same list it hands to ArrayAdapter, while usersCopy
 * keeps the unfiltered contacts. ContactFilter searches usersCopy and rewrites users in place, and
 * notifyDataSetChanged refreshes usersCopy only when the change did not come from the filter.
 * getSections must run before the two position lookups because it builds the maps they read. The
 * styling setters return the adapter so calls can be chained.
 */
package com.soltebex.dtzyy_hospital.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.EMLog;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<EaseUser>  implements SectionIndexer {

    /**
     * users is the list given to ArrayAdapter, so changing it changes the rows shown; usersCopy
     * holds the full contact list that filtering searches.
     */
    List<EaseUser> users, usersCopy;
    private int layoutResId;
    protected int textColor;
    protected Drawable backgroundDrawable;
    protected int textSize;
    protected int headerTextColor;
    private ContactFilter filter;
    private boolean isFiltering;
    List<String> sectionHeaders;
    private SparseIntArray positionToSection;
    private SparseIntArray sectionToPosition;
    private LayoutInflater inflater;

    public ContactAdapter(Context context, int resource, List<EaseUser> objects) {
        super(context, resource, objects);
        layoutResId = resource;
        users = objects;
        usersCopy = new ArrayList<>();
        usersCopy.addAll(objects);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A layoutResId of 0 selects the default contact row; a custom layout is inflated
            // without a parent, so its root layout params are not applied.
            convertView = layoutResId == 0? inflater.inflate(R.layout.ease_row_contact, parent, false):inflater.inflate(layoutResId, null);
            holder.headerView = convertView.findViewById(R.id.header);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.avatarView = convertView.findViewById(R.id.avatar);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        EaseUser user = getUser(position);
        if(user == null){
            Log.d("ContactAdapter", "" + position);
        }


        String username = user.getUsername();
        String header = user.getInitialLetter();
        // A header shows on the first row and wherever the initial letter differs from the row
        // above: for letters A, A, B, rows 0 and 2 show A and B and row 1 hides it. An empty
        // letter hides it.
        if (position == 0 || header != null && !header.equals(getUser(position - 1).getInitialLetter())) {
            if (TextUtils.isEmpty(header)) {
                holder.headerView.setVisibility(View.GONE);
            } else {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(header);
            }
        } else {
            holder.headerView.setVisibility(View.GONE);
        }
        EaseUserUtils.setUserNick(username, holder.nameView);
        EaseUserUtils.setUserAvatar(getContext(), username, holder.avatarView);

        // Zero or null means the setter was never called, so the row layout's own style is kept.
        if (textColor != 0) {
            holder.nameView.setTextColor(textColor);
        }
        if (textSize != 0) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (backgroundDrawable != null) {
            holder.headerView.setBackgroundDrawable(backgroundDrawable);
        }
        if (headerTextColor != 0) {
            holder.headerView.setTextColor(headerTextColor);
        }
        return convertView;
    }

    @Override
    public EaseUser getItem(int position) {
        return this.getUser(position);
    }

    public EaseUser getUser(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Section 0 is the search header at position 0; each later position starts a new section when
     * its letter differs from the last header. For rows 1–3 with letters A, A, B, the sections are
     * search, A, B, starting at positions 0, 1 and 3. The letter of row 0 is never read.
     */
    @Override
    public Object[] getSections() {
        sectionToPosition = new SparseIntArray();
        positionToSection = new SparseIntArray();
        int count = getCount();
        sectionHeaders = new ArrayList<>();

        sectionHeaders.add(getContext().getString(R.string.search_header));
        sectionToPosition.put(0, 0);
        positionToSection.put(0, 0);

        for (int i = 1; i < count; i++) {

            String letter = getUser(i).getInitialLetter();

            int section = sectionHeaders.size() - 1;
            if (sectionHeaders.get(section) != null && !sectionHeaders.get(section).equals(letter)) {
                sectionHeaders.add(letter);
                section++;
                sectionToPosition.put(section, i);
            }
            positionToSection.put(i, section);
        }
        return sectionHeaders.toArray(new String[sectionHeaders.size()]);

    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray returns 0 for a missing key, so an unknown section or position maps to 0.
        return sectionToPosition.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionToSection.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created once around users; ContactFilter keeps that list only for logging and searches
        // usersCopy.
        if (filter == null) {
            filter = new ContactFilter(users);
        }
        return filter;
    }

    /**
     * Caches the row's three views on convertView's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView headerView;
        TextView nameView;
        ImageView avatarView;
    }

    /**
     * Refreshes the unfiltered snapshot after ordinary data changes. It is skipped while filter
     * results are published, which would otherwise shrink usersCopy to the filtered list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!isFiltering) {
            usersCopy.clear();
            usersCopy.addAll(users);
        }
    }

    /**
     * set the text color in contact item
     */
    public ContactAdapter setTextColor(int textColor){
        this.textColor = textColor;
        return this;
    }

    /**
     * set the text size in contact item
     */
    public ContactAdapter setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }
    
    /**
     * set the background on contact item's header
     */
    public ContactAdapter setBackground(Drawable background) {
        this.backgroundDrawable = background;
        return this;
    }
    
    /**
     * set the text color in contact item's header
     */
    public ContactAdapter setHeaderTextColor(int headerTextColor){
        this.headerTextColor = headerTextColor;
        return this;
    }

    protected class ContactFilter extends Filter {
        List<EaseUser> originalList = null;

        public ContactFilter(List<EaseUser> mList) {
            originalList = mList;
            Logger.debug("mOriginalList="+ JsonUtils.toJson(this.originalList));
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            
            // A null list is replaced with an empty one so the size log below works.
            if (originalList == null) {
                originalList = new ArrayList<>();
            }
            Log.d("ContactAdapter", "contacts original size: " + originalList.size());
            Log.d("ContactAdapter", "contacts copy size: " + usersCopy.size());

            if (prefix == null || prefix.length() == 0) {
                results.values = usersCopy;
                results.count = usersCopy.size();
            } else {
                String prefixString = prefix.toString();
                final int count = usersCopy.size();
                final ArrayList<EaseUser> newValues = new ArrayList<>();

                // Matching is a case-sensitive substring search on the nick: with a prefix of
                // "Ming", the nick "Li Ming" matches.
                for (int i = 0; i < count; i++) {
                    final EaseUser user = usersCopy.get(i);
                    String nick = user.getNick();
                    
                    // First match against the whole nick, then against each space-separated word
                    if (nick.contains(prefixString)) {
                        newValues.add(user);
                    } else {
                        final String[] words = nick.split(" ");
                        final int wordCount = words.length;

                        for (String word : words) {
                            if (word.contains(prefixString)) {
                                newValues.add(user);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            EMLog.d("ContactAdapter", "contacts filter results size: " + results.count);
            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Rewrites users in place on the UI thread, so the adapter shows exactly the filter
            // results.
            users.clear();
            users.addAll((List<EaseUser>) results.values);
            EMLog.d("ContactAdapter", "publish contacts filter results size: " + results.count);
            // isFiltering is set around the notify so the override keeps usersCopy intact; an
            // empty result invalidates the list instead.
            if (results.count > 0) {
                isFiltering = true;
                ContactAdapter.this.notifyDataSetChanged();
                isFiltering = false;
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
