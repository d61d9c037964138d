// Stand-in for AdMob's MobileAds (initialisation and request configuration).
package d.c.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class n {
    public static q requestConfiguration;

    public static void a(Context context, final d.c.b.b.a.y.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new d.c.b.b.a.y.b_2());
            }
        });
    }

    public static void b(q configuration) {
        requestConfiguration = configuration;
    }
}
