/*
 * Base screen that wraps each subclass layout in a shared root, with or without a title bar, then
 * runs a fixed setup sequence in onCreate. The layout from getLayoutId is inflated into ll_root
 * and views are bound with ButterKnife. Next the status bar is made see-through and the title bar
 * container is padded below it. Finally initViews, initView, initData, initListeners and loadData
 * run in that order. Subclasses drop the title bar by overriding hasNoTitle, and createEmptyView
 * gives a placeholder that reloads through loadData when tapped.
 */
package com.soltebex.dtzyy_hospital.common.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.txutils.activity.base.ActivityDelegate;
import com.soltebex.txutils.db.log.Logger;

import java.lang.reflect.Field;

public abstract class BaseActivity extends AppCompatActivity implements ActivityDelegate {
    protected TextView titleView;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected ImageView leftIcon;
    protected TextView leftText;
    protected LinearLayout titleBar;
    /**
     * Static, so it holds the height from the most recent applyStatusBarPadding call across all
     * screens. It stays 0 until the first such call on KitKat or later.
     */
    public static int statusBarHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chosen root layout decides whether the title bar fields are set; with no title they
        // stay null.
        if (hasNoTitle()){
            setContentView(R.layout.activity_root_no_title);
        }else{
            setContentView(R.layout.activity_root_title);
            initTitleBar();
        }

        LinearLayout ll_root = findViewById(R.id.ll_root);
        // The child takes ll_root's own width and height params, so it is sized the same way as
        // the root.
        ll_root.addView(View.inflate(this, getLayoutId(),null),
                new LinearLayout.LayoutParams(ll_root.getLayoutParams().width, ll_root.getLayoutParams().height));
        // Binding runs after the child is added, so ButterKnife can reach views from both the root
        // layout and the subclass layout.
        ButterKnife.bind(this);
        // getTitleBarId defaults to rl_title. A screen using the no-title root must return an id
        // that exists in its layout, or container is null.
        applyStatusBarPadding(getTitleBarId());
        initViews();
        initView();
        initData();
        initListeners();
        loadData();
    }

    public Boolean hasNoTitle(){
        return false;
    }

    private void initTitleBar() {
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleView = findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.rl_title);
        // The back icon hides the soft keyboard for the focused view before finishing.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(getApplicationContext(), BaseActivity.this.getCurrentFocus());
                finish();
            }
        });
    }


    protected void applyStatusBarPadding(int resId) {
        Logger.debug("2"+resId);
        // Below KitKat nothing changes and no padding is added.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop the layout is drawn under a transparent status bar. On KitKat, a
                // translucent status flag gives the same overlap.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            final ViewGroup container = findViewById(resId);
            statusBarHeight = getStatusBarHeight();
            // Posting delays the padding until the container is attached. It sets only the top
            // padding and sets the other three sides to 0.
            container.post(new Runnable() {
                @Override
                public void run() {
                    container.setPadding(0, statusBarHeight, 0, 0);
                }
            });
        }
    }


    protected int getStatusBarHeight() {
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection, then
            // converts it to pixels through this activity's resources. Any failure returns 0, so
            // no padding is added.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    protected abstract void initViews();

    // Empty defaults for the delegate hooks a screen doesn't have.
    public void initView() {}
    public void initData() {}
    public void initListeners() {}
    public void loadData() {}

    public int getTitleBarId(){
        return R.id.rl_title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    /**
     * Returns null when the content frame is not found. Otherwise it inflates the view without
     * attaching it, leaving placement to the caller.
     */
    public View createEmptyView() {
        ViewGroup rootView = this.findViewById(android.R.id.content);
        if (rootView == null) {
            return null;
        }
        View emptyView = LayoutInflater.from(this).inflate(R.layout.tx_empty_view, rootView, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.loadData();
            }
        });
        return emptyView;
    }

}
