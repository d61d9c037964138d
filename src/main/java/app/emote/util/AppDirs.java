package app.emote.util;

import android.content.Context;
import android.os.Environment;

import com.lorrito.emotesviewer.application.MyApplication;

import java.io.File;

/**
 * The app's two folders on external storage: directory holds downloaded clips (the ones My
 * Creations lists), saveDir the copies made for sharing.
 */
public class AppDirs {

    public static File directory, saveDir;

    public static void init(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        directory = new File(Environment.getExternalStorageDirectory(), application.folderName);
        saveDir = new File(Environment.getExternalStorageDirectory(), application.tempFolderName);
    }
}
