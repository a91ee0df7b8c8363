// Stand-in for androidx.viewbinding (no version is served): the base the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
