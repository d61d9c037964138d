// Stand-in for Firebase app initialisation.
package d.c.c;

import android.content.Context;

public class c_2 {
    public static void m(Context context) {
    }
}
