package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Stand-in for the EaseUI kit's EaseUserUtils: a user's profile, nick and avatar, looked up
 * through the app's profile provider.
 */
public class EaseUserUtils {

    /**
     * The provider's user, or null when no provider is set.
     */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /**
     * Shows the nick, or the username when there is none.
     */
    public static void setUserNick(String username, TextView textView) {
        EaseUser user = getUserInfo(username);
        textView.setText(user != null && user.getNick() != null ? user.getNick() : username);
    }

    /**
     * Loads the avatar URL with Glide, or shows the default avatar when there is none.
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        if (user != null && user.getAvatar() != null) {
            Glide.with(context).load(user.getAvatar()).placeholder(R.drawable.ease_default_avatar).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ease_default_avatar);
        }
    }
}
