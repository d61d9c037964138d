// Stand-in for the Play services task.
package d.c.b.b.g;

import java.util.ArrayList;
import java.util.List;

public class h_2<T> {
    private final List<c_2<T>> listeners = new ArrayList<>();
    private boolean complete, successful;

    public h_2<T> b(c_2<T> listener) {
        if (complete) {
            listener.a(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public boolean n() {
        return complete;
    }

    public boolean k() {
        return successful;
    }

    public void complete(boolean successful) {
        this.complete = true;
        this.successful = successful;
        for (c_2<T> listener : listeners) {
            listener.a(this);
        }
    }
}
