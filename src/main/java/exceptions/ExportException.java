/*
 * Checked export failure for one item, reported with the export_failed text.
 */
package exceptions;

public class ExportException extends Exception {
    public ExportException() {
    }

    public ExportException(Throwable cause) {
        super(cause);
    }
}
