/*
 * Robolectric tests for the emote grid, the player's three speeds, sharing, and downloading.
 * play() follows the real tap path: it binds a grid row, clicks its thumbnail, and starts the
 * player from the intent the app requested. clip and videoId read raw resource "video_N" so that
 * saved files can be compared byte for byte. await polls up to 100 times, idling and sleeping 50
 * ms each time (about five seconds), for work done off the main thread.
 */
package com.lorrito.emotesviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorrito.emotesviewer.activity.DownloadActivity;
import com.lorrito.emotesviewer.activity.EmoteThumbListActivity;
import com.lorrito.emotesviewer.activity.ProgressActivity;
import com.lorrito.emotesviewer.activity.StartActivity;
import com.lorrito.emotesviewer.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.emote.model.EmoteItem;
import app.emote.thumb.ThumbAdapter;
import app.emote.util.AppDirs;

public class EmoteTest extends AppTest {

    /** Opens the grid and taps the emote at this position, as a user would. */
    private VideoPlayActivity play(int position) {
        EmoteThumbListActivity grid = start(EmoteThumbListActivity.class);
        ThumbAdapter.ThumbViewHolder row = grid.adapter.onCreateViewHolder(grid.thumbList, 0);
        grid.adapter.onBindViewHolder(row, position);
        row.ivThumb.performClick();
        // Starting from the app's own intent keeps the extras exactly as the grid set them.
        return start(VideoPlayActivity.class, started());
    }

    private byte[] clip(int position) throws Exception {
        try (InputStream in = app.getResources().openRawResource(videoId(position))) {
            return in.readAllBytes();
        }
    }

    private int videoId(int position) {
        // Looks the resource up by name; the result is 0 if there is none.
        return app.getResources().getIdentifier("video_" + position, "raw", app.getPackageName());
    }

    /** Lets the app's background work (Glide, the share copy) finish and reach the main thread. */
    private static void await(BooleanSupplier done) throws Exception {
        // Stops as soon as the condition holds; it never fails on its own, so the assertion that
        // follows reports a timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void theGridShowsEveryEmoteInThreeColumnsAndBackOpensStart() throws Exception {
        EmoteThumbListActivity grid = start(EmoteThumbListActivity.class);
        // The grid and the full list both hold 64 emotes, laid out in three columns.
        assertEquals(64, grid.adapter.getItemCount());
        assertEquals(64, grid.allEmotes.size());
        assertEquals(3, ((GridLayoutManager) grid.thumbList.getLayoutManager()).getSpanCount());
        // Every emote must have both its thumbnail and its clip resource set.
        for (EmoteItem emote : ThumbAdapter.emotes) {
            assertTrue(emote.getThumbId() != 0 && emote.getVideoId() != 0);
        }
        ThumbAdapter.ThumbViewHolder row = grid.adapter.onCreateViewHolder(grid.thumbList, 0);
        // The last position, 63, is titled with the arm_wave string.
        grid.adapter.onBindViewHolder(row, 63);
        assertEquals(app.getString(R.string.arm_wave), row.tvTitle.getText().toString());
        // Glide fills the thumbnail off the main thread, so the test waits for it.
        await(() -> row.ivThumb.getDrawable() != null);
        assertNotNull(row.ivThumb.getDrawable());

        grid.onBackPressed();
        assertEquals(StartActivity.class.getName(), startedClass());
    }

    @Test
    public void thePlayerPlaysTheTappedEmoteAtThreeSpeeds() {
        VideoPlayActivity player = play(5);
        ShadowVideoView video = shadowOf(player.videoView);
        // The player plays the tapped emote's raw resource URI.
        assertEquals("android.resource://com.lorrito.emotesviewer/" + videoId(5), video.getVideoURIString());

        float[] speeds = {0.3f, 1.0f, 1.8f};
        View[] buttons = {player.slowButton, player.normalButton, player.fastButton};
        // Each speed button restarts playback; the speed is applied when the player is prepared. A
        // MediaPlayer that stores its params is therefore passed to onPrepared, and the speed is
        // read back: 0.3, 1.0 and 1.8.
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            MediaPlayer mediaPlayer = new MediaPlayer() {
                PlaybackParams params = new PlaybackParams();

                @Override
                public PlaybackParams getPlaybackParams() {
                    return params;
                }

                @Override
                public void setPlaybackParams(PlaybackParams params) {
                    this.params = params;
                }
            };
            video.getOnPreparedListener().onPrepared(mediaPlayer);
            assertEquals(speeds[i], mediaPlayer.getPlaybackParams().getSpeed(), 0f);
        }

        // Completion shows the play icon, and back returns to the grid.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, player.playIcon.getVisibility());
        player.onBackPressed();
        assertEquals(EmoteThumbListActivity.class.getName(), startedClass());
    }

    @Test
    public void shareCopiesTheClipToTheTempFolderAndOffersItThroughTheFileProvider() throws Exception {
        VideoPlayActivity player = play(7);
        player.shareButton.performClick();
        // The copy runs in the background, so the test waits for the chooser to be requested.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorrito.emotesviewer.provider", uri.getAuthority());
        // The shared URI points at the copy in the .EmotesTemp folder, and the copy's bytes equal
        // the raw clip.
        assertTrue(uri.getPath().endsWith("/" + player.videoFile.getName()));
        assertTrue(player.videoFile.getPath().contains(".EmotesTemp"));
        assertArrayEquals(clip(7), Files.readAllBytes(player.videoFile.toPath()));
    }

    @Test
    public void downloadSavesTheClipIntoTheEmotesFolderAndOpensProcessing() throws Exception {
        VideoPlayActivity player = play(9);
        player.downloadButton.performClick();
        Intent intent = started();
        // The download screen receives the clip's raw resource id under "POS".
        assertEquals(videoId(9), intent.getIntExtra("POS", 0));

        DownloadActivity download = start(DownloadActivity.class, intent);
        // Yes saves exactly one file named Emotes_ followed by digits and .mp4, holding the clip's
        // bytes, and opens processing.
        download.yesButton.performClick();
        assertEquals(ProgressActivity.class.getName(), startedClass());
        File[] saved = AppDirs.directory.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Emotes_\\d+\\.mp4"));
        assertArrayEquals(clip(9), Files.readAllBytes(saved[0].toPath()));

        // Both No and back return to the grid.
        download.noButton.performClick();
        assertEquals(EmoteThumbListActivity.class.getName(), startedClass());
        download = start(DownloadActivity.class, intent);
        download.onBackPressed();
        assertEquals(EmoteThumbListActivity.class.getName(), startedClass());
    }
}
