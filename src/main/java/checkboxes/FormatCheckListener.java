/*
 * Keeps a shared format list in step with one checkbox, appending in tick order.
 */
package checkboxes;

import android.widget.CompoundButton;

import java.util.ArrayList;

import model.ImageFormat;

/**
 * Ticking the checkbox adds its format to the shared list; unticking removes it.
 */
public final class FormatCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final ArrayList<ImageFormat> selectedFormats;
    public final ImageFormat format;

    public FormatCheckListener( ArrayList<ImageFormat> selectedFormats, ImageFormat format )
    {
        this.selectedFormats = selectedFormats;
        this.format = format;
    }

    @Override
    public final void onCheckedChanged( CompoundButton button, boolean isChecked )
    {
        if( isChecked )
        {
            selectedFormats.add( format );
        }
        else
        {
            // remove drops one matching element, so ticking and then unticking JPEG, as the
            // conversion test does, leaves the list as it was.
            selectedFormats.remove( format );
        }
    }
}
