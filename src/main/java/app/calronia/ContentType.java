/*
 * Kind of content an AdManager holds; its finish method resets it to None.
 */
package app.calronia;

public enum ContentType {
    None,
    Html,
    HtmlTemp,
    Image,
    ImageTemp,
}
