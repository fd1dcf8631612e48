/*
 * Runnable that makes one UI update, chosen by its action code. Code 0 shows a short done toast,
 * code 1 moves the progress bar one step forward, and any other code clears and hides the status
 * text.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import biz.talronix.imageconverter.MainActivity;
import biz.talronix.imageconverter.R;

public final class UiUpdateTask implements Runnable
{
    public final int     action;

    public final MainActivity activity;

    public UiUpdateTask( MainActivity activity, int action )
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        MainActivity activity = this.activity;
        if( action == 0 )
        {

            Toast.makeText(activity, activity.getString(R.string.done), Toast.LENGTH_SHORT).show();
        }
        else if( action == 1 )
        {

            // The bar counts up from its own current value, so each posted task adds exactly one.
            // It fills only when one task is posted per step up to max.
            activity.binding.progressBarConversion.setProgress(activity.binding.progressBarConversion.getProgress() + 1);
        }
        else
        {
            activity.binding.textViewStatus.setText("");
            // Invisible, not gone, so the empty text keeps its space in the layout.
            activity.binding.textViewStatus.setVisibility(View.INVISIBLE);
        }
    }
}
