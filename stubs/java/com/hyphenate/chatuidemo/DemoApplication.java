package com.hyphenate.chatuidemo;

import android.content.Context;

/**
 * Stand-in for the Hyphenate chat demo's DemoApplication. Only its application context is used;
 * DemoHelper.init sets it.
 */
public class DemoApplication {

    public static Context applicationContext;
}
