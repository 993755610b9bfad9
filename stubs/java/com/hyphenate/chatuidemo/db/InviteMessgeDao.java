package com.hyphenate.chatuidemo.db;

import android.content.Context;

import com.hyphenate.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat demo's InviteMessgeDao: the contact invitations, kept in memory
 * and shared by every instance.
 */
public class InviteMessgeDao {

    private static final List<InviteMessage> messages = new ArrayList<>();

    public InviteMessgeDao(Context context) {
    }

    /**
     * A copy, so callers may delete while going through it.
     */
    public List<InviteMessage> getMessagesList() {
        return new ArrayList<>(messages);
    }

    public void deleteMessage(String from) {
        Iterator<InviteMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getFrom().equals(from)) {
                iterator.remove();
            }
        }
    }
}
