/*
 * A contact row view that reads its label and icon from XML attributes and inflates its child
 * layout into itself. Callers can then show or hide an unread-count badge.
 */
package com.soltebex.dtzyy_hospital.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.R;

public class ContactItemView extends LinearLayout {

    private TextView unreadCountView;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ContactItemView(Context context) {
        super(context);
        // With null attrs, obtainStyledAttributes yields no values, so name is null and the avatar
        // stays as the layout draws it.
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ContactItemView);
        String name = ta.getString(R.styleable.ContactItemView_contactItemName);
        Drawable avatar = ta.getDrawable(R.styleable.ContactItemView_contactItemImage);
        // The typed array must be recycled once read; name and avatar are already held in locals.
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.em_widget_contact_item, this);
        ImageView avatarView = findViewById(R.id.avatar);
        unreadCountView = findViewById(R.id.unread_msg_number);
        TextView nameView = findViewById(R.id.name);
        // A missing image attribute leaves the layout's own avatar in place instead of clearing
        // it.
        if(avatar != null){
            avatarView.setImageDrawable(avatar);
        }
        nameView.setText(name);
    }

    /**
     * Any int is shown as its decimal text, so 0 still shows a visible "0" badge and 120 shows
     * "120". The background is set again on each call.
     */
    public void setUnreadCount(int count){
        unreadCountView.setBackgroundResource(R.drawable.ease_unread_count_bg);
        unreadCountView.setText(String.valueOf(count));
        unreadCountView.setVisibility(View.VISIBLE);
    }

    public void hideUnreadCount(){
        // INVISIBLE rather than GONE keeps the badge's space in the row, so the layout does not
        // shift.
        unreadCountView.setVisibility(View.INVISIBLE);
    }
}
