/*
 * Lets the user pick image files, choose output formats with checkboxes, and convert each file
 * into the shared Pictures collection. onCreate first runs ensureStoragePermission, which also
 * performs the superclass onCreate, then may apply dynamic colors, binds the views and attaches
 * listeners that share inputFiles and selectedFormats with this activity. onActivityResult adds
 * picked URIs to both inputFiles and the list adapter, skipping duplicates. convertFile either
 * exports the source unchanged when its MIME type already matches the target, or decodes it to a
 * bitmap and writes one cache file, or falls back to splitting a multi-page TIFF with
 * extractTiffPages. Each result then goes through exportToMediaStore, and status text is posted to
 * the UI thread with runOnUiThread.
 */
package biz.talronix.imageconverter;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import checkboxes.FormatCheckListener;

import converter.BitmapWriter;
import converter.PageWriter;

import databinding.ActivityMainBinding;

import dialogs.AlertDialogBuilder;
import dialogs.OkClickListener;

import e.h_2;
import e.i_2;
import e.j_2;

import e1.d_2;

import exceptions.ConversionException;
import exceptions.ExportException;
import exceptions.PageConversionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners.ButtonClickListener;
import app.listeners.FileItemClickListener;
import app.listeners.RunnableClickListener;

import model.FileEntry;
import model.ImageFormat;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

import tasks.MainActivityTask;
import tasks.ValueTask;

import alert.AlertParams;

/**
 * Every listener created in onCreate receives this activity, so the public fields below form the
 * state that those listeners and the conversion methods share.
 */
public class MainActivity extends j_2 {
    /**
     * The column index of the single projected MIME type column.
     */
    public static final int MIME_TYPE_COLUMN = 0;
    /**
     * Picked files in the order they were added. It is kept in step with inputAdapter, and
     * contains() relies on FileEntry equality to reject a file that was already picked.
     */
    public final ArrayList<FileEntry> inputFiles = new ArrayList<>();
    /**
     * One list instance is handed to every FormatCheckListener, so the checkboxes change this list
     * in place rather than replacing it.
     */
    public final ArrayList<ImageFormat> selectedFormats = new ArrayList<>();
    public ActivityMainBinding binding;
    /**
     * Starts empty in onCreate and is appended to only alongside inputFiles, so list row i shows
     * inputFiles entry i.
     */
    public ArrayAdapter<FileEntry> inputAdapter;
    /**
     * Starts false. An AtomicBoolean lets it be read and set from the UI thread and from worker
     * threads without extra locking.
     */
    public final AtomicBoolean isConverting = new AtomicBoolean(false);

    public MainActivity() {
        // Registers the AppCompat saved-state provider and context listener
        ((d_2) e_3.c).e("androidx:appcompat", new h_2(this));
        g(new i_2(this));
    }

