/*
 * Runs the sub-category, tools and search screens against the local web service that AppTest
 * starts, and reads their rows through AppTest's helpers, which run the main looper until a reply
 * has landed. The tests check the rows each reply gives, the intent that a row click sends on,
 * paging that stops when a page adds nothing, the not-found and empty toasts, and the offline card
 * whose Try again fetches once the network is back.
 */
package com.zalrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrivel.Activities.SearchActivity;
import com.zalrivel.Activities.SubCategoryActivity;
import com.zalrivel.Activities.ToolsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sub-categories, a sub-category's tools and search, against the web service stand-in. */
public class CatalogueTest extends AppTest {

    @Test
    public void subCategoriesOfACategoryOpenTheirTools() {
        // The "Cat" extra picks the category the service answers for; Automation gives two rows,
        // the first Email Marketing with 7 tools.
        SubCategoryActivity screen = Robolectric.buildActivity(SubCategoryActivity.class,
                intent(SubCategoryActivity.class, "Cat", "Automation")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The reply arrives on another thread and is shown through the main looper, so the test
        // waits on the item count rather than reading the list at once.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Email Marketing", text(list, 0, R.id.Cat));
        assertEquals("7", text(list, 0, R.id.Num));
        assertEquals(View.GONE, screen.findViewById(R.id.prog_layout).getVisibility());

        holder(list, 0).itemView.performClick();
        // The click passes the row's tag, name, image file and count on to ToolsActivity, which
        // shows the name and count in its header row.
        Intent tools = shadowOf(screen).getNextStartedActivity();
        assertEquals(ToolsActivity.class.getName(), tools.getComponent().getClassName());
        assertEquals("email", tools.getStringExtra("tag"));
        assertEquals("Email Marketing", tools.getStringExtra("sub_cat"));
        assertEquals("email.png", tools.getStringExtra("img"));
        assertEquals("7", tools.getStringExtra("num"));

        // The toolbar's up button finishes this screen instead of starting another one.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNullSubCategoryBodyToastsEmptyAndOffersTryAgain() {
        // The Gardening category is answered with a null body, which the screen handles like a
        // failure: it toasts "Empty", hides the progress layout and shows the no-internet card.
        SubCategoryActivity screen = Robolectric.buildActivity(SubCategoryActivity.class, intent(SubCategoryActivity.class, "Cat", "Gardening")).setup().get();
        waitUntil(() -> "Empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.prog_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_internet).getVisibility());
    }

    @Test
    public void toolsShowHeaderThenPagesUntilTheEndMarker() {
        ToolsActivity screen = Robolectric.buildActivity(ToolsActivity.class, intent(ToolsActivity.class,
                "tag", "email", "sub_cat", "Email Marketing", "img", "email.png", "num", "7")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Row 0 is a header built from the intent extras, so it can be read before any reply has
        // come.
        assertEquals("Email Marketing", text(list, 0, R.id.title));
        assertEquals("7", text(list, 0, R.id.extra));
        // The first page, and (as the five rows all but fill the screen) the second one too.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        // The count of 8 is the header plus five tools from page one and two from page two.
        assertEquals("MailFlow", text(list, 1, R.id.title));
        // The tool image arrives after the row is laid out, so the test waits for a drawable.
        waitUntil(() -> ((android.widget.ImageView) holder(list, 1).itemView.findViewById(R.id.img)).getDrawable() != null);

        assertEquals("BounceGuard", text(list, 7, R.id.title));
        // Scrolling to row 7 asks for a third page; when that page adds nothing the screen logs
        // "getTools: End" and the count stays at 8, and EndlessRecyclerViewScrollListener then
        // waits for growth that never comes.
        waitForLog("ToolsActivity", "getTools: End");
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void searchListsMatchingToolsOrToastsNotFound() {
        // The query goes to the service exactly as typed in the "search" extra; "SPAM" gives one
        // tool, InboxBoost.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class, "search", "SPAM")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("InboxBoost", text(list, 0, R.id.title));
        assertEquals("$5 a month", text(list, 0, R.id.extra));

        // This second screen is not kept, because only its toast for a query that matches nothing
        // is checked.
        Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class, "search", "quantum")).setup();
        waitUntil(() -> "Not found try again with another words".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineScreensShowTheCardAndTryAgainFetchesOnceOnline() {
        // With no active network, checkInternet returns false, so each screen shows its
        // no-internet card instead of sending a request.
        setOnline(false);
        Activity[] screens = {
                Robolectric.buildActivity(SubCategoryActivity.class, intent(SubCategoryActivity.class, "Cat", "SocialMedia")).setup().get(),
                Robolectric.buildActivity(ToolsActivity.class, intent(ToolsActivity.class, "tag", "design", "sub_cat", "Design")).setup().get(),
                Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class, "search", "spam")).setup().get()};
        for (Activity screen : screens) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.no_internet).getVisibility());
        }

        // Each reply lands on a list already laid out, and a single item must still show. Its rows
        // are announced as inserted where they were added, at the end.
        List<String> wrongInserts = new ArrayList<>();
        setOnline(true);
        for (Activity screen : screens) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // For example, two tools appended after the header must be announced as start
                    // 1, count 2, ending at the new count of 3; an empty insert or one at another
                    // start is recorded.
                    if (itemCount == 0 || positionStart + itemCount != adapter.getItemCount()) {
                        wrongInserts.add(screen.getLocalClassName() + " " + positionStart + "+" + itemCount);
                    }
                }
            });
            // The network is back before the click, so Try again sends the request and hides the
            // card at once, before any reply arrives.
            screen.findViewById(R.id.try_again).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.no_internet).getVisibility());
        }
        // text() waits until the row is laid out, so these lines also wait for each screen's
        // reply.
        assertEquals("Scheduling", text(screens[0].findViewById(R.id.recyclerView), 0, R.id.Cat));
        assertEquals("PixelKit", text(screens[1].findViewById(R.id.recyclerView), 1, R.id.title));
        assertEquals("InboxBoost", text(screens[2].findViewById(R.id.recyclerView), 0, R.id.title));
        // Each insert announced at a wrong position or with no rows is listed here with its
        // screen, failing the test.
        assertEquals(Collections.emptyList(), wrongInserts);
    }
}
