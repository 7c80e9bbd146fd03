/*
 * Pulls the first VAST XML string out of a response shaped as data.data[0] and keeps it, storing
 * null whenever the object, either data level or the array is missing or empty, or any read
 * throws.
 */
package com.lorrera.sdk.models.mobvideo;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixerVideoListResponseModel {


    String vast = null;

    public MixerVideoListResponseModel(JSONObject obj){
        try{

            if (obj == null) {
                this.vast = null;
                return;
            }

            JSONObject data = obj.optJSONObject("data");
            if (data == null) {
                this.vast = null;
                return;
            }


            JSONArray videoData = data.optJSONArray("data");
            if (videoData == null || videoData.length() == 0) {
                this.vast = null;
                return;
            }


            this.vast = videoData.getJSONObject(0).optString("custom10" /* vast xml document key */);

        }catch (Exception e){
            this.vast = null;
        }

    }

    /**
     * Maps the stored null to an empty string, so callers never receive null.
     */
    public String getFirstVastXML(){
        return this.vast ==  null ? "" : this.vast;
    }


}
