package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the content error report server (https://api.report.example/app/insert_anwer_wrong.php)
 * that lib.lannovik.report.DialogErrorReport posts to. The app reaches it when the system property
 * {@link #PROPERTY} holds this server's url(). Each form-encoded POST to /app/insert_anwer_wrong.php
 * is kept in {@link #reports} (app_name, item_id, answer_type, ...) and answered 200 "success";
 * the dialog ignores the body. Other paths answer 404.
 */
public class ReportServer {
    public static final String PROPERTY = "localserver.report";

    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public ReportServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 404;
        String body = "";
        if ("POST".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().endsWith("/app/insert_anwer_wrong.php")) {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reports.add(LocalServer.parseQuery(form));
            code = 200;
            body = "success";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
