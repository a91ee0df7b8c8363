package androidx.lifecycle.runtime;

public final class R {

    @SuppressWarnings({"UnknownNullness"})
    public static final class id {
        public static int view_tree_lifecycle_owner = 2131362547;


        private id() {
            // This class is non-instantiable.
        }
    }

    private R() {
        // This class is non-instantiable.
    }
}
