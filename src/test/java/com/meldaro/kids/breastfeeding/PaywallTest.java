package com.meldaro.kids.breastfeeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet;
import com.meldaro.kids.breastfeeding.dialogs.events.adapter.EventsAdapter;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.features.iap.IAPManager;
import com.meldaro.kids.breastfeeding.main.fragment.components.ActivityButtonsRVAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.shadows.EmptyStore;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;


/**
 * The paywall and the licence flag, over the store stand-in that owns nothing (shadows.EmptyStore,
 * registered for every run): the gated places open the paywall, its offers show their prices,
 * billing keeps the flag off, a purchase result (the test's own) sets it, a restore with nothing
 * owned clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Before
    public void skipTutorial() throws Exception {
        // no Parse server: the account stays signed out and its calls fail, which the paywall does not need
        EmptyStore.launches = 0;
        StartTest.skipTutorial();
    }

    /**
     * Thirty rounds of a real 100 ms sleep plus one second of main-looper time let background
     * loads post their results back, about three seconds in all. Fewer rounds can leave the cards
     * and buttons unbuilt.
     */
    private static BreastFeedingActivity launchMain() throws Exception {
        Activity main = AppLauncher.launch(BreastFeedingActivity.class, new Intent());
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return (BreastFeedingActivity) main;
    }

    /** The paywall that the activity started last, with the place it was opened from. */
    private static String paywallFrom(Activity activity) {
        // This takes the started request off the queue, so each call sees only the paywall opened
        // since the previous call.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(FullVersionActivity2.class.getName(), started.intent.getComponent().getClassName());
        // Every gated place must open the paywall with request code 101. The purchase test expects
        // the paywall to finish with that same value as its result code.
        assertEquals(101, started.requestCode);
        return started.intent.getStringExtra("from_screen");
    }

    /**
     * Depth-first search in child order. The view itself can match, and the result is null when
     * nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean buyItemVisible(BreastFeedingActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_purchase).isVisible();
    }

    @Test
    public void freshInstallIsNotFullAndGatedPlacesOpenThePaywall() throws Exception {
        BreastFeedingActivity main = launchMain();
        assertFalse(AppUtils.isFullVersion(main.breastFeedingSettings));
        assertTrue(buyItemVisible(main));

        // the drawer's purchase item
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_purchase));
        assertEquals("menu", paywallFrom(main));

        // an event type that needs the full version: the diaper button of the events card
        ActivityType diaper = main.dataRepository.getActiveActivityTypesOfRecordType(RecordType.DIAPER).get(0);
        // The diaper button is tagged with its activity type id. If the strip or the button is not
        // laid out, this search returns null and the click throws.
        RecyclerView buttons = find(main.getWindow().getDecorView(), RecyclerView.class,
                list -> list.getAdapter() instanceof ActivityButtonsRVAdapter);
        View diaperButton = find(buttons, View.class, v -> Integer.valueOf(diaper.id).equals(v.getTag()));
        diaperButton.performClick();
        assertEquals("manage_events", paywallFrom(main));

        // the sixth card: with five cards, "add" opens the paywall
        while (main.dataRepository.getWidgetsCount() < 5) {
            main.dataRepository.createMainWidget(MainWidgetTypes.WIDGET_HISTORY, null, null, null, 0);
        }
        RecyclerView cards = main.findViewById(R.id.widgetsRecyclerView);
        RecyclerView.Adapter adapter = cards.getAdapter();
        int last = adapter.getItemCount() - 1;
        // The last holder is created and bound by hand, so its button can be clicked even when
        // that row is scrolled out of view.
        RecyclerView.ViewHolder addCard = adapter.createViewHolder(cards, adapter.getItemViewType(last));
        adapter.bindViewHolder(addCard, last);
        addCard.itemView.findViewById(R.id.buttonAdd).performClick();
        assertEquals("add_widget", paywallFrom(main));

        // the home-screen widget's buy tap
        Intent buy = new Intent().putExtra(main.getString(R.string.extra_open_full_version), true)
                .putExtra("from_screen", "from_android_widget");
        // The "from_screen" extra of the incoming intent is the one the paywall must receive.
        main.onNewIntent(buy);
        assertEquals("from_android_widget", paywallFrom(main));
    }

    @Test
    public void storeOwningNothingKeepsTheFlagOffAndABuyDoesNotComplete() throws Exception {
        launchMain();
        FullVersionActivity2 paywall = (FullVersionActivity2) AppLauncher.launch(FullVersionActivity2.class,
                new Intent().putExtra("from_screen", "menu"));
        ShadowLooper.idleMainLooper();
        ViewGroup offers = paywall.findViewById(R.id.full_version_buy_variants);
        assertEquals(3, offers.getChildCount());
        assertEquals("$1.99", ((TextView) offers.getChildAt(0).findViewById(R.id.button_text_price)).getText().toString());
        // Clicks the first view with a listener inside the first offer. The store owns nothing, so
        // the flow is launched once and the flag stays off.
        find(offers.getChildAt(0), View.class, View::hasOnClickListeners).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, EmptyStore.launches);
        assertFalse(AppUtils.isFullVersion(paywall.breastFeedingSettings()));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(paywall).getResultCode());
    }

    @Test
    public void purchaseResultSetsTheFlagAndOpensTheGates() throws Exception {
        BreastFeedingActivity main = launchMain();
        FullVersionActivity2 paywall = (FullVersionActivity2) AppLauncher.launch(FullVersionActivity2.class, new Intent());
        // the test's own purchase result, as billing hands one to its listener
        java.lang.reflect.Field billing = FullVersionActivity2.class.getDeclaredField("iapManager");
        billing.setAccessible(true);
        ((IAPManager) billing.get(paywall)).onPurchasesUpdated(Collections.singletonList(purchase()));
        ShadowLooper.idleMainLooper();
        assertEquals(101, Shadows.shadowOf(paywall).getResultCode());
        assertTrue(AppUtils.isFullVersion(main.breastFeedingSettings));
        assertTrue(AppUtils.canManageEvents(ButtonType.DIAPER, main.breastFeedingSettings));

        // back on the main screen the buy item is gone
        main.onStart();
        assertFalse(buyItemVisible(main));
    }

    @Test
    public void addSheetOpensTheSmallPaywallAndItsPurchaseSetsTheFlag() throws Exception {
        BreastFeedingActivity main = launchMain();
        AddEventBottomSheet sheet = new AddEventBottomSheet();
        sheet.show(main.getSupportFragmentManager(), "ADD_EVENT_SHEET");
        ShadowLooper.idleMainLooper();
        RecyclerView rows = find(sheet.getView(), RecyclerView.class, list -> list.getAdapter() instanceof EventsAdapter);
        // feeds and pumpings open their editors; the first event type that needs the full version opens the small paywall
        for (int i = 0; i < rows.getChildCount() && small(main) == null; i++) {
            rows.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
        }
        FullVersionFragment small = small(main);
        assertNotNull(small);
        // Checked with contains because the button text holds more than the price.
        assertTrue(small.buyButton.getText().toString().contains("$1.99"));

        small.buyButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, EmptyStore.launches);
        assertFalse(AppUtils.isFullVersion(main.breastFeedingSettings));

        ((IAPManager) small.iapManager).onPurchasesUpdated(Collections.singletonList(purchase()));
        ShadowLooper.idleMainLooper();
        assertTrue(AppUtils.isFullVersion(main.breastFeedingSettings));
        assertFalse(buyItemVisible(main));
    }

    private static FullVersionFragment small(BreastFeedingActivity main) {
        // The small paywall is looked up by its class name as its tag.
        return (FullVersionFragment) main.getSupportFragmentManager().findFragmentByTag(FullVersionFragment.class.getName());
    }

    /**
     * Purchase state 1 and acknowledged true make this purchase count as completed.
     */
    private static com.android.billingclient.api.Purchase purchase() throws org.json.JSONException {
        return new com.android.billingclient.api.Purchase(
                "{\"productId\":\"full_version\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":true}", "");
    }

    @Test
    public void restoreWithNothingOwnedClearsTheFlag() throws Exception {
        FullVersionActivity2 paywall = (FullVersionActivity2) AppLauncher.launch(FullVersionActivity2.class, new Intent());
        // The flag is set before the main screen opens. Its owned-items check then finds nothing
        // in the store and clears it.
        paywall.breastFeedingSettings().setFullVersion(true);
        BreastFeedingActivity main = launchMain();
        assertFalse(AppUtils.isFullVersion(main.breastFeedingSettings));
        assertFalse(AppUtils.canManageEvents(ButtonType.DIAPER, main.breastFeedingSettings));
    }
}
