/*
 * Adds any non-empty, trimmed name at once with an empty reason, skipping the demo screen's search
 * step and self-check.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;

/**
 * Stand-in for the Hyphenate chat demo's AddContactActivity: a field for a username and a button
 * that adds that user to the chat contacts.
 */
public class AddContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText nameView = new EditText(this);
        Button addButton = new Button(this);
        addButton.setText("添加");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = nameView.getText().toString().trim();
                if (!TextUtils.isEmpty(username)) {
                    EMClient.getInstance().contactManager().addContact(username, "");
                    finish();
                }
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(nameView);
        layout.addView(addButton);
        setContentView(layout);
    }
}
