package com.hyphenate.chatuidemo.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the Hyphenate chat demo's BaseActivity, the base of its screens.
 */
public class BaseActivity extends FragmentActivity {
}
