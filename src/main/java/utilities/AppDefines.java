/*
 * Holds one compile-time flag, isPro, fixed to false.
 */
package utilities;

public class AppDefines {

    public static final boolean isPro = false;
}
