// Stand-in for the AdMob load error.
package d.c.b.b.a;

public class l {
    private final int code;

    public l(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
