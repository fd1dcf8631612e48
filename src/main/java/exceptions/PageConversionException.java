/*
 * Thrown by PageWriter; both constructors leave failedPages null, so code that lists pages must
 * set the field afterwards.
 */
package exceptions;

import java.util.List;

/**
 * Encoding failed. failedPages holds the zero-based indices of the TIFF pages that failed, or null
 * when the failure is not about pages.
 */
public class PageConversionException extends Exception {
    public List<Integer> failedPages;

    public PageConversionException() {
    }

    public PageConversionException(Throwable cause) {
        super(cause);
    }
}
