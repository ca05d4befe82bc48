package common.mopub.mediation;

public final class R$style {
    /**
     * Compile-time constant; callers inline the value, so rebuild them after changing it.
     */
    public static final int Theme_IAPTheme = 2131361873;
}
