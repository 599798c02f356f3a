/*
 * Stand-in for the app's own servers (the api.* / upload.* hosts its URLs name), which can't be had
 * here. One plain-JVM server answering as an HTTP proxy: the app keeps its URLs and its HTTP clients
 * send absolute-form requests here through the JVM's http.proxyHost/http.proxyPort. Requests are
 * routed by path alone to the endpoints each area registers below; what is sent is kept under the
 * data folder named on the command line.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

	/** Each area's endpoints: one line per area. */
	static Endpoints[] areas() {
		return new Endpoints[] {
				new AnalyticsEndpoints(),
				new DownloadEndpoints(),
				new DictionaryEndpoints(),
				new AccountEndpoints(),
				new SaveFileEndpoints(),
				new MyUploadEndpoints(),
				// new <Area>Endpoints(),
		};
	}

	private final File dataDir;
	private final Map<String, Endpoints.Handler> routes = new ConcurrentHashMap<>();
	private HttpServer server;
	private ExecutorService executor;

	public StandInServer(File dataDir) {
		this.dataDir = dataDir;
		dataDir.mkdirs();
		for (Endpoints area : areas()) {
			routes.putAll(area.routes);
		}
	}

	/** Adds or replaces the handler of one path (for tests that need an answer no area gives). */
	public StandInServer on(String path, Endpoints.Handler handler) {
		routes.put(path, handler);
		return this;
	}

	/** Listens on 127.0.0.1:port; port 0 takes a free one (see {@link #port()}). */
	public StandInServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", this::dispatch);
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public File dataDir() {
		return dataDir;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			Call call = new Call(exchange, dataDir);
			Endpoints.Handler handler = routes.get(call.path());
			if (handler == null) // a folder's route answers the files directly in it
				handler = routes.get(call.path().substring(0, call.path().lastIndexOf('/') + 1));
			System.out.println("stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
					+ (handler == null ? " -> 404" : ""));
			if (handler == null) {
				call.status(404, "no stand-in endpoint for " + call.path());
			} else {
				handler.handle(call);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				Call.send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
			} catch (IOException ignored) {
				// the answer may already have started
			}
		} finally {
			exchange.close();
		}
	}

	/** java standin.server.StandInServer PORT DATA_DIR */
	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: StandInServer PORT DATA_DIR");
			System.exit(2);
		}
		StandInServer s = new StandInServer(new File(args[1])).start(Integer.parseInt(args[0]));
		System.out.println("stand-in server on 127.0.0.1:" + s.port() + ", data in " + s.dataDir()
				+ "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
	}
}
