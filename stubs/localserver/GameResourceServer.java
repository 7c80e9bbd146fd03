package localserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands in for the games resource CDN https://cdn.example/img/games/{game}/resources_info_v2.json
 * (lib.lannovik.games.GameResourceDownloader) for every game the app asks about ("word_search",
 * "word_search_infinite", "waddle", "mistake"). For each game it holds plain placeholder files it generates itself: a
 * background image (a small PNG of one colour), a background music and an effect sound (WAV
 * tones). resources_info_v2.json lists them with their URLs on this server, SHA-256 and size, as
 * the downloader reads it. The app reaches it when the system property {@link #PROPERTY} holds
 * {@link #url()}, which then replaces "https://cdn.example" in the config URL. It also serves the word pictures that the
 * learn and quiz screens ask of the image hosts (https://media.example/img/{name}, https://cdn.example/img/{name}), each
 * a plain placeholder of one colour picked from its name, so that two words' pictures differ.
 */
public class GameResourceServer {
    public static final String PROPERTY = "localserver.games";

    private HttpServer server;
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public GameResourceServer() {
        files.put("background.png", png(6, 6, 0x2B3A67));
        files.put("bgm.wav", wav(220, 1600));
        files.put("correct.wav", wav(880, 200));
    }

    public GameResourceServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img/games/", this::handle);
        server.createContext("/img/", this::picture);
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
        String[] parts = ex.getRequestURI().getPath().split("/");
        // "", "img", "games", game, file
        byte[] body = null;
        String type = "application/octet-stream";
        if (parts.length == 5) {
            if (parts[4].equals("resources_info_v2.json")) {
                body = config(parts[3]).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                body = files.get(parts[4]);
            }
        }
        int code = body == null ? 404 : 200;
        if (body == null) body = new byte[0];
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void picture(HttpExchange ex) throws IOException {
        byte[] body = png(320, 200, java.awt.Color.HSBtoRGB(Math.floorMod(ex.getRequestURI().getPath().hashCode(), 11) / 11f, 0.7f, 0.85f) & 0xFFFFFF);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String config(String game) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("loading_img", "");
        json.put("imgs", List.of(item(game, "background.png")));
        json.put("bgm", List.of(item(game, "bgm.wav")));
        json.put("effects", List.of(item(game, "correct.wav")));
        json.put("fonts", new ArrayList<>());
        json.put("lotties", new ArrayList<>());
        return new Gson().toJson(json);
    }

    private Map<String, Object> item(String game, String name) {
        byte[] data = files.get(name);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", name.substring(0, name.indexOf('.')));
        item.put("path", url() + "/img/games/" + game + "/" + name);
        item.put("crc", sha256(data));
        item.put("size", data.length);
        return item;
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w×h PNG of one RGB colour. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A mono 8 kHz 8-bit WAV sine tone. */
    static byte[] wav(int hz, int millis) {
        int rate = 8000;
        int n = rate * millis / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
        return b.array();
    }
}
