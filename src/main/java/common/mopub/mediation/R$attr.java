package common.mopub.mediation;

/**
 * Each value also appears in an array in R$styleable, so a change must be made in both.
 */
public final class R$attr {
    public static final int adSize = 2130771974;
    public static final int adSizes = 2130771975;
    public static final int adUnitId = 2130771976;
    public static final int circleCrop = 2130772013;
    public static final int imageAspectRatio = 2130772012;
    public static final int imageAspectRatioAdjust = 2130772011;
    public static final int layoutManager = 2130772033;
    public static final int reverseLayout = 2130772035;
    public static final int spanCount = 2130772034;
    public static final int stackFromEnd = 2130772036;
}
