/*
 * Checks the navigation drawer shared by ToolsActivity and SearchActivity: select opens the
 * drawer, picks an item, waits until the drawer has closed, and returns the intent the item
 * started. Category items open SubCategoryActivity with the category's name. The outward items
 * need matching apps installed first, and the share and mail items wrap their intent in a chooser,
 * which chosen unwraps. About starts no activity; it shows a dialog holding a WebView.
 */
package com.zalrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrivel.Activities.MainActivity;
import com.zalrivel.Activities.SearchActivity;
import com.zalrivel.Activities.SubCategoryActivity;
import com.zalrivel.Activities.ToolsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The navigation drawer of the tools and search screens. */
public class DrawerTest extends AppTest {

    /**
     * The store link that the share item sends after the app name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.zalrivel";

    @Test
    public void toolsDrawerOpensEveryItemsTarget() throws Exception {
        drawerOpensEveryItemsTarget(Robolectric.buildActivity(ToolsActivity.class, intent(ToolsActivity.class,
                "tag", "design", "sub_cat", "Design", "img", "design.png", "num", "1")).setup().get());
    }

    @Test
    public void searchDrawerOpensEveryItemsTarget() throws Exception {
        drawerOpensEveryItemsTarget(Robolectric.buildActivity(SearchActivity.class,
                intent(SearchActivity.class, "search", "design")).setup().get());
    }

    private static Intent select(Activity screen, int item) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open before the item is
        // performed.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        waitUntilClosed(screen);
        // This returns null if the item started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Draws frames, as a device does, until the drawer's closing slide has ended. */
    private static void waitUntilClosed(Activity screen) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Drawing the decor view onto an offscreen canvas advances the drawer's closing slide
        // frame by frame, as a screen's drawing would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            screen.getWindow().getDecorView().draw(canvas);
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void drawerOpensEveryItemsTarget(Activity screen) throws Exception {
        Intent main = select(screen, R.id.GrowthPosts);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP brings back a running MainActivity and closes the screens above it, instead of
        // stacking a second main screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        int[] items = {R.id.Marketing, R.id.Tracking, R.id.Social_Media, R.id.SEO, R.id.Affiliate, R.id.Web, R.id.Mobile, R.id.GFX};
        // The "Cat" extras expected for the items above, in the same order.
        String[] categories = {"Automation", "Tracking", "Social Media", "SEO", "Affiliate", "Web", "Mobile", "GFX"};
        for (int i = 0; i < items.length; i++) {
            Intent category = select(screen, items[i]);
            assertEquals(SubCategoryActivity.class.getName(), category.getComponent().getClassName());
            assertEquals(categories[i], category.getStringExtra("Cat"));
        }

        // Handlers for market and https views and for text/plain and rfc822 sends are installed
        // before the outward items; installHandler adds the default category that started implicit
        // intents need in order to resolve.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        installHandler(market);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        installHandler(web);
        installHandler(new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        installHandler(new IntentFilter(Intent.ACTION_SEND, "message/rfc822"));

        // Rate opens the app's store page through the market scheme.
        assertEquals("market://details?id=com.zalrivel", select(screen, R.id.rate).getDataString());
        assertTrue(select(screen, R.id.other_apps).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // Share and Send go through choosers; chosen checks the chooser action and returns the
        // intent inside it.
        assertEquals("ZalriVel\n" + STORE, chosen(select(screen, R.id.share)).getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = chosen(select(screen, R.id.send));
        assertEquals("message/rfc822", mail.getType());
        assertEquals("ZalriVel", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail is addressed to exactly one recipient.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        Intent site = select(screen, R.id.face);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // This item opens a web page over plain http.
        assertEquals("http", site.getData().getScheme());

        select(screen, R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(holdsWebView(about.getWindow().getDecorView()));
        assertEquals("Close", about.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Tapping Close dismisses the dialog, and the test waits until it is no longer showing.
        about.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !about.isShowing());
    }

    /**
     * Searches the view tree depth-first and stops at the first WebView it finds.
     */
    private static boolean holdsWebView(View view) {
        if (view instanceof WebView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsWebView(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void backClosesAnOpenDrawerBeforeItFinishesTheScreen() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class, "search", "seo")).setup().get();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes the drawer and the screen stays.
        screen.onBackPressed();
        waitUntilClosed(screen);
        assertFalse(screen.isFinishing());
        // With the drawer closed, back finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
