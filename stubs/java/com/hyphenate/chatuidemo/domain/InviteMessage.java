package com.hyphenate.chatuidemo.domain;

/**
 * Stand-in for the Hyphenate chat demo's InviteMessage: a contact invitation from a user.
 */
public class InviteMessage {

    private String from;

    public String getFrom() {
        return from;
    }
}
