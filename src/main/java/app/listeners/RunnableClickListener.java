/*
 * Dispatches a view click on mode: mode 1 runs target as a Runnable, and every other mode ignores
 * the click.
 */
package app.listeners;

import android.view.View;

/**
 * A click listener whose mode picks what it does. 1: a click runs the Runnable in target.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public RunnableClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target must be a Runnable here, or the cast throws.
        if (mode == 1) {
            ((Runnable) target).run();
        }
    }
}
