/*
 * Static helpers for a connectivity check that toasts on failure, dot-grouped number formatting
 * and email validation; they share no state.
 */
package com.dalvera.vidal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import com.dalvera.vidal.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class Utils {

    // Check connectivity of the device
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null active network counts as offline, and each false result also shows the
        // error_internet toast.
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        }else {
            showToast(context.getString(R.string.error_internet), context);
            return false;
        }
    }

    // Show a short toast
    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String numberFormat(String number){
        if(number == null || number.length() == 0){
            number = "";
        }else if(number.length()<=11){
            NumberFormat nf = new DecimalFormat("#,###,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            number = number.replace(".", ""); // Delete . format

            number = nf.format(Long.valueOf(number)) ;
            number = number.replace(",", "."); // Use . as the grouping separator
        }
        return number;
    }
    public static boolean isEmailValid(CharSequence email) {
        // matches() requires the whole sequence to fit the platform email pattern, not just part
        // of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
