/*
 * Drives the Category tab's grid, the tool detail screen and the Favourite tab; the star and the
 * Favourite tab share the app's SQLite favourites, which DB_Sqlite reads and writes. openTool
 * reaches the detail screen the way a user does, by clicking a row of the keywords sub-category in
 * ToolsActivity and then building ContentViewActivity from the intent that click started. Screens
 * that a click opens are never started for real: the tests read each started intent back and build
 * the next activity from it themselves.
 */
package com.zalrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivel.Activities.ContentViewActivity;
import com.zalrivel.Activities.MainActivity;
import com.zalrivel.Activities.SubCategoryActivity;
import com.zalrivel.Activities.ToolsActivity;
import com.zalrivel.Database.DB_Sqlite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The category grid, the tool detail, the favourite star and the Favourite tab. */
public class CategoriesAndFavouritesTest extends AppTest {

    @Test
    public void categoryGridShowsEightColouredCardsThatOpenTheirSubCategories() {
        // setup() runs the activity through create, start and resume, so the pager has built its
        // fragments before tab() asks for one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = tab(main, 1).findViewById(R.id.recycler);
        // The grid's eight cards are there as soon as the tab's view exists; no reply is waited
        // for before counting them.
        assertEquals(8, grid.getAdapter().getItemCount());
        // The cards sit in a staggered grid of two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The expected card colours, one per category, in the grid's order.
        int[] colours = {R.color.automation, R.color.tracking, R.color.socialMedia, R.color.seo,
                R.color.affiliate, R.color.web, R.color.mobile, R.color.gfx};
        for (int i = 0; i < 8; i++) {
            CardView card = (CardView) holder(grid, i).itemView;
            assertEquals(main.getResources().getColor(colours[i]), card.getCardBackgroundColor().getDefaultColor());
            int position = i;
            // An icon can be set after its card is laid out, so each card is waited on until it
            // has a drawable.
            waitUntil(() -> ((ImageView) holder(grid, position).itemView.findViewById(R.id.Img)).getDrawable() != null);
        }
        // Card 2, the third category, opens SubCategoryActivity with "SocialMedia" as its "Cat"
        // extra.
        holder(grid, 2).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SocialMedia", opened.getStringExtra("Cat"));
        // The sub-category screen loads what the grid's name stands for.
        SubCategoryActivity subCategories = Robolectric.buildActivity(SubCategoryActivity.class, opened).setup().get();
        RecyclerView list = subCategories.findViewById(R.id.recyclerView);
        // text() waits for the reply, so this shows that the category name was carried through to
        // the service.
        assertEquals("Scheduling", text(list, 0, R.id.Cat));

        // A pager detaches and attaches a tab's fragment, which rebuilds its view on the same instance.
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment category = tabFragment(main, 1);
        fragments.beginTransaction().detach(category).commitNow();
        fragments.beginTransaction().attach(category).commitNow();
        // The rebuilt view must again show exactly eight cards, even though the fragment instance
        // was kept.
        assertEquals(8, ((RecyclerView) category.getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** Opens the tool at position of the "keywords" sub-category (RankSeed, then SerpNotes). */
    private static ContentViewActivity openTool(int position) {
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class, intent(ToolsActivity.class,
                "tag", "keywords", "sub_cat", "Keyword Research", "img", "keywords.png", "num", "2")).setup().get();
        RecyclerView list = tools.findViewById(R.id.recyclerView);
        // The count of 3 is the header plus two tools, so position 1 is RankSeed and 2 is
        // SerpNotes, while position 0 would be the header.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        holder(list, position).itemView.performClick();
        // The click only records the started intent; building ContentViewActivity from it runs the
        // detail screen with the extras the row sent.
        ContentViewActivity tool = Robolectric.buildActivity(ContentViewActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        // The detail screen's menu items appear only after it inflates them, so openTool waits for
        // them before returning.
        waitUntil(() -> menu(tool).size() > 0);
        return tool;
    }

    private static Menu menu(ContentViewActivity tool) {
        // The detail screen's favourite and share items live on its toolbar's menu, so they are
        // looked up there.
        return ((Toolbar) tool.findViewById(R.id.toolbar)).getMenu();
    }

    private static String text(ContentViewActivity tool, int id) {
        return ((TextView) tool.findViewById(id)).getText().toString();
    }

    @Test
    public void toolDetailShowsTheToolOpensItsSiteAndShares() throws Exception {
        ContentViewActivity tool = openTool(1);
        // The toolbar title is the tool's name, and the fields below come from the same row.
        assertEquals("RankSeed", ((Toolbar) tool.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Finds keywords with search volume and low competition.", text(tool, R.id.desc));
        assertEquals("Free plan", text(tool, R.id.price));
        assertEquals("Volume, Difficulty", text(tool, R.id.filters));
        assertEquals(View.VISIBLE, tool.findViewById(R.id.showTool).getVisibility());

        // The web button starts ACTION_VIEW on the tool's website.
        tool.findViewById(R.id.btn_web).performClick();
        Intent site = shadowOf(tool).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://rankseed.example/", site.getDataString());

        // With an app installed that takes text/plain sends, the share item starts a chooser; its
        // EXTRA_INTENT holds the name, the description and the store link, separated by blank
        // lines.
        installHandler(new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        tool.onOptionsItemSelected(menu(tool).findItem(R.id.share));
        Intent shared = shadowOf(tool).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("RankSeed\n\nFinds keywords with search volume and low competition.\n\nDownload ZalriVel Now From Play Store:\n"
                + "https://play.google.com/store/apps/details?id=com.zalrivel", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aToolWithNoWebsiteToastsNotFound() {
        // SerpNotes, at position 2, has no website, so the button starts nothing and toasts "Not
        // found".
        ContentViewActivity tool = openTool(2);
        tool.findViewById(R.id.btn_web).performClick();
        assertNull(shadowOf(tool).getNextStartedActivity());
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
    }

    private static int iconOf(MenuItem item) {
        // The resource an icon was made from shows whether the star is currently ic_fav or
        // ic_nofav.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void theStarSavesTheToolAndASecondTapRemovesIt() {
        ContentViewActivity tool = openTool(1);
        // A second DB_Sqlite on the same application sees what the screen wrote;
        // get_check_List_Favorite gives 1 once "RankSeed" is saved and 0 after it is removed.
        DB_Sqlite db = new DB_Sqlite(RuntimeEnvironment.getApplication());
        MenuItem star = menu(tool).findItem(R.id.fav);
        assertEquals(R.drawable.ic_nofav, iconOf(star));

        // The same item toggles: the first tap saves the tool and fills the star, and the second
        // tap removes it.
        tool.onOptionsItemSelected(star);
        assertEquals(1, db.get_check_List_Favorite("RankSeed"));
        assertEquals(R.drawable.ic_fav, iconOf(star));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        tool.onOptionsItemSelected(star);
        assertEquals(0, db.get_check_List_Favorite("RankSeed"));
        assertEquals(R.drawable.ic_nofav, iconOf(star));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTabListsSavedToolsThatOpenTheirDetail() {
        // The arguments are name, image, description, website, price and filters; they are saved
        // before MainActivity starts, so the Favourite tab finds the tool when it builds its list.
        new DB_Sqlite(RuntimeEnvironment.getApplication()).Insert_to_favorite("PixelKit", "pixelkit.png",
                "Makes social images and banners from templates.", "https://pixelkit.example/", "Free plan", "Templates, Fonts");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tab(main, 2).findViewById(R.id.recyclerView);
        // The tab lists the saved tool without waiting for any reply.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("PixelKit", text(list, 0, R.id.title));
        assertEquals("Makes social images and banners from templates.", text(list, 0, R.id.content));
        assertEquals("Free plan", text(list, 0, R.id.extra));

        // The row opens the detail screen with "check" set to "tool" and the saved fields as
        // extras.
        holder(list, 0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("tool", opened.getStringExtra("check"));
        assertEquals("PixelKit", opened.getStringExtra("Tool_Name"));
        assertEquals("https://pixelkit.example/", opened.getStringExtra("Website"));
        assertEquals("Templates, Fonts", opened.getStringExtra("Filters"));
    }
}
