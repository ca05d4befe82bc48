package common.mopub.mediation;

public final class R$integer {
    /**
     * Compile-time constant; callers inline the value, so rebuild them after changing it.
     */
    public static final int google_play_services_version = 2131296259;
}
