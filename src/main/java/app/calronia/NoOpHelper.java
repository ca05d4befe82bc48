package app.calronia;

/**
 * Accepts any strings and does nothing.
 */
public final class NoOpHelper {
    private NoOpHelper() {
    }

    /**
     * Accepts any number of strings, including none, and has no effect.
     */
    public static void doNothing(String... s) {

    }
}
