package localserver;

import com.google.gson.Gson;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stands in for the ad CMS server (lib.page.core.connection.ConnectionUtil / BannerIdHandler /
 * RectAdIdHandler: .../api/adlist2?key=..., the v3 file <key>_v3.json) and the eCPM table
 * (CommonEcpmTable: .../common_ecpm.json). The app reaches it when the system property
 * {@link #PROPERTY} holds this server's url().
 *
 * The ad list is built from the app's ad keys (res/values/ad_keys.xml, strings
 * "ad-unit-placeholder-<name>"): one unit per network, named after the network, whose keys are the
 * network's strings; the rolling list is the networks in the file's order, or the order given.
 * The eCPM table gives each served type a price that falls with its place in the rolling list.
 */
public class AdListServer extends LocalServer {
    public static final String PROPERTY = "localserver.adlist";

    /** Network prefix of an ad key name -> the keyset type BannerManager creates a banner for. */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();
    static {
        String[][] t = {{"adfit", "adfit"}, {"admob", "admob_n_v2"}, {"adpie", "adpie"},
                {"adpopcorn", "adpopcorn"}, {"aps", "aps"}, {"cauly", "cauly"},
                {"chartboost", "chartboost"}, {"coupang", "coupang2"}, {"digitalturbine", "dt"},
                {"exelbid", "exelbid_banner"}, {"facebook", "facebook"}, {"inmobi", "inmobi"},
                {"lorrera", "lorrera_n"}, {"man", "man"}, {"mobilefuse", "mobilefuse_native"},
                {"pangle", "new_pangle"}, {"pubmatic", "pubmatic_banner"}, {"pubnative", "pubnative"},
                {"taboola", "taboola"}, {"tappx", "tappx"}, {"yandex", "yandex_new_banner"},
                {"zmaticoo", "zmaticoo"}};
        for (String[] e : t) TYPES.put(e[0], e[1]);
    }

    /** Network prefix -> the rectangle type RectAdManager creates, for a key ending in "_mid" (the rectangle list). */
    private static final Map<String, String> MID_TYPES = Map.of("admob", "admob_mid", "aps", "aps_mid", "exelbid", "exelbid_banner_mid");

    private final Map<String, Map<String, String>> keysByNetwork = new LinkedHashMap<>();
    private final List<String> order;
    private final Gson gson = new Gson();

    /** Reads src/main/res/values/ad_keys.xml under the working directory; order from the PROPERTY + ".order" property if set. */
    public AdListServer() throws Exception {
        this(new File("src/main/res/values/ad_keys.xml"), System.getProperty(PROPERTY + ".order"));
    }

    /** order: comma-separated networks for the rolling list, or null for all networks in file order. */
    public AdListServer(File adKeysXml, String order) throws Exception {
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(adKeysXml).getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element e = (Element) strings.item(i);
            String name = e.getAttribute("name");
            String network = name.substring(0, name.indexOf('_') < 0 ? name.length() : name.indexOf('_'));
            keysByNetwork.computeIfAbsent(network, k -> new LinkedHashMap<>()).put(name, e.getTextContent().trim());
        }
        this.order = order == null || order.isBlank()
                ? new ArrayList<>(keysByNetwork.keySet())
                : Arrays.asList(order.split(","));
    }

    @Override
    protected String answer(String path, Map<String, String> query) {
        if (path.endsWith("/common_ecpm.json")) return gson.toJson(ecpmTable());
        if (path.endsWith("/adlist2") && query.containsKey("key")) return gson.toJson(adList(query.get("key")));
        if (path.endsWith("_v3.json")) {
            String file = path.substring(path.lastIndexOf('/') + 1);
            return gson.toJson(adList(file.substring(0, file.length() - "_v3.json".length())));
        }
        return null;
    }

    /**
     * {"key": asked key, "ad": "a,b,...", "keyset": {unit: {"type": t, "keys": {...}}}}; a "_mid" key
     * (the rectangle list) lists only the networks that have a rectangle type, under that type.
     */
    Map<String, Object> adList(String key) {
        Map<String, Object> keyset = new LinkedHashMap<>();
        List<String> units = new ArrayList<>();
        boolean rectangle = key.endsWith("_mid");
        for (String network : order) {
            String type = rectangle ? MID_TYPES.get(network) : TYPES.getOrDefault(network, network);
            if (type == null) continue;
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("type", type);
            unit.put("keys", keysByNetwork.getOrDefault(network, new LinkedHashMap<>()));
            keyset.put(network, unit);
            units.add(network);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("key", key);
        list.put("ad", String.join(",", units));
        list.put("keyset", keyset);
        return list;
    }

    /** {type: eCPM in USD}; the first unit of the rolling list is priced highest. */
    Map<String, Double> ecpmTable() {
        Map<String, Double> table = new LinkedHashMap<>();
        for (int i = 0; i < order.size(); i++) {
            table.putIfAbsent(TYPES.getOrDefault(order.get(i), order.get(i)), (order.size() - i) * 0.5);
        }
        return table;
    }

    /** Starts a server for the start command: prints its url and keeps running. */
    public static void main(String[] args) throws Exception {
        AdListServer server = new AdListServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
