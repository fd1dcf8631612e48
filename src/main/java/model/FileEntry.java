/*
 * Pairs a display name with a Uri; because toString gives the name, reports formatted with an
 * entry print that name, as in "Could not convert notes.png".
 */
package model;

import android.net.Uri;

import java.util.AbstractMap;

/**
 * A picked file: its display name (the key) and its Uri (the value). Entries with the same name
 * and Uri are equal. It shows as its name.
 */
public final class FileEntry extends AbstractMap.SimpleImmutableEntry<String, Uri> {
    public FileEntry(String name, Uri uri) {
        super(name, uri);
    }

    @Override
    public final String toString() {
        return getKey();
    }
}
