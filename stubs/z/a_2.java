/*
 * Stand-in for androidx core's activity compat calls: they hand on to the framework's own.
 */
package z;

import android.app.Activity;

public final class a_2 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean c(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
