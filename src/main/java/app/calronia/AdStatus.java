/*
 * States an ad load passes through; AdManager sets Failed and Ended on its StatusTracker.
 */
package app.calronia;

public enum AdStatus {
    Initialize,
    Waiting,
    Connecting,
    Downloading,
    Saving,
    CopyTemp,
    Received,
    Failed,
    Cancelling,
    Ended,
}
