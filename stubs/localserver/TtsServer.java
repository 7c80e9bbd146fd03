package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the web TTS server https://dict.youdao.com/dictvoice?audio=TEXT&le=LANG[&type=1|2]
 * (lib.lannovik.tts.TTSBuilder and its per-language TTSBuilder* classes). It answers GET
 * /dictvoice with a WAV spoken for the asked text by espeak-ng (the Debian package espeak-ng must
 * be installed; without it the answer is HTTP 503, never canned audio). The app reaches it when
 * the system property {@link #PROPERTY} holds {@link #urlFormat()}.
 */
public class TtsServer {
    public static final String PROPERTY = "localserver.tts";

    private HttpServer server;

    public TtsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dictvoice", this::handle);
        server.start();
        return this;
    }

    /** The URL format TTSBuilder fills: "http://127.0.0.1:PORT/dictvoice?audio=%s&le=". */
    public String urlFormat() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dictvoice?audio=%s&le=";
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        // TTSBuilder.normalizeText joins words with '-'.
        String text = query.getOrDefault("audio", "").replace('-', ' ').trim();
        int code = 200;
        byte[] body;
        if (text.isEmpty()) {
            code = 400;
            body = new byte[0];
        } else {
            try {
                body = speak(text, voice(query.getOrDefault("le", "eng"), query.get("type")));
            } catch (IOException e) {
                code = 503;
                body = ("espeak-ng: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().add("Content-Type", code == 200 ? "audio/wav" : "text/plain");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The server's language codes as espeak-ng voices; English type 1 is British, else American. */
    static String voice(String le, String type) {
        switch (le) {
            case "eng": return "1".equals(type) ? "en-gb" : "en-us";
            case "jap": return "ja";
            case "zh": return "cmn";
            case "pt": return "pt-br";
            default: return le;
        }
    }

    static byte[] speak(String text, String voice) throws IOException {
        Process p = new ProcessBuilder("espeak-ng", "-v", voice, "--stdout", "--", text).start();
        byte[] wav;
        try (InputStream in = p.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            wav = buf.toByteArray();
        }
        try {
            if (p.waitFor() != 0 || wav.length == 0) throw new IOException("failed for voice " + voice);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return wav;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
