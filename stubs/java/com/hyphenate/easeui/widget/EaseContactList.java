package com.hyphenate.easeui.widget;

/**
 * Stand-in for the EaseUI kit's EaseContactList. The app has its own contact list view and uses
 * this class only for its name (as a log tag).
 */
public class EaseContactList {
}
