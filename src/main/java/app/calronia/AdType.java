package app.calronia;

/**
 * Kinds of house ad: CalroNia.create(sid) makes an exit ad, create(sid, type) an optional one.
 */
public enum AdType {
    Exit,
    Optional,
}
