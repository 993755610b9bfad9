package com.soltebex.dtzyy_hospital.chat.activity;

import com.soltebex.dtzyy_hospital.R;

/**
 * The incoming video call: the voice call screen with its own invitation text.
 */
public class VideoCallActivity extends VoiceCallActivity {

    @Override
    protected int getIncomingText() {
        return R.string.call_video_incoming;
    }
}
