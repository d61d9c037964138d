// Stand-in for the Firebase remote-config settings and their builder.
package d.c.c.u;

public class l {
    public final long minimumFetchIntervalSeconds;

    l(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static class b_2 {
        private long seconds;

        public b_2 e(long seconds) {
            this.seconds = seconds;
            return this;
        }

        public l d() {
            return new l(seconds);
        }
    }
}
