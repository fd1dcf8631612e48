/*
 * Stand-in for Material's dynamic-colour tables: a is the theme attribute array that names the
 * overlay style, b and c the device conditions by manufacturer and by brand.
 */
package c2;

import biz.talronix.imageconverter.R;

import java.util.Map;

public final class d_2 {
    public static final int[] a = {R.attr.dynamicColorThemeOverlay};
    /**
     * Only google is listed; Material's tables name many more.
     */
    public static final Map<String, c_2> b = Map.of("google", new c_2(31));
    public static final Map<String, c_2> c = Map.of("google", new c_2(31));
}
