/*
 * Outcome of PushRegistry.checkRegistration: state holds one of the two constants, or 0 if never
 * set, and registrationId is filled only in the registered case.
 */
package common.push;

public class PushResult {
    public static final int STATE_REQUEST_SENT = 1;
    public static final int STATE_REGISTERED = 2;

    public int state;
    public String registrationId;

    public boolean isRequestSent() {
        return state == STATE_REQUEST_SENT;
    }

    public boolean isRegistered() {
        return state == STATE_REGISTERED;
    }
}
