package packserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's pack server, which is not to be had here. GET <base>/<pack>.zip answers
 * with a zip of stubs/packs/<pack>/, each entry named <pack>/<file>, with its Content-Length; any
 * other request answers 404. Listens on 127.0.0.1 only.
 * Start it from the project's root: java stubs/server/packserver/PackServer.java [port]
 */
public final class PackServer {

    private PackServer() {
    }

    public static HttpServer start(int port, File packs) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String pack = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.zip$", "");
            File dir = new File(packs, pack);
            if (!"GET".equals(exchange.getRequestMethod()) || !path.endsWith(".zip")
                    || !pack.matches("\\w+") || !dir.isDirectory()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] zip = zip(dir);
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        return server;
    }

    static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = dir.listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(dir.getName() + "/" + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, new File("stubs/packs"));
        System.out.println("pack server at http://127.0.0.1:" + port + "/Alphabet/");
    }
}
