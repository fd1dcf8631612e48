/*
 * Confirm handler for the remove-file dialog. It removes the entry from the activity's input list,
 * then posts a MainActivityTask with code 3 and that entry to the UI thread.
 */
package app.listeners;

import android.content.DialogInterface;

import tasks.MainActivityTask;

import biz.talronix.imageconverter.MainActivity;

import model.FileEntry;

public final class RemoveFileListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    public final FileEntry entry;

    public RemoveFileListener( MainActivity activity, FileEntry entry )
    {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {

        MainActivity activity = this.activity;
        // The removal goes by entry object, not by the pressed button, so which is ignored.
        activity.inputFiles.remove(entry);
        activity.runOnUiThread(new MainActivityTask(activity, 3, entry));

    }
}
