package common.mopub.mediation;

/**
 * Compile-time constants; callers inline these values, so rebuild them after changes.
 */
public final class R$id {
    public static final int adjust_height = 2131558445;
    public static final int adjust_width = 2131558446;
    public static final int item_touch_helper_previous_elevation = 2131558419;
    public static final int none = 2131558447;
}
