/*
 * HTTP server on loopback, on a port the system picks, for tests that need a notify URL. Each
 * request body is read in full and recorded in requests, and then the current status and reply are
 * sent back. Tests read requests and change status or reply on their own thread while the server's
 * thread handles the exchanges.
 */
package com.ixdaro;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small HTTP server on 127.0.0.1 for the tests: it answers every request with the status and
 * body set, and keeps each request as "<method> <path?query> <body>".
 */
final class LocalServer implements AutoCloseable {
    /**
     * Copy-on-write, so the test thread can read entries that the server thread appends.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a status or reply changed between requests is seen by the handler thread.
     */
    volatile int status = 200;
    volatile byte[] reply = "1".getBytes();
    private final HttpServer server;

    LocalServer() throws IOException {
        // Port 0 lets the system choose a free port, which url then reads back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            // A fixed length is declared from reply; for a zero-length reply, HttpExchange would
            // send the body chunked instead.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
