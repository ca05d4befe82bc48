package common.mopub.mediation;

public final class R$dimen {
    /**
     * Compile-time constant; callers inline the value, so rebuild them after changing it.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165208;
}
