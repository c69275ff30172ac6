/*
 * Turns a list of tweets into list rows that show a formatted date, the text, an optional photo
 * and a retweet button. onCreateViewHolder inflates item_twitter and TweetViewHolder looks up its
 * four views once, then onBindViewHolder fills them for each position. Tapping the photo stores
 * the tweet as the selected tweet in the GlobalData singleton before starting TweetDetailActivity.
 * The retweet button is shown only when the user did not log in the simple way. A retweet is sent,
 * through the active Twitter session, only after the user confirms it in a dialog.
 */
package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.ui.TweetDetailActivity;
import com.dalvera.vidal.util.GlobalData;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TwitterAdapter extends RecyclerView.Adapter<TwitterAdapter.TweetViewHolder> {

    public static final String TAG_CAT = TwitterAdapter.class.getSimpleName();

    private GlobalData gd;
    /**
     * The constructor never leaves this null, so getItemCount and onBindViewHolder can always
     * dereference it.
     */
    private List<Tweet> tweets;
    private Context context;

    /**
     * Keeps a reference to the caller's list rather than a copy, and swaps a null list for an
     * empty one, so an adapter built with null shows zero rows.
     */
    public TwitterAdapter(Context context, List<Tweet> tweets) {
        super();
        this.context = context;
        gd = GlobalData.getInstance(context);

        if (tweets != null) {
            this.tweets = tweets;
        } else {
            this.tweets = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    @Override
    public void onBindViewHolder(TweetViewHolder tweetViewHolder, int i) {
        final Tweet tweet = tweets.get(i);


        // Every branch sets the visibility because row views are recycled: a row that once showed
        // a photo would stay VISIBLE otherwise. Only the first media entry is checked, and only
        // the type "photo" shows the picture.
        if (tweet.entities != null) {
            if (tweet.entities.media != null && tweet.entities.media.size() > 0) {
                if (tweet.entities.media.get(0).type.equals("photo")) {
                    tweetViewHolder.picture.setVisibility(View.VISIBLE);
                } else {
                    tweetViewHolder.picture.setVisibility(View.GONE);
                }
            } else {
                tweetViewHolder.picture.setVisibility(View.GONE);
            }
        } else {
            tweetViewHolder.picture.setVisibility(View.GONE);
        }

        // format date
        SimpleDateFormat sf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        // Output looks like "March 05 02:30 PM", with month names from the device locale, while
        // the parser above reads the API's fixed English format.
        SimpleDateFormat vidalAppFormat = new SimpleDateFormat("MMMM dd hh:mm aa", Locale.getDefault());
        // Because the formatter uses UTC, a createdAt of "Wed Mar 05 14:30:00 +0000 2014" is shown
        // as 02:30 PM whatever the device's time zone is.
        vidalAppFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // <-- important

        // If parsing fails, the date view keeps whatever text the recycled row last had, and the
        // error is logged only in debug mode.
        try {
            Date date = sf.parse(tweet.createdAt);
            String strDate = vidalAppFormat.format(date);
            tweetViewHolder.date.setText(strDate);
        } catch (ParseException e) {
            if (GlobalData.isOnDebugMode()) Log.e(TAG_CAT, e.getMessage());
        }


        // text
        tweetViewHolder.text.setText(tweet.text);

        // retweet
        if (gd.isLoggedSimple()) {
            // Simple login hides the button. In the other branch the listener is replaced on every
            // bind, so it always captures the tweet now bound to this row.
            tweetViewHolder.retweetBtn.setVisibility(View.GONE);
        } else {
            tweetViewHolder.retweetBtn.setVisibility(View.VISIBLE);
            tweetViewHolder.retweetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retweet(tweet);
                }
            });
        }


        // picture
        if (tweet.entities != null && tweet.entities.media != null && tweet.entities.media.size() > 0) {
            // Glide loads only photo media; rows without a photo already had the ImageView set to
            // GONE above.
            if (tweet.entities.media.get(0).type.equals("photo")) {
                String url = tweet.entities.media.get(0).mediaUrl;

                // DiskCacheStrategy.ALL keeps both the downloaded source and the center-cropped
                // result on disk, so scrolling back to a row avoids a second download.
                Glide.with(getContext()).load(url)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(tweetViewHolder.picture);
            }
        }
        // The listener is set on every row, but a GONE picture takes no taps. The tweet goes into
        // GlobalData first so it is already stored when TweetDetailActivity starts.
        tweetViewHolder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalData.getInstance(getContext()).setSelectedTweet(tweet);
                getContext().startActivity(new Intent(getContext(), TweetDetailActivity.class));
            }
        });

    }


    @Override
    public TweetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_twitter, viewGroup, false);
        return new TweetViewHolder(v);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the context used for Glide, dialogs, toasts and starting activities; gd keeps the
     * instance obtained from the constructor's context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    private void retweet(final Tweet tweet) {
        // Does nothing unless the login was made through Twitter.
        if (gd.isLoggedTwitter()) {
            final SweetAlertDialog alert = new SweetAlertDialog(getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            alert.setTitleText(getContext().getString(R.string.retweet));
            alert.setContentText(tweet.text);
            alert.setCustomImage(R.mipmap.ic_launcher);
            alert.setConfirmText(getContext().getString(R.string.retweet));
            alert.setCanceledOnTouchOutside(true);
            alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // The request is made for whichever session is active when the user confirms,
                    // not when the dialog was built.
                    TwitterSession session = Twitter.getSessionManager().getActiveSession();
                    TwitterApiClient client = TwitterCore.getInstance().getApiClient(session);
                    StatusesService statusesService = client.getStatusesService();
                    statusesService.retweet(tweet.id, true, new Callback<Tweet>() {
                        @Override
                        public void success(Result<Tweet> tweetResult) {
                            // Success and failure both toast and dismiss the dialog, so it stays
                            // open until the request returns.
                            Toast.makeText(getContext(), getContext().getString(R.string.retweet_ok), Toast.LENGTH_LONG).show();
                            alert.dismiss();
                        }

                        @Override
                        public void failure(TwitterException e) {
                            Toast.makeText(getContext(), getContext().getString(R.string.retweet_fail), Toast.LENGTH_LONG).show();
                            alert.dismiss();
                        }
                    });
                }
            });
            alert.show();
        }
    }


    /**
     * Fields are protected so that code in this adapter can set them directly while binding.
     */
    public class TweetViewHolder extends RecyclerView.ViewHolder {

        protected TextView date;
        protected TextView text;
        protected ImageView picture;
        protected ImageButton retweetBtn;

        public TweetViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.item_twitter_date);
            text = (TextView) v.findViewById(R.id.item_twitter_tweet);
            picture = (ImageView) v.findViewById(R.id.item_twitter_picture);
            retweetBtn = (ImageButton) v.findViewById(R.id.item_twitter_btn_retweet);
        }
    }


}
