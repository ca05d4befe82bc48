package common.push.v3.notify;

import org.json.JSONObject;

/**
 * The push server's answer as PushApi reads it: the status and message of its "meta" object, the
 * body and its JSON, and the token a registration gives. A request that fails keeps the exception.
 */
public class ApiResponse {

	public int status;
	public String message;
	public String body;
	public JSONObject json;
	public String token;
	public Exception exception;
}
