// Stand-in for the remote config's task completion listener.
package b.c.a.a.g;

public interface c_2<T> {
    void a(g_2<T> task);
}
