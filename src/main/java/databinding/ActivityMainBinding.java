/*
 * Holds the main screen's views under their ids so code reaches them without lookups; the
 * constructor only stores them.
 */
package databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of activity_main, each under its view id.
 */
public final class ActivityMainBinding {
    public final LinearLayout rootView;
    public final LinearLayout activeContainer;
    public final Button buttonAddFiles;
    /**
     * The start and stop buttons; when idle, the tests expect start enabled and stop disabled.
     */
    public final Button buttonStartConversion;
    public final Button buttonStopConversion;
    /**
     * One checkbox per format; the conversion tests tick them with performClick and expect the PNG
     * box enabled again once a run ends.
     */
    public final CheckBox checkBoxBMP;
    public final CheckBox checkBoxJPEG;
    public final CheckBox checkBoxPNG;
    public final CheckBox checkBoxTIF;
    public final CheckBox checkBoxWEBP;
    public final ListView listViewInputFiles;
    /**
     * Sized and shown by ProgressUpdater when a run starts, and hidden when it ends.
     */
    public final ProgressBar progressBarConversion;
    /**
     * Shows the file count, rewritten by MainActivityTask action 3.
     */
    public final TextView textViewInputFiles;
    /**
     * Shows a run's failure reports through action 4; it stays hidden after a run without
     * failures.
     */
    public final TextView textViewStatus;

    public ActivityMainBinding(LinearLayout rootView, LinearLayout activeContainer,
            Button buttonAddFiles, Button buttonStartConversion, Button buttonStopConversion,
            CheckBox checkBoxBMP, CheckBox checkBoxJPEG, CheckBox checkBoxPNG,
            CheckBox checkBoxTIF, CheckBox checkBoxWEBP, ListView listViewInputFiles,
            ProgressBar progressBarConversion, TextView textViewInputFiles,
            TextView textViewStatus) {
        this.rootView = rootView;
        this.activeContainer = activeContainer;
        this.buttonAddFiles = buttonAddFiles;
        this.buttonStartConversion = buttonStartConversion;
        this.buttonStopConversion = buttonStopConversion;
        this.checkBoxBMP = checkBoxBMP;
        this.checkBoxJPEG = checkBoxJPEG;
        this.checkBoxPNG = checkBoxPNG;
        this.checkBoxTIF = checkBoxTIF;
        this.checkBoxWEBP = checkBoxWEBP;
        this.listViewInputFiles = listViewInputFiles;
        this.progressBarConversion = progressBarConversion;
        this.textViewInputFiles = textViewInputFiles;
        this.textViewStatus = textViewStatus;
    }
}
