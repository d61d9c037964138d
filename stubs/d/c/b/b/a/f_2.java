// Stand-in for the AdMob ad size.
package d.c.b.b.a;

import android.content.Context;

public class f_2 {
    public static f_2 a(Context context, int widthDp) {
        return new f_2();
    }

    public int c(Context context) {
        return (int) (50 * context.getResources().getDisplayMetrics().density);
    }
}
