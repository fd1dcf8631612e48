/*
 * Carries one view update from a worker thread to runOnUiThread, choosing it by action number and
 * casting value to what that action needs.
 */
package tasks;

import android.view.View;

import biz.talronix.imageconverter.MainActivity;
import biz.talronix.imageconverter.R;

import model.FileEntry;

/**
 * Applies one change to the activity's views. Action 3 takes the given entry out of the list and
 * updates the count label; action 4 shows the given text in the status line.
 */
public final class MainActivityTask implements Runnable
{
    public final MainActivity activity;
    public final int action;
    public final Object value;

    public MainActivityTask( MainActivity activity, int action, Object value )
    {
        this.activity = activity;
        this.action = action;
        this.value = value;
    }

    @Override
    public final void run()
    {
        MainActivity activity = this.activity;
        if( action == 3 )
        {
            // value must be a FileEntry; the label then reads inputFiles.size() after the removal.
            activity.inputAdapter.remove( (FileEntry) value );
            activity.binding.textViewInputFiles.setText(
                    activity.getString( R.string.input_files, activity.inputFiles.size() ) );
        }
        else if( action == 4 )
        {
            // Replaces the text rather than appending to it; ConversionTask passes the full report
            // text each time.
            activity.binding.textViewStatus.setText( (CharSequence) value );
            activity.binding.textViewStatus.setVisibility( View.VISIBLE );
        }
    }
}