    /**
     * Works depth first, setting each ViewGroup before its children. Disabling a container
     * therefore also disables every nested button and checkbox, however deeply it is nested.
     */
    public static void setViewEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                setViewEnabledRecursive(child, enabled);
            }
        }
    }

    @Override
    public final void onActivityResult(
            int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Only request code 1 is handled, and a null Intent is ignored.
        if (requestCode == 1 && resultData != null) {
            ClipData clipData = resultData.getClipData();
            // A multi-select pick delivers its URIs through ClipData, while a single pick arrives
            // through getData(), so both paths build a FileEntry the same way.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    String displayName = getDisplayName(uri);
                    FileEntry entry = new FileEntry(displayName, uri);
                    // If the same file is picked twice, it is added only once, and the count label
                    // is refreshed only when an entry is actually added.
                    if (!inputFiles.contains(entry)) {
                        inputFiles.add(entry);
                        inputAdapter.add(entry);
                        binding.textViewInputFiles.setText(
                                getString(R.string.input_files, inputFiles.size()));
                    }
                }
            } else {
                Uri uri = resultData.getData();
                if (uri != null) {
                    String displayName = getDisplayName(uri);
                    FileEntry entry = new FileEntry(displayName, uri);
                    if (!inputFiles.contains(entry)) {
                        inputFiles.add(entry);
                        inputAdapter.add(entry);

                        binding.textViewInputFiles.setText(
                                getString(R.string.input_files, inputFiles.size()));
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first and run exactly once, because it calls super.onCreate itself. The theme
        // and layout work below depends on that call having been made.
        ensureStoragePermission(savedInstanceState);

        // Apply dynamic colors where the device supports them
        int[] colorAttributes = c2.d_2.a;
        int sdkVersion = Build.VERSION.SDK_INT;
        applyColors:
        if (sdkVersion >= Build.VERSION_CODES.S) {
            checkDevice:
            if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
                if (sdkVersion >= Build.VERSION_CODES.S_V2) {
                    String codename = Build.VERSION.CODENAME;
                    if (!"REL".equals(codename)) {
                        Locale locale = Locale.ROOT;
                        String upperCodename = codename.toUpperCase(locale);
                        String upperTiramisu = "Tiramisu".toUpperCase(locale);
                        if (upperCodename.compareTo(upperTiramisu) >= 0) {
                            break checkDevice;
                        }
                    }
                }
                // Keys are lowercased with Locale.ROOT, so the lookup does not depend on
                // locale-specific case rules.
                Map<String, c2.c_2> manufacturers = c2.d_2.b;
                Locale locale = Locale.ROOT;
                c2.c_2 deviceSupport =
                        manufacturers.get(Build.MANUFACTURER.toLowerCase(locale));
                if (deviceSupport == null) {
                    deviceSupport = c2.d_2.c.get(Build.BRAND.toLowerCase(locale));
                }
                // When neither map has an entry, or the entry's a() returns false, the whole color
                // block is skipped and the theme stays unchanged.
                if (deviceSupport == null || !deviceSupport.a()) {
                    break applyColors;
                }
            }
            // Resolves the first attribute of the array to a style resource (0 when unset) and
            // applies it with force=true, so its values override those already in the theme.
            TypedArray array = obtainStyledAttributes(colorAttributes);
            int resourceId = array.getResourceId(0, 0);
            array.recycle();
            getTheme().applyStyle(resourceId, true);

            Window window = getWindow();
            View decorView;
            Context context;
            Resources.Theme theme;
            // peekDecorView returns null when no decor view exists yet. In that case only the
            // activity theme gets the style.
            if (window != null && (decorView = window.peekDecorView()) != null
                    && (context = decorView.getContext()) != null) {
                theme = context.getTheme();
            } else {
                theme = null;
            }
            if (theme != null) {
                theme.applyStyle(resourceId, true);
            }
        }

        // Bind the layout's views, failing on the first missing one
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Holds the ID most recently looked up, so the exception after the block names the exact
        // view that was missing.
        int id;
        // Every break jumps to the throw at the end of the method. Only a complete lookup of all
        // thirteen views reaches the return statement.
        bindViews:
        {
            id = R.id.activeContainer;
            LinearLayout activeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (activeContainer == null) {
                break bindViews;
            }
            id = R.id.buttonAddFiles;
            Button buttonAddFiles = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonAddFiles == null) {
                break bindViews;
            }
            id = R.id.buttonStartConversion;
            Button buttonStartConversion = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonStartConversion == null) {
                break bindViews;
            }
            id = R.id.buttonStopConversion;
            Button buttonStopConversion = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonStopConversion == null) {
                break bindViews;
            }
            id = R.id.checkBoxBMP;
            CheckBox checkBoxBMP = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxBMP == null) {
                break bindViews;
            }
            id = R.id.checkBoxJPEG;
            CheckBox checkBoxJPEG = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxJPEG == null) {
                break bindViews;
            }
            id = R.id.checkBoxPNG;
            CheckBox checkBoxPNG = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxPNG == null) {
                break bindViews;
            }
            id = R.id.checkBoxTIF;
            CheckBox checkBoxTIF = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxTIF == null) {
                break bindViews;
            }
            id = R.id.checkBoxWEBP;
            CheckBox checkBoxWEBP = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxWEBP == null) {
                break bindViews;
            }
            id = R.id.listViewInputFiles;
            ListView listViewInputFiles = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (listViewInputFiles == null) {
                break bindViews;
            }
            id = R.id.progressBarConversion;
            ProgressBar progressBarConversion = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBarConversion == null) {
                break bindViews;
            }
            id = R.id.textViewInputFiles;
            TextView textViewInputFiles = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewInputFiles == null) {
                break bindViews;
            }
            id = R.id.textViewStatus;
            TextView textViewStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewStatus == null) {
                break bindViews;
            }

            // The inflated layout root is cast directly, so activity_main must have a LinearLayout
            // at its root.
            LinearLayout root = (LinearLayout) rootView;
            binding = new ActivityMainBinding(root, activeContainer, buttonAddFiles,
                    buttonStartConversion, buttonStopConversion, checkBoxBMP, checkBoxJPEG,
                    checkBoxPNG, checkBoxTIF, checkBoxWEBP, listViewInputFiles,
                    progressBarConversion, textViewInputFiles, textViewStatus);
            setContentView(root);

            inputAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            binding.listViewInputFiles.setAdapter(inputAdapter);

            binding.listViewInputFiles.setOnItemClickListener(new FileItemClickListener(this));
            // The three buttons share one listener class. The integer passed (0, 1 or 2) is the
            // only thing that tells their actions apart.
            binding.buttonAddFiles.setOnClickListener(new ButtonClickListener(this, 0));
            binding.buttonStartConversion.setOnClickListener(new ButtonClickListener(this, 1));
            binding.buttonStopConversion.setOnClickListener(new ButtonClickListener(this, 2));

            // Each checkbox gets its own listener, bound to a single format and to the shared
            // selectedFormats list.
            bindFormatCheckBox(binding.checkBoxJPEG, ImageFormat.JPG);
            bindFormatCheckBox(binding.checkBoxPNG, ImageFormat.PNG);
            bindFormatCheckBox(binding.checkBoxWEBP, ImageFormat.WEBP);
            bindFormatCheckBox(binding.checkBoxBMP, ImageFormat.BMP);
            bindFormatCheckBox(binding.checkBoxTIF, ImageFormat.TIF);

            ValueTask openSupportLink =
                    new ValueTask(18, this);

            // The support button is not among the required bindings above. It is looked up
            // separately and gets a listener only if the layout contains it, so a missing button
            // is not an error.
            Button supportButton =
                    findViewById(R.id.buttonSupport);
            if (supportButton != null) {
                supportButton.setOnClickListener(
                        new RunnableClickListener(1, openSupportLink));
            }
            return;
        }
        // Builds the message from the full resource name of the last ID tried, for example the
        // package-qualified name of checkBoxPNG.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one that requestWriteStoragePermission passes.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                int result = grantResults[0];
            }
        }
    }

    /**
     * Failures are reported in three ways. ConversionException means the input could not be
     * opened, copied or read as a TIFF. PageConversionException means writing failed: failedPages
     * is null for a single-image failure and holds zero-based page indices for a TIFF.
     * ExportException comes from exportToMediaStore.
     */
    public final void convertFile(FileEntry entry, ImageFormat target)
            throws ConversionException, PageConversionException, ExportException {
        Uri inputUri;
        String inputMimeType = null;
        String outputMimeType = null;

        inputUri = entry.getValue();

        // The projection has a single column, which is why column MIME_TYPE_COLUMN (0) is read. If
        // the cursor is null or has no rows, inputMimeType stays null, never equals a target MIME
        // type, and the file is always converted.
        String[] projection = {MediaStore.Files.FileColumns.MIME_TYPE};
        try (Cursor cursor =
                     getContentResolver().query(inputUri, projection, null, null, null)) {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    try {
                        inputMimeType = cursor.getString(MIME_TYPE_COLUMN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The same MIME string serves both for the comparison below and as the MIME_TYPE written
        // to MediaStore for every exported file.
        switch (target) {
            case BMP:
                outputMimeType = "image/x-ms-bmp";
                break;
            case JPG:
                outputMimeType = "image/jpeg";
                break;
            case PNG:
                outputMimeType = "image/png";
                break;
            case TIF:
                outputMimeType = "image/tiff";
                break;
            case WEBP:
                outputMimeType = "image/webp";
                break;
        }

        // When the types match, the original URI is copied byte for byte under its own display
        // name, with no decoding. For example, a JPEG picked with the JPG target is copied
        // unchanged.
        if (outputMimeType.equals(inputMimeType)) {
            exportToMediaStore(entry, outputMimeType);
        } else {
            String message = getString(R.string.converting_to, entry, target);
            runOnUiThread(new MainActivityTask(this, 4, message));

            String fileName = entry.getKey();
            Uri uri = entry.getValue();

            List<FileEntry> exportEntries;

            Bitmap bitmap = null;

            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(uri);
                // decodeStream returns null when the data cannot be decoded. That null sends the
                // file to the multi-page TIFF path further down.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                throw new ConversionException(e);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // For a GIF going to TIF, the decoded bitmap is written to cache/temp.png, recycled
            // and decoded again from that file. If the second decode returns null, the file falls
            // through to the TIFF path.
            if (bitmap != null && fileName.endsWith(".gif") && target == ImageFormat.TIF) {
                try {
                    File cacheDir = this.getCacheDir();
                    File tempFile = new File(cacheDir, "temp.png");

                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                        bitmap.compress(format, 100, outputStream);
                    }
                    bitmap.recycle();

                    bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                    tempFile.delete();
                } catch (IOException e) {
                    PageConversionException exception = new PageConversionException(e);
                    exception.failedPages = null;
                    throw exception;
                }
            }

            if (bitmap != null) {
                // Replaces the text after the last dot with the target extension. For example,
                // "photo.heic" with PNG becomes "photo.png", and "scan" with no dot becomes
                // "scan.png".
                int index = fileName.lastIndexOf(".");

                String outName = fileName;
                if (index != -1) {
                    outName = fileName.substring(0, index);
                }

                outName = outName + "." + target.getExtension();

                File out;
                try {
                    // createTempFile inserts random digits after the prefix, so the cache file
                    // name differs from outName. outName is the name MediaStore later shows,
                    // because it is passed as the FileEntry key.
                    out = File.createTempFile(
                            outName, "", this.getCacheDir());
                } catch (IOException e) {
                    throw new ConversionException(e);
                }

                try {
                    // On either failure the partly written cache file is deleted first. An
                    // IOException becomes a PageConversionException with failedPages null, and an
                    // OutOfMemoryError is rethrown as is.
                    BitmapWriter.write(bitmap, target, out);
                } catch (IOException e) {
                    out.delete();
                    PageConversionException exception = new PageConversionException(e);
                    exception.failedPages = null;
                    throw exception;
                } catch (OutOfMemoryError e) {
                    out.delete();
                    throw e;
                }

                // Frees the pixel memory as soon as the file is written, before the export work
                // begins.
                bitmap.recycle();

                // Wraps the result in a one-element list, the same shape extractTiffPages returns,
                // so one export loop handles both paths.
                exportEntries = Collections.unmodifiableList(
                        Arrays.asList(new FileEntry(outName, Uri.fromFile(out))));
            } else {
                // Not decodable as a bitmap: copy it locally and try it as a multi-page TIFF
                File tmpFile;
                Uri exportUri = entry.getValue();
                // The file is opened a second time because the first stream was consumed by the
                // decoder and has already been closed.
                try (InputStream stream = getContentResolver().openInputStream(exportUri)) {
                    if (stream == null) {
                        throw new IOException("Re-opened input stream is null.");
                    }

                    tmpFile = File.createTempFile(fileName, "", this.getCacheDir());

                    try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = stream.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    }

                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    // Any IOException here, including the one for a null stream, ends the
                    // conversion as a ConversionException.
                    throw new ConversionException(e);
                }
                try {
                    exportEntries = extractTiffPages(tmpFile, target);
                } finally {
                    tmpFile.delete();
                }
            }

            for (FileEntry exportEntry : exportEntries) {
                exportToMediaStore(exportEntry, outputMimeType);
                new File(exportEntry.getValue().getPath()).delete();
            }
        }
    }

    /**
     * Decodes only the header first. When both dimensions come back as -1, the decoder could not
     * read the file as a TIFF and a ConversionException is thrown before any output is written.
     */
    public final ArrayList<FileEntry> extractTiffPages(File tiffFile, ImageFormat target)
            throws PageConversionException, ConversionException {
        TiffBitmapFactory.Options options = new TiffBitmapFactory.Options();
        options.inJustDecodeBounds = true;
        TiffBitmapFactory.decodeFile(tiffFile, options);
        options.inJustDecodeBounds = false;

        if (options.outWidth == -1 && options.outHeight == -1) {
            throw new ConversionException();
        }

        File cacheDir = this.getCacheDir();
        ArrayList<FileEntry> entries = new ArrayList<>();
        // A fresh options object is given a second bounds-only decode so it carries
        // outDirectoryCount. The 10,000,000 value is the memory limit handed to the TIFF decoder
        // for each page decode.
        options = new TiffBitmapFactory.Options();

        options.inJustDecodeBounds = true;
        TiffBitmapFactory.decodeFile(tiffFile, options);
        options.inJustDecodeBounds = false;
        options.inAvailableMemory = 10_000_000L;

        ArrayList<Integer> errorPages = new ArrayList<>();
        // The name is the cache copy's name, which is the display name followed by random digits.
        // For example, "scan.tif123456" with 3 pages and target PNG gives page 1 the name "scan
        // (0001 of 0003).png", because everything from the last dot onward is dropped.
        String fileName = tiffFile.getName();
        int count = options.outDirectoryCount;

        for (int i = 0; i < count; i++) {
            int index = i + 1;
            String suffix = String.format(Locale.getDefault(),
                    " (%04d of %04d)", index, count);
            int lastDotIndex = fileName.lastIndexOf(".");
            String outName;
            if (lastDotIndex == -1) {
                outName = fileName.concat(suffix);
            } else {
                outName = fileName.substring(0, lastDotIndex) + suffix;
            }

            outName = outName + "." + target.getExtension();

            File outFile = new File(cacheDir, outName);
            // inDirectoryNumber is zero-based, and the same options object is reused, with only
            // the page number changing on each pass.
            options.inDirectoryNumber = i;
            try {
                PageWriter.writePage(tiffFile, target, options, outFile);
            } catch (PageConversionException e) {
                outFile.delete();
                errorPages.add(i);
            }

            entries.add(new FileEntry(outName, Uri.fromFile(outFile)));
        }

        // If any page failed, the whole call throws with the recorded indices and returns no list,
        // so the caller exports none of the pages. For example, if pages 0 and 2 of 3 fail,
        // failedPages is [0, 2].
        if (errorPages.size() > 0) {
            PageConversionException exception = new PageConversionException();
            exception.failedPages = errorPages;

            throw exception;
        }

        return entries;
    }

    /**
     * Creates a MediaStore row first and then copies the bytes into it. RELATIVE_PATH places the
     * file under Pictures/ plus the app's directory name, and IS_PENDING=1 hides it from other
     * apps until the final update.
     */
    public final void exportToMediaStore(FileEntry entry, String mimeType)
            throws ExportException {
        String message = getString(R.string.exporting, entry);
        runOnUiThread(new MainActivityTask(this, 4, message));

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, entry.getKey());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.directory_name));
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = getContentResolver();
        Uri uri =
                resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                        values);

        // A null URI means the insert failed, so nothing was created and there is nothing to clean
        // up.
        if (uri == null) {
            throw new ExportException();
        }

        try (InputStream inputStream = resolver.openInputStream(entry.getValue());
             OutputStream outputStream = resolver.openOutputStream(uri)) {

            if (inputStream != null) {
                if (outputStream != null) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            throw new ExportException(e);
        }

        // Clearing values first makes the update change only IS_PENDING. Setting it to 0 publishes
        // the finished item.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
    }

    public final String getDisplayName(Uri uri) {
        String displayName = null;

        String scheme = uri.getScheme();
        if (scheme != null && scheme.equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column, and
                    // that case falls through to the path segment.
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        displayName = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        if (displayName == null) {
            displayName = uri.getLastPathSegment();
        }

        if (displayName == null) {
            return getString(R.string.unknown_file_name);
        }

        return displayName;
    }

    /**
     * Because WRITE_EXTERNAL_STORAGE is never equal to POST_NOTIFICATIONS, both version conditions
     * below always take their first branch. The permission is therefore checked with this
     * process's own pid and uid.
     */
    public final void ensureStoragePermission(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int sdkVersion = Build.VERSION.SDK_INT;

        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String notificationPermission = Manifest.permission.POST_NOTIFICATIONS;

        int result;
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU
                || !TextUtils.equals(notificationPermission, permission)) {
            result = checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            result = z.h_2.a(new z.i_2(this).a)
                    ? PackageManager.PERMISSION_GRANTED
                    : PackageManager.PERMISSION_DENIED;
        }

        if (result != PackageManager.PERMISSION_GRANTED) {
            boolean granted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    || !TextUtils.equals(notificationPermission, permission)) {
                // The helper used depends on the API level, and its true result decides whether an
                // explanation dialog is shown before any request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    granted = z.c_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                        granted = z.b.b(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        granted = z.a_2.c(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            } else {
                granted = false;
            }

            // When the check returns true, a dialog shows the write_external_storage text, and its
            // OK listener receives this activity. Otherwise the request is made at once.
            if (granted) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.initialize();
                AlertParams params = builder.params;
                params.message = params.context.getText(R.string.write_external_storage);
                builder.setPositiveButton(android.R.string.ok, new OkClickListener(this));
                builder.create().show();
            } else {
                requestWriteStoragePermission();
            }
        }
    }

    /**
     * The single permission is non-empty and is not POST_NOTIFICATIONS, so the empty-value check
     * never throws and skippedCount stays 0. The full array is then requested with code 1, which
     * onRequestPermissionsResult checks for.
     */
    public final void requestWriteStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Integer firstIndex = 0;
        HashSet<Integer> skippedIndices = new HashSet<>();
        if (TextUtils.isEmpty(permissions[0])) {
            throw new IllegalArgumentException("Permission request for permissions "
                    + Arrays.toString(permissions) + " must not contain null or empty values");
        }
        // The notification permission needs no runtime request before API 33
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && TextUtils.equals(permissions[0], Manifest.permission.POST_NOTIFICATIONS)) {
            skippedIndices.add(firstIndex);
        }
        int skippedCount = skippedIndices.size();
        // With one input permission, a single skip would leave an empty array. That case returns
        // without requesting anything.
        String[] requested = skippedCount > 0 ? new String[1 - skippedCount] : permissions;
        if (skippedCount > 0) {
            if (skippedCount == 1) {
                return;
            }
            if (!skippedIndices.contains(firstIndex)) {
                requested[0] = permissions[0];
            }
        }
        z.a_2.b(this, permissions, 1);
    }

    /**
     * Replaces any listener already on the checkbox, so binding the same checkbox twice leaves
     * only the latest format in effect.
     */
    public final void bindFormatCheckBox(CheckBox checkBox, ImageFormat format) {
        checkBox.setOnCheckedChangeListener(
                new FormatCheckListener(selectedFormats, format));
    }
}
