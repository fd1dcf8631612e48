package androidx.emoji2.text;

import alert.AlertParams;

import app.listeners.DialogCancelListener;
import app.listeners.DialogClickListener;

import biz.talronix.imageconverter.MainActivity;
import biz.talronix.imageconverter.R;

import dialogs.AlertDialogBuilder;

/**
 * A merged class whose int picks what it does. 18 (b is the MainActivity): running it shows the
 * support dialog. 19: it only carries a parsed value in b.
 */
public final class n_2 implements Runnable {
    public final int a;
    public Object b;

    public n_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        if (a == 18) {
            MainActivity activity = (MainActivity) b;
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.initialize();
            AlertParams params = builder.params;
            params.message = activity.getText(R.string.support_message);
            params.negativeButtonText = activity.getText(R.string.not_now);
            params.negativeButtonListener = new DialogClickListener(1, activity);
            params.cancelListener = new DialogCancelListener(activity);
            builder.setPositiveButton(R.string.donate, new DialogClickListener(0, this));
            builder.create().show();
        }
    }
}
