/*
 * Checked failure converting one file, reported with the conversion_failed text.
 */
package exceptions;

public class ConversionException extends Exception {
    public ConversionException() {
    }

    public ConversionException(Throwable cause) {
        super(cause);
    }
}
