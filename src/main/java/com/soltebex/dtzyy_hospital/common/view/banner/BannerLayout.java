/*
 * RelativeLayout that shows an endlessly looping, self-advancing image carousel with a title strip
 * and a row of indicator dots. Styling is read once from XML attributes into fields and two dot
 * drawables. setViewData turns items into Glide-loaded ImageViews plus title views. setViews then
 * replaces the ViewPager and dot row and gives the pager an adapter with a huge page count that
 * maps pages to views by modulo, starting on an item-0 page near the middle. A Handler loop
 * advances one page per interval, and touches and window visibility stop and restart it.
 */
package com.soltebex.dtzyy_hospital.common.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltebex.dtzyy_hospital.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载轮播图
 * 针对ViewPager的封装，引用glide图片加载库
 */
public class BannerLayout extends RelativeLayout {

    /**
     * Both are created and added as children on each setViewData call, replacing the previous ones.
     */
    private ViewPager viewPager;
    /**
     * Holds one dot per real item, whatever the number of ImageViews.
     */
    private LinearLayout indicatorLayout;

    /**
     * May hold more views than there are items: three for one item, four for two. titleViews
     * always matches it index for index.
     */
    List<ImageView> imageViews = new ArrayList<>();
    List<TextView> titleViews = new ArrayList<>();

    private int selectedColor = 0xffff0000, normalColor = 0x88888888;

    private Shape shape = Shape.oval;

    /**
     * Indicator sizes, dot padding and outer margin, all in px. XML dimensions are converted to px
     * and truncated.
     */
    private int selectedHeight = 6, selectedWidth = 6, normalHeight = 6, normalWidth = 6, indicatorPadding = 3, indicatorMargin = 10;

    private Drawable selectedDrawable, normalDrawable;

    private Position position = Position.centerBottom;

    /**
     * The what code of the auto-scroll message. The interval and slide duration below are in
     * milliseconds.
     */
    private int autoScrollMessage = 1000;
    private int autoScrollInterval = 4000;
    private int sliderDuration = 900;
    private boolean autoScrollEnabled = true;
    /**
     * A value of 0 means no placeholder image is shown while Glide loads.
     */
    private int placeholderResId;
    /**
     * Number of real items. The dot index is the page position modulo this value.
     */
    private int itemCount;
    private boolean showText = true;
    private OnBannerItemClickListener itemClickListener;

