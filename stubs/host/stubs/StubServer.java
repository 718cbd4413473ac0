/*
 * Stand-in for the servers that can't be had here (the PC that serves videos, the feedback
 * server, the upgrade server): one small HTTP server on 127.0.0.1 that the app reaches as its HTTP
 * proxy. The app names its servers by host name; each request arrives in proxy form and goes to
 * the handler registered for its host (and port, where one is given).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Requests for this host ("host" or "host:port") go to the handler. */
    public StubServer route(String host, HttpHandler handler) {
        routes.put(host, handler);
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy at this server, so the app's requests reach it. */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        HttpHandler handler = uri.getPort() > 0 ? routes.get(host + ":" + uri.getPort()) : null;
        if (handler == null) {
            handler = routes.get(host);
        }
        if (handler == null) {
            send(exchange, 502, "text/plain", ("no server for " + host).getBytes("UTF-8"));
            return;
        }
        handler.handle(exchange);
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
