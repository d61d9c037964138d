// Stand-in for the Play services task completion listener.
package d.c.b.b.g;

public interface c_2<T> {
    void a(h_2<T> task);
}
