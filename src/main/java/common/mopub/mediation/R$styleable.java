package common.mopub.mediation;

public final class R$styleable {
    /**
     * Each index points into the matching array below, e.g. AdsAttrs_adSize = 0 selects
     * AdsAttrs[0], 2130771974, the value of R$attr.adSize.
     */
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int LoadingImageView_circleCrop = 2;
    /**
     * Indexes follow the ascending array order, not the names: imageAspectRatioAdjust (2130772011)
     * sits at 0.
     */
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    public static final int[] AdsAttrs = {2130771974, 2130771975, 2130771976};
    public static final int[] LoadingImageView = {2130772011, 2130772012, 2130772013};
    /**
     * RecyclerView_stackFromEnd = 4 selects 2130772036, the last entry.
     */
    public static final int[] RecyclerView = {16842948, 2130772033, 2130772034, 2130772035, 2130772036};
}
