/*
 * Stand-in for AppCompat's saved-state provider, which MainActivity registers under
 * "androidx:appcompat". AppCompat's delegate, whose state it would save, is not rebuilt.
 */
package e;

import android.app.Activity;

public final class h_2 {
    public final Activity activity;

    public h_2(Activity activity) {
        this.activity = activity;
    }
}
