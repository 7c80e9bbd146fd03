/*
 * Turns text into a speech audio URL by cleaning it, percent-encoding it and substituting it into
 * a randomly chosen entry of formats. The base sets a UK language code and locale, and formats
 * must be filled before buildUrl runs.
 */
package lib.lannovik.tts;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;

import lib.page.core.util.CLog;

public class TTSBuilder {

    public String languageCode;
    public String[] formats;
    public Locale locale;
    public final String engineName = "system_tts";


    public String urlFormat = System.getProperty("localserver.tts", "https://dict.youdao.com/dictvoice?audio=%s&le=");
    public TTSBuilder() {
        this.languageCode = "uk";
        this.locale = Locale.UK;
    }

    public String getAudioUrl(String text) {
        return buildUrl(text);
    }

    /**
     * For example, "  good morning, sir " becomes "good-morning-sir"; non-breaking spaces become
     * spaces first so that trim removes them at the ends.
     */
    public String normalizeText(String input) {
        return input.replaceAll("\\u00A0", " ")
                .trim()
                .replaceAll(" ", "-")
                .replaceAll(":","-")
                .replaceAll(",","")
                .replaceAll("\u201E","")
                .replaceAll("\u201C","")
                .replaceAll("\"","");
    }

    public String buildUrl(String input) {
        String sentence = encodeText(input);
        // A new random pick is made on each call, so the same text can give different URLs; an
        // empty formats array makes nextInt throw.
        int index = new Random().nextInt(formats.length);
        String format = formats[index];
        return String.format(format, sentence);
    }

    public String encodeText(String input) {
        CLog.d(input);
        try {
            String text = normalizeText(input);
            // Thai text is encoded as a URI path, with non-ASCII characters written as UTF-8
            // percent escapes, rather than with form encoding.
            if (this instanceof TTSBuilderTH) {
                URI uri = new URI(null, null, text, null);
                return uri.toASCIIString();
            }
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException | URISyntaxException e) {
            e.printStackTrace();
            // On failure the raw input is returned, neither normalized nor encoded.
            return input;
        }
    }

}
