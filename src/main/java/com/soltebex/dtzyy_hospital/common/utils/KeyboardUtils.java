/*
 * Keyboard helpers. hideKeyboard hides the soft input for a view's window. attachKeyboardPadding
 * keeps an input field visible by padding its container from the bottom on every global layout
 * pass in which the keyboard appears open.
 */
package com.soltebex.dtzyy_hospital.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * 隐藏键盘
     *
     * @param context 上下文
     * @param token   view {@link View#getApplicationWindowToken()}
     */
    public static void hideKeyboard(Context context, View token) {
        // Exceptions are swallowed, so a null view or a missing service leaves the keyboard as it
        // is.
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(token.getApplicationWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 软键盘弹出时，给顶部View设置padding底边距，顶起键盘高度的平移效果
     */
    public static void attachKeyboardPadding(final View container,
                                             final View input) {
        container.getViewTreeObserver()
                 .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                     @Override
                     public void onGlobalLayout() {
                         //判断键盘是否弹出
                         Rect rect = new Rect();
                         //获取相对于整个Activity界面的可见区域
                         container.getWindowVisibleDisplayFrame(rect);
                         //如果键盘弹出
                         if(container.getRootView().getHeight() - rect.bottom > 100){
                             int screenY[] = new int[2];
                             input.getLocationInWindow(screenY);
                             // The padding is how far the input's bottom edge sits below the
                             // visible area. For example, an input top at 1500 with height 100 and
                             // a visible bottom of 1200 gives 400.
                             int padding = screenY[1] + input.getHeight() - rect.bottom;
                             container.setPadding(0,0,0,padding);
                         } else {
                             container.setPadding(0,0,0,0);
                         }
                     }
                 });
    }

}
