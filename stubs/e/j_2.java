/*
 * Stand-in for AppCompat's base activity (AppCompatActivity over ComponentActivity), which is not
 * served as a jar; AppCompat's delegate is not rebuilt. It hands on to android.app.Activity and
 * keeps only what MainActivity's constructor uses: the saved-state registry (e_3.c) and g, which
 * registers a listener for the moment the activity has its context.
 */
package e;

import android.app.Activity;

import e1.d_2;

import java.util.ArrayList;

public class j_2 extends Activity {
    /** The saved-state registry owner; its c is the registry. */
    public final SavedStateOwner e_3 = new SavedStateOwner();
    public final ArrayList<i_2> contextListeners = new ArrayList<>();

    public static final class SavedStateOwner {
        public final Object c = new d_2();
    }

    /**
     * Listeners are only stored here; ComponentActivity calls them once the context exists.
     */
    public final void g(i_2 listener) {
        contextListeners.add(listener);
    }
}
