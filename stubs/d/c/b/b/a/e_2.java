// Stand-in for the AdMob ad request and its builder.
package d.c.b.b.a;

public class e_2 {
    public static class a {
        public e_2 d() {
            return new e_2();
        }
    }
}
