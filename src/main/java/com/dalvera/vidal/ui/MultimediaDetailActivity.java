/*
 * Pages through the images held in GlobalData, starting at the position passed in the intent, and
 * keeps the toolbar's share action pointed at the current image. Each page selection loads that
 * image as a bitmap through Glide on an AsyncTask and writes it as a JPEG into the public
 * Downloads directory. Once the file is written, its Uri goes to the ShareActionProvider. The
 * provider is only set in onCreateOptionsMenu, so a load that finishes before the menu exists
 * leaves no share intent.
 */
package com.dalvera.vidal.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Images;
import com.dalvera.vidal.ui.adapters.MultimediaPagerAdapter;
import com.dalvera.vidal.ui.fragments.MultimediaDetailFragment;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MultimediaDetailActivity extends BaseActivity {

    /**
     * The log tag takes the fragment class's simple name, not this activity's.
     */
    public static final String TAG_CAT = MultimediaDetailFragment.class.getSimpleName();

    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next images.
     */
    private ViewPager pager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private MultimediaPagerAdapter adapter;

    /**
     * Current page/Image selected
     */
    private int pageSelected;

    private ActionBar actionBar;

    /*
     * Share Action
     */
    private ShareActionProvider shareActionProvider;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multimedia_detail);

        initViews();

        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.title_activity_multimedia));

        Bundle args = this.getIntent().getExtras();

        if (args != null && args.containsKey("ArgImgSelectedPosition")) {
            // The pager gets an adapter only when a start position was passed; otherwise it stays
            // empty.
            adapter = new MultimediaPagerAdapter(getSupportFragmentManager(), this);

            pager.setAdapter(adapter);

            pageSelected = args.getInt("ArgImgSelectedPosition");
            // For a non-zero position, for example 2, moving the pager fires onPageSelected(2)
            // through the listener registered in initViews, which starts the share load for that
            // image.
            pager.setCurrentItem(pageSelected);
            // The pager starts at the first page, so selecting it fires no page-selected event.
            if (pageSelected == 0) {
                mOnPageChangeListener.onPageSelected(0);
            }
            Log.d(TAG_CAT, "Image number " + pageSelected);
        } else {
            if (GlobalData.isOnDebugMode())
                Log.d(TAG_CAT, "No image :(");
        }
    }

    private void initViews(){
        pager = (ViewPager) findViewById(R.id.pager);
        // The listener must be registered before onCreate sets the adapter and current item, or
        // the first selection would never reach shareImage.
        pager.setOnPageChangeListener(mOnPageChangeListener);
    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            List<Images> images = GlobalData.getInstance(MultimediaDetailActivity.this).getImages();

            // Positions past the end of the list are ignored: with 4 images, position 4 starts no
            // load and the previous share intent stays.
            if(images != null && images.size() > position){
                shareImage(images.get(position));
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.menu_multimedia_detail, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.share);

        // Fetch and store ShareActionProvider
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);


        // Return true to display menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
        public void finish() {
            super.finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }


    private void shareImage(Images image) {
        String url = image.getPath();

        // Fetch Bitmap Uri locally
        new AsyncTask<String, Void, Void>() {
            // The task's fields are written in doInBackground and read in onPostExecute, which
            // AsyncTask runs on the UI thread after the background step ends.
            Bitmap bitmap = null;
            Uri uri = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(String... strings) {
                try {
                    // get() blocks this background thread until Glide has finished or failed the
                    // load, which is why it runs inside doInBackground.
                    bitmap = Glide
                            .with(MultimediaDetailActivity.this)
                            .load(strings[0])
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(-1, -1)
                            .get();
                } catch (ExecutionException | InterruptedException e) {
                    // A failed or interrupted load returns early with uri still null.
                    // onPostExecute still runs, and sets no share intent.
                    return null;
                }

                if (bitmap == null) {
                    Log.d(TAG_CAT, "No Bitmap :( ");
                } else {
                    Log.d(TAG_CAT, "Bitmap loaded, Yeiiii");

                    // A file is written only when a bitmap was produced; otherwise uri stays null
                    // and nothing is shared.
                    uri = getUriFromBitmap(bitmap, strings[0]);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Create share intent
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Image from Vidal App");
                shareIntent.setType("image/*");

                // Connect the dots: give the ShareActionProvider its Share Intent
                if (shareActionProvider !=  null && uri != null) {
                    // Each finished load replaces the previous intent, so after quick swipes the
                    // load that completes last decides what is shared.
                    shareActionProvider.setShareIntent(shareIntent);
                }

            }
        }.execute(url);

    }

    private Uri getUriFromBitmap(Bitmap bmp, String imageUrl) {
        Uri bmpUri = null;
        try {

            // The file name is the URL with a fixed prefix removed, plus ".jpg", so reselecting an
            // image overwrites the same file instead of adding a new one.
            String imageName = imageUrl.replace("http://pbs.twimg.com/media/", "");


            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), imageName + ".jpg");
            // Creates the Downloads directory if it is missing; the result is not checked, so a
            // failure surfaces as an IOException from the stream below.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the top of JPEG's 0 to 100 range, so the saved copy loses as little
            // detail as possible.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            bmpUri = Uri.fromFile(file);
            Log.d("getLocalBitmapUri()", "Ok");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("getLocalBitmapUri()", "Fail");
        }
        return bmpUri;
    }
}
