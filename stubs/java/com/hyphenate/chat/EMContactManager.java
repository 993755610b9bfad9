package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK's EMContactManager: the current user's contacts, kept in
 * memory, and the listeners told of changes.
 */
public class EMContactManager {

    private final List<EMContactListener> listeners = new ArrayList<>();
    private final List<String> contacts = new ArrayList<>();

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds the user to the contacts at once (there is no other side to agree) and reports it.
     */
    public void addContact(String username, String reason) {
        if (contacts.contains(username)) {
            return;
        }
        contacts.add(username);
        for (EMContactListener listener : new ArrayList<>(listeners)) {
            listener.onContactAdded(username);
        }
    }

    public List<String> getAllContactsFromServer() {
        return new ArrayList<>(contacts);
    }
}
