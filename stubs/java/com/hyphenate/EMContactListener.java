package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK's EMContactListener: contact events.
 */
public interface EMContactListener {

    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