    /**
     * Each message advances one page and posts the next, so the loop runs until stopAutoScroll
     * removes the pending message. The Handler runs on the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == autoScrollMessage && viewPager != null) {
                // Moving to the next index is always possible for the view lists setViewData
                // builds, since the adapter then reports Integer.MAX_VALUE pages.
                int p = viewPager.getCurrentItem() + 1;
                //设置成true，可以无缝滚动，不过最好有至少3个图片，否则不可以
                viewPager.setCurrentItem(p, true);
                handler.sendEmptyMessageDelayed(autoScrollMessage, autoScrollInterval);
            }
            return false;
        }
    });


    public BannerLayout(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);

    }

    /**
     * The flag is read in instantiateItem, so it applies to pages built after this call.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
    }


    private void initAttributes(AttributeSet attrs, int defStyle) {


        // 按 BannerLayoutStyle 中属性的下标读取
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BannerLayoutStyle, defStyle, 0);
        selectedColor = a.getColor(R.styleable.BannerLayoutStyle_selectedIndicatorColor, selectedColor);
        normalColor = a.getColor(R.styleable.BannerLayoutStyle_unSelectedIndicatorColor, normalColor);

        // XML enum values are matched to Shape by ordinal, so the enum order defines the accepted
        // numbers. An unmatched value keeps the oval default.
        int i = a.getInt(R.styleable.BannerLayoutStyle_indicatorShape, Shape.oval.ordinal());
        for (Shape ss : Shape.values()) {
            if (ss.ordinal() == i)
                shape = ss;
        }

        selectedHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, selectedHeight);
        selectedWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, selectedWidth);
        normalHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight, normalHeight);
        normalWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth, normalWidth);


        // Position uses the same ordinal matching; an unmatched value keeps centerBottom.
        int index = a.getInt(R.styleable.BannerLayoutStyle_indicatorPosition, Position.centerBottom.ordinal());
        for (Position pp : Position.values()) {
            if (index == pp.ordinal())
                position = pp;
        }


        indicatorPadding = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorSpace, indicatorPadding);
        indicatorMargin = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorMargin, indicatorMargin);

        autoScrollInterval = a.getInt(R.styleable.BannerLayoutStyle_autoPlayDuration, autoScrollInterval);

        sliderDuration = a.getInt(R.styleable.BannerLayoutStyle_scrollDuration, sliderDuration);

        autoScrollEnabled = a.getBoolean(R.styleable.BannerLayoutStyle_isAutoPlay, autoScrollEnabled);

        // Without a defaultImage attribute the field stays 0.
        placeholderResId = a.getResourceId(R.styleable.BannerLayoutStyle_defaultImage, placeholderResId);

        // Recycled after the last read; a is not used again.
        a.recycle();


        // Each dot is a GradientDrawable wrapped in a LayerDrawable. setSize gives the intrinsic
        // size that the wrap_content dot views take. One instance of each drawable is shared by
        // all dots.
        GradientDrawable normalGrad = new GradientDrawable();
        GradientDrawable selectedGrad = new GradientDrawable();
        switch (shape) {
            case rect:
                normalGrad.setShape(GradientDrawable.RECTANGLE);
                selectedGrad.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                normalGrad.setShape(GradientDrawable.OVAL);
                selectedGrad.setShape(GradientDrawable.OVAL);
                break;
        }
        normalGrad.setColor(normalColor);
        normalGrad.setSize(normalWidth, normalHeight);
        normalDrawable = new LayerDrawable(new Drawable[]{normalGrad});

        selectedGrad.setColor(selectedColor);
        selectedGrad.setSize(selectedWidth, selectedHeight);
        selectedDrawable = new LayerDrawable(new Drawable[]{selectedGrad});

    }

    /**
     * 设置加载的数据
     */
    public void setViewData(List<BannerItem> items) {
        titleViews.clear();
        imageViews.clear();
        // itemCount counts real items; the view lists built below may repeat them.
        itemCount = items.size();

        // An empty list is rejected with IllegalStateException.
        if (itemCount < 1) throw new IllegalStateException("item count not equal zero");

        // One item is tripled and two items are doubled, so the pager holds at least three
        // distinct ImageViews, each with its own title view. A view can be in only one page, and
        // the current page and its neighbours are kept alive together.
        if (itemCount < 2) {
            ImageView item1 = createImageView(items.get(0).getImage(), 0);
            imageViews.add(item1);
            ImageView item2 = createImageView(items.get(0).getImage(), 0);
            imageViews.add(item2);
            ImageView item3 = createImageView(items.get(0).getImage(), 0);
            imageViews.add(item3);
            TextView titleView1 = new TextView(getContext());
            titleView1.setText(items.get(0).getTitle());
            titleViews.add(titleView1);
            TextView titleView2 = new TextView(getContext());
            titleView2.setText(items.get(0).getTitle());
            titleViews.add(titleView2);
            TextView titleView3 = new TextView(getContext());
            titleView3.setText(items.get(0).getTitle());
            titleViews.add(titleView3);
        } else if (itemCount < 3) {
            // Pages cycle item 0, item 1, item 0, item 1. Each copy still reports its real index
            // on click.
            ImageView item1 = createImageView(items.get(0).getImage(), 0);
            imageViews.add(item1);
            ImageView item2 = createImageView(items.get(1).getImage(), 1);
            imageViews.add(item2);
            ImageView item3 = createImageView(items.get(0).getImage(), 0);
            imageViews.add(item3);
            ImageView item4 = createImageView(items.get(1).getImage(), 1);
            imageViews.add(item4);
            TextView titleView1 = new TextView(getContext());
            titleView1.setText(items.get(0).getTitle());
            titleViews.add(titleView1);
            TextView titleView2 = new TextView(getContext());
            titleView2.setText(items.get(1).getTitle());
            titleViews.add(titleView2);
            TextView titleView3 = new TextView(getContext());
            titleView3.setText(items.get(0).getTitle());
            titleViews.add(titleView3);
            TextView titleView4 = new TextView(getContext());
            titleView4.setText(items.get(1).getTitle());
            titleViews.add(titleView4);
        } else {
            // Three or more items get one view and one title each.
            for (int i = 0; i < items.size(); i++) {
                ImageView view = createImageView(items.get(i).getImage(), i);
                imageViews.add(view);
                TextView titleView = new TextView(getContext());
                titleView.setText(items.get(i).getTitle());
                titleViews.add(titleView);
            }
        }
        setViews(imageViews);
    }

