/*
 * Stand-in for the PC program that shares videos with the movie tab (a server that can't be had
 * here): it serves one folder, answering /xmldata/video_data.json with the list of its video files
 * (paths written with Windows-style separators, as the PC does) and /<path> with the file.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class PcServer implements HttpHandler {
    private static final Pattern VIDEO = Pattern.compile("(?i).*\\.(mp4|mkv|avi|rmvb|rm|flv|3gp|mov|wmv|ts)");
    private final Path folder;

    public PcServer(Path folder) {
        this.folder = folder.toAbsolutePath().normalize();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/xmldata/video_data.json")) {
            StringBuilder json = new StringBuilder("[");
            try (Stream<Path> walk = Files.walk(folder)) {
                Iterator<Path> files = walk.filter(f -> Files.isRegularFile(f) && VIDEO.matcher(f.toString()).matches()).sorted().iterator();
                while (files.hasNext()) {
                    Path file = files.next();
                    json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(file.getFileName())
                            .append("\",\"size\":").append(Files.size(file))
                            .append(",\"path\":\"").append(folder.relativize(file).toString().replace('/', '\\')).append("\"}");
                }
            }
            StubServer.send(exchange, 200, "application/json", json.append("]").toString().getBytes("UTF-8"));
            return;
        }
        Path file = folder.resolve(path.substring(1)).normalize();
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            StubServer.send(exchange, 404, "text/plain", ("no file " + path).getBytes("UTF-8"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }
}
