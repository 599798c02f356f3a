package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server on a free port of 127.0.0.1 with a temporary data folder and points the
 * JVM's http.proxyHost/http.proxyPort at it; stops it and restores both properties afterwards.
 * Use as {@code @Rule public StandInServerRule server = new StandInServerRule();}.
 */
public class StandInServerRule extends ExternalResource {

	private StandInServer server;
	private File dataDir;
	private String oldHost;
	private String oldPort;

	@Override
	protected void before() throws IOException {
		dataDir = Files.createTempDirectory("standin").toFile();
		// Port 0 asks for a free port. The port actually bound is read back through port() below.
		server = new StandInServer(dataDir).start(0);
		// Save the previous values before overwriting them, so after() can put back exactly what
		// was there, including no value at all (null).
		oldHost = System.getProperty("http.proxyHost");
		oldPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@Override
	protected void after() {
		server.stop();
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
		try (Stream<java.nio.file.Path> files = Files.walk(dataDir.toPath())) {
			// Reverse order deletes files and subfolders before the folder holding them, because
			// File.delete fails on a non-empty directory. A failed delete is silently ignored.
			files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void restore(String key, String value) {
		// A property that was unset before is cleared again. System.setProperty would throw
		// NullPointerException on a null value.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	public StandInServer server() {
		return server;
	}

	/** Shorthand for {@code server().on(path, handler)}. */
	public StandInServer on(String path, Endpoints.Handler handler) {
		return server.on(path, handler);
	}

	public File dataDir() {
		return dataDir;
	}
}
