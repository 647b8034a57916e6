/*
 * Shows one item passed in by intent extras: either a tool with price, filters and a website
 * button, or an HTML article with a link. The check extra picks the branch in onCreate. The same
 * value later decides whether the favourite menu item shows and what text sharing sends.
 * Favourites live in the local SQLite helper keyed by Tool_Name, so the menu icon reflects a
 * lookup each time the menu is built and flips when the item is tapped.
 */
package com.zalrivel.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrivel.Database.DB_Sqlite;
import com.zalrivel.R;
import com.zalrivel.Webservices.Urls;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ContentViewActivity extends AppCompatActivity {
    LinearLayout showTool;
    String Tool_Name , Img ,Description ,Website,Price,Filters, check ,link;
    TextView Desc, Pric, Filter,info;
    ImageView main_img;
    Button btnWeb;
    /**
     * Built with this activity as context when the object is constructed; every favourite lookup,
     * insert and delete goes through it, keyed on Tool_Name.
     */
    DB_Sqlite db_sqlit = new DB_Sqlite(this);
    private static final String TAG = "ContentViewActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_view);
        MobileAds.initialize(this,getResources().getString(R.string.AdMob_Id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Tool_Name, Img, Description and check are read for both kinds of item; the caller must
        // supply check, since equals is called on it directly.
        Intent intent = getIntent();
        Tool_Name = intent.getStringExtra("Tool_Name");
        Img = intent.getStringExtra("Img");
        Description = intent.getStringExtra("Description");
        check = intent.getStringExtra("check");

        main_img = findViewById(R.id.main_img);
        Desc = findViewById(R.id.desc);
        showTool = findViewById(R.id.showTool);
        showTool.setVisibility(View.GONE);

        if(check.equals("tool")){
            showTool.setVisibility(View.VISIBLE);
            // Website, Price and Filters are read only on the tool branch, so they stay null for
            // articles.
            Website = intent.getStringExtra("Website");
            Price = intent.getStringExtra("Price");
            Filters = intent.getStringExtra("Filters");

            Pric = findViewById(R.id.price);
            Filter = findViewById(R.id.filters);
            btnWeb = findViewById(R.id.btn_web );

            Desc.setText(Description);
            Pric.setText(Price);
            Filter.setText(Filters);
            // Tool images arrive as a file name and load from the image folder in Urls, whereas the
            // article branch below treats Img as a complete URL.
            Glide.with(this).load(Urls.IMAGE_URL+Img).into(main_img);

            btnWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Website is null when the extra was absent, in which case a Not found toast
                    // replaces the browser launch.
                    if(Website != null){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Website));
                        startActivity(intent);
                    }else {
                        Toast.makeText(ContentViewActivity.this, "Not found", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }else {
            // Articles have no price or filters, so the info block is hidden and the description
            // is rendered as HTML instead of plain text.
            info = findViewById(R.id.info);
            info.setVisibility(View.GONE);
            link = intent.getStringExtra("Link");
            Glide.with(this).load(Img).into(main_img);
            // From API 24 the flag-taking fromHtml is used with compact mode; older releases only
            // offer the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Desc.setText(Html.fromHtml(Description, Html.FROM_HTML_MODE_COMPACT));
            } else {
                Desc.setText(Html.fromHtml(Description));
            }

        }

        // Runs after the extras are read because the toolbar title comes from Tool_Name.
        setupToolbar();
    }

    private void setupToolbar() {
        Log.d(TAG , "setupToolbar: Setting Toolbar");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Tool_Name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Shows the up arrow; tapping it reaches onOptionsItemSelected as android.R.id.home
            // and finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.content_view_menu, menu);
        MenuItem favs = menu.findItem(R.id.fav);

        // Only tools can be favourites. A count above zero, for example 1 for a saved tool, shows
        // the filled icon and zero shows the empty one. For articles the item is hidden, so the
        // toggle below can only run for tools.
        if(check.equals("tool")){
            //Check from Database if Exist
            int Check = db_sqlit.get_check_List_Favorite(Tool_Name);
            if (Check > 0) {
                favs.setIcon(R.drawable.ic_fav);
            }else {
                favs.setIcon(R.drawable.ic_nofav);
            }
        }else {
            favs.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id== R.id.share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String Message = null;
            // Tools share their description while articles share their link, each followed by the
            // store download line.
            if(check.equals("tool")) {
                Message = Tool_Name + "\n\n" + Description + "\n\nDownload " + getString(R.string.app_name) + " Now From Play Store:\n"+"https://play.google.com/store/apps/details?id=com.zalrivel";
                 sharingIntent.putExtra(Intent.EXTRA_TEXT, Message);
            }else {
                 Message = Tool_Name + "\n\n" + link + "\n\nDownload " + getString(R.string.app_name) + " Now From Play Store:\n"+"https://play.google.com/store/apps/details?id=com.zalrivel";
                 sharingIntent.putExtra(Intent.EXTRA_TEXT, Message);
            }
            // resolveActivity returns null when no installed app accepts the intent, so the share
            // is skipped instead of throwing ActivityNotFoundException.
            if(sharingIntent.resolveActivity(getPackageManager()) != null){
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.Share)));
            }
        }

        // Toggles the favourite. An existing row is deleted, and the icon emptied only if the
        // delete reports at least one removed row. Otherwise the six tool fields are inserted and
        // the icon filled on success. This branch does not return, so it ends in the super call
        // below.
        if(id == R.id.fav){
                //Check from Database if Exist
                int Check = db_sqlit.get_check_List_Favorite(Tool_Name);
                if (Check > 0) {
                    // Delete from Database
                    if (db_sqlit.DeleteFav(Tool_Name) > 0) {
                        item.setIcon(R.drawable.ic_nofav);
                        Toast.makeText(this, getString(R.string.Delete_Fav), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //Add to Favorites
                    boolean result = db_sqlit.Insert_to_favorite(Tool_Name, Img, Description, Website, Price, Filters);
                    if (result == true) {
                        item.setIcon(R.drawable.ic_fav);
                        Toast.makeText(this, getString(R.string.Succes_Fav), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.Error_Fav), Toast.LENGTH_SHORT).show();
                    }
                }
        }
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
