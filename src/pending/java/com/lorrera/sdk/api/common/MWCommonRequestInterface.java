/*
 * Default methods that let any implementing class send impression-tracking requests by passing
 * their arguments to static requestWith helpers; the interface holds no state of its own.
 */
package com.lorrera.sdk.api.common;

import android.content.Context;

import com.lorrera.manager.LogPrint;
import com.lorrera.sdk.api.MWRequestCustomURL;
import com.lorrera.sdk.api.MWRequestSendDspImpression;
import com.lorrera.sdk.api.MWRequestSendPassbackImpression;
import com.lorrera.sdk.api.MWRequestSortListImpression;

public interface MWCommonRequestInterface {

    default void sendSortListImpression(Context context, String impId, String impUrl, String customParam) {
        MWRequestSortListImpression.requestWith( context, impId, impUrl, customParam );
    }

    /**
     * The arguments reach the helper in a different order: account id, extension, URL, then
     * reference id.
     */
    default void sendPassBackImpression(Context context, String refId, String accountId, String impUrl, String impExt) {
        LogPrint.d("!!!!!!!!!!!!!!!!!!!!!!  sendPassBackImpression " + impExt);
        MWRequestSendPassbackImpression.requestWith( context, accountId, impExt, impUrl, refId );
    }

    /**
     * Same argument order as the passback variant, but sent to the DSP helper.
     */
    default void sendDspImpression(Context context, String refId, String accountId, String impUrl, String impExt) {
        LogPrint.d("!!!!!!!!!!!!!!!!!!!!!!  sendDspImpression " + impExt);
        MWRequestSendDspImpression.requestWith( context, accountId, impExt, impUrl, refId );
    }

    /**
     * impUrl is used when it is non-empty; otherwise imp_custom is used. If both are null or
     * empty, nothing is sent. For example, ("", "b") sends a request to "b".
     */
    default void sendImpressionWith(Context context, String impUrl, String imp_custom) {
        LogPrint.d("!!!!!!!!!!!!!!!!!!!!!!  sendImpressionWith : custom8 : " + impUrl + " impUrl : " + imp_custom);

        // Fall back to the second URL when the first one is missing
        if( impUrl == null || impUrl.isEmpty() ) {
            if( imp_custom != null && !imp_custom.isEmpty() ) {
                impUrl = imp_custom;
            } else {
                return;
            }
        }

        LogPrint.d("sendImpressionWith : " + impUrl);

        MWRequestCustomURL.requestWith(context, impUrl, "Custom Impression");
    }
}
