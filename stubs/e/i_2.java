/*
 * Stand-in for AppCompat's context-available listener, which MainActivity registers through
 * j_2.g. AppCompat's delegate, which it would install, is not rebuilt.
 */
package e;

import android.app.Activity;

public final class i_2 {
    public final Activity activity;

    public i_2(Activity activity) {
        this.activity = activity;
    }
}
