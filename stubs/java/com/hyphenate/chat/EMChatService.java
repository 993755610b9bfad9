package com.hyphenate.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Hyphenate chat SDK's EMChatService. The stand-in chat keeps its state in
 * memory, so the service has nothing to run.
 */
public class EMChatService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
