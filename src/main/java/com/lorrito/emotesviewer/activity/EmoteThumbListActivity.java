/*
 * Shows a three-column grid of emote thumbnails, each paired with a video and a display name. On
 * both onCreate and onResume the grid is rebuilt. Drawable "thumb_N" and raw "video_N" resource
 * ids are looked up for N from 0 to 63, and the 64 localized names are refilled in the same order.
 * All three lists go to a new ThumbAdapter, which is matched to them by index. Since onResume
 * always follows onCreate, the first display builds the grid twice. The back key calls the shared
 * application's showBackScreen with 2.
 */
package com.lorrito.emotesviewer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;

import app.emote.ads.AdBanner;
import app.emote.model.EmoteItem;
import app.emote.thumb.ThumbAdapter;
import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;

import java.util.ArrayList;

public class EmoteThumbListActivity extends AppCompatActivity {

    /**
     * Grid view found by findViews; loadThumbnails reaches it as this.thumbList because a local
     * list there has the same name.
     */
    public RecyclerView thumbList;
    public ArrayList<EmoteItem> emotes;
    /**
     * Names in the fixed order populateEmotes adds them, index-aligned with the resources numbered
     * 0 to 63.
     */
    public ArrayList<EmoteItem> allEmotes;
    /**
     * Replaced by a new ThumbAdapter on every loadThumbnails call.
     */
    public ThumbAdapter adapter;
    public FrameLayout bannerContainer;


