// Stand-in for the AdMob banner view.
package d.c.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    private c_2 listener;
    private String adUnitId;
    private f_2 adSize;

    public h_2(Context context) {
        super(context);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.h(new l(1));
                    return;
                }
                setBackgroundColor(0xFF4CAF50);
                setMinimumHeight(adSize.c(getContext()));
                listener.k();
            }
        });
    }
}
