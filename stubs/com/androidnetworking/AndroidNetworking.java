// Stand-in for com.androidnetworking.AndroidNetworking (Fast Android Networking, not served by any registry):
// builds requests that ANRequest hands on to the served OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
