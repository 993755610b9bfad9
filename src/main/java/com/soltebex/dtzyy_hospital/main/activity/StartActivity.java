/*
 * Runs the launch screen: it reads a stored first-start flag, makes sure the permissions in
 * AppConstants.permission are held, then takes one of two paths. On a first start it shows a
 * three-page image guide whose last page reveals a button that clears the flag and opens
 * LoginActivity. Otherwise it queues a Handler message for 1500 ms and registers the logged-in
 * user for push, and handleMessage then opens MainActivity or LoginActivity by login state.
 * continueStart is the shared continuation reached from initData, onRequestPermissionsResult or
 * onActivityResult.
 */
package com.soltebex.dtzyy_hospital.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.soltebex.dtzyy_hospital.AppConstants;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.PermissionUtils;
import com.soltebex.dtzyy_hospital.user.activity.LoginActivity;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.util.SpUtils;

import java.util.ArrayList;

/**
 * 开机界面
 */
public class StartActivity extends BaseActivity implements Handler.Callback {

    /**
     * StartActivity_ViewBinding assigns this field directly, so it must stay non-private; the same
     * holds for vpStart and btnStart.
     */
    @BindView(R.id.fl_start)
    FrameLayout flStart;
    @BindView(R.id.vp_start)
    ViewPager vpStart;
    @BindView(R.id.btn_start)
    Button btnStart;

    /**
     * Guide images in page order. The last-page check in continueStart uses the literal index 2, so
     * that check has to change whenever this array's length changes.
     */
    private int[] guideImages = new int[]{R.mipmap.start1, R.mipmap.start2, R.mipmap.start3};
    /**
     * Copied from the preference "first_start" in initData and read again in continueStart to
     * choose between the guide and the timed jump.
     */
    private boolean firstStart;
    /**
     * Holds the delayed jump; onDestroy drops it, so a left or recreated screen does not jump.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The stored value defaults to true when the key is missing, so a new install sees the
        // guide; it turns false only in the last-page button handler.
        firstStart = (Boolean) SpUtils.get(AppContext.getInstance().getContext(), "first_start", true);
        if (firstStart) {
            // Puts the first guide image behind the pager before it has an adapter, so that image
            // shows while the permission request is still open.
            flStart.setBackgroundResource(R.mipmap.start1);
        }
        // When every permission is held, the flow continues at once. Otherwise permissions are
        // requested with code 10, and the flow resumes in onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(this, AppConstants.permission)) {
            continueStart();
        } else {
            ActivityCompat.requestPermissions(this, AppConstants.permission, 10);
        }
    }

    /**
     * Reached only after a permission check has passed, from any of three callers. It reads
     * firstStart, so initData must have run first.
     */
    private void continueStart() {
        if (firstStart) {
            vpStart.setAdapter(new GuideAdapter(this));
            vpStart.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // With three guide images, swiping from page 1 to page 2 shows the button, and
                    // swiping back to page 1 hides it again.
                    if (position == 2) {
                        btnStart.setVisibility(View.VISIBLE);
                        // A new listener is set on each visit to the last page and replaces the
                        // previous one, so one click handler is active.
                        btnStart.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Saved before leaving, so the next launch skips the guide and
                                // takes the timed branch.
                                SpUtils.put(AppContext.getInstance().getContext(), "first_start", false);
                                startActivity(new Intent(StartActivity.this, LoginActivity.class));
                                finish();
                            }

                        });
                    } else {
                        btnStart.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // Created on the calling main thread with this activity as its callback, so the
            // delayed message lands in handleMessage.
            handler = new Handler(this);
            // handleMessage never checks the message code 0; only the 1500 ms delay matters.
            handler.sendEmptyMessageDelayed(0, 1500);
            // Push registration runs during the delay and does nothing when no user is logged in.
            registerPush();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initListeners() {

    }

    /**
     * Builds one ImageView per guide image in its constructor and keeps them, so the pager reuses
     * the same instances: instantiateItem adds a stored view and returns it as the page key, and
     * isViewFromObject matches by identity.
     */
    private class GuideAdapter extends PagerAdapter {

        private ArrayList<ImageView> views = new ArrayList<>();

        public GuideAdapter(Context context) {
            for (int guideImage : guideImages) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageResource(guideImage);
                views.add(image);
            }
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Because the view itself is the page key, destroyItem can remove it by position and a
            // later instantiateItem re-adds the same instance.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 注册信鸽推送
     */
    private void registerPush() {
        UserSession.getInstance();
        if (UserSession.isLogin()) {
            Logger.log(UserSession.getCurrentUser().getUid() + "======");
            // The user id is turned into a string for the push account; both callbacks only log,
            // so a failed registration does not stop the launch.
            XGPushManager.registerPush(getApplicationContext(), UserSession.getCurrentUser().getUid() + "", new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.e("TPush", "注册成功，设备token为：" + data);
                    Logger.log("======Success========");
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    Logger.log("======error========");
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent when the activity is reused.
        setIntent(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        UserSession.getInstance();
        if (UserSession.isLogin()) {
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(StartActivity.this, LoginActivity.class));
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // handler stays null on the guide path, since only the timed branch creates it.
        if (handler != null) {
            // A null token clears every message and callback this Handler holds, not only code 0.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the same check as initData after the system permission dialog closes. If a
        // permission is still missing, a dialog is shown whose button finishes this activity. The
        // requestCode is not looked at.
        if (PermissionUtils.hasPermissions(this, AppConstants.permission)) {
            continueStart();
        } else {
            PermissionUtils.showPermissionDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PermissionUtils.hasPermissions(this, AppConstants.permission)) {
            continueStart();
        } else {
            PermissionUtils.showPermissionDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }
}
