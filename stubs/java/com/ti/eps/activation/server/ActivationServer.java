/*
 * STAND-IN for the activation server: a small HTTP server on the loopback interface that answers
 * every request, whatever its path, method or body, with a refusal (HTTP 403). It never accepts a
 * serial number; no setting makes it accept. InternetActivation reaches it through the system
 * property activation.server.url (for example http://127.0.0.1:PORT).
 */
package com.ti.eps.activation.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/**
 * The activation server stand-in, which refuses every request.
 */
public final class ActivationServer {

    private static final byte[] REFUSAL = "refused".getBytes(StandardCharsets.UTF_8);

    private ActivationServer() {
    }

    /**
     * Starts the server on the loopback interface.
     *
     * @param port Port to listen on, 0 for any free port
     * @return The running server; its address gives the port, stop(0) ends it
     * @throws IOException when the port cannot be bound
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                refuse(exchange);
            }
        });
        server.start();
        return server;
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        try {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(403, REFUSAL.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(REFUSAL);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Starts the server and keeps it running until the process is stopped.
     *
     * @param args The port to listen on
     * @throws IOException when the port cannot be bound
     * @throws URISyntaxException never, for the loopback address
     */
    public static void main(String[] args) throws IOException, URISyntaxException {
        if (args.length != 1) {
            System.err.println("Usage: java " + ActivationServer.class.getName() + " PORT");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]));
        InetSocketAddress address = server.getAddress();
        URI url = new URI("http", null, address.getHostString(), address.getPort(), null, null, null);
        System.out.println("Activation server stand-in (refuses every request) at " + url);
    }
}
