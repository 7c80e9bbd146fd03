/*
 * Parses a VAST XML string into public fields that describe one video ad: the media file,
 * duration, click URLs, tracking events, error and impression URLs, end card and visibility
 * ratios. The constructor runs parse. Each readX method requires its own start tag, loops over the
 * child start tags, hands known ones to the matching reader and passes the rest to skipElement,
 * then returns on its END_TAG. Any exception is caught and logged in the constructor, so fields
 * set before the failure remain. Getters chain to an optional parent set by setParent: scalar
 * getters fall back to the parent when their own value is unset, and list getters append the
 * parent's entries after their own.
 */
package jp.co.privonia.gnadsdk.internal.videoplayer;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.privonia.gnadsdk.common.GNAdLogger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GNSVastXmlParser {

    // ログ
    public final GNAdLogger logger = GNAdLogger.getInstance();

    /**
     * Zero means unset, and the getters then ask the parent. readMediaFiles sets height and width
     * only together with mediaFileUrl.
     */
    public int mediaFileHeight = 0;
    public int mediaFileWidth = 0;
    /**
     * These stay null until an element supplies them, and null makes the getters fall back to the
     * parent. An empty element stores "" through readText, which is non-null and so stops that
     * fallback.
     */
    public String clickThrough;
    public String duration;
    public String vastAdTagUri;
    public String endCard;
    public String endCardResource;
    /**
     * The 0.0f default doubles as "unset", so an explicit 0 in the XML also falls back to the
     * parent's ratio.
     */
    public float inviewRatio = 0.0f;
    public float outviewRatio = 0.0f;
    /**
     * Holds the percentage from the Linear skipoffset attribute, or -1 for a clock-time value. It
     * stays 0 when the attribute is absent.
     */
    public int skipOffset;
    /**
     * trackings holds Tracking objects. The other lists hold trimmed, non-empty URL strings in
     * document order.
     */
    public List trackings = new ArrayList();
    public List errorUrls = new ArrayList();
    public List impressionUrls = new ArrayList();
    public List clickTrackingUrls = new ArrayList();
    public String mediaFileUrl;
    /**
     * readAd sets this when a Wrapper element appears, and nothing resets it. parent is read by
     * every chained getter, and null ends the chain.
     */
    public volatile boolean wrapper;
    public volatile GNSVastXmlParser parent;

    /*
     * Tracking object representation of VAST video tracking events.
     * *
     * A VAST tracking event can be triggered by a specific event or by
     * an abslute time value.
     * *
     * Eg. an 'impression' event is triggered by a specific event whereas
     * a 'progress' event is triggered with an absolute time value.
     */
    public class Tracking {
        /**
         * An event's position in this array is its numeric type. getAbsoluteTrackings and
         * getPercentTrackings test for "progress" at index 12, so reordering or inserting names
         * before it changes those checks.
         */
        public final String[] eventNames = new String[] {
                "finalReturn",
                "impression",
                "start",
                "firstQuartile",
                "midpoint",
                "thirdQuartile",
                "complete",
                "mute",
                "unmute",
                "pause",
                "resume",
                "fullscreen",
                "progress",
                "creativeView"
        };
        /**
         * Set to -1 when the event name is missing or not listed. offset stays null when the
         * Tracking element has no offset attribute, and enabled is false until setEnabled is
         * called.
         */
        public int eventType;
        public String url;
        public boolean enabled;
        public String offset;

        /**
         * The type is resolved once, here. An event name such as "skip", which is not in the
         * array, gives -1.
         */
        public Tracking(String strType, String strUrl) {
            eventType = indexOfEvent(strType);
            url = strUrl;
            logger.debug("GNSVastXmlParser", "VAST tracking url [" + strType + ", " +
                    eventType + "]: " + url);
        }

        public int getEventType() {
            return eventType;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Uses an exact, case-sensitive match, so "Start" gives -1. A null argument also gives -1
         * because equals(null) is false.
         */
        public final int indexOfEvent(String strType) {
            for (int i = 0; i < eventNames.length; i++) {
                if (eventNames[i].equals(strType)) { return i; }
            }
            return -1;
        }

        /*
         * Get event offset time in milliseconds.
         */
        public int getOffsetMillis() {
            // Only clock-style offsets with a colon and at least 8 characters are handled here.
            // Percent offsets such as "50%" return 0.
            if(offset != null && offset.indexOf(":") > -1 && offset.length() >= 8) {
                String format;
                // Twelve characters with a dot match the millisecond pattern. Anything else that
                // passed the check above is parsed as HH:mm:ss.
                if (offset.indexOf(".") > -1 && offset.length() == 12) {
                    // HH:mm:ss.SSS=12
                    format = "HH:mm:ss.SSS";
                } else {
                    // HH:mm:ss=8
                    format = "HH:mm:ss";
                }

                int intTimeInSec;
                try {
                    Date date = new SimpleDateFormat(format).parse(offset);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // For example, "00:01:05" gives 0*3600 + 1*60 + 5 = 65, so the method returns
                    // 65000. Milliseconds are parsed but never added, so "00:00:05.500" also gives
                    // 5000.
                    intTimeInSec = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 +
                            calendar.get(Calendar.MINUTE) * 60 +
                            calendar.get(Calendar.SECOND);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A parse failure returns 0, which getAbsoluteTrackings treats as having no
                    // absolute offset.
                    return 0;
                }
                return intTimeInSec * 1000;
            }
            return 0;
        }

        /*
         * Get offset percentage value if available. 0 means offset unavailable.
         */
        public int getOffsetPercent() {
            // For example, "25%" becomes "25", which returns 25. A lone "%" fails the length test
            // and returns 0. A non-integer such as "12.5%" makes parseInt throw
            // NumberFormatException to the caller.
            if (offset != null && offset.indexOf("%") > -1 && offset.length() >= 2) {
                return Integer.parseInt(offset.replace("%", ""));
            }
            return 0;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Parses in full at construction. Any Exception is logged, including the runtime
     * NumberFormatException from the parseInt and parseFloat calls. The object then keeps whatever
     * fields were filled before the failure, and only the getters show how far parsing got.
     */
    public GNSVastXmlParser(Context context, String strVastXml, int showCloseWaitSeconds) {
        try {
            parse(strVastXml);
        } catch (Exception e) {
            logger.error("GNSVastXmlParser", "Error parsing VAST XML");
        }
    }

    /*
     * True if VAST file contains VAST wrapper.
     */
    public boolean isWrapper() {
        // Reflects this document only and does not consult the parent.
        return wrapper;
    }

    /**
     * Every chained getter recurses through the parent, so the chain must not loop back on itself,
     * or those calls never end.
     */
    public void setParent(GNSVastXmlParser parent) {
        this.parent = parent;
    }

    /*
     * Get link to second VAST file.
     */
    public String getVastAdTagUri() {
        // Not chained, so this returns only this document's own URI, or null.
        return vastAdTagUri;
    }

    /*
     * Get media file url from media file XML element.
     */
    public String getMediaFileUrl() {
        // Walks up the parent chain until it finds a non-null URL, or returns null at the top.
        return mediaFileUrl == null && parent != null? parent.getMediaFileUrl(): mediaFileUrl;
    }

    /*
     * Get media file height from media file XML element.
     */
    public int getMediaFileHeight() {
        // Zero is treated as unset. The debug log fires only at the level that supplies the value.
        if (mediaFileHeight == 0 && parent != null) {
            return parent.getMediaFileHeight();
        }
        logger.debug("GNSVastXmlParser", "getMediaFileHeight: " + mediaFileHeight);
        return mediaFileHeight;
    }

    /*
     * Get media file width from media file XML element.
     */
    public int getMediaFileWidth() {
        if (mediaFileWidth == 0 && parent != null) {
            return parent.getMediaFileWidth();
        }
        logger.debug("GNSVastXmlParser", "getMediaFileWidth: " + mediaFileWidth);
        return mediaFileWidth;
    }

    /*
     * Get video duration from duration XML element.
     */
    public String getDuration() {
        // The fallback runs only on null, so an empty Duration element stops it.
        return duration == null && parent != null? parent.getDuration(): duration;
    }

    /*
     * Get video duration in seconds from duration XML element.
     */
    public float getDurationSeconds() {
        // The value comes from the chained getDuration, so a parent's duration applies when this
        // document has none.
        String strDuration = getDuration();
        float seconds = 0.0f;
        if (strDuration == null) { return 0; }

        try {
            Calendar c = Calendar.getInstance();

            // Only strings of 8 or 12 characters are parsed. A 7-character form such as "0:01:30"
            // returns 0.
            if (strDuration.length() == 8) {
                c.setTime(new SimpleDateFormat("HH:mm:ss").parse(strDuration));
                // For example, "00:01:30" gives 0*3600 + 1*60 + 30 = 90.0 seconds.
                seconds = c.get(Calendar.HOUR_OF_DAY) * 60 * 60 +
                        c.get(Calendar.MINUTE) * 60 +
                        c.get(Calendar.SECOND);

            } else
            if (strDuration.length() == 12) {
                c.setTime(new SimpleDateFormat("HH:mm:ss.SSS").parse(strDuration));
                // For example, "00:00:15.250" gives 15 + 250 / 1000.0f = 15.25 seconds.
                seconds = c.get(Calendar.HOUR_OF_DAY) * 60 * 60 +
                        c.get(Calendar.MINUTE) * 60 +
                        c.get(Calendar.SECOND) +
                        (c.get(Calendar.MILLISECOND) / 1000.0f);
            }
        } catch (ParseException e) {
            // A parse failure leaves seconds at 0.
            e.printStackTrace();
        }
        return seconds;
    }

    /*
     * Get clickthrough URL from clickthrough XML element.
     */
    public String getClickThrough() {
        return clickThrough == null && parent != null ? parent.getClickThrough() : clickThrough;
    }

    public List getClickTrackingUrls() {
        // Builds a fresh list on each call, with this document's entries first and then the parent
        // chain's. Duplicates are kept, and changes to the returned list do not touch the field.
        List urls = new ArrayList();
        if (clickTrackingUrls != null) {
            urls.addAll(clickTrackingUrls);
        }
        if (parent != null) {
            urls.addAll(parent.getClickTrackingUrls());
        }
        return  urls;
    }

    /*
     * Get end card file URL for the video.
     */
    public String getEndCard() {
        // The fallback runs only on null. An empty EndCard element stores "", which stops it.
        return endCard == null && parent != null ? parent.getEndCard() : endCard;
    }

    /*
     * Get end card resource URL for the video.
     */
    public String getEndCardResource() {
        return endCardResource == null && parent != null ? parent.getEndCardResource() : endCardResource;
    }

    /*
     * Get inview ratio for visibleRect/imageRect ratio.
     */
    public float getInviewRatio() {
        // Zero means unset here, as it does for the field's default.
        return inviewRatio == 0 && parent != null ? parent.getInviewRatio() : inviewRatio;
    }

    /*
     * Get outview ratio for visibleRect/imageRect ratio.
     */
    public float getOutviewRatio() {
        return outviewRatio == 0 && parent != null ? parent.getOutviewRatio() : outviewRatio;
    }

    /*
     * Get tracking urls based on event id from VAST XML file.
     */
    public List getTrackingUrls(final int eventType) {
        // Pass an index into Tracking.eventNames, for example 1 for "impression". Passing -1
        // collects the URLs of every event whose name was not recognized.
        List trackingUrlList = new ArrayList();
        for (Iterator iterator = trackings.iterator(); iterator.hasNext();) {
            Tracking tracking = (Tracking) iterator.next();
            if(tracking.getEventType() == eventType) {
                trackingUrlList.add(tracking.getUrl());
            }
        }

        if (parent != null) {
            trackingUrlList.addAll( parent.getTrackingUrls(eventType) );
        }
        return trackingUrlList;
    }

    public List getErrorUrls() {
        // Copies rather than returns the field, so callers cannot alter the parsed list. The
        // parent's URLs follow this document's own.
        List retErrorUrls = new ArrayList();
        retErrorUrls.addAll(errorUrls);

        if (parent != null) {
            retErrorUrls.addAll(parent.getErrorUrls());
        }

        return retErrorUrls;
    }

    public List getImpressionUrls() {
        // Copies the list, with the parent's impression URLs appended after this document's own.
        List retImpressionUrls = new ArrayList();
        retImpressionUrls.addAll(impressionUrls);

        if (parent != null) {
            retImpressionUrls.addAll(parent.getImpressionUrls());
        }
        return retImpressionUrls;
    }

    /*
     * Get absolute offset Tracking events. These Tracking objects will have a
     * valid offset defined and the value is greater than 0.
     */
    public List getAbsoluteTrackings() {
        // The returned Tracking objects are the stored instances, not copies, so setEnabled on
        // them changes the parser's own entries.
        List absoluteTrackings = new ArrayList();

        for (Iterator iterator = trackings.iterator(); iterator.hasNext();) {
            Tracking tracking = (Tracking) iterator.next();
            // 12 = "progress"
            if (tracking.getEventType() == 12 && tracking.getOffsetMillis() > 0) {
                absoluteTrackings.add(tracking);
            }
        }

        if (parent != null) {
            absoluteTrackings.addAll(parent.getAbsoluteTrackings());
        }

        return absoluteTrackings;
    }

    /*
     * Get relative offset Tracking events. These Tracking objects will have
     * a valid offset added and the value greater than 0.
     */
    public List getPercentTrackings() {
        List percentTrackings = new ArrayList();

        for (Iterator iterator = trackings.iterator(); iterator.hasNext();) {
            Tracking tracking = (Tracking) iterator.next();
            // 12 = "progress"
            if (tracking.getEventType() == 12 && tracking.getOffsetPercent() > 0) {
                percentTrackings.add(tracking);
            }
        }

        if (parent != null) {
            percentTrackings.addAll(parent.getPercentTrackings());
        }

        return percentTrackings;
    }

    /**
     * Each call appends to the lists, so parsing twice into one object duplicates every URL and
     * tracking entry.
     */
    public final void parse(String vastXmlString) throws IOException, XmlPullParserException {
            // With namespace processing off, prefixed element names are compared literally, prefix
            // included.
            XmlPullParser parser = Xml.newPullParser();
            // 名前空間対応を無効にする。
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            // 入力要素にXMLの文字列をセットする。
            parser.setInput(new StringReader(vastXmlString));

            // The root element should be VAST.
            parser.nextTag();
            // Check <VAST> tag.
            parser.require(XmlPullParser.START_TAG, null, "VAST");

            // Read and set relevant VAST data.
            while (parser.next() != XmlPullParser.END_TAG) {
                // Text, whitespace and comment events between elements are passed over.
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("Ad")) {
                    // Ad - Container for a VAST document.
                    logger.debug("GNSVastXmlParser", "parser.getName()=" + parser.getName());
                    // readAd consumes everything through </Ad>, so this loop resumes after that
                    // element.
                    readAd(parser);
                }
            }
    }

    /*
     * Ad - Container for a VAST document.
     * Ad:{@code <Ad>}
     */
    public final void readAd(XmlPullParser parser) throws IOException, XmlPullParserException {
        // InLine and Wrapper both write into the same fields, so an Ad holding both merges their
        // data.
        parser.require(XmlPullParser.START_TAG, null, "Ad");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String strAdTagName = parser.getName();
            logger.debug("GNSVastXmlParser", "readAd name=" + strAdTagName);
            if (strAdTagName.equals("InLine")) {
                // InLine - Mandatory element containing the ad to be displayed.
                logger.debug("GNSVastXmlParser", "VAST file contains inline ad information.");
                readInLine(parser);
            } if (strAdTagName.equals("Wrapper")) {
                logger.debug("GNSVastXmlParser", "VAST file contains wrapped ad information.");
                // The flag is set before readWrapper runs, so it stays true even if the wrapper
                // content then fails to parse.
                wrapper = true;
                readWrapper(parser);
            }
        }
    }

    /*
     * InLine - Element containing the ad to be displayed.
     */
    public final void readInLine(XmlPullParser parser) throws IOException, XmlPullParserException {
        logger.debug("GNSVastXmlParser", "readInLine");
        parser.require(XmlPullParser.START_TAG, null, "InLine");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) { continue; }
            String strAdTagName = parser.getName();
            logger.debug("GNSVastXmlParser", "readInLine name=" + strAdTagName);
            if (strAdTagName != null && strAdTagName.equals("Error")) {
                // Error - URI to report errors.
                String strErrorUrl = "";
                parser.require(XmlPullParser.START_TAG, null, "Error");
                strErrorUrl = readText(parser);
                // Empty Error text is logged and not stored, so the list holds only non-empty
                // URLs.
                if(!strErrorUrl.isEmpty()) {
                    errorUrls.add(strErrorUrl);
                } else {
                    logger.error("GNSVastXmlParser", "readInLine VAST_ERROR_TAG url is null");
                }
                // Confirms readText left the parser on </Error>. An Error element that holds child
                // elements fails here and aborts the whole parse.
                parser.require(XmlPullParser.END_TAG, null, "Error");
                logger.debug("GNSVastXmlParser", "Error tracker url: " + strErrorUrl);
            } else if (strAdTagName != null && strAdTagName.equals("Impression")) {
                // Impression - Impression URI.
                logger.debug("GNSVastXmlParser", "readInLine VAST_IMPRESSION_TAG impressionTrackerUrls.size()=" +
                        impressionUrls.size());
                String strImpressionUrl = "";
                parser.require(XmlPullParser.START_TAG, null, "Impression");
                strImpressionUrl = readText(parser);
                // Empty Impression text is logged and dropped, the same way as empty Error text.
                if(!strImpressionUrl.isEmpty()) {
                    impressionUrls.add(strImpressionUrl);
                } else {
                    logger.error("GNSVastXmlParser", "readInLine VAST_IMPRESSION_TAG url is null");
                }
                parser.require(XmlPullParser.END_TAG, null, "Impression");
                logger.debug("GNSVastXmlParser", "Impression tracker url: " + strImpressionUrl);
            } else if (strAdTagName != null && strAdTagName.equals("Creatives")) {
                // Creatives - Mandatory element for the creative elements that define the playable assets.
                readCreatives(parser);
            } else if (strAdTagName != null && strAdTagName.equals("Extensions")) {
                readExtensions(parser);
            } else {
                // Unhandled children are skipped whole, nested content included, so their inner
                // elements are never read as InLine data.
                skipElement(parser);
            }
        }
    }

    /*
     * Wrapper - Elements used to wrap an InLine delivered ad.
     */
    public final void readWrapper(XmlPullParser parser) throws IOException, XmlPullParserException {
        logger.debug("GNSVastXmlParser", "readWrapper");
        // Handles the same children as readInLine, plus VASTAdTagURI and a TrackingEvents element
        // placed directly under Wrapper. Those trackings join the same list as the ones read under
        // Linear.
        parser.require(XmlPullParser.START_TAG, null, "Wrapper");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) { continue; }
            String strAdTagName = parser.getName();
            if (strAdTagName != null && strAdTagName.equals("Error")) {
                // Error - URI to report errors related to the VAST Wrapper performance.
                String strErrorUrl = "";
                parser.require(XmlPullParser.START_TAG, null, "Error");
                strErrorUrl = readText(parser);
                if(!strErrorUrl.isEmpty()) {
                    errorUrls.add(strErrorUrl);
                } else {
                    logger.error("GNSVastXmlParser", "readInLine VAST_ERROR_TAG url is null");
                }
                parser.require(XmlPullParser.END_TAG, null, "Error");
                logger.debug("GNSVastXmlParser", "Error tracker url: " + strErrorUrl);
            } else if (strAdTagName != null && strAdTagName.equals("Impression")) {
                // Impression - Impression URI.
                logger.debug("GNSVastXmlParser", "readWrapper VAST_IMPRESSION_TAG");
                String strImpressionUrl = "";
                parser.require(XmlPullParser.START_TAG, null, "Impression");
                strImpressionUrl = readText(parser);
                if(!strImpressionUrl.isEmpty()) {
                    impressionUrls.add(strImpressionUrl);
                } else {
                    logger.error("GNSVastXmlParser", "readInLine VAST_IMPRESSION_TAG url is null");
                }
                parser.require(XmlPullParser.END_TAG, null, "Impression");
                logger.debug("GNSVastXmlParser", "Impression tracker url: " + strImpressionUrl);
            } else if (strAdTagName != null && strAdTagName.equals("Creatives")) {
                // Creatives - Mandatory element for the creative elements that define the playable assets.
                readCreatives(parser);
            } else if (strAdTagName != null && strAdTagName.equals("VASTAdTagURI")) {
                readVastAdTagUri(parser);
            } else if (strAdTagName != null && strAdTagName.equals("TrackingEvents")) {
                readTrackingEvents(parser);
            } else if (strAdTagName != null && strAdTagName.equals("Extensions")) {
                readExtensions(parser);
            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * Extensions - Element introduces custom ad server information.
     */
    public final void readExtensions(XmlPullParser parser) throws IOException, XmlPullParserException {
        logger.debug("GNSVastXmlParser", "readExtensions");
        // Only Extension children are read; every other child element is skipped.
        parser.require(XmlPullParser.START_TAG, null, "Extensions");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) { continue; }
            String strAdTagName = parser.getName();
            if (strAdTagName != null && strAdTagName.equals("Extension")) {
                readExtension(parser);
            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * Extension - Required element for custom ad server information.
     */
    public final void readExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
        logger.debug("GNSVastXmlParser", "readExtension");
        parser.require(XmlPullParser.START_TAG, null, "Extension");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) { continue; }
            String strAdTagName = parser.getName();
            // Each recognized element overwrites the field it sets, so when several Extension
            // elements carry one, the last one wins.
            if (strAdTagName != null && strAdTagName.equals("EndCards")) {
                // EndCards - Initial endCards xml version.
                readEndCards(parser);
            } else if (strAdTagName != null && strAdTagName.equals("InviewRatio")) {
                // InviewRatio - The element defines an inview ratio for a creative.
                readInviewRatio(parser);
            } else if (strAdTagName != null && strAdTagName.equals("OutviewRatio")) {
                // OutviewRatio - The element defines an outview ratio for a creative.
                readOutviewRatio(parser);
            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * EndCards - Initial endCards xml version.
     */
    public final void readEndCards(XmlPullParser parser) throws IOException, XmlPullParserException {
        logger.debug("GNSVastXmlParser", "readEndCards");
        parser.require(XmlPullParser.START_TAG, null, "EndCards");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) { continue; }
            String strAdTagName = parser.getName();
            logger.debug("GNSVastXmlParser", "readEndCards name=" + strAdTagName);
            if (strAdTagName != null && strAdTagName.equals("EndCard")) {
                // EndCard - End card file URL.
                String strEndCardUrl = "";

                parser.require(XmlPullParser.START_TAG, null, "EndCard");
                // A later EndCard replaces an earlier one. An empty element stores "".
                strEndCardUrl = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "EndCard");

                logger.debug("GNSVastXmlParser", "endCard url: " + strEndCardUrl);
                endCard = strEndCardUrl;

            } else if (strAdTagName != null && strAdTagName.equals("EndCardResource")) {
                // EndCardResource - End card resource URL.
                String strEndCardResourceUrl = "";
                parser.require(XmlPullParser.START_TAG, null, "EndCardResource");
                strEndCardResourceUrl = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "EndCardResource");

                logger.debug("GNSVastXmlParser", "endCardResource url: " + strEndCardResourceUrl);
                // A later EndCardResource also replaces an earlier one.
                endCardResource = strEndCardResourceUrl;

            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * VASTAdTagURI - The URL of a third-party VAST ad response.
     */
    public final void readVastAdTagUri(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "VASTAdTagURI");
        // Trimmed text. If the element appears more than once, the last one wins.
        vastAdTagUri = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, "VASTAdTagURI");
    }

    /*
     * InviewRatio - The element defines an inview ratio for custom events.
     */
    public final void readInviewRatio(XmlPullParser parser) throws IOException, XmlPullParserException {
        logger.debug("GNSVastXmlParser", "readInviewRatio");
        // Rechecks the name the caller already matched. On a mismatch the parser is left where it
        // was.
        String strAdTagName = parser.getName();

        if (strAdTagName != null && strAdTagName.equals("InviewRatio")) {
            parser.require(XmlPullParser.START_TAG, null, "InviewRatio");
            // For example, "0.75" gives 0.75f. Empty or non-numeric text throws
            // NumberFormatException, which aborts the parse through the constructor's catch.
            inviewRatio = Float.parseFloat(readText(parser));
            parser.require(XmlPullParser.END_TAG, null, "InviewRatio");
            logger.debug("GNSVastXmlParser", "inviewRatio: " + inviewRatio);
        }
    }

    /*
     * OutviewRatio - The element defines a ratio of how many pixels outside
     * of a media view need to be out of view.
     */
    public final void readOutviewRatio(XmlPullParser parser) throws IOException, XmlPullParserException {
        logger.debug("GNSVastXmlParser", "readOutviewRatio");
        String xmlTagName = parser.getName();

        if (xmlTagName != null && xmlTagName.equals("OutviewRatio")) {
            parser.require(XmlPullParser.START_TAG, null, "OutviewRatio");
            // Parsed like the inview ratio, so empty or non-numeric text aborts the parse the same
            // way.
            outviewRatio = Float.parseFloat(readText(parser));
            parser.require(XmlPullParser.END_TAG, null, "OutviewRatio");
            logger.debug("GNSVastXmlParser", "outviewRatio: " + outviewRatio);
        }
    }

    /*
     * Creatives/Creative - Mandatory element for the creative elements that define the playable assets.
     * Each creative element contains one creative asset for the ad.
     */
    public final void readCreatives(XmlPullParser parser) throws IOException, XmlPullParserException {
        String strAdTagName = "";
        // Only Creative children are read; any other child element is skipped whole.
        parser.require(XmlPullParser.START_TAG, null, "Creatives");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            strAdTagName = parser.getName();
            if (strAdTagName != null && strAdTagName.equals("Creative")) {
                readCreative(parser);

            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * Creatives/Creative - Mandatory element for the creative elements that define the playable assets.
     */
    public final void readCreative(XmlPullParser parser) throws IOException, XmlPullParserException {
        String strAdTagName = "";
        parser.require(XmlPullParser.START_TAG, null, "Creative");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            strAdTagName = parser.getName();
            if (strAdTagName != null && strAdTagName.equals("Linear")) {
                // Linear - Element for downloadable and streaming media assets.
                String strSkipOffset = parser.getAttributeValue(null, "skipoffset");

                if (strSkipOffset != null && strSkipOffset.indexOf(":") < 0) {
                    // The final character is dropped before parsing, so "25%" becomes "25", which
                    // gives 25. Non-numeric text throws NumberFormatException and aborts the
                    // parse.
                    skipOffset = Integer.parseInt(
                            strSkipOffset.substring(0, strSkipOffset.length() - 1)
                    );
                    logger.debug("GNSVastXmlParser", "Linear skipoffset is " + skipOffset + " [%]");
                } else if (strSkipOffset != null && strSkipOffset.indexOf(":") >= 0){
                    // -1 marks a clock-time skip offset such as "00:00:05".
                    skipOffset = -1;
                    logger.warn("GNSVastXmlParser", "Absolute time value ignored for skipOffset in " +
                            "VAST xml. Only percentage values will pe parsed.");
                }

                readLinear(parser);

            } else {
                skipElement(parser);

            }
        }
    }

    /*
     * Creatives/Creative/Linear - Element holding video file, tracking and media file urls.
     */
    public final void readLinear(XmlPullParser parser) throws IOException, XmlPullParserException {
        String strAdTagName = "";

        parser.require(XmlPullParser.START_TAG, null, "Linear");
        logger.debug("GNSVastXmlParser", "readLinear");

        while (parser.next() != XmlPullParser.END_TAG) {
            // Reading the name before the type check does no harm, because events that are not
            // start tags are skipped next.
            strAdTagName = parser.getName();
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (strAdTagName != null && strAdTagName.equals("Duration")) {
                parser.require(XmlPullParser.START_TAG, null, "Duration");
                // If several Linear or Duration elements appear, the last one wins.
                duration = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "Duration");
                logger.debug("GNSVastXmlParser", "Video duration: " + duration);
            } else if (strAdTagName != null && strAdTagName.equals("TrackingEvents")) {
                readTrackingEvents(parser);

            } else if (strAdTagName != null && strAdTagName.equals("MediaFiles")) {
                readMediaFiles(parser);

            } else if (strAdTagName != null && strAdTagName.equals("VideoClicks")) {
                readVideoClicks(parser);

            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * Creatives/Creative/Linear/VideoClicks
     */
    public final void readVideoClicks(XmlPullParser parser) throws IOException, XmlPullParserException {
        String strAdTagName = "";
        parser.require(XmlPullParser.START_TAG, null, "VideoClicks");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) { continue; }
            strAdTagName = parser.getName();
            if (strAdTagName != null && strAdTagName.equals("ClickThrough")) {
                // ClickThrough - Click through URL.
                String strClickThroughUrl = "";
                parser.require(XmlPullParser.START_TAG, null, "ClickThrough");
                strClickThroughUrl = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "ClickThrough");
                // A later ClickThrough replaces an earlier one.
                clickThrough = strClickThroughUrl;

            } else if (strAdTagName != null && strAdTagName.equals("ClickTracking")) {
                // ClickTracking - URI for tracking ad click events.
                String strClickTrackingUrl = "";
                parser.require(XmlPullParser.START_TAG, null, "ClickTracking");
                strClickTrackingUrl = readText(parser);
                // Empty ClickTracking text is logged and not stored.
                if (!strClickTrackingUrl.isEmpty()) {
                    clickTrackingUrls.add(strClickTrackingUrl);
                } else {
                    logger.error("GNSVastXmlParser", "readInLine VAST_CLICKTRACKING_TAG url is null");
                }
                parser.require(XmlPullParser.END_TAG, null, "ClickTracking");
            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * Creatives/Creative/Linear/TrackingEvents
     */
    public final void readTrackingEvents(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if (name != null && name.equals("Tracking")) {
                // Attributes are read before readText, because next() moves the parser off the
                // start tag where they are visible.
                String strEventType = parser.getAttributeValue(null, "event");
                String strOffset = parser.getAttributeValue(null, "offset");
                String strUrl = "";
                parser.require(XmlPullParser.START_TAG, null, "Tracking");
                logger.debug("GNSVastXmlParser", "Added VAST tracking event=\"" + strEventType + "\"");
                strUrl = readText(parser);

                // The Tracking is created even when its URL text is empty, unlike error and
                // impression URLs.
                Tracking tracking = new Tracking(strEventType, strUrl);

                if (strOffset != null) {
                    logger.debug("GNSVastXmlParser", "Added VAST tracking offset=\"" + strOffset + "\"");
                    tracking.setOffset(strOffset);
                }

                // Add to tracker list.
                trackings.add(tracking);

                parser.require(XmlPullParser.END_TAG, null, "Tracking");

            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * Media file read for VAST video.
     */
    public final void readMediaFiles(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "MediaFiles");
        // The flag is local to one MediaFiles element. A MediaFiles block in a later Creative can
        // therefore replace the chosen file.
        boolean mediaFileFound = false;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if (name != null && name.equals("MediaFile")) {
                String strUrl = null;
                parser.require(XmlPullParser.START_TAG, null, "MediaFile");
                String strMimeType = parser.getAttributeValue(null, "type");

                String strMediaHeight = parser.getAttributeValue(null, "height");
                // Height and width are parsed for every MediaFile, mp4 or not. A missing or
                // non-numeric attribute throws NumberFormatException and aborts the entire parse.
                int intMediaHeight = Integer.parseInt(strMediaHeight);
                String strMediaWidth = parser.getAttributeValue(null, "width");
                int intMediaWidth = Integer.parseInt(strMediaWidth);

                strUrl = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "MediaFile");
                logger.debug("GNSVastXmlParser", "Mediafile url: " + strUrl);

                // Use only the first mp4 media file.
                Pattern p = Pattern.compile(".mp4$");
                // The dot in the pattern matches any character, and the dollar sign anchors the
                // end. So "a.mp4" matches, but "a.mp4?x=1" does not.
                Matcher m = p.matcher(strUrl);

                // All three conditions must hold, so the first MediaFile with type "video/mp4" and
                // a URL ending in mp4 is kept, and later matches in this block are ignored.
                if("video/mp4".equals(strMimeType) && m.find() && !mediaFileFound) {
                    mediaFileUrl = strUrl;
                    mediaFileHeight = intMediaHeight;
                    mediaFileWidth = intMediaWidth;
                    mediaFileFound = true;
                }
            } else {
                skipElement(parser);
            }
        }
    }

    /*
     * Utility method for reading XML text.
     */
    public final String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ret = "";
        // Text moves the parser on to the end tag through nextTag, which throws if a child element
        // follows the text. For an empty element such as an empty Error element, next() already
        // returns END_TAG, so the caller's require(END_TAG) still holds and the result is "".
        if (parser.next() == XmlPullParser.TEXT) {
            ret = parser.getText();
            parser.nextTag();
        } else {
            logger.warn("GNSVastXmlParser", "No text: " + parser.getName());
        }

        // Trimming strips the whitespace and line breaks that often surround URLs in VAST text.
        return ret.trim();
    }

    /*
     * Method for skipping unused elements.
     */
    public final void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Must be called on a start tag. It returns with the parser on the matching end tag, so
        // the caller's next() continues with the following sibling.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // For example, with element a containing an empty element b: start b raises depth to 2,
        // end b lowers it to 1, and end a lowers it to 0, which stops the loop.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

}
