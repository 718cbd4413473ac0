/*
 * Stand-in for the upgrade server, which can't be had here: it answers the version query
 * (/version) with the content of a version file and serves the APK file under its own name.
 * Use it with StubServer: new StubServer(0).route("upgrade.hotspot-app.example", new UpgradeServer(...)).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class UpgradeServer implements HttpHandler {
    private final File versionFile;
    private final File apkFile;

    public UpgradeServer(File versionFile, File apkFile) {
        this.versionFile = versionFile;
        this.apkFile = apkFile;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/version")) {
            StubServer.send(exchange, 200, "application/json", Files.readAllBytes(versionFile.toPath()));
        } else if (path.equals("/" + apkFile.getName())) {
            StubServer.send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apkFile.toPath()));
        } else {
            StubServer.send(exchange, 404, "text/plain", ("no file " + path).getBytes("UTF-8"));
        }
    }
}
