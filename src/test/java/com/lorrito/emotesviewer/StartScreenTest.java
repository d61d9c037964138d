/*
 * Drives StartActivity and ExitActivity through their buttons, back presses and the storage
 * permission flow, then checks which activity or system screen each step starts. Clicks and back
 * presses run directly on the activities. The permission request and its denial go through the
 * permission screen that Start opens, with the looper idled so the dialog and the next intents
 * appear.
 */
package com.lorrito.emotesviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorrito.emotesviewer.activity.EmoteThumbListActivity;
import com.lorrito.emotesviewer.activity.ExitActivity;
import com.lorrito.emotesviewer.activity.MyCreationActivity;
import com.lorrito.emotesviewer.activity.StartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;

public class StartScreenTest extends AppTest {

    @Test
    public void withStorageGrantedStartOpensTheGridAndMyCreationOpensMyCreations() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity activity = start(StartActivity.class);
        // With write storage already granted, opening Start requests no other activity, so no
        // permission screen appears.
        assertNull(started());

        activity.startButton.performClick();
        assertEquals(EmoteThumbListActivity.class.getName(), startedClass());

        activity.myCreationButton.performClick();
        assertEquals(MyCreationActivity.class.getName(), startedClass());
    }

    @Test
    public void aPermanentDenialOffersTheAppSettings() throws Exception {
        // Start checks the permission when it opens; the permission screen asks the system.
        StartActivity activity = start(StartActivity.class);
        Activity permissionScreen = AppLauncher.startNext(0);
        ShadowActivity.PermissionsRequest request = shadowOf(permissionScreen).getLastRequestedPermission();
        // The denial is fed to the screen with the request code and permissions it asked for, as
        // the system would reply.
        permissionScreen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The last intent started is still the permission request itself; the settings screen
        // opens only after the dialog's positive button is clicked.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = started();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.lorrito.emotesviewer", settings.getDataString());
    }

    @Test
    public void backOpensExitWhereNoAndBackReturnToStartAndYesFinishes() throws Exception {
        StartActivity activity = start(StartActivity.class);
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), startedClass());
        // Back on Start both opens Exit and finishes Start, which is why No and back on Exit must
        // start Start again.
        assertTrue(activity.isFinishing());

        ExitActivity exit = start(ExitActivity.class);
        exit.noButton.performClick();
        assertEquals(StartActivity.class.getName(), startedClass());
        exit = start(ExitActivity.class);
        exit.onBackPressed();
        assertEquals(StartActivity.class.getName(), startedClass());

        exit = start(ExitActivity.class);
        exit.yesButton.performClick();
        assertTrue(exit.isFinishing());
    }
}
