/*
 * Stand-in for androidx core's API 31 activity compat call: it hands on to the framework's own.
 */
package z;

import android.app.Activity;

public final class b {
    public static boolean b(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
