/*
 * Declares an empty final class with no fields or methods.
 */
package common.push;

public final class PushAttrs {

}
