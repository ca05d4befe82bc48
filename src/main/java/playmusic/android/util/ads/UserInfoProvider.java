package playmusic.android.util.ads;

import playmusic.android.provider.AccountSource;
import playmusic.android.util.CacheSettings;
import playmusic.android.util.LoginResult;
import playmusic.android.util.UserAccount;
import playmusic.android.util.WebSession;

/**
 * Gives AccountProvider the credentials from the stored UserAccount, reading it again on each
 * call, so there is no cache here. getSession logs in again when the stored session is invalid and
 * saves the new session. The two user agent strings are fixed values.
 */
class UserInfoProvider implements AccountSource {

    final private AdBaseApplication app;
    
    UserInfoProvider(AdBaseApplication app) {
        this.app = app;
    }
    
    @Override
    public String getUserId() {
        UserAccount acct = CacheSettings.getUserAccount(app
                .getApplicationContext());
        // A missing account gives null rather than an exception.
        return acct != null ? acct.userId : null;
    }

    @Override
    public String getPassword() {
        UserAccount acct = CacheSettings.getUserAccount(app
                .getApplicationContext());
        return acct != null ? acct.password : null;
    }

    @Override
    public String getSession() {
        final UserAccount acct = CacheSettings.getUserAccount(app
                .getApplicationContext());

        String sessionId = null;

        if (acct == null) {
            sessionId = null;
        } else {
            // The user agent is set before both the validity check and any login.
            WebSession.setUserAgent(getMobileUserAgent());
            if (!WebSession.isSessionValid(acct.session)) {
                LoginResult result = WebSession.login(acct.userId, acct.password);
                // On a failed login the stored session is returned unchanged and nothing is saved.
                if (result.success) {
                    acct.session = result.session;

                    CacheSettings.setUserAccount(app.getApplicationContext(), acct);
                }
            }
            sessionId = acct.session;
        }
        return sessionId;
    }

    @Override
    public String getMobileUserAgent() {
        return "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 5 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.170 Mobile Safari/537.36";
    }

    @Override
    public String getDesktopUserAgent() {
        return "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36";
    }
}
