/*
 * Stand-in for the androidx core constant that MainActivity reads before its dynamic-colour
 * checks.
 */
package g0;

public final class b {
    public static final int a = 0;
}
