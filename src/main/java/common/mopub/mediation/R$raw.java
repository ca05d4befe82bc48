package common.mopub.mediation;

public final class R$raw {
    /**
     * Compile-time constant; callers inline the value, so rebuild them after changing it.
     */
    public static final int gtm_analytics = 2131034112;
}
