/*
 * Exit confirmation screen with a native ad. Yes ends the app's task through finishAffinity. No
 * and the back key both start StartActivity and close this screen. The native ad comes from the
 * shared MyApplication instance and is placed only when the stored native tag is not "off".
 */
package com.lorrito.emotesviewer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lorrito.emotesviewer.R;
import com.lorrito.emotesviewer.application.MyApplication;

import app.emote.util.AppDirs;
import app.emote.util.PrefsReader;

public class ExitActivity extends AppCompatActivity {

    public Button yesButton, noButton;

    /**
     * Copies the application's native ad view into nativeContainer when the tag allows it. Both a
     * missing container and a missing view are logged, and any exception is printed.
     */
    public void loadNativeAd() {
        try {
            // With no stored tag the default "off" applies, and no native ad is shown.
            String native_tag_ad = PrefsReader.getInstance(this).getString("tag_app_emotes_native_tag", "off");
            if (!native_tag_ad.equalsIgnoreCase("off")) {
                if (MyApplication.getSharedInstance().nativeAd != null) {
                    FrameLayout frameLayout = findViewById(R.id.nativeContainer);
                    View adView = MyApplication.getSharedInstance().nativeAd.getAdView();
                    if (frameLayout != null && adView != null) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    } else {
                        Log.d("NativeTemplete", "ad View Not Set");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Going back opens a StartActivity instead of returning to whatever screen lies below.
        // finish() removes this screen so it is not left on the stack.
        Intent intent = new Intent(ExitActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDirs.init(this);
        setContentView(R.layout.activity_exit);
        loadNativeAd();
        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    // finishAffinity finishes this activity and every activity below it in the
                    // current task that shares its affinity.
                    ActivityCompat.finishAffinity(ExitActivity.this);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        finish();
                        e2.printStackTrace();
                    }
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No shares the back key's behaviour, returning to StartActivity.
                onBackPressed();
            }
        });
    }
}
