/*
 * Stand-in for the MaterialViewPager library (not served here): only what the app calls, without
 * the library's header animation.
 */
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

public class MaterialViewPagerHelper {

    /**
     * The library moves its header as the list scrolls; the stand-in's header stays, so a list
     * needs no registering.
     */
    public static void registerRecyclerView(Activity activity, RecyclerView recyclerView,
                                            RecyclerView.OnScrollListener onScrollListener) {
    }
}
