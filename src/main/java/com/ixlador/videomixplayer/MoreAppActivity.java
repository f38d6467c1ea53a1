/*
 * Shows the cross-promotion list in a three-column grid inside a navigation drawer, whose menu
 * titles are restyled with the shared typeface at 1.2× size. Drawer items switch to the album or
 * all-videos screens, share the app text, or open store pages. The options menu offers share, more
 * apps and rate. Screen switches start the target with FLAG_ACTIVITY_CLEAR_TOP and then finish
 * this activity, and the back key returns to the album list the same way. A banner ad is requested
 * in onCreate.
 */
package com.ixlador.videomixplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MoreAppActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    RelativeLayout rootLayout;
    private GridLayoutManager layoutManager;
    private AdView bannerAdView;


    /**
     * Wraps the item's current title so that AppConfig.appTypeface covers the whole text, scaled
     * by 1.2. It must run after appTypeface is loaded; onCreate loads it at the createFromAsset
     * call, which comes before the menu loop.
     */
    private void applyMenuTitleFont(MenuItem item) {

        SpannableString string = new SpannableString(item.getTitle());
        // With INCLUSIVE_INCLUSIVE, the font span grows to cover text inserted at either end; the
        // size span does not.
        string.setSpan(new FontTypefaceSpan("", AppConfig.appTypeface), 0, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new RelativeSizeSpan(1.2f), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(string);

    }

    /**
     * Each branch handles one drawer id, and unmatched ids do nothing. Every path then closes the
     * drawer and returns true, which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.Album) {
            // Set before the target starts, so the value is already in place when that activity is
            // created.
            AppConfig.viewMode = 1;
            Intent intent = new Intent(getApplicationContext(), ListAlbumActivity.class);
            // CLEAR_TOP brings an existing instance of the target in the task forward and removes
            // the activities above it; finish() then removes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else if (id == R.id.AllVideos) {
            AppConfig.viewMode = 2;
            Intent intent = new Intent(getApplicationContext(), AllVideosActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }
    else if (id == R.id.ShareApp) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + AppConfig.appStoreUrl);
            startActivity(intent);


        }
        else if (id == R.id.MoreApp) {
            Uri uri = Uri.parse(AppConfig.developerUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The store address is opened by whatever app handles it. If none is installed,
            // startActivity throws ActivityNotFoundException, and a toast is shown instead of a
            // crash.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        else if (id == R.id.Rateus) {
            Uri uri = Uri.parse(AppConfig.appStoreUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }


        else if (id == R.id.moreapp1) {


            // Opens a new instance of this screen and finishes the current one, so the grid is
            // rebuilt from scratch.
            Intent intent = new Intent(getApplicationContext(), MoreAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }


        // This runs for every id, even after finish(), so the drawer closes on a screen that is
        // going away.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Returns true only when the system reports an active network that is connected or connecting.
     * A null network info short-circuits the check to false before the second lookup.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the album list rather than the previous screen, and clears anything
        // above that list.
        Intent intent = new Intent(getApplicationContext(), ListAlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreappactivity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(AppConfig.appTypeface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);

        rootLayout = (RelativeLayout) findViewById(R.id.RLayout);
        List<AppItem> list = AppConfig.getMoreApps();

        // Three columns; the 49 entries from getMoreApps leave a single item on the last row.
        layoutManager = new GridLayoutManager(this, 3);
        // Reloads the shared typeface from assets and replaces any earlier value. The drawer
        // titles styled below use this instance, while toolbar_title above received the value held
        // before this line.
        AppConfig.appTypeface=Typeface.createFromAsset(getApplicationContext().getAssets(),AppConfig.fontFileName);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new AppAdapter(this, list));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu m = navigationView.getMenu();
        // Submenu items get the same styling as top-level items and are styled before their parent
        // item.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuTitleFont(subMenuItem);
                }
            }

            //the method we have create in activity
            applyMenuTitleFont(mi);
        }
        navigationView.setNavigationItemSelectedListener(this);
        bannerAdView = (AdView)findViewById(R.id.banner_AdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested whatever the connectivity; the check below only sets visibility, and
        // GONE removes the banner from the layout.
        bannerAdView.loadAd(adRequest);

        if(isNetworkAvailable()){




            bannerAdView.setVisibility(View.VISIBLE);
        }
        else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Returns the superclass result for every id, including after it handles share, more apps or
     * rate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        if (id == R.id.shareapp) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,AppConfig.shareMessage+AppConfig.appStoreUrl);
            startActivity(intent);

        }
        else if(id==R.id.moreapp){

            Uri uri= Uri.parse(AppConfig.developerUrl);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext()," unable to find market app", Toast.LENGTH_LONG).show();

            }

        }

        else if(id==R.id.rateus){
            Uri uri= Uri.parse(AppConfig.appStoreUrl);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext()," unable to find market app", Toast.LENGTH_LONG).show();

            }
        }


        return super.onOptionsItemSelected(item);
    }
}
