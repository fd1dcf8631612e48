/*
 * Stand-in for androidx's view binding helper (androidx.databinding:viewbinding, an AAR that is
 * not served here): it hands on to the framework's View.findViewById.
 */
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
    /**
     * The view with the given id in the tree under root, or null.
     */
    public static View findChildViewById(View root, int id) {
        // androidx searches only root's children; this also matches root itself.
        return root.findViewById(id);
    }
}
