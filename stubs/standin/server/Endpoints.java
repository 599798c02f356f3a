/*
 * Part of the stand-in for the app's own servers: the base of each area's endpoint class
 * (standin.server.<Area>Endpoints), which maps request paths to handlers in its constructor.
 */
package standin.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Endpoints {

	public interface Handler {
		void handle(Call call) throws IOException;
	}

	final Map<String, Handler> routes = new LinkedHashMap<>();

	/** Answers requests whose path is {@code path} (any host, any method); a path ending in / answers each file directly in that folder. */
	protected final void on(String path, Handler handler) {
		routes.put(path, handler);
	}
}
