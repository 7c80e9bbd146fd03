/*
 * Builds complete HTML documents as strings, each hosting one ad script for display in a WebView.
 * Each static method splices its arguments directly into markup or script text. Some methods also
 * insert the device advertising id from CommonUtils.getAdid, or app and OS versions. There is no
 * shared state, so the methods can be called in any order and from any thread that can supply the
 * context they need.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.os.Build;

import com.lorrera.manager.LogPrint;

/**
 * Holds only static builders; callers pass the result to a WebView as page content.
 */
public class ScriptSource {

    /**
     * mediaCode must hold at least two parts joined by an underscore. "abc_12" gives media "abc"
     * and section "12". "a_b_c" gives "a" and "b" and ignores the rest. Input with no underscore,
     * or a trailing one such as "abc_", splits to a single element, and reading index 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getMezzoScript(Context context, String mediaCode) {
        String[] splitStr = mediaCode.split("_");
        String media = splitStr[0];
        String section = splitStr[1];

        LogPrint.d("media : " + media + " section : " + section);

        // The ad library loads in the head and renders into the empty adArea div named by
        // targetId. Each of the success, fail and event callbacks forwards type, status and
        // JSON-encoded data to window.AndroidInterface only when that object and the matching
        // method exist. The page therefore runs without a native interface, and every callback is
        // also logged to the console.
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "    <head>\n" +
                "        <script type=\"text/javascript\" src=\"https://advimg.ad-mapps.com/sdk/js/ver/3.0.0/ad_script.min.js\" charset=\"utf-8\"></script>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "        <div id=\"adArea\">\n" +
                "            <!-- AD Area -->\n" +
                "        </div>\n" +
                "    \n" +
                "        <script type=\"text/javascript\" charset=\"utf-8\">\n" +
                "            mezzoAd({\n" +
                "                targetId: 'adArea',\n" +
                "                adid: '" + CommonUtils.getAdid(context)  + "',\n" +
                "                publisher: 'PUBLISHER_ID',\n" +
                "                media: '" + media + "',\n" +
                "                section: '" + section + "',\n" +
                "                uAgeLevel: '1',\n" +
                "                keyword: '',\n" +
                "                closeBtn: false,\n" +
                "                closeBtnLocation: 3,\n" +
                "                callbacks: {\n" +
                "                    success: function (type, status, data) {\n" +
                "                       if (window.AndroidInterface && AndroidInterface.onSuccess) {\n" +
                "                             AndroidInterface.onSuccess(type, status, JSON.stringify(data));\n" +
                "                       }\n" +
                "                       console.log(\n" +
                "                            '[SUCCESS] type : ' + type + ' status : ' + status + ' data : ' + JSON.stringify(data)\n" +
                "                       );\n" +
                "                    },\n" +
                "                    fail: function (type, status, data) {\n" +
                "                    if (window.AndroidInterface && AndroidInterface.onFail) {\n" +
                "                      AndroidInterface.onFail(type, status, JSON.stringify(data));\n" +
                "                    }\n" +
                "                        console.log(\n" +
                "                            '[FAIL] type : ' + type + ' status : ' + status + ' data : ' + JSON.stringify(data)\n" +
                "                        );\n" +
                "                    },\n" +
                "                    event: function (type, status, data) {\n" +
                "                    if (window.AndroidInterface && AndroidInterface.onEvent) {\n" +
                "                       AndroidInterface.onEvent(type, status, JSON.stringify(data));\n" +
                "                    }\n" +
                "                        console.log(\n" +
                "                            '[EVENT] type : ' + type + ' status : ' + status + ' data : ' + JSON.stringify(data)\n" +
                "                        );\n" +
                "                    }          \n" +
                "                }\n" +
                "            });\n" +
                "        </script>\n" +
                "    </body>\n" +
                "</html>";
    }

    /**
     * h is a pixel count written into the wrapper div's height. For example, "250" becomes
     * height:250px. unitId is inserted without quotes, so it must already be a valid JavaScript
     * value such as a number. The context is used only to read the advertising id, which is passed
     * as deviceId. The ad fills 100% of the wrapper.
     */
    public static String getCoupangScript(Context context, String unitId, String h) {
        return "" +
                "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<div style='height:" + h + "px;'>\n" +
                "  <script src='https://ads-partners.telvilia.com/g.js'></script>\n" +
                "  <script>\n" +
                "    new PartnersCoupang.G({\n" +
                "      id: " + unitId + ",\n" +
                "      width: '100%',\n" +
                "      height: '100%',\n" +
                "      bordered: false,\n" +
                "      subId: '12345678',\n" +
                "      deviceId: '" + CommonUtils.getAdid(context) + "',\n" +
                "      isApp: true\n" +
                "    });\n" +
                "  </script>\n" +
                "</div>" +
                "</body>\n" +
                "</html>";
    }

