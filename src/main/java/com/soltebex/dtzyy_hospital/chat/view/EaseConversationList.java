/*
 * A ListView of chat conversations that reads color and size attributes when inflated and builds a
 * ConversationAdapter around the given list in setConversations. The adapter's sizes come from
 * attributes, while its primary, secondary and time colors come from fixed app color resources. An
 * optional helper is kept across calls and handed to each new adapter. refresh coalesces redraw
 * requests through a handler, while filtering and position lookups go to the current adapter.
 */
package com.soltebex.dtzyy_hospital.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseConversationList.EaseConversationListHelper;
import com.soltebex.dtzyy_hospital.chat.adapter.ConversationAdapter;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {

    protected Context context;
    protected ConversationAdapter adapter;
    protected int primaryColor;
    protected int secondaryColor;
    protected int timeColor;
    protected int primarySize;
    protected int secondarySize;
    protected float timeSize;
    protected final int headerCount = 0;
    /**
     * Starts as an empty list and is replaced by the caller's list object on each setConversations
     * call.
     */
    protected List<EMConversation> conversations = new ArrayList<EMConversation>();
    protected List<EMConversation> allConversations = null;
    
    public EaseConversationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseConversationList);
        primaryColor = ta.getColor(0, com.soltebex.dtzyy_hospital.R.color.list_itease_primary_color);
        secondaryColor = ta.getColor(2, com.soltebex.dtzyy_hospital.R.color.list_itease_secondary_color);
        timeColor = ta.getColor(4, com.soltebex.dtzyy_hospital.R.color.list_itease_secondary_color);
        // Both pixel sizes default to 0 when the attribute is absent. timeSize is kept as a float
        // from getDimension.
        primarySize = ta.getDimensionPixelSize(1, 0);
        secondarySize = ta.getDimensionPixelSize(3, 0);
        timeSize = ta.getDimension(5, 0);
        ta.recycle();
    }

    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This only redraws from what the adapter already holds; no list is rebuilt here.
            if (msg.what == 0 && adapter != null) {
                adapter.notifyDataSetChanged();
            }

        };

    };

    public void setConversations(List<EMConversation> conversationsList) {
        setConversationsWithHelper(conversationsList, null);
    }

    /**
     * A null helper keeps the one already set, so setConversations reuses any helper given
     * earlier.
     */
    public void setConversationsWithHelper(List<EMConversation> conversationsList, EaseConversationListHelper helper) {
        conversations = conversationsList;
        if (helper != null) {
            this.helper = helper;
        }
        // A new adapter is created on every call and receives the list object itself, not a copy.
        adapter = new ConversationAdapter(context, 0, conversations);

        adapter.setConversationListHelper(this.helper);
        adapter.setPrimaryColor(ContextCompat.getColor(context, com.soltebex.dtzyy_hospital.R.color.TextView1));
        adapter.setPrimarySize(primarySize);
        adapter.setSecondaryColor(ContextCompat.getColor(context, com.soltebex.dtzyy_hospital.R.color.advice_time));
        adapter.setSecondarySize(secondarySize);
        timeColor = com.soltebex.dtzyy_hospital.R.color.TextView1;
        adapter.setTimeColor(ContextCompat.getColor(context, com.soltebex.dtzyy_hospital.R.color.advice_time));
        adapter.setTimeSize(timeSize);
        setAdapter(adapter);
    }

    public EMConversation getConversation(int position) {
        // Delegates to the adapter, so it needs setConversations first.
        return adapter.getConversation(position);
    }

    /**
     * refresh ui
     */
    public void refresh() {
        // Skipping when a message 0 is already queued collapses a burst of refresh calls into a
        // single notifyDataSetChanged.
        if (!refreshHandler.hasMessages(0)) {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    /**
     * filter the conversation list by text
     */
    public void filterConversations(CharSequence text) {
        // Needs setConversations first, since adapter is null until then.
        adapter.getFilter().filter(text);
    }

    private EaseConversationListHelper helper;

    /**
     * This affects only adapters created afterward; the current adapter keeps its helper until
     * setConversations runs again.
     */
    public void setConversationListHelper(EaseConversationListHelper helper) {
        this.helper = helper;
    }

}
