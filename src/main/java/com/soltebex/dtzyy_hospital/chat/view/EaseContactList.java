/*
 * A contact list widget made of a ListView with an optional index sidebar, styled from
 * EaseContactList attributes. setContacts must run first: it builds a ContactAdapter over a copy
 * of the list and attaches it. Refresh, filtering and the sidebar work on that adapter afterward.
 * The caller's list reference is kept so that refresh can rebuild the adapter's copy from the
 * list's current contents.
 */
package com.soltebex.dtzyy_hospital.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.soltebex.dtzyy_hospital.chat.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class EaseContactList extends RelativeLayout {
    
    protected static final String TAG = com.hyphenate.easeui.widget.EaseContactList.class.getSimpleName();
    
    protected Context context;
    protected ContactAdapter adapter;
    protected List<EaseUser> contacts;
    protected ListView listView;
    protected Drawable emptyDrawable;
    protected EaseSidebar sidebar;
    protected boolean showSidebar;
    protected int itemHeight;
    protected int primaryColor;
    protected int secondaryColor;
    
    public EaseContactList(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * The defStyle argument is ignored; this constructor delegates to the two-argument one.
     */
    public EaseContactList(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Attributes are read by raw index into the EaseContactList styleable. The sidebar flag at
        // index 4 defaults to true, the colors and item height default to 0, and a missing
        // drawable gives null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseContactList);
        primaryColor = ta.getColor(2, 0);
        itemHeight = ta.getDimensionPixelSize(3, 0);
        showSidebar = ta.getBoolean(4, true);
        emptyDrawable = ta.getDrawable(0);
        secondaryColor = ta.getColor(1, 0);
        ta.recycle();

        LayoutInflater.from(context).inflate(com.soltebex.dtzyy_hospital.R.layout.ease_widget_contact_list, this);
        listView = findViewById(com.soltebex.dtzyy_hospital.R.id.list);
        sidebar = findViewById(com.soltebex.dtzyy_hospital.R.id.sidebar);
        // This hides the sidebar once at inflate time; setShowSiderBar can change its visibility
        // later.
        if (!showSidebar) {
            sidebar.setVisibility(View.GONE);
        }
    }
    
    public void setContacts(List<EaseUser> contacts) {
        this.contacts = contacts;
        // The adapter gets its own copy, so its clear and addAll during refresh never touch the
        // caller's list.
        adapter = new ContactAdapter(context, 0, new ArrayList<EaseUser>(contacts));
        adapter.setTextColor(primaryColor).setTextSize(itemHeight).setBackground(emptyDrawable).setHeaderTextColor(secondaryColor);
        listView.setAdapter(adapter);
        // The sidebar is bound to the list only if it is shown when setContacts runs.
        if(showSidebar){
            sidebar.setListView(listView);
        }
        
    }

    /**
     * Message 0 reloads the adapter from a fresh copy of contacts, so entries added to or removed
     * from the caller's list since setContacts appear. Messages that arrive before setContacts are
     * ignored because adapter is still null.
     */
    Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && adapter != null) {
                adapter.clear();
                adapter.addAll(new ArrayList<EaseUser>(contacts));
                adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };
    
    public void refresh() {
        // The reload runs on the handler's thread, which is the thread that created this view,
        // rather than on the caller's thread.
        Message msg = refreshHandler.obtainMessage(0);
        refreshHandler.sendMessage(msg);
    }
    
    public void filterContacts(CharSequence prefix) {
        // Needs setContacts first, since adapter is null until then.
        adapter.getFilter().filter(prefix);
    }
    
    public ListView getListView(){
        return listView;
    }
    
    public void setShowSiderBar(boolean showSidebar){
        if(showSidebar){
            sidebar.setVisibility(View.VISIBLE);
        }else{
            sidebar.setVisibility(View.GONE);
        }
    }
}
