/*
 * Runs a whole conversion off the UI thread: it snapshots the files and formats, converts each
 * pair through activity.convertFile, and posts every view change back with runOnUiThread. The
 * shared isConverting flag is read before each pair so the run can stop early, and it is cleared
 * only in finally, after the restore steps are queued. The failure text builds up across the run
 * and is reposted in full each time it grows.
 */
package tasks;

import android.view.View;

import app.listeners.ButtonStateUpdater;
import app.listeners.ProgressUpdater;
import app.listeners.UiUpdateTask;

import biz.talronix.imageconverter.MainActivity;
import biz.talronix.imageconverter.R;

import exceptions.ConversionException;
import exceptions.ExportException;
import exceptions.PageConversionException;

import java.util.ArrayList;

import model.FileEntry;
import model.ImageFormat;

/**
 * Action 1 converts every listed file into every selected format, on its own thread, until the
 * list is done or isConverting is cleared. Failures are reported in the status line and the run
 * goes on; the reports stay on screen when the run ends.
 */
public final class ConversionTask implements Runnable
{
    public final MainActivity activity;
    public final int formatCount;
    public final int action;

    public ConversionTask( MainActivity activity, int formatCount, int action )
    {
        this.activity = activity;
        this.formatCount = formatCount;
        this.action = action;
    }

    @Override
    public final void run()
    {
        // Any other action does nothing.
        if( action != 1 )
        {
            return;
        }
        MainActivity activity = this.activity;
        // Copies, so list changes made on the UI thread during the run do not reach the loops.
        ArrayList<FileEntry> files = new ArrayList<>( activity.inputFiles );
        ArrayList<ImageFormat> formats = new ArrayList<>( activity.selectedFormats );
        StringBuilder reports = new StringBuilder();
        activity.runOnUiThread( new ButtonStateUpdater( activity, false ) );
        // The progress maximum uses formatCount: 2 files with 3 formats give 6 steps, one for each
        // action-1 update posted after a pair.
        activity.runOnUiThread( new ProgressUpdater( activity, files.size() * formatCount, View.VISIBLE ) );
        try
        {
            boolean stopped = false;
            items:
            for( FileEntry entry : files )
            {
                for( ImageFormat format : formats )
                {
                    // Checked before each pair, so a stop lets the current conversion finish; the
                    // labelled break then leaves both loops and marks the run as stopped.
                    if( !activity.isConverting.get() )
                    {
                        stopped = true;
                        break items;
                    }
                    String report = null;
                    try
                    {
                        activity.convertFile( entry, format );
                    }
                    catch( PageConversionException e )
                    {
                        if( e.failedPages == null )
                        {
                            report = activity.getString( R.string.conversion_failed, entry, format );
                        }
                        else
                        {
                            // failedPages holds zero-based indices; the page files count from 1.
                            StringBuilder pages = new StringBuilder();
                            for( int page : e.failedPages )
                            {
                                // Joins the numbers with commas after turning indices into page
                                // numbers: [0, 2] becomes "1, 3".
                                pages.append( pages.length() == 0 ? "" : ", " ).append( page + 1 );
                            }
                            report = activity.getString( R.string.pages_failed, entry, format, pages );
                        }
                    }
                    catch( ConversionException e )
                    {
                        report = activity.getString( R.string.conversion_failed, entry, format );
                    }
                    catch( ExportException e )
                    {
                        report = activity.getString( R.string.export_failed, entry, format );
                    }
                    if( report != null )
                    {
                        // Each report goes on its own line, and the whole text so far is posted,
                        // replacing the status line.
                        reports.append( reports.length() == 0 ? "" : "\n" ).append( report );
                        activity.runOnUiThread( new MainActivityTask( activity, 4, reports.toString() ) );
                    }
                    // Posted after every pair, failed or not, so failures still advance the
                    // progress.
                    activity.runOnUiThread( new UiUpdateTask( activity, 1 ) );
                }
            }
            // Action 0 is posted only when every pair ran.
            if( !stopped )
            {
                activity.runOnUiThread( new UiUpdateTask( activity, 0 ) );
            }
        }
        finally
        {
            // finally also runs when convertFile throws an unchecked exception, so the buttons,
            // progress bar and flag are always restored.
            if( reports.length() == 0 )
            {
                activity.runOnUiThread( new UiUpdateTask( activity, 2 ) );
            }
            else
            {
                activity.runOnUiThread( new MainActivityTask( activity, 4, reports.toString() ) );
            }
            activity.runOnUiThread( new ProgressUpdater( activity, 0, View.INVISIBLE ) );
            activity.runOnUiThread( new ButtonStateUpdater( activity, true ) );
            activity.isConverting.set( false );
        }
    }
}
