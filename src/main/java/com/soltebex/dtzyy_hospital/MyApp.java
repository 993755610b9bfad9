/*
 * Sets up the application process. On create it stores a static handle to itself, configures the
 * shared network and session context, opens the local database and registers the chat UI hooks.
 * The chat hooks turn a user id into a display name, avatar and index letter. They check the
 * signed-in user first, then friend lists stored as JSON in shared preferences. They also build
 * notification text and the intent a notification tap opens. The profile lookup reads its context
 * through AppContext, so initTxUtils has to run before initEaseUi.
 */
package com.soltebex.dtzyy_hospital;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.soltebex.dtzyy_hospital.chat.activity.ContactListActivity;
import com.soltebex.dtzyy_hospital.chat.model.Friend;
import com.soltebex.dtzyy_hospital.chat.receiver.CallReceiver;
import com.soltebex.dtzyy_hospital.common.pinyin.PinyinHelper;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.user.activity.LoginActivity;
import com.soltebex.dtzyy_hospital.user.model.User;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.TxConfig;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.db.DbFactory;
import com.soltebex.txutils.db.DbManager;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.handler.impl.DefaultHandler;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends MultiDexApplication {

    /**
     * Assigned in onCreate before any init step, because initEaseUi and the notification intent
     * both pass this instance as their context; it is null until onCreate runs.
     */
    public static MyApp instance;
    private DbManager database;
    private DbManager.Config dbBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 初始化网络,缓存,数据库等
        initTxUtils();
        initDatabase();
        initEaseUi();
    }

    public static MyApp getInstance() {
        return instance;
    }


    private void initTxUtils() {
        // One config goes to AppContext, carrying the API base URL, app type, hospital id, login
        // screen, theme color and handler; later code such as getEaseUser takes its context from
        // AppContext.
        TxConfig config = new TxConfig.Builder(this)
                .setDebug(false)
                .setBaseUrl("http://api.example:18088/v2/")
                .setAppType("hospital")
                .setHospitalId("1101")
                .setLoginClass(LoginActivity.class)
                .setThemeColor(R.color.colorPrimary)
                .setHandler(new DefaultHandler())
                .build();
        AppContext.getInstance().init(config);
    }

    private void initDatabase() {
        // Describes database dtzyy_db at version 1; DbFactory.getDb opens it with these listeners,
        // and the returned handle is what getDatabase hands out.
        dbBuilder = new DbManager.Config()
                .setDbName("dtzyy_db")
                .setVersion(1)
                .setOpenListener(new DbManager.OpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // Turns on SQLite write-ahead logging each time the database opens, so
                        // reads are not blocked by a write in progress.
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setUpgradeListener(new DbManager.UpgradeListener() {
                    // No migration steps are defined, so a version change runs this empty body.
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // 暂无升级处理
                    }
                });
        database = DbFactory.getDb(dbBuilder);
    }

    public DbManager getDatabase() {
        return database;
    }


    /**
     * 设置hxsdk listener
     */
    public void initEaseUi() {
        // Registers the chat helper with this application, the call receiver and MainActivity
        // before the profile and notification providers below are installed.
        DemoHelper.getInstance().init(MyApp.instance, new CallReceiver(), MainActivity.class);
        // EaseUI asks this provider for each name and avatar it shows; every call rebuilds the
        // user from the session and preferences, and nothing is cached here.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getEaseUser(username);
            }
        });
        // An exception while installing the notification provider is printed and startup continues
        // without it.
        try {
            EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                @Override
                public String getDisplayedText(EMMessage message) {
                    // 设置状态栏的消息提示，可以根据message的类型做相应提示
                    String ticker = EaseCommonUtils.getMessageDigest(message, DemoApplication.applicationContext);
                    // In text messages, bracketed tokens of two or three characters are replaced,
                    // so "ok [abc]" is shown as "ok [表情]".
                    if (message.getType() == EMMessage.Type.TXT) {
                        ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                    }
                    // Prefixes the sender's resolved nickname when a profile comes back, otherwise
                    // the raw sender id.
                    if (getEaseUser(message.getFrom()) != null) {
                        return getEaseUser(message.getFrom()).getNick() + ": " + ticker;
                    } else {
                        return message.getFrom() + ": " + ticker;
                    }

                }

                @Override
                public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                    // The summary for several unread messages is a fixed string; messageNum is
                    // only logged.
                    Logger.debug("messageNum=" + messageNum);
                    return "您有收到未读消息，点击查看";
                }

                @Override
                public Intent getLaunchIntent(EMMessage message) {
                    // Tapping a notification opens ContactListActivity with userId and chatType
                    // extras. A one-to-one chat sends the sender id with 1. Any other chat sends
                    // the recipient id, with 2 for a group chat and 3 for any other type.
                    Intent intent = new Intent(instance, ContactListActivity.class);
                    EMMessage.ChatType chatType = message.getChatType();
                    if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                        intent.putExtra("userId", message.getFrom());
                        intent.putExtra("chatType", 1);
                    } else { // 群聊信息
                        intent.putExtra("userId", message.getTo());
                        if (chatType == EMMessage.ChatType.GroupChat) {
                            intent.putExtra("chatType", 2);
                        } else {
                            intent.putExtra("chatType", 3);
                        }
                    }
                    return intent;
                }

                @Override
                public int getSmallIcon(EMMessage message) {
                    return 0;
                }

                @Override
                public String getTitle(EMMessage message) {
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * get easeui user
     */
    private EaseUser getEaseUser(String username) {
        // The nickname starts as the id itself and is replaced only on a match, so unknown ids are
        // shown as their raw id.
        EaseUser easeUser = new EaseUser(username);
        Logger.debug("username=" + username);
        User loginUser = UserSession.getUser(User.class);
        // Ids are compared as strings, so uid 42 matches username "42". The signed-in user gets
        // name and avatar from the session and skips the friend lists.
        if (username.equals("" + loginUser.getUid())) {
            Logger.debug("Uid=" + loginUser.getUid());
            easeUser.setNick(loginUser.getName());
            easeUser.setAvatar(loginUser.getAvatar());
            return easeUser;
        }
        easeUser.setNick(username);
        Logger.debug((String) SpUtils.get(AppContext.getInstance().getContext(),
                "dtzyy_FRIENDS", ""));
        // Both friend lists are JSON arrays kept in shared preferences. A null parse result for
        // the first list becomes an empty list, and new friends are appended after existing ones.
        List<Friend> friendList = JsonUtils
                .fromJson((String) SpUtils.get(AppContext.getInstance().getContext(),
                        "dtzyy_FRIENDS", ""), new TypeToken<List<Friend>>() {
                });

        Logger.debug((String) SpUtils.get(AppContext.getInstance().getContext(),
                "dtzyy_NEW_FRIENDS", ""));
        List<Friend> newFriendList = JsonUtils
                .fromJson((String) SpUtils.get(AppContext.getInstance().getContext(),
                        "dtzyy_NEW_FRIENDS", ""), new TypeToken<List<Friend>>() {
                });
        if (friendList == null) {
            friendList = new ArrayList<>();
        }
        if (newFriendList != null && newFriendList.size() > 0) {
            friendList.addAll(newFriendList);
        }
        if (friendList != null && friendList.size() > 0) {

            // The loop does not stop at the first match, so when an id is in both lists the later
            // new-friends entry wins. Entries with an empty name leave the defaults in place.
            for (Friend friend : friendList) {
                if (username.equals("" + friend.getUid())) {
                    if (!TextUtils.isEmpty(friend.getName())) {
                        easeUser.setNick(friend.getName());
                        easeUser.setAvatar(friend.getAvatar());
                        easeUser.setInitialLetter(getInitialLetter(friend.getName()));
                        Logger.debug("InitialLetter=" + getInitialLetter(friend.getName()));
                    }
                }
            }

        }


        return easeUser;
    }


    /**
     * 获取中英混合拼音首字母
     */
    private String getInitialLetter(String str) {

        // A leading digit gives "#", for example "3rd ward" gives "#". Otherwise the first
        // character goes through PinyinHelper, and the first letter of its first pinyin entry,
        // upper-cased, is returned.
        char c = str.charAt(0);

        if (Character.isDigit(c)) {
            return "#";
        }

        PinyinHelper.PinyinEntry pinyinEntry = PinyinHelper.getInstance()
                .parse(str.substring(0, 1)).get(0);

        String letter = pinyinEntry.pinyin.substring(0, 1).toUpperCase();

        // If that first pinyin letter falls outside a to z, the result is also "#", so every
        // result is either an upper-case letter or "#".
        c = letter.toLowerCase().charAt(0);// a~z
        if (c < 'a' || c > 'z') {
            return "#";
        }

        return letter;
    }

}
