/*
 * Stand-in for the feedback server: it takes the form the app posts (content, contact), appends
 * it decoded as one line to a file, and answers 200, which the app takes as received.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;

public class FeedbackServer implements HttpHandler {
    private final File store;

    public FeedbackServer(File store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        try (OutputStream out = new FileOutputStream(store, true)) {
            out.write((URLDecoder.decode(form, "UTF-8") + "\n").getBytes("UTF-8"));
        }
        StubServer.send(exchange, 200, "text/plain", "ok".getBytes("UTF-8"));
    }
}