    /**
     * unitId is assigned to a page global without quotes, so it must be a valid JavaScript literal
     * such as a numeric slot id. The globals are set in an inline script placed before the
     * library's script tag, and scripts run in document order, so the values are defined when the
     * library runs. The protocol-relative src resolves against the scheme of the page's base URL.
     */
    public static String getAcrossScript(String unitId, String h) {
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />\n" +
                "    <style>\n" +
                "        body {\n" +
                "            margin: 0;\n" +
                "            padding: 0;\n" +
                "        }\n" +
                "        .div_mc_cabinet {\n" +
                "            margin: -4px;\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <script>\n" +
                "        acrossadx_ad_slot = " + unitId + ";\n" +
                "        acrossadx_ad_passback = \"\";\n" +
                "    </script>\n" +
                "    <script src=\"//adf.acrosspf.com/js/acrossadx.js\"></script>\n" +
                "</body>\n" +
                "</html>";
    }

    /**
     * All four arguments are placed inside single-quoted JavaScript strings, so width and height
     * are passed as text such as '320'. The remaining options, including the two settings counts,
     * are fixed literals. The body's zero margin and padding keep the banner flush with the
     * WebView edges.
     */
    public static String getMobonScript(String scriptCode, String frameCode, String width, String height) {
        return "" +
                "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "  <meta charset='UTF-8'>\n" +
                "  <meta name='viewport' content='width=device-width, initial-scale=1.0'>\n" +
                "</head>\n" +
                "<body style='margin:0;padding:0;'>\n" +
                "  <script src='https://img.mobon.net/js/common/HawkEyesMaker.js'></script>\n" +
                "  <script>\n" +
                "    new HawkEyes({\n" +
                "      type: 'banner',\n" +
                "      responsive: 'N',\n" +
                "      platform: 'M',\n" +
                "      scriptCode: '" + scriptCode + "',\n" +
                "      width: '" + width + "',\n" +
                "      height: '" + height + "',\n" +
                "      frameCode: '" + frameCode + "',\n" +
                "      settings: {\n" +
                "        cntad: '3',\n" +
                "        cntsr: '1'\n" +
                "      }\n" +
                "    });\n" +
                "  </script>\n" +
                "</body>\n" +
                "</html>";
    }

    /**
     * The generated script builds the ad iframe URL at run time. The publisher code and adAreaCode
     * are appended as they are. The unit id, page URL and postback URL go through
     * encodeURIComponent, so an adUnitId of "a b" becomes pag=a%20b. The iframe is sized from the
     * w and h strings and centred by the flex body, which is 100vh tall. A second script with the
     * same publisher code is then added to the head.
     */
    public static String getNhnToastScript(String adUnitId, String adAreaCode, String href, String w, String h) {
        LogPrint.d("unitId : " + adUnitId);
        LogPrint.d("ttx_ad_area_code : " + adAreaCode);
        return "" +
                "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "  <meta name='viewport' content='width=device-width, initial-scale=1.0'/>\n" +
                "  <style>\n" +
                "    body {\n" +
                "      margin: 0;\n" +
                "      padding: 0;\n" +
                "      display: flex;\n" +
                "      justify-content: center;\n" +
                "      align-items: center;\n" +
                "      height: 100vh;\n" +
                "    }\n" +
                "  </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "  <div id='ad-container'></div>\n" +
                "  <script type='text/javascript'>\n" +
                "    (function() {\n" +
                "      var ttx_pub_code = 'PUB_CODE';\n" +
                "      var ttx_ad_area_code = '" + adAreaCode + "';\n" +
                "      var ttx_ad_area_pag = '" + adUnitId + "';\n" +
                "      var ttx_w = '" + w + "';\n" +
                "      var ttx_h = '" + h + "';\n" +
                "      var ttx_page_url = '" + href + "';\n" +
                "      var ttx_direct_url = 'https://adsdk.example/postback';\n" +
                "      var adUrl = 'https://cdn.nhnace.com/libs/aceadlib.html';\n" +
                "      adUrl += '?pub_code=' + ttx_pub_code;\n" +
                "      adUrl += '&area_code=' + ttx_ad_area_code;\n" +
                "      adUrl += '&pag=' + encodeURIComponent(ttx_ad_area_pag);\n" +
                "      adUrl += '&page_url=' + encodeURIComponent(ttx_page_url);\n" +
                "      adUrl += '&direct_url=' + encodeURIComponent(ttx_direct_url);\n" +
                "      var iframe = document.createElement('iframe');\n" +
                "      iframe.frameBorder = '0';\n" +
                "      iframe.marginWidth = '0';\n" +
                "      iframe.marginHeight = '0';\n" +
                "      iframe.scrolling = 'no';\n" +
                "      iframe.width = ttx_w;\n" +
                "      iframe.height = ttx_h;\n" +
                "      iframe.allowTransparency = true;\n" +
                "      iframe.allow = 'browsing-topics; attribution-reporting';\n" +
                "      iframe.style.cssText = 'margin:0 auto; overflow:hidden; display:block;';\n" +
                "      iframe.src = adUrl;\n" +
                "      document.getElementById('ad-container').appendChild(iframe);\n" +
                "      var scriptElement = document.createElement('script');\n" +
                "      scriptElement.type = 'text/javascript';\n" +
                "      scriptElement.src = 'https://cdn.nhnace.com/libs/aceat.js?pub_code=' + ttx_pub_code;\n" +
                "      document.head.appendChild(scriptElement);\n" +
                "    })();\n" +
                "  </script>\n" +
                "</body>\n" +
                "</html>";
    }

