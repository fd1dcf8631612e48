package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import biz.talronix.imageconverter.MainActivity;
import biz.talronix.imageconverter.R;

import tasks.ValueTask;

/**
 * Mode 0 opens the donation page in a browser and then dismisses the dialog. Any other mode only
 * checks the target as described below.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int    mode;
    public final Object target;

    public DialogClickListener( int mode, Object target )
    {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        if( mode == 0 )
        {
            Intent browseIntent = new Intent(Intent.ACTION_VIEW);
            // In mode 0 the target is not the activity. The activity is read from its value
            // field, so the cast throws for any other target type.
            MainActivity activity = (MainActivity) ((ValueTask) target).value;
            Uri uri = Uri.parse(activity.getString(R.string.donation_url));
            browseIntent.setData(uri);

            activity.startActivity(browseIntent);

            dialog.dismiss();
            return;
        }

        // Any mode other than 0 requires target to be a MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) target;

        activity.getClass();
    }
}
