/*
 * Shows a single tweet that was stored in GlobalData: its text and, when its first media entity is
 * a photo, that photo in a zoomable PhotoView. For such a photo, a background task also fetches
 * the image as a bitmap through Glide, writes it as a JPEG into the public Downloads directory and
 * gives a file Uri to the toolbar share action. The share provider comes from onCreateOptionsMenu
 * and the Uri comes from the task, and the share intent is set only if both exist when the task
 * finishes. With no selected tweet, the screen closes at once with an error toast.
 */
package com.dalvera.vidal.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Images;
import com.dalvera.vidal.ui.widgets.photoview.PhotoView;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class TweetDetailActivity extends BaseActivity {
    public static final String TAG_CAT = TweetDetailActivity.class.getSimpleName();
    private Toolbar toolbar;
    private ShareActionProvider shareActionProvider;
    private Tweet tweet;
    private TextView text;
    private PhotoView picture;
    private Images image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tweet_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is used here without a null check, so the layout must contain
        // R.id.toolbar.
        getSupportActionBar().setTitle(getString(R.string.tweet));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        tweet = GlobalData.getInstance(this).getSelectedTweet();

        // Without a selected tweet the screen closes and nothing is bound to the views.
        if (tweet == null) {
            finish();
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        } else {
            populateView(tweet);
        }
    }

    private void populateView(Tweet tweet) {
        text = (TextView) findViewById(R.id.tweet_detail_text);
        picture = (PhotoView) findViewById(R.id.tweet_detail_picture);

        text.setText(tweet.text);

        // Only the first media entity is considered, and only when its type is photo. Otherwise no
        // image is loaded and sharing is never prepared, so the share item gets no intent.
        if (tweet.entities != null && tweet.entities.media != null && tweet.entities.media.size() > 0 && tweet.entities.media.get(0).type.equals("photo")) {
            String url = tweet.entities.media.get(0).mediaUrl;
            loadPhoto(url, picture);
            // The Images object only carries the URL into shareImage.
            image = new Images();
            image.setPath(url);
            shareImage(image);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tweet_detail, menu);
        MenuItem shareItem = menu.findItem(R.id.share);
        // This field is read in shareImage's onPostExecute. If the task finishes before this menu
        // is created, the field is still null and no share intent is set.
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void loadPhoto(String url, ImageView imageView) {
        if (GlobalData.isOnDebugMode()) {
            Log.d(TAG_CAT, "load photo: " + url);
        }
        // Glide loads into the view asynchronously. DiskCacheStrategy.ALL keeps the data on disk,
        // so the same URL loaded again in shareImage with the same strategy may be served from the
        // disk cache.
        Glide.with(this)
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    private void shareImage(final Images image) {
        String url = image.getPath();
        new AsyncTask<String, Void, Void>() {
            Bitmap bitmap = null;
            Uri uri = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(String... urls) {
                try {
                    // get() blocks the calling thread until Glide has decoded the bitmap or
                    // failed, which is why this call sits in doInBackground rather than on the UI
                    // thread.
                    bitmap = Glide.with(TweetDetailActivity.this)
                            .load(urls[0])
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(-1, -1)
                            .get();
                } catch (ExecutionException | InterruptedException e) {
                    // On failure or interruption uri stays null, and no share intent is set.
                    return null;
                }
                if (bitmap == null) {
                    Log.d(TAG_CAT, "No Bitmap :( ");
                } else {
                    Log.d(TAG_CAT, "Bitmap loaded, Yeiiii");
                    // The Uri is kept in a field of the task so that onPostExecute can read it on
                    // the UI thread.
                    uri = getUriFromBitmap(bitmap, urls[0]);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // uri may still be null here, and the check below keeps such an intent from being
                // installed.
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");
                if (shareActionProvider != null && uri != null) {
                    shareActionProvider.setShareIntent(shareIntent);
                }
            }
        }.execute(url);
    }

    private Uri getUriFromBitmap(Bitmap bmp, String url) {
        Uri bmpUri = null;
        try {
            // Stripping the media host prefix leaves the media name, so .../media/X becomes X.jpg
            // in Downloads. A URL without that exact prefix is used whole.
            url = url.replace("http://pbs.twimg.com/media/", "");
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), url + ".jpg");
            // mkdirs creates the Downloads directory if it is missing, before the output stream is
            // opened.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // The bitmap is written as JPEG at quality 100. On an IOException bmpUri stays null,
            // so no share intent is set.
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
