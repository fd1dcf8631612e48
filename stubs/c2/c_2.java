/*
 * Stand-in for Material's dynamic-colour device condition: a() tells whether the device supports
 * dynamic colour, here from the API level that the condition names.
 */
package c2;

import android.os.Build;

public final class c_2 {
    public final int minSdk;

    public c_2(int minSdk) {
        this.minSdk = minSdk;
    }

    public final boolean a() {
        return Build.VERSION.SDK_INT >= minSdk;
    }
}
