package com.zalrivel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): with the web service stand-in running, does the host's part, starting the
 * launcher activity and then the activity it asks for, and prints what MainActivity shows once
 * the first posts have landed. Not one of the tests: run it by name.
 */
public class LaunchExample extends AppTest {

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalrivel");
        Activity launcher = start(launch);
        Activity main = start(shadowOf(launcher).getNextStartedActivity());
        System.out.println("Started " + launcher.getLocalClassName() + ", which opened " + main.getLocalClassName());

        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        RecyclerView posts = main.findViewById(R.id.recycler);
        waitUntil(() -> posts.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = posts.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(posts, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println("Post: " + ((TextView) row.itemView.findViewById(R.id.title)).getText());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
