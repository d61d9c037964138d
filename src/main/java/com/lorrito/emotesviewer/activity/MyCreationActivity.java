/*
 * Builds a two-column gallery of videos found through MediaStore under AppDirs.directory. onCreate
 * asks the system to rescan that directory, initializes AppDirs, inflates the layout, places the
 * banner and finds the views. It then runs setupToolbar, which also loads the videos, and
 * setupList, which reverses the videos and binds them to the adapter. setupList relies on
 * loadVideos having filled videos first, so this order must be kept. Both the back key and the
 * toolbar home button call showBackScreen with 2.
 */
package com.lorrito.emotesviewer.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;
import com.lorrito.emotesviewer.view.EmptyRecyclerView;

import app.emote.ads.AdBanner;
import app.emote.model.VideoItem;
import app.emote.thumb.VideoAdapter;
import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists videos whose MediaStore path contains AppDirs.directory, in a two-column grid.
 */
public class MyCreationActivity extends AppCompatActivity {

    /**
     * Both views are null until findViews runs, and setupToolbar and setupList depend on them.
     */
    public Toolbar toolbar;
    public EmptyRecyclerView videoList;
    public VideoAdapter adapter;
    /**
     * Replaced on each loadVideos call, and later reversed in place by setupList.
     */
    public ArrayList<VideoItem> videos;
    public FrameLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate and before AppDirs.init below, so it uses whatever
            // directory already holds. Any failure is only printed and creation continues.
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
                    Uri.fromFile(AppDirs.directory)));
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        getIntent().hasExtra(
                "EXTRA_FROM_VIDEO");
        AppDirs.init(this);
        setContentView(R.layout.activity_movie_album);
        // findViews must run before setupToolbar and setupList, which use toolbar and videoList.
        // setupToolbar fills videos, so it must precede setupList.
        loadBannerAd();
        findViews();
        setupToolbar();
        setupList();
        bindEmptyView();
    }

    public final void bindEmptyView() {
        findViewById(R.id.list_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same showBackScreen code as the thumbnail list, 2.
        MyApplication.getSharedInstance().showBackScreen(this, 2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home/up button shares the back key's path. The result of super is still returned for
        // every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Setup the toolbar.
     */
    private void setupToolbar() {
        // Videos are loaded here, not in setupList; moving this call after setupList would leave
        // videos null when it reverses them.
        loadVideos();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Dismiss the notification with id 1001
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(1001);
    }

    public final void findViews() {
        toolbar = findViewById(R.id.toolbar);
        videoList = findViewById(R.id.rvVideoAlbum);
    }

    /**
     * Queries external video entries whose DATA path contains the directory, newest DATE_TAKEN
     * first. For each row it keeps only the path and title, and drops entries whose file no longer
     * exists on disk.
     */
    public final void loadVideos() {
        videos = new ArrayList<>();
        final Uri EXTERNAL = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String[] PROJECTION = new String[] {
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DISPLAY_NAME,
        };
        // A LIKE with % on both sides matches directory anywhere in the path, including deeper
        // subfolders. Any '%' or '_' in the path also act as wildcards.
        final String SELECTION =
                MediaStore.Video.VideoColumns.DATA + " like '%" + AppDirs.directory + "%'";
        String SORT_ORDER = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        Cursor cursor = getContentResolver().query(EXTERNAL, PROJECTION, SELECTION, null, SORT_ORDER);

        // With no matching rows moveToFirst is false and videos stays empty.
        if (cursor.moveToFirst()) {
            final int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            final int pathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            final int nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            final int addedDateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

            do {
                VideoItem item = new VideoItem();
                cursor.getLong(durationColumn);
                item.path = cursor.getString(pathColumn);
                item.title = cursor.getString(nameColumn);
                cursor.getLong(addedDateColumn);
                // Check here if file exists
                File videoFile = new File(item.path);
                if(!videoFile.exists()) {
                    // In a do-while, continue jumps to the moveToNext condition, so skipping a
                    // missing file still advances the cursor.
                    continue;
                }

                videos.add(item);
            } while (cursor.moveToNext());
        }
        // Closed after the loop, on both the empty and the filled path.
        cursor.close();
    }

    /**
     * setup the movie list.
     */
    public final void setupList() {
        // Sort videos to get reverse order
        Collections.reverse(videos);

        // Two columns; for example, 5 videos fill three rows with the last holding one item.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        adapter = new VideoAdapter(this, videos);
        videoList.setLayoutManager(mLayoutManager);
        videoList.setItemAnimator(new DefaultItemAnimator());
        // The list_empty view is registered before the adapter is set.
        videoList.setEmptyView(findViewById(R.id.list_empty));
        videoList.setAdapter(adapter);
    }


    /**
     * Same banner logic as the other screens: no banner for an empty AdMob id, a hidden container
     * only for the "off" tag, and the default "0" still attempts a banner.
     */
    public void loadBannerAd() {
        try {
            bannerContainer = findViewById(R.id.bannerContainer);
            if (!MyApplication.getSharedInstance().admobBannerId.equalsIgnoreCase("")) {
                String banner_tag_ad = PrefsReader.getInstance(this).getString("tag_app_emotes_banner_tag", "0");
                if (!banner_tag_ad.equalsIgnoreCase("off")) {
                    View view = new AdBanner(this, MyApplication.getSharedInstance().admobBannerId, MyApplication.getSharedInstance().fbBannerId, banner_tag_ad).detachBannerView();
                    if (view != null) {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(view);
                    }
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
