/*
 * Stand-in for androidx core's NotificationManagerCompat: a is the framework's
 * NotificationManager.
 */
package z;

import android.app.NotificationManager;
import android.content.Context;

public final class i_2 {
    public final NotificationManager a;

    public i_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
