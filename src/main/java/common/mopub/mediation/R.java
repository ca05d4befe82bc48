package common.mopub.mediation;

public final class R {
}