    /**
     * sspInfoArray is read by position as number, width and height. Each missing or null entry
     * falls back to "", "320" and "50" respectively. For example, {"7"} yields sspNo "7", width
     * "320" and height "50". All values, including sspId, sit inside double-quoted JavaScript
     * strings. The document.write call creates the target div while the page is still parsing,
     * before SspScriptMixerAd is called. sspHref is taken from the page's own location at run
     * time. App version, OS release, API level and advertising id come from the device; sdkVer and
     * sspTelecom are fixed literals. The viewport meta disables user zoom, and delegate-ch lists
     * the client hint headers to forward.
     */
    public static String getMobMixerScript(Context context, String sspId, String[] sspInfoArray) {
        return "" +
                "<!DOCTYPE html>" +
                "<head>" +
                    "<meta charset=\"UTF-8\">" +
                    "<meta name=\"viewport\" content=\"user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\">" +
                    "<title>Direct SDK Script</title>" +
                "</head>" +
                "<body style='margin:0px;padding:0px;'>" +
                    "<script " +
                        "src=\"https://img.adplatform.example/ad/imgfile/mobmixer/sspScript.min.js\"        " +
                        "delegate-ch=\"Sec-CH-UA Sec-CH-UA-Full-Version-List Sec-CH-UA-Platform Sec-CH-UA-Platform-Version Sec-CH-UA-Arch Sec-CH-UA-Bitness Sec-CH-UA-Model Sec-CH-UA-Mobile\"        " +
                        "type=\"text/javascript\"></script>" +
                    "<script type=\"text/javascript\">\n" +
                        "    (function(){\n" +
                        "        document.write(\"<div id='sspScript_div'></div>\");\n" +
                        "        const adType = \"APP\";\n" +
                        "        const sspId = \""+sspId+"\";\n" +
                        "        const sspNo = \""+(sspInfoArray != null && sspInfoArray.length > 0 ? sspInfoArray[0] : "")+"\";\n" +
                        "        const sspWidth = \""+ (sspInfoArray != null && sspInfoArray.length > 1 ? sspInfoArray[1] : "320")+"\";\n" +
                        "        const sspHeight = \""+(sspInfoArray != null && sspInfoArray.length > 2 ? sspInfoArray[2] : "50")+"\";\n" +
                        "        const sspHref = window.location.href;\n" +
                        "        const sspVer = \""+ CommonUtils.getAppVersion(context) +"\";\n" +
                        "        const sdkVer = \"1.0.80\";\n" +
                        "        const osType = \"Android\";\n" +
                        "        const osVer = \""+Build.VERSION.RELEASE+"\";\n" +
                        "        const apiLevel = \""+Build.VERSION.SDK_INT+"\";\n" +
                        "        const sspTelecom = \"SKT\";\n" +
                        "        const sspGaid = \""+CommonUtils.getAdid(context)+"\";\n" +
                        "        SspScriptMixerAd({'adType': adType, 'sspId': sspId, 'sspNo': sspNo, 'sspWidth': sspWidth, 'sspHeight': sspHeight, 'sspHref': sspHref, 'sspVer': sspVer, 'sdkVer': sdkVer, 'osType': osType, 'osVer': osVer, 'apiLevel': apiLevel, 'sspTelecom': sspTelecom, 'sspGaid': sspGaid});\n" +
                        "    })();\n" +
                        "</script>" +
                "</body>" +
                "</html>" +
                "";
    }
}
