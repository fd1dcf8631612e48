/*
 * Stand-in for androidx core's API 32 activity compat call: it hands on to the framework's own.
 */
package z;

import android.app.Activity;

public final class c_2 {
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
