// Stand-in for the remote config's settings and their builder.
package b.c.b.f;

public class f_2 {
    private final boolean developerMode;

    f_2(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public boolean a() {
        return developerMode;
    }

    public static class a_2 {
        private boolean developerMode;

        public void a(boolean developerMode) {
            this.developerMode = developerMode;
        }

        public f_2 a() {
            return new f_2(developerMode);
        }
    }
}
