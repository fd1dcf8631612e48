/*
 * Runnable that switches the controls between idle and busy. With enabled true, the active
 * container and the start button are enabled and the stop button is disabled; false does the
 * reverse.
 */
package app.listeners;

import biz.talronix.imageconverter.MainActivity;

public final class ButtonStateUpdater implements Runnable
{
    public final MainActivity activity;

    public final boolean enabled;

    public ButtonStateUpdater( MainActivity activity, boolean enabled )
    {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run()
    {
        MainActivity activity = this.activity;
        MainActivity.setViewEnabledRecursive(activity.binding.activeContainer, enabled);
        activity.binding.buttonStartConversion.setEnabled(enabled);
        activity.binding.buttonStopConversion.setEnabled(!enabled);
    }
}
