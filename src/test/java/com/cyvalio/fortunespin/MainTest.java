/*
 * Drives Main end to end in Robolectric on a 360 x 640 dp screen, with RecordingAnalytics
 * shadowing analytics so tests can read the events they cause. Every test begins with start, which
 * runs the full activity setup and then a second of main-looper work. The helpers act through menu
 * items, popups, touches and views, and idle again after each action so that posted work has run
 * before the asserts. Selections persist in the Settings.dat preferences, which one test reads
 * back across a destroy and a fresh start.
 */
package com.cyvalio.fortunespin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.cyvalio.ad.AdBanner;
import com.cyvalio.fortunespin.background.BackgroundManager;
import com.cyvalio.fortunespin.billing.BillingHelper;
import com.cyvalio.fortunespin.view.ArrowView;
import com.cyvalio.ui.ColorPickerView;
import com.cyvalio.utils.RecordingAnalytics;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import lib.kit.store.billing.BillingProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of Main and its SceneFragment, driven through menu items, views and keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = RecordingAnalytics.class)
public class MainTest {
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void forgetEvents() {
        // events is static, so without this clear the events of earlier tests would leak into the
        // exact list that the analytics test compares.
        RecordingAnalytics.events.clear();
    }

    private Main start() {
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // fragment and layout exist when it returns.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        // Work posted to the main looper during setup runs only when the looper is advanced, so
        // start does that before any test looks.
        idle();
        return main;
    }

    private static void idle() {
        // Advancing the clock a full second also runs delayed messages due within it, not only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private SceneFragment fragment() {
        // Finds the fragment by the tag it was added under; this returns null if no such fragment
        // exists.
        return (SceneFragment) main.getSupportFragmentManager().findFragmentByTag("SceneFragment");
    }

    private BackgroundManager provider() {
        SceneFragment fragment = fragment();
        // A provider over the fragment's store returns the model already kept there for this
        // class, and creates one through the factory only when none exists. The tests rely on this
        // to read the same BackgroundManager the scene uses.
        return new ViewModelProvider(fragment, new FortuneSpinViewModelFactory(main))
                .get(FortuneSpinViewModel.class).getProvider();
    }

