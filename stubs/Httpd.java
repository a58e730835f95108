/*
 * Stand-in for the device's local httpd, which belongs to the host: it answers every request with
 * 200 and prints the path it got.
 * Run: java stubs/Httpd.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Httpd {

    // The paths received, in order
    public static final List<String> PATHS = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("httpd on port " + args[0]);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getRawPath();
            PATHS.add(path);
            System.out.println(ex.getRequestMethod() + " " + path);
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        return server;
    }
}
