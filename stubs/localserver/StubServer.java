/*
 * Stand-in for the update and cloud-config servers, which can't be had here: a small HTTP server
 * on this machine that answers GET /<name> with the file <name> of one folder (404 when absent).
 * The stand-in SDKs in stubs/ read the server's address from the system property "stub.server"
 * (the setting that points them at this machine).
 */
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubServer {
    public static final String PROPERTY = "stub.server";

    /** Serves the files of dir on a free loopback port and sets the property to its address. */
    public static HttpServer start(final File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath().substring(1));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}
