package playmusic.android.util;

public class LoginResult {

	public boolean success;
	/** The new session, when the login succeeded. */
	public String session;
}
