package playmusic.android.provider;

/**
 * The account a site's provider signs in with. getSession may block on the network.
 */
public interface AccountSource {

	String getUserId();

	String getPassword();

	String getSession();

	String getMobileUserAgent();

	String getDesktopUserAgent();
}
