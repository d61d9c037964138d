// Stand-in for the AdMob initialisation status.
package d.c.b.b.a.y;

public class b_2 {
}
