/*
 * Stand-in for the lock server that common.task.CheckTask asks (GET /check?package=&version=).
 * The real one can't be had; this one always refuses: every check is answered {"status":"locked"}.
 */
package standin;

import java.io.IOException;

public class LockServer extends LocalServer {

	public LockServer(int port) throws IOException {
		super(port);
		route("/check", exchange -> reply(exchange, 200, "application/json",
				"{\"status\":\"locked\"}".getBytes("UTF-8")));
	}
}