    /**
     * Builds one EmoteItem per string resource and appends all 64 to allEmotes. It never clears
     * the list, so callers must clear it first or names would repeat.
     */
    public final void populateEmotes() {
        EmoteItem hello = new EmoteItem(getString(R.string.hello));
        EmoteItem why = new EmoteItem(getString(R.string.why));
        EmoteItem tripleKicks = new EmoteItem(getString(R.string.triple_kicks));
        EmoteItem flowers = new EmoteItem(getString(R.string.flowers));
        EmoteItem ffwc = new EmoteItem(getString(R.string.ffwc));
        EmoteItem selfie = new EmoteItem(getString(R.string.selfie));
        EmoteItem pirates = new EmoteItem(getString(R.string.pirates));
        EmoteItem topdj = new EmoteItem(getString(R.string.top_dj));
        EmoteItem powerof = new EmoteItem(getString(R.string.power_of));
        EmoteItem eatmydust = new EmoteItem(getString(R.string.eat_my_dust));
        EmoteItem kongfu = new EmoteItem(getString(R.string.kongfu));
        EmoteItem iheartyou = new EmoteItem(getString(R.string.i_heart_you));
        EmoteItem teatime = new EmoteItem(getString(R.string.tea_time));
        EmoteItem doggie = new EmoteItem(getString(R.string.doggie));
        EmoteItem irich = new EmoteItem(getString(R.string.i_am_rich));
        EmoteItem makeitrain = new EmoteItem(getString(R.string.make_it_rain));
        EmoteItem captain = new EmoteItem(getString(R.string.captain));
        EmoteItem letsgo = new EmoteItem(getString(R.string.lets_go));
        EmoteItem booyah = new EmoteItem(getString(R.string.booyah));
        EmoteItem iamsaitama = new EmoteItem(getString(R.string.i_m_saitama));
        EmoteItem obliteration = new EmoteItem(getString(R.string.obliteration));
        EmoteItem topscorer = new EmoteItem(getString(R.string.top_scorer));
        EmoteItem lol = new EmoteItem(getString(R.string.lol));
        EmoteItem provoke = new EmoteItem(getString(R.string.provoke));
        EmoteItem chicken = new EmoteItem(getString(R.string.chicken));
        EmoteItem shootdance = new EmoteItem(getString(R.string.shoot_dance));
        EmoteItem babyshark = new EmoteItem(getString(R.string.baby_shark));
        EmoteItem mummydance = new EmoteItem(getString(R.string.mummy_dance));
        EmoteItem pushup = new EmoteItem(getString(R.string.push_up));
        EmoteItem shuffling = new EmoteItem(getString(R.string.shuffling));
        EmoteItem dragonfist = new EmoteItem(getString(R.string.dragon_fist));
        EmoteItem dangerous = new EmoteItem(getString(R.string.dangerous));
        EmoteItem jaguardance = new EmoteItem(getString(R.string.jaguar_dance));
        EmoteItem threaten = new EmoteItem(getString(R.string.threaten));
        EmoteItem shakewith = new EmoteItem(getString(R.string.shake_with));
        EmoteItem devilmove = new EmoteItem(getString(R.string.devil_move));
        EmoteItem furiousmove = new EmoteItem(getString(R.string.furious_slam));
        EmoteItem moonflip = new EmoteItem(getString(R.string.moon_flip));
        EmoteItem wiggle = new EmoteItem(getString(R.string.wiggle_walk));
        EmoteItem battledance = new EmoteItem(getString(R.string.battle_dance));
        EmoteItem highfive = new EmoteItem(getString(R.string.high_five));
        EmoteItem shakeit = new EmoteItem(getString(R.string.shake_it_up));
        EmoteItem gloriousspin = new EmoteItem(getString(R.string.glorious_spin));
        EmoteItem cranekick = new EmoteItem(getString(R.string.crane_kick));
        EmoteItem partydance = new EmoteItem(getString(R.string.party_dance));
        EmoteItem digdance = new EmoteItem(getString(R.string.jig_dance));
        EmoteItem soulshaking = new EmoteItem(getString(R.string.soul_shaking));
        EmoteItem deathglare = new EmoteItem(getString(R.string.death_glare));
        EmoteItem breakdance = new EmoteItem(getString(R.string.break_dance));
        EmoteItem bonappetit = new EmoteItem(getString(R.string.bon_appetit));
        EmoteItem aim = new EmoteItem(getString(R.string.aim));
        EmoteItem theswan = new EmoteItem(getString(R.string.the_swan));
        EmoteItem bringit = new EmoteItem(getString(R.string.bring_it_on));
        EmoteItem fancyhands = new EmoteItem(getString(R.string.fancy_hands));
        EmoteItem shimmy = new EmoteItem(getString(R.string.shimmy));
        EmoteItem challengeaccept = new EmoteItem(getString(R.string.challenge_on));
        EmoteItem lasso = new EmoteItem(getString(R.string.lasso));
        EmoteItem dustoff = new EmoteItem(getString(R.string.dust_off));
        EmoteItem pieceofcake = new EmoteItem(getString(R.string.piece_of_cake));
        EmoteItem thevictor = new EmoteItem(getString(R.string.the_victor));
        EmoteItem sii = new EmoteItem(getString(R.string.sii));
        EmoteItem applause = new EmoteItem(getString(R.string.applause));
        EmoteItem dab = new EmoteItem(getString(R.string.dab));
        EmoteItem fastwave = new EmoteItem(getString(R.string.arm_wave));

        // The add order must match the numeric suffix of the thumb_ and video_ resources. For
        // example, the first name added ends up at index 0 beside thumb_0 and video_0.
        allEmotes.add(hello);
        allEmotes.add(why);
        allEmotes.add(tripleKicks);
        allEmotes.add(flowers);
        allEmotes.add(ffwc);
        allEmotes.add(selfie);
        allEmotes.add(pirates);
        allEmotes.add(topdj);
        allEmotes.add(powerof);
        allEmotes.add(eatmydust);
        allEmotes.add(kongfu);
        allEmotes.add(iheartyou);
        allEmotes.add(teatime);
        allEmotes.add(doggie);
        allEmotes.add(irich);
        allEmotes.add(makeitrain);
        allEmotes.add(captain);
        allEmotes.add(letsgo);
        allEmotes.add(booyah);
        allEmotes.add(iamsaitama);
        allEmotes.add(obliteration);
        allEmotes.add(topscorer);
        allEmotes.add(lol);
        allEmotes.add(provoke);
        allEmotes.add(chicken);
        allEmotes.add(shootdance);
        allEmotes.add(babyshark);
        allEmotes.add(mummydance);
        allEmotes.add(pushup);
        allEmotes.add(shuffling);
        allEmotes.add(dragonfist);
        allEmotes.add(dangerous);
        allEmotes.add(jaguardance);
        allEmotes.add(threaten);
        allEmotes.add(shakewith);
        allEmotes.add(devilmove);
        allEmotes.add(furiousmove);
        allEmotes.add(moonflip);
        allEmotes.add(wiggle);
        allEmotes.add(battledance);
        allEmotes.add(highfive);
        allEmotes.add(shakeit);
        allEmotes.add(gloriousspin);
        allEmotes.add(cranekick);
        allEmotes.add(partydance);
        allEmotes.add(digdance);
        allEmotes.add(soulshaking);
        allEmotes.add(deathglare);
        allEmotes.add(breakdance);
        allEmotes.add(bonappetit);
        allEmotes.add(aim);
        allEmotes.add(theswan);
        allEmotes.add(bringit);
        allEmotes.add(fancyhands);
        allEmotes.add(shimmy);
        allEmotes.add(challengeaccept);
        allEmotes.add(lasso);
        allEmotes.add(dustoff);
        allEmotes.add(pieceofcake);
        allEmotes.add(thevictor);
        allEmotes.add(sii);
        allEmotes.add(applause);
        allEmotes.add(dab);
        allEmotes.add(fastwave);
    }

