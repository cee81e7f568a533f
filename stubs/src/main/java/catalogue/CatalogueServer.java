/*
 * Stand-in for the store's catalogue server (the launcher's store fetches its configs, list pages,
 * pictures, theme files and videos over HTTP). It serves the files of one folder, as they are, on
 * 127.0.0.1: GET or HEAD /a/b.xml answers with the file a/b.xml of the folder, or 404.
 *
 * Start: java -cp stubs/target/classes catalogue.CatalogueServer stubs/catalogue [port]
 * (port 0 or none picks a free one; the port is printed). The launcher finds it through the system
 * property launcher.store.port (com.free.launcher3d.control.StoreServer). Tests can start it in
 * process with start(folder, 0) and read getPort().
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class CatalogueServer {

    private final HttpServer server;
    private final File root;

    private CatalogueServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new FileHandler());
    }

    /** Serves folder on 127.0.0.1:port (0 picks a free port) until stop is called. */
    public static CatalogueServer start(File folder, int port) throws IOException {
        if (!folder.isDirectory()) {
            throw new IOException("not a folder: " + folder);
        }
        CatalogueServer catalogue = new CatalogueServer(folder, port);
        catalogue.server.start();
        return catalogue;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: CatalogueServer FOLDER [PORT]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        CatalogueServer catalogue = start(new File(args[0]), port);
        System.out.println("serving " + catalogue.root + " on http://127.0.0.1:" + catalogue.getPort() + "/");
    }

    private class FileHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                boolean head = "HEAD".equals(method);
                if (!head && !"GET".equals(method)) {
                    send(exchange, 405, null);
                    return;
                }
                String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
                File file = new File(root, path).getCanonicalFile();
                // Nothing outside the folder is served.
                if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
                    send(exchange, 404, null);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
                if (head) {
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
                    exchange.sendResponseHeaders(200, -1);
                    return;
                }
                send(exchange, 200, file);
            } finally {
                exchange.close();
            }
        }

        private void send(HttpExchange exchange, int status, File file) throws IOException {
            if (file == null) {
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, file.length());
            OutputStream out = exchange.getResponseBody();
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".xml")) {
            return "text/xml; charset=utf-8";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
