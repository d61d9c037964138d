/*
 * Home screen with two buttons, both gated on the storage write permission through Dexter.
 * selectedOption records which button was tapped (1 for start, 2 for my creations), so the grant
 * callback can pass 0 or 1 to the application's showStartScreen. The permission is also requested
 * once in onCreate while selectedOption is still 0, so a grant at that point navigates nowhere. A
 * permanent denial shows a dialog that can open this app's settings page. onCreate also asks the
 * application to load its back ad and attaches the native and banner ad views.
 */
package com.lorrito.emotesviewer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.emote.ads.AdBanner;
import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;

public class StartActivity extends AppCompatActivity {

    //Views
    public Button startButton, myCreationButton;
    public FrameLayout bannerContainer;

    //Selection
    public int selectedOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDirs.init(this);
        //Set Screen Layout
        setContentView(R.layout.activity_start);

        MyApplication.getSharedInstance().loadBackAd();

        loadNativeAd();
        loadBannerAd();
        initViews();
        //Request Sorage Permission
        requestStoragePermission();
        //Start Button Click Listener
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = 1;
                triggerPermissionRequest(StartActivity.this);
            }
        });

        //My Creations Button Click Listener
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = 2;
                triggerPermissionRequest(StartActivity.this);
            }
        });
    }

    /**
     * Adds the shared native ad only if its preference is set and not "off"; exceptions are
     * printed and swallowed.
     */
    public void loadNativeAd() {
        try {
            if(!PrefsReader.getInstance(this).getString("tag_app_emotes_native_tag", "off").equalsIgnoreCase("off")){
                if(MyApplication.getSharedInstance().nativeAd != null){
                    FrameLayout adContainer = findViewById(R.id.nativeContainer);
                    View adView = MyApplication.getSharedInstance().nativeAd.getAdView();
                    if(adContainer != null && adView != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }else{
                        Log.d("NativeTemplete","ad View Not Set");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped for an empty banner id. The preference defaults to "0", which loads a banner; "off"
     * hides the container.
     */
    public void loadBannerAd() {
        try {
            bannerContainer = findViewById(R.id.bannerContainer);
            if(!MyApplication.getSharedInstance().admobBannerId.equalsIgnoreCase("")) {
                String tempType = PrefsReader.getInstance(this).getString("tag_app_emotes_banner_tag", "0");
                if (!tempType.equalsIgnoreCase("off")) {
                    AdBanner adBanner = new AdBanner(this, MyApplication.getSharedInstance().admobBannerId, MyApplication.getSharedInstance().fbBannerId, tempType);
                    View adView = adBanner.detachBannerView();
                    if(adView != null) {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                    }
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews(){
        startButton = findViewById(R.id.btnStart);
        myCreationButton = findViewById(R.id.btnMyCreation);
    }

    /**
     * Static forwarders let the anonymous listeners reach instance methods through an explicit
     * activity argument.
     */
    public static void triggerPermissionRequest(StartActivity startActivity) {
        startActivity.requestStoragePermission();
    }

    public static void showPermissionDialog(StartActivity startActivity) {
        startActivity.showPermissionRationale();
    }

    public static void openAppSettingsFromDialog(StartActivity startActivity) {
        startActivity.openAppSettings();
    }

    /**
     * Opens the system app-details page for this package, where the user can grant permissions
     * after a permanent denial; request code 101 is used.
     */
    public final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    /**
     * check() runs the request each time. If the permission is already granted, Dexter reports a
     * grant right away, so a button tap navigates without showing any prompt.
     */
    public final void requestStoragePermission() {
        Dexter.withActivity(this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener() {
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                // A denial that is not permanent does nothing, so the user can tap a button again
                // to be asked again.
                if (permissionDeniedResponse.isPermanentlyDenied()) {
                    StartActivity.showPermissionDialog(StartActivity.this);
                }
            }

            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                // Two separate ifs rather than else-if, but selectedOption holds only one value,
                // so at most one screen opens.
                if(selectedOption == 1) {
                    MyApplication.getSharedInstance().showStartScreen(StartActivity.this, 0);
                } if(selectedOption == 2) {
                    MyApplication.getSharedInstance().showStartScreen(StartActivity.this, 1);
                }
            }

            // Continues straight to the system prompt without showing any rationale of its own.
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    public final void showPermissionRationale() {
        AlertDialog.Builder dialogAlert = new AlertDialog.Builder(this);
        dialogAlert.setTitle("Need Permissions");
        dialogAlert.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        // The dialog is cancelled before settings opens, so it is not still showing when the user
        // returns.
        dialogAlert.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                StartActivity.openAppSettingsFromDialog(StartActivity.this);
            }
        });
        dialogAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        dialogAlert.show();
    }

    /**
     * Back is handed to the application with code 3 instead of finishing through super.
     */
    @Override
    public void onBackPressed() {
        MyApplication.getSharedInstance().showBackScreen(this, 3);
    }

}
