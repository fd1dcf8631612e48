/*
 * Builds an AlertDialog in three steps: initialize creates fresh params, callers fill them
 * directly or through setPositiveButton, and create copies them into a platform builder.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import alert.AlertParams;

/**
 * Collects a dialog's texts and listeners in its params and builds an android.app.AlertDialog
 * from them.
 */
public final class AlertDialogBuilder
{
    public final Context context;
    public AlertParams params;

    public AlertDialogBuilder( Context context )
    {
        this.context = context;
    }

    /**
     * Starts a new dialog, with no text and no listener set.
     */
    public final void initialize()
    {
        // Must run before setPositiveButton or create, since both read params and would otherwise
        // meet null.
        params = new AlertParams( context );
    }

    public final void setPositiveButton( int textId, DialogInterface.OnClickListener listener )
    {
        // The text is resolved from the resource id here with getText, so styled text keeps its
        // styling.
        params.positiveButtonText = context.getText( textId );
        params.positiveButtonListener = listener;
    }

    public final AlertDialog create()
    {
        return new AlertDialog.Builder( context )
                .setMessage( params.message )
                .setPositiveButton( params.positiveButtonText, params.positiveButtonListener )
                .setNegativeButton( params.negativeButtonText, params.negativeButtonListener )
                .setOnCancelListener( params.cancelListener )
                .create();
    }
}
