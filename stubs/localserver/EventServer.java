package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the event mirror upload endpoint that lib.page.core.util.EventRecordStore.uploadBlocking posts to
 * (run by EventMirrorUploadWorker). The app reaches it when the system property {@link #PROPERTY} holds this server's
 * url(). Each POST to /events carries an X-Upload-Id header and the event records, one JSON line each; the lines are
 * kept in {@link #events} and the answer is 200 {"upload_id":"<that header>","accepted_count":<number of lines>},
 * the ACK EventMirrorProtocol.isAcceptedAck accepts. A POST without the header answers 400, other paths 404.
 */
public class EventServer {
    public static final String PROPERTY = "lib.page.core.eventmirror.url";

    public final List<String> events = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public EventServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The upload endpoint, "http://127.0.0.1:PORT/events". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 404;
        String body = "";
        if ("POST".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().equals("/events")) {
            String uploadId = ex.getRequestHeaders().getFirst("X-Upload-Id");
            String payload = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (uploadId == null) {
                code = 400;
            } else {
                int count = 0;
                for (String line : payload.split("\n")) {
                    if (line.isBlank()) continue;
                    events.add(line);
                    count++;
                }
                code = 200;
                body = "{\"upload_id\":\"" + uploadId.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"accepted_count\":" + count + "}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