    /**
     * The loop bound is inclusive, so bound 63 yields 64 items, numbered 0 to 63. This must equal
     * the count of names added by populateEmotes, or the adapter's lists differ in length.
     */
    public final void loadThumbnails(String thumbBaseName, String videoBaseName, int bound) {
        ArrayList<EmoteItem> thumbList = new ArrayList<>();
        ArrayList<EmoteItem> videoList = new ArrayList<>();
        for (int i = 0; i <= bound; ++i) {
            EmoteItem videoItem = new EmoteItem();
            String thumbResName = thumbBaseName + i;
            // Identifiers are resolved by name at runtime. A missing resource gives id 0, which is
            // stored without any check.
            int thumbId = getResources().getIdentifier(thumbResName, "drawable", getPackageName());
            videoItem.setThumbId(thumbId);
            // The same EmoteItem goes into both lists and later receives the video id as well, so
            // index i of thumbList and videoList is one object holding both ids.
            thumbList.add(videoItem);

            String videoResName = videoBaseName + i;
            int videoID = getResources().getIdentifier(videoResName, "raw", getPackageName());
            videoItem.setVideoId(videoID);
            videoList.add(videoItem);
        }
        // populateEmotes appends to allEmotes, so it is cleared first; each call leaves the same
        // 64 names, matching the 64 items above.
        allEmotes.clear();
        populateEmotes();
        // The adapter receives three lists that are parallel by index: thumbnails, videos and
        // names.
        adapter = new ThumbAdapter(this, thumbList, videoList, allEmotes);
        this.thumbList.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        MyApplication.getSharedInstance().showBackScreen(this, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDirs.init(this);
        setContentView(R.layout.activity_emote_thumb_list);
        // Asks the shared application to load the ad tied to video playback before this screen's
        // own banner.
        MyApplication.getSharedInstance().loadVideoPlayAd();
        loadBannerAd();
        findViews();
        // allEmotes is created only alongside emotes, so this single null check guards both lists
        // before loadThumbnails clears allEmotes.
        if (emotes == null) {
            emotes = new ArrayList<>();
            allEmotes = new ArrayList<>();
        }
        // Three columns; with 64 items this gives 22 rows, the last holding one cell.
        thumbList.setLayoutManager(new GridLayoutManager(this, 3));
        loadThumbnails("thumb_", "video_", 63);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first display onCreate has already created the lists, so this branch only matters
        // if they are null.
        if (emotes == null) {
            emotes = new ArrayList<>();
            allEmotes = new ArrayList<>();
        }
        thumbList.setLayoutManager(new GridLayoutManager(this, 3));
        // Rebuilds the grid on every resume with a fresh adapter, so returning to this screen
        // reloads all 64 items.
        loadThumbnails("thumb_", "video_", 63);
    }

    public final void findViews() {
        thumbList = findViewById(R.id.rvIvList);
    }

    public void loadBannerAd() {
        try {
            bannerContainer = findViewById(R.id.bannerContainer);
            // An empty AdMob id skips the banner and leaves the container visible; a null id
            // throws and is caught below.
            if (!MyApplication.getSharedInstance().admobBannerId.equalsIgnoreCase("")) {
                // The default "0" is not "off", so a banner is attempted when no tag has been
                // stored.
                String banner_tag_ad = PrefsReader.getInstance(this).getString("tag_app_emotes_banner_tag", "0");
                if (!banner_tag_ad.equalsIgnoreCase("off")) {
                    View view = new AdBanner(this, MyApplication.getSharedInstance().admobBannerId, MyApplication.getSharedInstance().fbBannerId, banner_tag_ad).detachBannerView();
                    if (view != null) {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(view);
                    }
                } else {
                    // Only the "off" tag, ignoring case, hides the container.
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
