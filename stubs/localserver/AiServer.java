package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the app's AI proxy (https://ai-proxy.example, GptEndpointConfig's WORKER mode), which
 * forwards to OpenAI chat completions, OpenAI responses and Gemini streamGenerateContent. It answers
 * POST /v1/chat/completions, POST /v1/responses and POST /v1beta/models/{model}:streamGenerateContent
 * on 127.0.0.1 with server-sent events in each API's own event form. The answer is made from the
 * request: the user's last message, shaped by what the system prompt (the instructions) asks for.
 * A request without the X-Proxy-Secret header gets 401, as the proxy does.
 * The app reaches it through the system property {@value #PROPERTY} (set by {@link #start()}).
 */
public final class AiServer {
    public static final String PROPERTY = "localserver.ai";

    private static HttpServer server;

    private AiServer() {
    }

    /**
     * Starts the server once per JVM on a free port and points {@value #PROPERTY} at it; a second
     * call (also from another Robolectric sandbox) keeps the running server.
     */
    public static synchronized String start() throws IOException {
        String running = System.getProperty(PROPERTY);
        if (running != null && running.startsWith("http://127.0.0.1:")) return running;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", AiServer::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        System.clearProperty(PROPERTY);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"error\":\"bad_request\"}");
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "application/json", "{\"error\":\"method\"}");
            return;
        }
        if (ex.getRequestHeaders().getFirst("X-Proxy-Secret") == null) {
            send(ex, 401, "application/json", "{\"error\":\"unauthorized\"}");
            return;
        }
        StringBuilder sse = new StringBuilder();
        if (path.equals("/v1/chat/completions")) {
            String[] turn = chatTurn(body.getAsJsonArray("messages"), "role", "content");
            String model = str(body, "model");
            for (String piece : pieces(answer(turn[0], turn[1], turn[2]))) {
                JsonObject delta = new JsonObject();
                delta.addProperty("content", piece);
                JsonObject choice = new JsonObject();
                choice.addProperty("index", 0);
                choice.add("delta", delta);
                JsonArray choices = new JsonArray();
                choices.add(choice);
                JsonObject chunk = new JsonObject();
                chunk.addProperty("id", "chatcmpl-local");
                chunk.addProperty("model", model);
                chunk.add("choices", choices);
                sse.append("data: ").append(chunk).append("\n\n");
            }
            sse.append("data: [DONE]\n\n");
        } else if (path.equals("/v1/responses")) {
            String[] turn = chatTurn(body.getAsJsonArray("input"), "role", "content");
            for (String piece : pieces(answer(turn[0], turn[1], turn[2]))) {
                JsonObject delta = new JsonObject();
                delta.addProperty("type", "response.output_text.delta");
                delta.addProperty("delta", piece);
                sse.append("event: response.output_text.delta\ndata: ").append(delta).append("\n\n");
            }
            JsonObject usage = new JsonObject();
            usage.addProperty("input_tokens", turn[0].length() / 4 + turn[1].length() / 4);
            usage.addProperty("output_tokens", answer(turn[0], turn[1], turn[2]).length() / 4);
            JsonObject response = new JsonObject();
            response.addProperty("id", "resp_local_" + Integer.toHexString((turn[0] + turn[1]).hashCode()));
            response.add("usage", usage);
            JsonObject done = new JsonObject();
            done.addProperty("type", "response.completed");
            done.add("response", response);
            sse.append("event: response.completed\ndata: ").append(done).append("\n\n");
        } else if (path.startsWith("/v1beta/models/") && path.endsWith(":streamGenerateContent")) {
            String[] turn = chatTurn(body.getAsJsonArray("contents"), "role", "parts");
            JsonObject sys = body.getAsJsonObject("systemInstruction");
            if (sys != null) turn[0] = partsText(sys.get("parts"));
            List<String> parts = pieces(answer(turn[0], turn[1], turn[2] + "\n" + turn[0]));
            for (int i = 0; i < parts.size(); i++) {
                JsonObject part = new JsonObject();
                part.addProperty("text", parts.get(i));
                JsonArray partList = new JsonArray();
                partList.add(part);
                JsonObject content = new JsonObject();
                content.addProperty("role", "model");
                content.add("parts", partList);
                JsonObject candidate = new JsonObject();
                candidate.add("content", content);
                if (i == parts.size() - 1) candidate.addProperty("finishReason", "STOP");
                JsonArray candidates = new JsonArray();
                candidates.add(candidate);
                JsonObject chunk = new JsonObject();
                chunk.add("candidates", candidates);
                sse.append("data: ").append(chunk).append("\r\n\r\n");
            }
        } else {
            send(ex, 404, "application/json", "{\"error\":\"not_found\"}");
            return;
        }
        send(ex, 200, "text/event-stream", sse.toString());
    }

    /** {instructions, user message, context}: the last system/developer text, the last user text, all system texts. */
    private static String[] chatTurn(JsonArray messages, String roleKey, String contentKey) {
        String system = "";
        String user = "";
        StringBuilder context = new StringBuilder();
        if (messages != null) {
            for (JsonElement e : messages) {
                JsonObject m = e.getAsJsonObject();
                String role = str(m, roleKey);
                String text = partsText(m.get(contentKey));
                if (role.equals("system") || role.equals("developer")) {
                    system = text;
                    context.append(text).append('\n');
                } else if (role.equals("user")) user = text;
            }
        }
        return new String[]{system, user, context.toString()};
    }

    /** A plain string, or the joined "text" fields of a parts/content list. */
    private static String partsText(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        StringBuilder sb = new StringBuilder();
        if (e.isJsonArray()) {
            for (JsonElement p : e.getAsJsonArray()) {
                if (p.isJsonObject() && p.getAsJsonObject().has("text")) sb.append(p.getAsJsonObject().get("text").getAsString());
            }
        }
        return sb.toString();
    }

    /**
     * The reply: built from the user's message and from what the instructions ask for. The tutor's
     * situation request (a "Number: n" line with its level and tone) gets n role-play situations in
     * the form the tutor parses: title|role|question|question|question|answer|answer|answer| each.
     * A tutor chat turn ("User: ..." with its level and tone) gets a reply in that tone and level. A
     * prompt that names "Part" sections gets a correction, a reply and a feedback part; any other
     * prompt gets an explanation of the message with an example when the prompt asks for one.
     */
    static String answer(String instructions, String message, String context) {
        String msg = message.trim();
        String lower = instructions.toLowerCase(Locale.ROOT);
        String firstWord = msg.isEmpty() ? "it" : msg.split("\\s+")[0];
        String number = field(msg, "Number");
        if (!number.isEmpty() && number.matches("\\d+")) {
            return situations(Math.min(10, Integer.parseInt(number)), field(msg, "Level"), field(msg, "Tone"),
                    field(context, "Topic"), field(msg, "Custom"));
        }
        String user = field(msg, "User");
        if (!user.isEmpty()) return tutorReply(user, field(msg, "Level"), field(msg, "Tone"));
        if (lower.contains("part")) {
            String corrected = msg.isEmpty() ? "" : Character.toUpperCase(msg.charAt(0)) + msg.substring(1);
            if (!corrected.isEmpty() && !corrected.matches(".*[.!?]$")) corrected += ".";
            return "■ Part 1 ■\n" + corrected
                    + "\n■ Part 2 ■\nYou said \"" + msg + "\". Tell me more about " + firstWord + "."
                    + "\n■ Part 3 ■\n" + (corrected.equals(msg) ? "Well written." : "Start with a capital letter and end with a period.");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\"").append(msg).append("\"");
        int words = msg.isEmpty() ? 0 : msg.split("\\s+").length;
        sb.append(words > 1 ? " is a sentence of " + words + " words." : " is a single word.");
        if (lower.contains("meaning") || lower.contains("explain")) {
            sb.append(" It is explained here word by word: ").append(String.join(", ", msg.split("\\s+"))).append(".");
        }
        if (lower.contains("example")) {
            sb.append("\nExample: I wrote \"").append(msg).append("\" in my notebook today.");
        }
        return sb.toString();
    }

    private static final String[][] SCENES = {
            {"At a cafe", "Barista"}, {"At the airport", "Check-in clerk"}, {"At a hotel", "Receptionist"},
            {"In a shop", "Shop assistant"}, {"At the doctor's", "Doctor"}, {"On a train", "Passenger"},
            {"At a restaurant", "Waiter"}, {"At school", "Teacher"}, {"At the bank", "Bank clerk"}, {"At a party", "New friend"}};

    /** The value of a "Name: value" line of the text (quotes and '|' taken out), or "". */
    private static String field(String text, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^\\W*" + name + ":[ \\t]*(.*)$").matcher(text);
        return m.find() ? m.group(1).replace("\"", "").replace('|', '/').trim() : "";
    }

    /** n situations, each title|role|q1|q2|q3|a1|a2|a3|, about the topic (or the custom title), worded by level and tone. */
    private static String situations(int n, String level, String tone, String topic, String custom) {
        boolean casual = tone.equals("2");
        String about = topic.isEmpty() ? "your day" : topic;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            String[] scene = SCENES[i % SCENES.length];
            String title = i == 0 && !custom.isEmpty() ? custom : scene[0] + (topic.isEmpty() ? "" : " - " + topic);
            String hello = casual ? "Hey there!" : "Good afternoon.";
            String ask;
            String answer;
            switch (level) {
                case "3":
                    ask = "How has " + about + " changed the way you spend your time?";
                    answer = "It has changed my routine more than I expected.";
                    break;
                case "2":
                    ask = "What do you usually do when it comes to " + about + "?";
                    answer = "I usually plan it a few days ahead.";
                    break;
                default:
                    ask = "Do you like " + about + "?";
                    answer = "Yes, I like it.";
            }
            sb.append(title).append('|').append(scene[1]).append('|')
                    .append(hello).append(' ').append(scene[0]).append(", may I help you?|")
                    .append(ask).append('|')
                    .append(casual ? "Cool, anything else?|" : "Is there anything else I can do for you?|")
                    .append(casual ? "Hi! Just looking around.|" : "Good afternoon. Yes, please.|")
                    .append(answer).append('|')
                    .append(casual ? "Nope, that's it. Thanks!|" : "No, thank you. That is all.|");
        }
        return sb.toString();
    }

    /** The tutor's reply to the user's line: formal (tone 1) or casual (tone 2), one more question from level 2 up. */
    private static String tutorReply(String user, String level, String tone) {
        StringBuilder sb = new StringBuilder(tone.equals("2") ? "Cool! " : "Thank you. ");
        sb.append("You said \"").append(user).append("\".");
        if (!level.equals("1") && !level.isEmpty()) sb.append(" Why do you think so?");
        if (level.equals("3")) sb.append(" Try to answer in two sentences.");
        return sb.toString();
    }

    /** Splits an answer into small stream pieces (words with their following space). */
    private static List<String> pieces(String text) {
        List<String> out = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ' ' || text.charAt(i) == '\n') {
                out.add(text.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < text.length()) out.add(text.substring(start));
        if (out.isEmpty()) out.add(text);
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
