package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMCallManager. An incoming call arrives as a broadcast of
 * getIncomingCallBroadcastAction() with the extras "from", "to" and "type" ("video" or "voice");
 * answering and hanging up only change whether a call is in progress.
 */
public class EMCallManager {

    private boolean inCall;

    EMCallManager() {
    }

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    public void answerCall() {
        inCall = true;
    }

    public void endCall() {
        inCall = false;
    }

    public boolean isInCall() {
        return inCall;
    }
}
