package app.calronia;

/**
 * Orientation asked of the ad server; Auto follows the current configuration.
 */
public enum Orientation {
    Auto,
    Portrait,
    Landscape,
}
