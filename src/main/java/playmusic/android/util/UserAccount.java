package playmusic.android.util;

/**
 * The account of the signed-in video site and its last session.
 */
public class UserAccount {

	public String userId;
	public String password;
	public String session;
}
