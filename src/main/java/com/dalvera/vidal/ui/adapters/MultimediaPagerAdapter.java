/*
 * Pages through the images held by GlobalData, one MultimediaDetailFragment per image; the page
 * count is read once, in the constructor, and each page is built from its position alone.
 */
package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvera.vidal.model.Images;
import com.dalvera.vidal.ui.fragments.MultimediaDetailFragment;
import com.dalvera.vidal.util.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class MultimediaPagerAdapter extends FragmentStatePagerAdapter {

    private int pageCount;

    public MultimediaPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        //Obtenemos las imagenes de globalData para mostrar
        //las en el viewPager
        List<Images> images = GlobalData.getInstance(context).getImages();
        // A null list counts as empty, so the pager shows zero pages instead of failing on size().
        if (images == null) {
            images = new ArrayList<>();
        }
        // Only the size is kept, so later changes to the image list don't change the count until a
        // new adapter is built.
        pageCount = images.size();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public MultimediaDetailFragment getItem(int position) {
        return MultimediaDetailFragment.newInstance(position);
    }
}
