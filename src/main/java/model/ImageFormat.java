/*
 * Enumerates target formats; reports print the constant's name, such as WEBP, while getExtension
 * gives the lowercase suffix.
 */
package model;

/**
 * The output formats, each with the extension of its files.
 */
public enum ImageFormat {
    JPG("jpg"),
    PNG("png"),
    WEBP("webp"),
    BMP("bmp"),
    TIF("tif");

    private final String extension;

    ImageFormat(String extension) {
        this.extension = extension;
    }

    public final String getExtension() {
        return extension;
    }
}
