// Stand-in for the AdMob initialisation listener.
package d.c.b.b.a.y;

public interface c_2 {
    void a(b_2 status);
}