    /**
     * 进行轮播图的设置
     */
    private void setViews(List<ImageView> views) {
        // Drops the pager and dot row from an earlier call, so each call leaves exactly one of
        // each.
        removeView(viewPager);
        removeView(indicatorLayout);
        viewPager = new ViewPager(getContext());
        addView(viewPager);
        // Must come after the new pager is created, because it replaces that pager's scroller.
        setSliderTransformDuration(sliderDuration);

        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the dot row at the corner or edge centre chosen by the indicatorPosition
        // attribute. The same margin is then applied on all sides.
        switch (position) {
            case centerBottom:
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case centerTop:
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(ALIGN_PARENT_TOP);
                break;
            case leftBottom:
                params.addRule(ALIGN_PARENT_LEFT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case leftTop:
                params.addRule(ALIGN_PARENT_LEFT);
                params.addRule(ALIGN_PARENT_TOP);
                break;
            case rightBottom:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case rightTop:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_TOP);
                break;
        }

        params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
        addView(indicatorLayout, params);

        // Adds one dot per real item, so one or two items show one or two dots even though the
        // pager cycles three or four views.
        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
            imageView.setImageDrawable(normalDrawable);
            indicatorLayout.addView(imageView);
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(views, titleViews);//适配器的处理
        viewPager.setAdapter(adapter);

        // Starts near the middle of the page range so the user can swipe back almost as far as
        // forward. The value is rounded down to a multiple of itemCount so the first item shows.
        // Integer.MAX_VALUE / 2 is 1073741823; with 5 items it becomes 1073741820.
        int position = Integer.MAX_VALUE / 2;
        position = position - position % itemCount;


        viewPager.setCurrentItem(position);
        // Dots use position modulo itemCount, while pages use modulo the view count. With two
        // items, page 1073741823 shows view 3, a copy of item 1, and lights dot 1.
        updateIndicator(position % itemCount);
        // A new listener is attached to each new pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                position = position % itemCount;
                updateIndicator(position);
            }
        });
        startAutoScroll();
    }

    /**
     * 图片播放的适配器---计算有几个图片，并对应的处理显示，返回两层嵌套布局
     */
    private class ImagePagerAdapter extends PagerAdapter {

        List<ImageView> images = new ArrayList<>();
        List<TextView> titles = new ArrayList<>();

        public ImagePagerAdapter(List<ImageView> v, List<TextView> t) {
            this.images = v;
            this.titles = t;
        }

        /**
         * A huge count gives the endless loop; page positions map to views by modulo.
         */
        @Override
        public int getCount() {
            if (images.size() == 1) return images.size();
            else return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Pages are never removed here. Instead, instantiateItem detaches a view from its old page
         * when it needs that view again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager viewPager = (ViewPager) container;
            // Once the pager holds one page per ImageView, the view wanted next is still inside an
            // older page. Its wrapper is emptied and removed so the view can take a new parent.
            // With three views on pages 10, 11 and 12, building page 13 takes view 1 back from
            // page 10.
            if (viewPager.getChildCount() == images.size()) {
                RelativeLayout layout = (RelativeLayout) images.get(position % images.size()).getParent();
                layout.removeAllViewsInLayout();
                viewPager.removeView(layout);
            }

            ImageView imageView = images.get(position % images.size());
            // titles has the same length as images, so both lists use the same index.
            TextView textView = titles.get(position % titles.size());
            RelativeLayout layout = new RelativeLayout(getContext());
            LayoutParams layoutParamsReal = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            LayoutParams layoutParamsFrame = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParamsReal.setMargins(0, 0, 0, 0);
            layoutParamsReal.addRule(ALIGN_PARENT_BOTTOM);
            // Draws a semi-transparent black strip pinned to the page bottom, with white
            // single-line text ellipsized at the end.
            textView.setBackgroundColor(Color.parseColor("#55000000"));
            textView.setLayoutParams(layoutParamsReal);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(10, 10, 40, 10);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            imageView.setLayoutParams(layoutParamsFrame);
            imageView.setLayoutParams(layoutParamsFrame);
            layout.addView(imageView);
            if (showText)
                layout.addView(textView);
            // Inserted at child index 0. The returned layout is the page key that isViewFromObject
            // compares by identity.
            viewPager.addView(layout, 0);
            return layout;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

    }


    /**
     * 创建单张轮播图片，点击时回调对应的position
     */
    private ImageView createImageView(Object image, final int position) {
        ImageView imageView = new ImageView(getContext());
        // The click callback gets the real item index fixed at creation, never the pager page.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // When the defaultImage attribute is set, it shows while Glide loads. Both branches
        // centre-crop the image.
        if (placeholderResId != 0) {
            Glide.with(getContext()).load(image)
                    .placeholder(placeholderResId)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(getContext()).load(image)
                    .centerCrop()
                    .into(imageView);
        }
        return imageView;
    }

    /**
     * 设置翻页动画的时长
     */
    public void setSliderTransformDuration(int during) {
        // Replaces ViewPager's private mScroller through reflection, so every page change, swiped
        // or automatic, lasts during ms. Any failure, including a null pager before setViews, is
        // printed and the default scroller stays. The value is not stored in sliderDuration, so
        // the next setViewData goes back to the XML duration.
        try {
            Class<?> mViewPager = ViewPager.class;
            Field scroller = mViewPager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext(), null, during);
            scroller.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        // Clearing first keeps at most one pending message, so repeated starts never run two loops
        // at once.
        stopAutoScroll();

        if (autoScrollEnabled) {
            handler.sendEmptyMessageDelayed(autoScrollMessage, autoScrollInterval);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Pauses while the window is hidden and restarts with a full interval when it is shown
        // again.
        if (visibility == View.VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void stopAutoScroll() {
        // Nothing is posted while auto scroll is disabled, so there is nothing to remove in that
        // case.
        if (autoScrollEnabled) {
            handler.removeMessages(autoScrollMessage);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // A finger down pauses auto scroll, and lift or cancel restarts it with a full
            // interval, so a slide never moves under the user's finger.
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 对下边轮播图的指示器的点点进行设置
     */
    private void updateIndicator(int selection) {
        // Lights the dot at selection and resets all others. An index outside the row leaves every
        // dot normal.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView p = (ImageView) indicatorLayout.getChildAt(i);
            p.setImageDrawable(i == selection ? selectedDrawable : normalDrawable);
        }
    }


    //点击事件--接口
    public interface OnBannerItemClickListener {
        /**
         * 点击事件对应的position
         */
        void onItemClick(int position);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Declaration order defines the indicatorPosition values read in initAttributes.
     */
    private enum Position {
        centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop
    }

    /**
     * Declaration order defines the indicatorShape values: rect is 0 and oval is 1.
     */
    private enum Shape {
        rect, oval
    }

    /**
     * viewPager滑动事件--设置一个默认的滑动速度
     */
    public class FixedSpeedScroller extends Scroller {
        /**
         * The 1000 ms value applies only when built with the two-argument constructor.
         */
        private int duration = 1000;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            this.duration = duration;
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager asks for is ignored; every scroll uses the fixed one.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form also uses the fixed duration.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

}
