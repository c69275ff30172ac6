/*
 * Runs the login screen with three entry points: a simple login, Twitter and a Facebook button. A
 * click on the visible Twitter button is passed to the TwitterLoginButton, which runs the SDK's
 * authorization. The result comes back through onActivityResult, which must be forwarded so the
 * button's callback fires. On success, the user's profile image URL and name are fetched and
 * stored in GlobalData. HomeActivity is then opened and the Twitter login type is saved.
 * ProgressDialog helpers create the dialog lazily and show or dismiss it.
 */
package com.dalvera.vidal.ui.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.dalvera.vidal.R;
import com.dalvera.vidal.network.VidalAppTwitterApiClient;
import com.dalvera.vidal.ui.HomeActivity;
import com.dalvera.vidal.util.GlobalData;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;

public class LoginFragment extends Fragment implements View.OnClickListener {
    public static final String TAG_CAT = LoginFragment.class.getSimpleName();

    private Button logInFacebook;
    private Button logInTwitter;
    private Button logIn;

    /**
     * The SDK button that performs the authorization; logInTwitter only triggers it.
     */
    private TwitterLoginButton logInTwitterReal;

    /**
     * Created on first use by showDialog.
     */
    private ProgressDialog dialog;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        // The bundle is empty, and onCreate reads nothing from it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(root);
        return root;
    }


    private void initViews(View root) {
        // With a null root no view is looked up and no listener is set.
        if (root != null) {

            logInFacebook = (Button) root.findViewById(R.id.button_log_in_facebook);
            logInTwitterReal = (TwitterLoginButton) root.findViewById(R.id.button_log_in_twitter_real);
            logInTwitter = (Button) root.findViewById(R.id.button_log_in_twitter);
            logIn = (Button) root.findViewById(R.id.button_log_in);
			
			/* view click */
            logInFacebook.setOnClickListener(this);
            logIn.setOnClickListener(this);
            logInTwitter.setOnClickListener(this);

            // On success the extra user data is fetched next; on failure a toast is always shown,
            // and the details are logged only in debug mode.
            logInTwitterReal.setCallback(new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    if (GlobalData.isOnDebugMode())
                        Log.d(TAG_CAT, "Twitter login success: Welcome " + result.data.getUserName());

                    getTwitterUserExtraData();
                }

                @Override
                public void failure(TwitterException exception) {
                    if (GlobalData.isOnDebugMode()) {
                        Log.d(TAG_CAT, "Twitter login failure: " + exception.getMessage());
                        Log.d(TAG_CAT, exception.toString());
                    }
                    Toast.makeText(getActivity(), getString(R.string.error_login_twitter), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference. The Facebook button shows a toast only in debug mode
        // and otherwise does nothing.
        if (v == logInFacebook) {
            if (GlobalData.isOnDebugMode()) {
                Toast.makeText(getActivity(), "Not available yet", Toast.LENGTH_SHORT).show();
            }
        }
        // Simple login saves its type before HomeActivity starts and, unlike the Twitter path,
        // does not finish the current activity.
        if (v == logIn) {
            GlobalData.getInstance(getActivity()).saveLogInData(GlobalData.TypeLogIn.LOG_IN_SIMPLE);
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
        }

        if (v == logInTwitter) {
            // performClick runs the TwitterLoginButton's own click handling, which starts the
            // authorization.
            logInTwitterReal.performClick();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding the TwitterLoginButton never completes the login, and neither
        // success nor failure is called.
        logInTwitterReal.onActivityResult(requestCode, resultCode, data);
    }

    private void getTwitterUserExtraData() {
        // The active session is the one the login callback has just set up.
        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        VidalAppTwitterApiClient.UsersService usersService = (new VidalAppTwitterApiClient(session)).getUsersService();

        // The user is looked up by the session's screen name.
        usersService.show(4L, session.getUserName(), true, new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                // Removes the "_normal" size suffix, so ".../abc_normal.jpg" becomes
                // ".../abc.jpg".
                String url = result.data.profileImageUrlHttps.replace("_normal", "");
                GlobalData.getInstance(getActivity()).setUserTwitterUrlProfile(url);
                GlobalData.getInstance(getActivity()).setUserTwitterUsername(result.data.name);
                Log.d(TAG_CAT, "getTwitterUserExtraData(): user's profile url is " + url);
                // The profile URL and name are stored before HomeActivity starts. The login type
                // is saved only here, after the profile lookup succeeds.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
                GlobalData.getInstance(getActivity()).saveLogInData(GlobalData.TypeLogIn.LOG_IN_TWITTER);
            }

            @Override
            public void failure(TwitterException exception) {
                // A failed profile lookup leaves the user on the login screen with no login type
                // saved.
                Toast.makeText(getActivity(), getString(R.string.error_login_twitter), Toast.LENGTH_LONG).show();
            }
        });
    }

    private ProgressDialog createDialog() {
        ProgressDialog dialog = null;
        // Returns null when the fragment is not attached to an activity.
        if (getActivity() == null) {

        } else {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getActivity().getString(R.string.loading));
            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }

    private void dismissDialog() {
        // Dismisses only a dialog that is showing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void showDialog() {
        // Reuses the existing dialog, or builds one on first use.
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = createDialog();
            dialog.show();
        }
    }
}
