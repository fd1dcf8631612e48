/*
 * Holds the message, two button texts with their listeners and a cancel listener for one dialog;
 * AlertDialogBuilder.create copies them into the platform builder.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The texts and listeners of a dialog that AlertDialogBuilder builds.
 */
public final class AlertParams
{
    public final Context context;
    /**
     * Every field but context stays null until a caller sets it.
     */
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogInterface.OnCancelListener cancelListener;

    public AlertParams( Context context )
    {
        this.context = context;
    }
}
