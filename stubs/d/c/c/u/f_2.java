// Stand-in for Firebase remote config: a fetch serves the Properties file named by the system property "remote.config".
package d.c.c.u;

import android.os.Handler;
import android.os.Looper;

import d.c.b.b.g.h_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private Properties values = new Properties();
    private l settings;

    public static f_2 e() {
        return INSTANCE;
    }

    public void n(l settings) {
        this.settings = settings;
    }

    public h_2<Boolean> d() {
        final h_2<Boolean> task = new h_2<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File file = new File(System.getProperty("remote.config", ""));
                boolean successful = false;
                if (file.isFile()) {
                    try (InputStream in = new FileInputStream(file)) {
                        Properties fetched = new Properties();
                        fetched.load(in);
                        values = fetched;
                        successful = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                task.complete(successful);
            }
        });
        return task;
    }

    public String g(String key) {
        return values.getProperty(key, "");
    }
}
