/*
 * Main screen that hosts FeedTabHostFragment and retitles the toolbar when the fragment reports a
 * tab change through TabHostInteractionListener. The menu opens SettingsActivity or follows a
 * fixed Twitter account with the active session. follow saves the outcome in GlobalData, and
 * updateFeatures reads that state with the Twitter login flag each time the menu is built or
 * prepared, to decide whether the follow item is shown.
 */
package com.dalvera.vidal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalvera.vidal.R;
import com.dalvera.vidal.network.VidalAppTwitterApiClient;
import com.dalvera.vidal.ui.fragments.FeedTabHostFragment;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

public class HomeActivity extends BaseActivity implements FeedTabHostFragment.TabHostInteractionListener {

	private Toolbar toolbar;

    private static final String TAG_CAT = HomeActivity.class.getSimpleName();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.drawable.ic_toolbar_vidal);

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {

			getSupportActionBar().setTitle(getString(R.string.tab_activity));

			getSupportFragmentManager()
				.beginTransaction()
					.add(R.id.container, new FeedTabHostFragment())
						.commit();
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home_follow, menu);

        // Visibility is applied when the menu is created and again in onPrepareOptionsMenu, so the
        // item also reflects changes made after creation.
        updateFeatures(menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to be shown, so a follow state saved by follow() takes
        // effect on the next display.
        updateFeatures(menu);

        return super.onPrepareOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {

            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);

			return true;
		} else if (id == R.id.action_follow) {
            follow("sample_player");
        }

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabSelected(int position) {
		// Positions 0 to 3 map to the four tab titles in tab order; any other position leaves the
		// current title unchanged.
		switch (position) {
		case 0:
			getSupportActionBar().setTitle(getString(R.string.tab_activity));
			break;
		case 1:
			getSupportActionBar().setTitle(getString(R.string.tab_foundation));
			break;
		case 2:
			getSupportActionBar().setTitle(getString(R.string.tab_match));
			break;
		case 3:
			getSupportActionBar().setTitle(getString(R.string.tab_vidal));
			break;
		default:
			break;
		}
	}

    /**
     * Follow feature
     */
    private void follow(String userHandle){
        // We get the session
        TwitterSession session = Twitter.getSessionManager().getActiveSession();

        // Then we use this session to build the API client
        VidalAppTwitterApiClient twitterApiClient = new VidalAppTwitterApiClient(session);

        // The custom client is built from the active session, so the friendship is created on
        // behalf of the logged-in user.
        VidalAppTwitterApiClient.FriendshipsService twitterCustomizedService = twitterApiClient.getFriendshipsService();

        // And we can now create the friendship with null params for those not being used
        showDialog();

        twitterCustomizedService.create(userHandle, null, false, new Callback<User>() {
            @Override
            public void success(Result<User> userResult) {
                dismissDialog();
                // Saving true makes updateFeatures hide the follow item the next time the menu is
                // prepared.
                GlobalData.getInstance(HomeActivity.this).saveFollowState(true);
                Toast.makeText(HomeActivity.this, "Now you are following @" + userResult.data.screenName, Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(TwitterException e) {
                dismissDialog();
                // Failure saves false, so the follow item stays visible for another attempt; no
                // message is shown to the user.
                GlobalData.getInstance(HomeActivity.this).saveFollowState(false);
            }
        });
    }

    /*
     * Helper method to update feature visibility
     */
    private void updateFeatures(Menu menu) {
        // The follow item is shown only when the user is logged in to Twitter and has not followed
        // yet; in every other case it is hidden.
        if (GlobalData.getInstance(this).isLoggedTwitter()) {

            if (GlobalData.getInstance(this).getFollowState()) {
                MenuItem item = menu.findItem(R.id.action_follow);
                item.setVisible(false);
            } else {
                menu.findItem(R.id.action_follow).setVisible(true);
            }
        } else {
            MenuItem item = menu.findItem(R.id.action_follow);
            item.setVisible(false);
        }
    }


}
