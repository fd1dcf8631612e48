/*
 * Handles clicks from three buttons, chosen by the action code given at construction. Code 0 opens
 * a system chooser for picking several images. Code 1 starts a background conversion. Any other
 * code posts a stopping status to the UI thread and clears the activity's converting flag.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import tasks.ConversionTask;
import tasks.MainActivityTask;

import biz.talronix.imageconverter.MainActivity;
import biz.talronix.imageconverter.R;

/**
 * Handles the clicks on the add files, convert and stop buttons.
 */
public final class ButtonClickListener implements View.OnClickListener
{
    public final int     action;
    public final MainActivity activity;

    public ButtonClickListener(MainActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        MainActivity activity = this.activity;
        if (action == 0)
        {
            activity.getClass();
            Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
            chooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // The openable category limits the chooser to content that can be opened as a stream,
            // and the type filter limits it to images.
            chooser.addCategory(Intent.CATEGORY_OPENABLE);
            chooser.setType("image/*");

            // The picked files come back to the activity's result callback under request code 1.
            activity.startActivityForResult(Intent.createChooser(chooser, activity.getString(R.string.add_files)), 1);
        }
        else if (action == 1)
        {
            int size = activity.selectedFormats.size();
            // Nothing starts when no formats are selected. compareAndSet lets only one click move
            // the flag from false to true, so a second click during a run starts no second thread.
            if (size != 0 && activity.isConverting.compareAndSet(false, true))
            {
                new Thread(new ConversionTask(activity, size, 1)).start();
            }
        }
        else
        {
            activity.runOnUiThread(new MainActivityTask(activity, 4, activity.getString(R.string.stopping)));
            // Clearing the flag lets the next convert click pass compareAndSet again.
            activity.isConverting.set(false);
        }
    }
}
