/*
 * Stand-in for androidx core's notification compat call: it asks the framework's
 * NotificationManager whether notifications are enabled.
 */
package z;

import android.app.NotificationManager;

public final class h_2 {
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
