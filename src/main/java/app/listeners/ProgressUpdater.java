/*
 * Runnable that sets the conversion progress bar's maximum and its visibility in one step. One
 * posted task can size the bar for a run or hide it.
 */
package app.listeners;

import biz.talronix.imageconverter.MainActivity;

public final class ProgressUpdater implements Runnable
{
    public final int visibility;
    public final MainActivity activity;

    public final int max;

    public ProgressUpdater( MainActivity activity, int max, int visibility )
    {
        this.activity = activity;
        this.max   = max;
        this.visibility = visibility;
    }

    @Override
    public final void run()
    {
        activity.binding.progressBarConversion.setMax(max);
        activity.binding.progressBarConversion.setVisibility(visibility);
    }
}
