/*
 * Shows a confirmation dialog naming the file at the tapped row. The yes button passes that entry
 * to RemoveFileListener, and cancel has no listener of its own.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import biz.talronix.imageconverter.MainActivity;
import biz.talronix.imageconverter.R;

import dialogs.AlertDialogBuilder;
import alert.AlertParams;
import model.FileEntry;

/**
 * Asks whether to remove a file from the list when the user taps it.
 */
public final class FileItemClickListener implements AdapterView.OnItemClickListener
{
    public final MainActivity activity;
    public FileItemClickListener( MainActivity activity )
    {
        this.activity = activity;
    }
    @Override
    public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        MainActivity activity    = this.activity;
        // The row position indexes inputFiles directly, so the list must be in the same order as
        // the rows on screen.
        FileEntry    content     = activity.inputFiles.get(position);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        // initialize runs before params is read, so the message and buttons are set on the
        // builder's prepared parameters.
        builder.initialize();

        String message = activity.getString(R.string.confirm_remove, content.getKey());
        AlertParams params = builder.params;
        params.message = message;
        params.negativeButtonText = params.context.getText(android.R.string.cancel);
        // With a null listener, cancel does nothing beyond the dialog's own button handling.
        params.negativeButtonListener = null;
        builder.setPositiveButton(android.R.string.yes, new RemoveFileListener(activity, content));

        builder.create().show();
    }
}
