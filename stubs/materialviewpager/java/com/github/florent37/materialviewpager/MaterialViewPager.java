/*
 * Stand-in for the MaterialViewPager library (not served here): only what the app calls, without
 * the library's header animation.
 */
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows its children from the layout (the header, with its logo) above a ViewPager whose strip
 * shows the page titles.
 */
public class MaterialViewPager extends LinearLayout {
    private final ViewPager viewPager;

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.addView(new PagerTabStrip(context), new ViewPager.LayoutParams());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
