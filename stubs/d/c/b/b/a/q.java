// Stand-in for the AdMob request configuration and its builder.
package d.c.b.b.a;

import java.util.List;

public class q {
    public final List<String> testDeviceIds;

    q(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class a {
        private List<String> testDeviceIds;

        public a b(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public q a() {
            return new q(testDeviceIds);
        }
    }
}
