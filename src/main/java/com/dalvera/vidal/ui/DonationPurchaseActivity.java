/*
 * Shows one donation, picked by its index into the donation list held by GlobalData, and lets the
 * user buy it with an email address. onCreate reads the position extra and looks the donation up;
 * when it is found, populateView binds the views and wires the purchase button. A click hides the
 * keyboard, validates the email in checkFields, shows the progress dialog and calls the purchase
 * endpoint with the donation id. Success shows an alert whose confirm button restarts HomeActivity
 * in a fresh task, and failure shows a short toast.
 */
package com.dalvera.vidal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Donation;
import com.dalvera.vidal.network.RESTClient;
import com.dalvera.vidal.network.request.PurchaseDonation;
import com.dalvera.vidal.network.responses.BaseResponse;
import com.dalvera.vidal.util.BaseActivity;
import com.dalvera.vidal.util.GlobalData;
import com.dalvera.vidal.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DonationPurchaseActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * Set only when the position extra is present and within the list; otherwise it stays null and
     * the screen is left unpopulated.
     */
    private Donation donation;
    private int position;

    /**
     * Screen views
     */
    private CircleImageView picture;
    private TextView name;
    private TextView price;
    private EditText email;
    private Button btnPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_purchase);

        initToolbar();

        Bundle args = this.getIntent().getExtras();

        // Without this extra nothing is looked up, so the views keep their layout defaults and the
        // purchase button gets no listener.
        if (args != null && args.containsKey("ArgDonationPosition")) {
            position = args.getInt("ArgDonationPosition");

            List<Donation> donations = GlobalData.getInstance(this).getDonations();

            // Bounds check against the shared list: with 3 donations, position 2 is bound, while
            // position 3 fails size() > position and leaves the screen empty.
            if(donations != null && donations.size() > position){
                donation = donations.get(position);

                if(donation != null){
                    populateView(donation);
                }
            }
        }
    }

    private void initToolbar() {
        // Set a Toolbar to act as the ActionBar for this Activity window.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.buy_donation));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * The views are only looked up here, so they stay null whenever onCreate finds no donation;
     * the click listener below captures this parameter rather than the field.
     */
    private void populateView(final Donation donation) {
        picture = (CircleImageView) this.findViewById(R.id.picture);
        name = (TextView) this.findViewById(R.id.name);
        price = (TextView) this.findViewById(R.id.price);
        email = (EditText) this.findViewById(R.id.email);
        btnPurchase = (Button) this.findViewById(R.id.button_purchase);


        // A null or empty name leaves the layout's default text in place; the price and photo
        // below follow the same rule.
        if (donation.getObject() != null && !donation.getObject().equals("")) {
            name.setText(donation.getObject());
        }

        if (donation.getPrice() != null && !donation.getPrice().equals("")) {
            // The raw price string is passed through Utils.numberFormat before it is shown.
            String strPrice = Utils.numberFormat(donation.getPrice());

            price.setText(strPrice);
        }

        String url = donation.getPhoto();

        // The image is loaded only for a non-empty URL; DiskCacheStrategy.ALL keeps both the
        // source and the resized result on disk for later loads.
        if (url != null && !url.equals("")) {
            Glide
                    .with(this)
                    .load(url)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(picture);
        }

        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, so a field error or the progress dialog shown next
                // is not covered by it.
                hideKeyboard();
                // The request is sent only when checkFields returns true; otherwise checkFields
                // has already flagged the field or found no network.
                if (DonationPurchaseActivity.this.checkFields()) {
                    DonationPurchaseActivity.this.showDialog();

                    // The typed email is wrapped in a PurchaseDonation body and posted for this
                    // donation's id; the result arrives in one of the two callback methods.
                    RESTClient.get().purchaseDonation(donation.getId(),
                            new PurchaseDonation(email.getText().toString()),
                            new Callback<BaseResponse>() {
                                @Override
                                public void success(final BaseResponse o, Response response) {
                                    // The progress dialog opened by showDialog is dismissed in
                                    // both the success and the failure path.
                                    dismissDialog();

                                    final SweetAlertDialog alert = new SweetAlertDialog(DonationPurchaseActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                                    alert.setTitleText(getString(R.string.text_purchase_title));
                                    alert.setContentText(getString(R.string.text_purchase_ok));
                                    alert.setCustomImage(R.mipmap.ic_launcher);
                                    alert.setConfirmText(getString(R.string.dialog_ok));
                                    // With outside touches and Back both disabled, the confirm
                                    // button is the only way to leave the alert.
                                    alert.setCanceledOnTouchOutside(false);
                                    alert.setCancelable(false);
                                    alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(DonationPurchaseActivity.this, HomeActivity.class);
                                            // NEW_TASK together with CLEAR_TASK drops this screen
                                            // and the rest of the back stack, so Back from the
                                            // home screen cannot return to the purchase.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);

                                            alert.dismiss();
                                        }
                                    });
                                    alert.show();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    dismissDialog();
                                    Toast.makeText(DonationPurchaseActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * Returns true only when the email view exists, a network is available, and the text is
     * non-empty and passes Utils.isEmailValid. With no network it returns false without setting
     * any error, so the click ends after hiding the keyboard.
     */
    private boolean checkFields() {
        boolean okToSend = false;

        if (email != null && Utils.isNetworkAvailable(this)) {
            if(email.getText().toString().equals("")){
                email.setError(getString(R.string.error_et_empty_email));
            }else{
                if(!Utils.isEmailValid(email.getText())){
                    email.setError(getString(R.string.error_et_invalid_email));
                }else{
                    okToSend = true;
                }
            }
        }
        return okToSend;
    }

    private void hideKeyboard() {
        // Only hide the keyboard when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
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

    /**
     * Every exit, including the Up button handled above, plays the left-in/right-out transition.
     */
    @Override
        public void finish() {
            super.finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
}
