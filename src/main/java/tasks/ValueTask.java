/*
 * A Runnable that shows the support dialog for action 18 and otherwise only holds a value, which
 * stays mutable after construction.
 */
package tasks;

import alert.AlertParams;

import app.listeners.DialogCancelListener;
import app.listeners.DialogClickListener;

import biz.talronix.imageconverter.MainActivity;
import biz.talronix.imageconverter.R;

import dialogs.AlertDialogBuilder;

/**
 * A task whose action picks what it does. 18 (value is the MainActivity): running it shows the
 * support dialog. 19: it only carries a parsed value.
 */
public final class ValueTask implements Runnable {
    public final int action;
    public Object value;

    public ValueTask(int action, Object value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public final void run() {
        if (action == 18) {
            MainActivity activity = (MainActivity) value;
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            // initialize must come first, since params is null until then.
            builder.initialize();
            AlertParams params = builder.params;
            params.message = activity.getText(R.string.support_message);
            params.negativeButtonText = activity.getText(R.string.not_now);
            // Both buttons use the DialogClickListener type and are told apart by mode: 1 with the
            // activity here, 0 with this task for the positive button.
            params.negativeButtonListener = new DialogClickListener(1, activity);
            params.cancelListener = new DialogCancelListener(activity);
            builder.setPositiveButton(R.string.donate, new DialogClickListener(0, this));
            // create copies the filled params into the platform builder, so every setting must
            // come before it.
            builder.create().show();
        }
    }
}
