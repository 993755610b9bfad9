/*
 * Shows an incoming call for the user named in the "username" extra and lets the user answer or
 * end it through the chat SDK's call manager. Subclasses change only the invitation text by
 * overriding getIncomingText, which onCreate reads once when it fills the state line.
 */
package com.soltebex.dtzyy_hospital.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.soltebex.dtzyy_hospital.R;

/**
 * The incoming voice call from the "username" extra: the caller's avatar and nick, answer and hang
 * up.
 */
public class VoiceCallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        String username = getIntent().getStringExtra("username");
        EaseUserUtils.setUserNick(username, (TextView) findViewById(R.id.tv_nick));
        EaseUserUtils.setUserAvatar(this, username, (ImageView) findViewById(R.id.iv_avatar));
        // Final so the answer listener can switch this text once the call is taken.
        final TextView stateView = findViewById(R.id.tv_call_state);
        stateView.setText(getIncomingText());
        findViewById(R.id.btn_answer_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().callManager().answerCall();
                stateView.setText(R.string.call_in_progress);
                // Hiding the answer button leaves only hang up on screen once the call is taken.
                v.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().callManager().endCall();
                // Ending the call also closes the screen, whether or not it was answered.
                finish();
            }
        });
    }

    /**
     * String resource id of the state text shown before answering; a subclass overrides it to
     * change that text.
     */
    protected int getIncomingText() {
        return R.string.call_voice_incoming;
    }
}