    private boolean menuShows(int id) {
        // Reads from the toolbar's inflated menu; findItem returns null for an id not in it, which
        // would throw here.
        return ((Toolbar) view(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    private void choose(int id) {
        // clickMenuItem returns false when nothing handles the item, and the test fails before
        // idling.
        assertTrue(shadowOf(main).clickMenuItem(id));
        idle();
    }

    private ListView popupList(int buttonId) {
        view(buttonId).performClick();
        idle();
        // Takes the newest popup the application recorded, so popups left over from earlier clicks
        // do not interfere.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's content must be a ListView; the callers cast its adapter entries to
        // MenuItemImpl.
        return (ListView) popup.getContentView();
    }

    private static void pick(ListView list, int position) {
        // The item view is passed as null; only the position and id reach the list's click
        // handling.
        list.performItemClick(null, position, 0);
        idle();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and y is fixed at half the view's height, so only
        // x varies between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool that obtain took it from.
        event.recycle();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // name must be declared directly on owner's class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private int statusBarColorFor(int backgroundColor) {
        int overlay = ContextCompat.getColor(main, R.color.status_bar_blend_foreground);
        // Draws the overlay colour over the background with alpha compositing. A fully opaque
        // overlay would yield the overlay itself, and a fully transparent one the background
        // unchanged.
        return ColorUtils.compositeColors(overlay, backgroundColor);
    }

    @Test
    public void startShowsTheSceneWithPointerBackgroundAndBanner() {
        start();
        // Exactly one back-stack entry, which the recreate test checks again after the scene is
        // restored.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertNotNull(fragment());
        assertEquals("Fortune Spin", main.getSupportActionBar().getTitle().toString());
        assertEquals("Fortune Spin", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        android.util.TypedValue value = new android.util.TypedValue();
        // Resolves colorPrimary through the activity theme; with resolveRefs true, data holds the
        // final colour, not a reference.
        main.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true);
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), value.data);

        ArrowView arrow = view(R.id.arrowView);
        // The pointer bitmap is produced at the arrow view's laid-out width.
        assertEquals(arrow.getWidth(), arrow.getBitmap().getWidth());
        View mainView = view(R.id.mainView);
        Bitmap gradient = ((BitmapDrawable) mainView.getBackground()).getBitmap();
        // The gradient bitmap is rendered at the main view's laid-out height.
        assertEquals(mainView.getHeight(), gradient.getHeight());
        // The stored background defaults to the image, whose top rows are dusk blue.
        assertTrue(view(R.id.backgroundImage).getBackground() instanceof BitmapDrawable);
        assertEquals(statusBarColorFor(Color.rgb(40, 53, 147)), main.getWindow().getStatusBarColor());
        AdBanner banner = view(R.id.adBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After start the banner shows, but its placeholder text is gone.
        assertEquals(View.GONE, view(com.cyvalio.utils.IdRes.adTextView).getVisibility());
    }

    @Test
    public void editSlidesTheSelectorInAndDoneSlidesItOutAndSaves() {
        start();
        // mnuEdit and mnuEditDone swap visibility, so exactly one of the two shows at any time.
        assertTrue(menuShows(R.id.mnuEdit));
        assertFalse(menuShows(R.id.mnuEditDone));
        choose(R.id.mnuEdit);
        assertEquals(View.VISIBLE, view(R.id.selectorButtons).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.colorPickerContainer).getVisibility());
        assertFalse(menuShows(R.id.mnuEdit));
        assertTrue(menuShows(R.id.mnuEditDone));

        // Changes the selection directly on the shared manager; Done must then persist it, as the
        // PtrIndex read shows.
        provider().getForegrounds().selectedIndex = 1;
        choose(R.id.mnuEditDone);
        assertEquals(View.GONE, view(R.id.selectorButtons).getVisibility());
        assertEquals(View.GONE, view(R.id.colorPickerContainer).getVisibility());
        assertTrue(menuShows(R.id.mnuEdit));
        // The default of -1 makes a missing key fail the assert instead of passing as a stored 0.
        assertEquals(1, settings().getInt("PtrIndex", -1));
    }

    private SharedPreferences settings() {
        // The same file the app stores its selection in, read here without going through Main.
        return main.getSharedPreferences("Settings.dat", Context.MODE_PRIVATE);
    }

    @Test
    public void pointerListChecksTheCurrentOneAndPickingRedrawsThePointer() {
        start();
        choose(R.id.mnuEdit);
        // The pointer popup lists two entries, and the default index 0 is the checked one.
        ListView list = popupList(R.id.selectArrow);
        assertEquals(2, list.getAdapter().getCount());
        MenuItemImpl first = (MenuItemImpl) list.getAdapter().getItem(0);
        MenuItemImpl second = (MenuItemImpl) list.getAdapter().getItem(1);
        assertEquals("Arrow", first.getTitle().toString());
        assertEquals("Needle", second.getTitle().toString());
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());

        ArrowView arrow = view(R.id.arrowView);
        // Kept so the test can check that picking replaces the bitmap object, not just redraws the
        // old one.
        Bitmap before = arrow.getBitmap();
        pick(list, 1);
        assertEquals(1, provider().getForegrounds().selectedIndex);
        assertNotSame(before, arrow.getBitmap());
        assertEquals(arrow.getWidth(), arrow.getBitmap().getWidth());
    }

    @Test
    public void backgroundListChangesTheImagePickerAndStatusBar() {
        start();
        choose(R.id.mnuEdit);
        ColorPickerView picker = view(R.id.colorPicker);
        // Disabled at first, since the default background index 1 is an image.
        assertFalse(picker.isEnabled());
        Drawable before = view(R.id.backgroundImage).getBackground();
        ListView list = popupList(R.id.selectBg);
        assertEquals(3, list.getAdapter().getCount());
        // Index 1 is checked, matching the stored default background.
        assertTrue(((MenuItemImpl) list.getAdapter().getItem(1)).isChecked());

        // Index 0 is a pattern, so picking it swaps the drawable and enables the colour picker.
        pick(list, 0);
        assertNotSame(before, view(R.id.backgroundImage).getBackground());
        assertTrue(picker.isEnabled());
        // A pattern takes the chosen colour.
        assertEquals(statusBarColorFor(provider().getBgColor()), main.getWindow().getStatusBarColor());
    }

