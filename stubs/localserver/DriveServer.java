package localserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the Google Drive v3 API (https://www.googleapis.com/, the Drive client's root URL) that
 * lib.lannovik.utils.DriveServiceHelper calls through the served google-api-services-drive client. The app reaches it
 * when the system property {@link #PROPERTY} holds this server's url() (SettingDataManager.createDriveService sets it
 * as the client's root URL). Files live in memory: {@link #files} holds each file's metadata, {@link #media} its
 * content. Calls answered, each only with an "Authorization: Bearer ..." header (else 401):
 * GET drive/v3/files?q=field='value' [and ...] lists the files whose fields match; POST upload/drive/v3/files and
 * PATCH upload/drive/v3/files/{id} (or POST with X-HTTP-Method-Override: PATCH) with uploadType=resumable start an
 * upload session with the JSON metadata (gzip or plain) and answer its URL in Location; PUT to that URL with
 * Content-Range stores the bytes (308 with Range until all have come, then the file's metadata); GET
 * drive/v3/files/{id} answers the metadata, with alt=media (also under download/drive/v3/files/{id}) the content.
 * An unknown file answers 404, an unknown call 400, in Drive's error form.
 */
public class DriveServer {
    public static final String PROPERTY = "localserver.drive";

    public final Map<String, Map<String, Object>> files = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final Gson gson = new Gson();
    private HttpServer server;

    private static class Session {
        String fileId;
        Map<String, Object> metadata;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
    }

    public DriveServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** "http://127.0.0.1:PORT", no trailing slash (the Drive client adds it to its root URL). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The metadata of the stored file with this name, or null. */
    public Map<String, Object> named(String name) {
        for (Map<String, Object> file : List.copyOf(files.values())) if (name.equals(file.get("name"))) return file;
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) method = override;
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = LocalServer.parseQuery(ex.getRequestURI().getRawQuery());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        try {
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
                error(ex, 401, "Request is missing required authentication credential.");
            } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(ex, query.get("q"));
            } else if (path.startsWith("/upload/drive/v3/files") && query.containsKey("upload_id") && method.equals("PUT")) {
                upload(ex, query.get("upload_id"));
            } else if (path.startsWith("/upload/drive/v3/files") && "resumable".equals(query.get("uploadType"))) {
                if (method.equals("POST") && path.equals("/upload/drive/v3/files")) startSession(ex, null);
                else if (method.equals("PATCH") && path.startsWith("/upload/drive/v3/files/")) startSession(ex, path.substring(23));
                else error(ex, 400, "Unknown call.");
            } else if ((path.startsWith("/drive/v3/files/") || path.startsWith("/download/drive/v3/files/")) && method.equals("GET")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                if (!files.containsKey(id)) error(ex, 404, "File not found: " + id + ".");
                else if ("media".equals(query.get("alt"))) send(ex, 200, "application/octet-stream", media.getOrDefault(id, new byte[0]));
                else json(ex, 200, files.get(id));
            } else {
                error(ex, 400, "Unknown call.");
            }
        } catch (RuntimeException e) {
            error(ex, 400, "Invalid value: " + e.getMessage());
        }
    }

    /** Answers every file whose fields equal all the query's field='value' terms, in one page. */
    private void list(HttpExchange ex, String q) throws IOException {
        Map<String, String> terms = new LinkedHashMap<>();
        if (q != null && !q.isBlank()) {
            Matcher term = Pattern.compile("\\s*(\\w+)\\s*=\\s*'([^']*)'\\s*(and|$)").matcher(q);
            int end = 0;
            while (term.find() && term.start() == end) {
                terms.put(term.group(1), term.group(2));
                end = term.end();
            }
            if (end != q.length()) throw new IllegalArgumentException("q");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> file : List.copyOf(files.values())) {
            boolean all = true;
            for (Map.Entry<String, String> t : terms.entrySet()) all &= t.getValue().equals(file.get(t.getKey()));
            if (all) found.add(file);
        }
        json(ex, 200, Map.of("kind", "drive#fileList", "incompleteSearch", false, "files", found));
    }

    /** Starts a resumable upload for a new file (fileId null) or an existing one; the session URL goes in Location. */
    private void startSession(HttpExchange ex, String fileId) throws IOException {
        if (fileId != null && !files.containsKey(fileId)) {
            error(ex, 404, "File not found: " + fileId + ".");
            return;
        }
        String body = new String(body(ex), StandardCharsets.UTF_8);
        Session session = new Session();
        session.fileId = fileId;
        session.metadata = body.isBlank() ? new LinkedHashMap<>() : gson.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        String type = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
        if (type != null && !session.metadata.containsKey("mimeType") && fileId == null) session.metadata.put("mimeType", type);
        String sessionId = "upload" + ids.incrementAndGet();
        sessions.put(sessionId, session);
        ex.getResponseHeaders().add("Location", url() + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + sessionId);
        send(ex, 200, "text/plain", new byte[0]);
    }

    /** Takes one chunk ("Content-Range: bytes first-last/total" or "bytes * /total"); stores the file once complete. */
    private void upload(HttpExchange ex, String sessionId) throws IOException {
        Session session = sessions.get(sessionId);
        if (session == null) {
            error(ex, 404, "No such upload session.");
            return;
        }
        byte[] chunk = body(ex);
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        Matcher m = Pattern.compile("bytes (\\*|(\\d+)-(\\d+))/(\\*|\\d+)").matcher(range == null ? "" : range);
        if (!m.matches()) throw new IllegalArgumentException("Content-Range");
        if (m.group(2) != null && Long.parseLong(m.group(2)) != session.received.size()) throw new IllegalArgumentException("Content-Range start");
        session.received.write(chunk);
        long total = m.group(4).equals("*") ? -1 : Long.parseLong(m.group(4));
        if (total != session.received.size()) {
            if (session.received.size() > 0) ex.getResponseHeaders().add("Range", "bytes=0-" + (session.received.size() - 1));
            send(ex, 308, "text/plain", new byte[0]);
            return;
        }
        sessions.remove(sessionId);
        String id = session.fileId != null ? session.fileId : "file" + ids.incrementAndGet();
        Map<String, Object> file = files.computeIfAbsent(id, k -> new LinkedHashMap<>(Map.of("kind", "drive#file", "id", k)));
        file.putAll(session.metadata);
        file.putIfAbsent("modifiedTime", Instant.now().toString());
        file.put("size", String.valueOf(session.received.size()));
        media.put(id, session.received.toByteArray());
        json(ex, 200, file);
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        return in.readAllBytes();
    }

    private void error(HttpExchange ex, int code, String message) throws IOException {
        json(ex, code, Map.of("error", Map.of("code", code, "message", message, "errors", List.of(Map.of("message", message)))));
    }

    private void json(HttpExchange ex, int code, Object value) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
