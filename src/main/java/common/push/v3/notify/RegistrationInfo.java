package common.push.v3.notify;

import java.util.Locale;
import java.util.TimeZone;

/**
 * What PushApi.register sends for this device: the package, the gateway's registration id, and the
 * optional advertising id, locale, time zone and install referrer.
 */
public class RegistrationInfo {

	public String packageId;
	public String gcmToken;
	public String idfa;
	public Locale locale;
	public TimeZone timeZone;
	public String referrer;
}