    @Test
    public void touchingThePickerColoursTheBackgroundAndShowsItsCodeThatATapCopies() {
        start();
        choose(R.id.mnuEdit);
        pick(popupList(R.id.selectBg), 0);
        ColorPickerView picker = view(R.id.colorPicker);
        // A lone down event at the picker's horizontal centre sets a colour; no move or up event
        // follows.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f);
        int color = picker.getColor();
        assertEquals(color, provider().getBgColor());
        TextView code = view(R.id.tvBackgroundColorCode);
        // The code shows the colour's RGB part as six upper-case hex digits with alpha dropped;
        // for example, 0xFF3366CC prints as #3366CC.
        assertEquals(String.format("#%06X", color & 0xFFFFFF), code.getText().toString());
        View mainView = view(R.id.mainView);
        Bitmap gradient = ((BitmapDrawable) mainView.getBackground()).getBitmap();
        // The gradient's top-centre pixel equals the picked colour exactly.
        assertEquals(color, gradient.getPixel(gradient.getWidth() / 2, 0));
        assertEquals(statusBarColorFor(color), main.getWindow().getStatusBarColor());

        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the code puts its exact text on the clipboard as the first item of the primary
        // clip.
        assertEquals(code.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theSelectionSavedOnBackIsRestoredOnTheNextStart() {
        start();
        choose(R.id.mnuEdit);
        pick(popupList(R.id.selectArrow), 1);
        pick(popupList(R.id.selectBg), 2);
        ColorPickerView picker = view(R.id.colorPicker);
        // x of 0 takes the picker's left edge, so the colour differs from the centre pick in the
        // other test.
        touch(picker, MotionEvent.ACTION_DOWN, 0);
        int color = picker.getColor();

        // With the selector open, back closes it and saves the selection instead of finishing the
        // activity.
        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, view(R.id.selectorButtons).getVisibility());
        assertEquals(2, settings().getInt("BgIndex", -1));
        // 0 as the default would only pass for a picked colour that happens to be 0.
        assertEquals(color, settings().getInt("BgColor", 0));
        // Tears the first activity down fully, so the next start builds a new Main that learns the
        // selection only from the stored settings.
        controller.pause().stop().destroy();

        start();
        assertEquals(1, provider().getForegrounds().selectedIndex);
        assertEquals(2, provider().getBackgrounds().selectedIndex);
        assertEquals(color, ((ColorPickerView) view(R.id.colorPicker)).getColor());
        // Enabled after restart, matching the restored background index 2.
        assertTrue(((ColorPickerView) view(R.id.colorPicker)).isEnabled());
    }

    @Test
    public void theAppsEventsGoToFirebaseAnalytics() {
        start();
        choose(R.id.mnuEdit);
        choose(R.id.mnuShare);
        // The list is compared in full and in order. The first two entries come from start alone,
        // before the edit and share actions add theirs.
        assertEquals(java.util.Arrays.asList("Image Pointer=Arrow", "Image Background=Sunset", "Options edit=y",
                "Options share="), RecordingAnalytics.events);
    }

    @Test
    public void backFinishesMainWhenTheSelectorIsClosed() {
        start();
        // With the selector closed, back finishes Main instead of popping its single back-stack
        // entry.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedMainKeepsOneSceneSoBackStillFinishesIt() {
        start();
        // As after a rotation: the saved state brings the scene back.
        controller.recreate();
        // recreate replaces the activity object, so main has to be read from the controller again.
        main = controller.get();
        idle();
        // Still one entry, so the restored scene was not added a second time.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameVersionYearAndClickableLinks() {
        start();
        choose(R.id.mnuAbout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title id comes from AppCompat's alert layout, so the dialog must be an AppCompat
        // alert dialog.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("About Fortune Spin", title.getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        // Passing the text as the assert message shows the whole body when the check fails.
        assertTrue(text, text.contains("1.0 (1)"));
        // The year is read at run time, so the check follows the current year.
        assertTrue(text, text.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((android.text.Spanned) message.getText()).getSpans(0, text.length(), URLSpan.class);
        // LinkMovementMethod makes the spans clickable; the body must hold exactly one link span.
        assertEquals(1, links.length);
    }

    @Test
    public void shareOffersTheStoreLinkAsPlainText() {
        start();
        choose(R.id.mnuShare);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
        // the next one started.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvalio.fortunespin",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void visitOpensTheStoreAppOrElseTheSameLink() {
        start();
        choose(R.id.mnuVisitOnGP);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first attempt is bound to the Play Store package.
        assertEquals("com.android.vending", store.getPackage());
        String link = "https://play.google.com/store/apps/details?id=com.cyvalio.fortunespin";
        assertEquals(link, store.getDataString());

        // Without the store app the link goes through openUrl, which offers a chooser.
        shadowOf(main.getApplication()).checkActivities(true);
        android.content.pm.ResolveInfo system = new android.content.pm.ResolveInfo();
        system.activityInfo = new android.content.pm.ActivityInfo();
        system.activityInfo.packageName = "android";
        system.activityInfo.name = "ChooserActivity";
        // Only ACTION_CHOOSER gets a resolver, so only the fallback chooser can start.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), system);
        choose(R.id.mnuVisitOnGP);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The fallback intent has no package, so any app that handles the link may open it.
        assertNull(view.getPackage());
        assertEquals(link, view.getDataString());
    }

    @Test
    public void removeAdsShowsUntilTheNoAdsPurchaseIsOwned() throws Exception {
        start();
        assertTrue(menuShows(R.id.mnuRemoveAds));
        choose(R.id.mnuRemoveAds);
        // Choosing the item shows no toast, yet analytics records the purchase flow as active.
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        assertTrue(RecordingAnalytics.events.contains("Purchase purchaseRemoveAds=active"));

        BillingHelper billing = (BillingHelper) field(fragment(), "billingManager");
        BillingProcessor client = (BillingProcessor) field(billing, "billingClient");
        // Feeds the private processor a purchase whose JSON names the no-ads product; the empty
        // second argument is the signature.
        client.onProductPurchased(new Purchase("{\"productId\":\"com.cyvalio.fortunespin.noadmob\"}", ""));
        // The ownership change reaches the menu and the banner only after idling.
        idle();
        assertTrue(billing.isNoAdsOwned());
        assertFalse(menuShows(R.id.mnuRemoveAds));
        assertEquals(View.GONE, view(R.id.adBanner).getVisibility());
    }

    /** Counts what the banner hands on to its ad view. */
    static final class RecordingAdView extends AdView {
        /**
         * Appends one word per call, so the order of calls can be compared as a single string.
         */
        final StringBuilder calls = new StringBuilder();

        RecordingAdView(Context context) {
            super(context);
        }

        @Override
        public void destroy() {
            // The override does not call super, so only the record is kept and no real ad work
            // runs.
            calls.append("destroy ");
        }

        @Override
        public void pause() {
            calls.append("pause ");
        }

        @Override
        public void resume() {
            calls.append("resume ");
        }
    }

    @Test
    public void pauseResumeAndDestroyReachTheAdView() throws Exception {
        start();
        AdBanner banner = view(R.id.adBanner);
        RecordingAdView adView = new RecordingAdView(main);
        Field field = AdBanner.class.getDeclaredField("adView");
        field.setAccessible(true);
        // Swaps the banner's private adView for the recorder after start, so only lifecycle calls
        // from then on are recorded.
        field.set(banner, adView);
        controller.pause().resume().pause().stop().destroy();
        // The expected string has no entry for stop; it lists pause, resume, pause and destroy in
        // lifecycle order.
        assertEquals("pause resume pause destroy ", adView.calls.toString());
    }
}
