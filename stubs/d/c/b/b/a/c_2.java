// Stand-in for the AdMob ad listener.
package d.c.b.b.a;

public abstract class c_2 {
    public void h(l loadAdError) {
    }

    public void k() {
    }

    public void q() {
    }

    public void onAdClosed() {
    }
}
