/*
 * A final class with no fields, methods or declared constructors.
 */
package app.calronia;

public final class EmptyHolder {
}
