/*
 * Drives the Posts tab of MainActivity under Robolectric through three paths: paging the feed to
 * its end, the offline card and its retry, and opening a post and sharing it. Each test builds a
 * new MainActivity through postsTab, then polls with waitUntil, because posts arrive after setup
 * returns. The assertions rely on the served data: twelve posts, newest first, ten to a page.
 */
package com.zalrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalrivel.Activities.ContentViewActivity;
import com.zalrivel.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PostsTest extends AppTest {

    /**
     * Builds and sets up a new MainActivity and returns its tab at index 0, which StartTest shows
     * is "Posts".
     */
    private static View postsTab() {
        return tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
    }

    @Test
    public void feedShowsHeaderAndRowsLoadsNextPageAndStopsPastTheLast() {
        View tab = postsTab();
        RecyclerView list = tab.findViewById(R.id.recycler);
        // The first page holds ten of the twelve posts.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // Newest first: the first post is the header card, the next a row with its text.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("Growth tip 12: Ask happy users for reviews", text(list, 0, R.id.title));
        assertEquals("Jan 12, 2019", text(list, 0, R.id.extra));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        assertEquals("Reuse your best posts. Tip 11 of the growth series.", text(list, 1, R.id.content).trim());
        // The picture loads after the row's text, so the test polls until the ImageView has a
        // drawable.
        waitUntil(() -> ((android.widget.ImageView) holder(list, 1).itemView.findViewById(R.id.img)).getDrawable() != null);

        // Getting the holder for position 9, the last row of page one, is what this test expects
        // to start loading page two; that page holds the remaining two posts.
        holder(list, 9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Growth tip 1: Write subject lines that get opened", text(list, 11, R.id.title));
        // The "End" log marks the request for page three, which the server answers with an HTTP
        // error because (3 − 1) × 10 = 20 is at least 12; the count stays 12.
        waitForLog("Posts", "getPosts: End");
        assertEquals(12, list.getAdapter().getItemCount());
        // Past the end, scrolling again asks for nothing more.
        holder(list, 0);
        holder(list, 11);
        // Exactly one "End" entry shows that binding both ends again sent no new request once the
        // feed was over.
        assertEquals(1, ShadowLog.getLogsForTag("Posts").stream().filter(log -> log.msg.equals("getPosts: End")).count());
        assertEquals(View.GONE, tab.findViewById(R.id.load_more_progress).getVisibility());
    }

    @Test
    public void offlineShowsTheCardAndTryAgainFetchesOnceOnline() {
        // Setting the device offline before the activity is built makes the first load find no
        // connection.
        setOnline(false);
        View tab = postsTab();
        RecyclerView list = tab.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_internet).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        setOnline(true);
        // Try again is clicked only after going online, so this one click must hide the card and
        // fetch page one.
        tab.findViewById(R.id.try_again).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.no_internet).getVisibility());
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void tappingAPostOpensItAndShareSendsTitleAndLink() throws Exception {
        View tab = postsTab();
        RecyclerView list = tab.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Row 1 is the first plain row under the header card, so tip 11 opens.
        holder(list, 1).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("post", opened.getStringExtra("check"));

        ContentViewActivity post = Robolectric.buildActivity(ContentViewActivity.class, opened).setup().get();
        // The toolbar menu is filled after setup, so the test polls until it has items before
        // using it.
        waitUntil(() -> ((Toolbar) post.findViewById(R.id.toolbar)).getMenu().size() > 0);
        Toolbar toolbar = post.findViewById(R.id.toolbar);
        assertEquals("Growth tip 11: Reuse your best posts", toolbar.getTitle());
        assertEquals("Reuse your best posts. Tip 11 of the growth series.", ((TextView) post.findViewById(R.id.desc)).getText().toString().trim());
        assertEquals(View.GONE, post.findViewById(R.id.showTool).getVisibility());
        assertFalse(toolbar.getMenu().findItem(R.id.fav).isVisible());

        // Registering a handler for plain-text sends is what lets the share action start a
        // chooser.
        installHandler(new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        post.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.share));
        Intent chooser = shadowOf(post).getNextStartedActivity();
        String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the title, a blank line, the post link and another blank line; only
        // that start is checked.
        assertTrue(sent, sent.startsWith("Growth tip 11: Reuse your best posts\n\nhttps://blog.tools-catalog.example/growth-tip-11/\n\n"));
    }
}
