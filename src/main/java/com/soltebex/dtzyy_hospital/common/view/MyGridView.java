/*
 * GridView that lays out all its rows at full height, for use inside a scrolling parent. It can
 * also report touches that land on no cell to an optional listener, whose return value then
 * becomes the touch result for those events.
 */
package com.soltebex.dtzyy_hospital.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView
{

    public interface OnTouchInvalidPositionListener
    {
        /**
         * @return 返回true表示需要继续处理该事件；否则将不进行后续事件。
         */
        boolean onTouchInvalidPosition(int action);
    }

    private OnTouchInvalidPositionListener invalidPositionListener;

    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyGridView(Context context)
    {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener)
    {
        invalidPositionListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // With no listener set, the view behaves exactly like a plain GridView.
        if (invalidPositionListener == null)
        {
            return super.onTouchEvent(event);
        }

        if (!isEnabled())
        {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        final int motionPosition = pointToPosition((int) event.getX(),
                (int) event.getY());
        // This handles a touch on empty space, such as gaps or the area below the last cell. The
        // grid still processes it, then the listener decides; returning false on ACTION_DOWN means
        // the rest of that gesture is not delivered to this view.
        if (motionPosition == INVALID_POSITION)
        {
            super.onTouchEvent(event);
            return invalidPositionListener
                    .onTouchInvalidPosition(event.getActionMasked());
        }

        return super.onTouchEvent(event);
    }

    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // AT_MOST with a huge size lets the grid measure every row. The size is shifted right by
        // two because a MeasureSpec keeps its mode in the top two bits, leaving 30 bits for the
        // size.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
