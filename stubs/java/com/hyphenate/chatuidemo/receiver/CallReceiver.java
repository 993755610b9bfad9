package com.hyphenate.chatuidemo.receiver;

import android.content.BroadcastReceiver;

/**
 * Stand-in for the Hyphenate chat demo's CallReceiver, the receiver of incoming-call broadcasts
 * (see EMCallManager); subclasses handle them in onReceive.
 */
public abstract class CallReceiver extends BroadcastReceiver {
}
