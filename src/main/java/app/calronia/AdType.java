package app.calronia;

/**
 * Kinds of house ad; the ordinal is the type number callers pass to CalroNia.create.
 */
public enum AdType {
    Exit,
    Optional,
}
