/*
 * Robolectric tests for the processing screen's timing, the My Creations list's ordering, empty
 * state and tap, the creation player's controls, and its share buttons. saveClip writes small
 * files with chosen modification times into AppDirs.directory, which My Creations lists.
 * playCreation opens the player on one such file, passed as EXTRA_TEXT.
 */
package com.lorrito.emotesviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.lorrito.emotesviewer.activity.DownloadActivity;
import com.lorrito.emotesviewer.activity.MyCreationActivity;
import com.lorrito.emotesviewer.activity.MyCreationVideoPlayActivity;
import com.lorrito.emotesviewer.activity.ProgressActivity;
import com.lorrito.emotesviewer.activity.StartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import app.emote.thumb.VideoAdapter;
import app.emote.util.AppDirs;

public class CreationsTest extends AppTest {

    /**
     * Creates the folder first, since a fresh run may not have it, then writes three bytes and
     * backdates the file.
     */
    private File saveClip(String name, long modified) throws Exception {
        AppDirs.directory.mkdirs();
        File file = new File(AppDirs.directory, name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(modified);
        return file;
    }

    private MyCreationVideoPlayActivity playCreation() throws Exception {
        // The file name follows the Emotes_ pattern used for saved clips.
        File clip = saveClip("Emotes_1.mp4", 1000);
        return start(MyCreationVideoPlayActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, clip.getPath()));
    }

    @Test
    public void processingRevealsTheFinalButtonAfterFiveSeconds() {
        ProgressActivity progress = start(ProgressActivity.class);
        // The button is still hidden at 4900 ms and appears by 5000 ms.
        idleFor(4900);
        assertEquals(View.GONE, progress.finalButton.getVisibility());
        idleFor(100);
        assertEquals(View.GONE, progress.resultProgressBar.getVisibility());
        assertEquals(View.VISIBLE, progress.finalButton.getVisibility());
        assertEquals(View.VISIBLE, progress.processInfoText.getVisibility());

        progress.finalButton.performClick();
        // The final button leads to My Creations, and back leads to the download screen.
        assertEquals(MyCreationActivity.class.getName(), startedClass());
        progress.onBackPressed();
        assertEquals(DownloadActivity.class.getName(), startedClass());
    }

    @Test
    public void myCreationsListsSavedClipsOldestFirstAndATapPlaysOne() throws Exception {
        // The newer file is written first, yet it must come second, because the list is ordered by
        // modification time (1000000 before 2000000).
        File newer = saveClip("Emotes_2000.mp4", 2000000);
        File older = saveClip("Emotes_1000.mp4", 1000000);
        MyCreationActivity creations = start(MyCreationActivity.class);
        assertEquals(2, creations.videos.size());
        assertEquals(older.getPath(), creations.videos.get(0).path);
        assertEquals(newer.getPath(), creations.videos.get(1).path);

        VideoAdapter.VideoViewHolder row = creations.adapter.onCreateViewHolder(creations.videoList, 0);
        creations.adapter.onBindViewHolder(row, 1);
        // The row title is the file name without its .mp4 extension.
        assertEquals("Emotes_2000", row.tvTitle.getText().toString());
        // The tap goes through start-screen mode 2 and opens the player with the tapped file's
        // path.
        row.itemView.performClick();
        Intent intent = started();
        assertEquals(MyCreationVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(newer.getPath(), intent.getStringExtra(Intent.EXTRA_TEXT));

        creations.onBackPressed();
        assertEquals(StartActivity.class.getName(), startedClass());
    }

    @Test
    public void myCreationsShowsTheEmptyViewWithNoClips() {
        MyCreationActivity creations = start(MyCreationActivity.class);
        // With no clips, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, creations.videoList.getVisibility());
    }

    @Test
    public void theCreationPlayerPlaysPausesAndSeeks() throws Exception {
        MyCreationVideoPlayActivity player = playCreation();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(player.videoPath, video.getVideoPath());

        // Each tap on the video toggles between pause and play, and the play icon shows while
        // paused.
        player.videoView.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.playIcon.getVisibility());
        player.videoView.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Once prepared, the seek bar's maximum equals the duration, and within 100 ms the
        // progress follows the playback position.
        video.setDuration(5000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(5000, player.seekBar.getMax());
        player.videoView.seekTo(1200);
        idleFor(100);
        assertEquals(1200, player.seekBar.getProgress());

        // Releasing the seek bar seeks the video to the bar's position.
        player.seekBar.setProgress(3000);
        player.onStopTrackingTouch(player.seekBar);
        assertEquals(3000, player.videoView.getCurrentPosition());

        // After completion, a tap restarts playback and progress tracking resumes, here at 400 ms.
        player.videoView.pause();
        video.getOnCompletionListener().onCompletion(null);
        player.videoView.performClick();
        player.videoView.seekTo(400);
        idleFor(100);
        assertEquals(400, player.seekBar.getProgress());

        player.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), startedClass());
    }

    @Test
    public void eachShareButtonSharesToItsAppOrAsksToInstallIt() throws Exception {
        MyCreationVideoPlayActivity player = playCreation();
        // With WhatsApp not installed, the button shows a toast instead of sharing.
        player.whatsappButton.performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());

        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        View[] buttons = {player.whatsappButton, player.facebookButton, player.instagramButton};
        // Each app is installed in turn; its button then starts an intent wrapping a share aimed
        // at that package, with a content URI from the app's FileProvider.
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = apps[i];
            shadowOf(app.getPackageManager()).installPackage(info);
            buttons[i].performClick();
            Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(apps[i], share.getPackage());
            assertEquals("com.lorrito.emotesviewer.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        }

        // Share more opens a chooser whose inner intent names no package.
        player.shareMoreButton.performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage() == null);
    }
}
