/*
 * Robolectric tests of the donation tab and its purchase screen. The helpers chain: donations
 * finds the tab's list, purchaseOfRow taps a row and follows the DonationPurchaseActivity it
 * starts, and buy types an email and presses purchase. Purchases run asynchronously, so the tests
 * wait for a dialog or toast before checking what StandInServer recorded, which it keeps as
 * "id:email" strings. The last test stops the server before recreating Home, so the lists it
 * counts can only come from data kept across recreation.
 */
package com.dalvera.vidal;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalvera.vidal.model.Donation;
import com.dalvera.vidal.standin.StandInServer;
import com.dalvera.vidal.ui.DonationPurchaseActivity;
import com.dalvera.vidal.ui.HomeActivity;
import com.dalvera.vidal.ui.fragments.TabDonationFragment;
import com.dalvera.vidal.ui.fragments.TabMatchesFragment;
import com.dalvera.vidal.util.GlobalData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DonationsTest extends AppHarness {

    /**
     * Takes the donation fragment's recycler view and passes it through the harness's rows helper
     * before any of its children are read or clicked.
     */
    private static RecyclerView donations(HomeActivity home) {
        return rows(fragment(home, TabDonationFragment.class).getView().findViewById(R.id.recycler_view));
    }

    /**
     * getChildAt indexes laid-out children, so row must be a row already on screen; follow then
     * returns the DonationPurchaseActivity that the click started.
     */
    private static DonationPurchaseActivity purchaseOfRow(HomeActivity home, int row) {
        donations(home).getChildAt(row).performClick();
        return follow(home, DonationPurchaseActivity.class);
    }

    /**
     * The email is set before the click, so the purchase button acts on the address typed here.
     */
    private static void buy(DonationPurchaseActivity purchase, String email) {
        ((EditText) purchase.findViewById(R.id.email)).setText(email);
        purchase.findViewById(R.id.button_purchase).performClick();
    }

    @Test
    public void aDonationIsBoughtWithTheEmailThenBackHome() {
        HomeActivity home = simpleLogin();
        RecyclerView rv = donations(home);
        // Simple login loads four donations, and row 0's first text is that donation's
        // description.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Home shirt signed after the derby win.", texts(rv.getChildAt(0)).get(0));

        // Row 0 opens a purchase screen showing its name and its price text exactly as stored,
        // "150.000".
        DonationPurchaseActivity purchase = purchaseOfRow(home, 0);
        assertEquals("Signed shirt", ((TextView) purchase.findViewById(R.id.name)).getText().toString());
        assertEquals("150.000", ((TextView) purchase.findViewById(R.id.price)).getText().toString());
        buy(purchase, "fan@example.com");
        // The purchase finishes asynchronously; a SweetAlertDialog appearing marks the end, after
        // which the server must hold "1:" plus the email, 1 being row 0's donation id.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(StandInServer.purchases().contains("1:fan@example.com"));

        // getNextStartedActivity removes the intent it returns, so the Home intent is read right
        // after the confirm click; FLAG_ACTIVITY_CLEAR_TASK means the purchase screen does not
        // stay under the new Home.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent intent = shadowOf(purchase).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void anEmptyOrMalformedEmailIsNotSent() {
        DonationPurchaseActivity purchase = purchaseOfRow(simpleLogin(), 1);
        EditText email = purchase.findViewById(R.id.email);
        // Counting the dialogs first lets the last assert prove that neither invalid address
        // showed a purchase dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // An empty address sets one error text on the field, and an address with nothing after the
        // @ sets another.
        buy(purchase, "");
        assertEquals("Enter your email", email.getError().toString());
        buy(purchase, "fan@");
        assertEquals("Enter a valid email", email.getError().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aRefusedPurchaseShowsTheError() {
        // HomeActivity is set up here only to give GlobalData a context; the list is then replaced
        // by a single donation, id 99, that the server refuses.
        GlobalData.getInstance(Robolectric.setupActivity(HomeActivity.class)).setDonations(new Gson().<List<Donation>>fromJson(
                "[{\"id\": 99, \"object\": \"Sold out\", \"price\": \"10\"}]", new TypeToken<List<Donation>>() {}.getType()));
        // The purchase screen picks its donation by the position extra, so 0 selects the seeded
        // donation without tapping any list.
        Intent intent = new Intent().putExtra("ArgDonationPosition", 0);
        DonationPurchaseActivity purchase = Robolectric.buildActivity(DonationPurchaseActivity.class, intent).setup().get();
        buy(purchase, "fan@example.com");
        // A refusal shows the toast "Error", the dialog is no longer showing, and the server
        // records no purchase.
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StandInServer.purchases().isEmpty());
    }

    @Test
    public void donationsAndMatchesAreKeptOverRecreation() {
        simpleLogin();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
        donations(controller.get());
        rows(fragment(controller.get(), TabMatchesFragment.class).getView().findViewById(R.id.recycler_view));

        // With the server stopped, the four donations and four matches counted after recreate
        // cannot come from a new fetch.
        StandInServer.stop();
        controller.recreate();
        assertEquals(4, donations(controller.get()).getAdapter().getItemCount());
        assertEquals(4, rows(fragment(controller.get(), TabMatchesFragment.class).getView()
                .findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
