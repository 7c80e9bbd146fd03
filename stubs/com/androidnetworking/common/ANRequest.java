// Stand-in for com.androidnetworking.common.ANRequest (Fast Android Networking, not served): a POST with form body
// parameters, sent with the served OkHttp on a background thread; the answer (string) or the ANError is delivered
// on the main looper, like the library.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                final String body = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    main.post(() -> listener.onResponse(body));
                } else {
                    final ANError error = new ANError(response.code(), body);
                    main.post(() -> listener.onError(error));
                }
            } catch (Exception e) {
                final ANError error = new ANError(e);
                main.post(() -> listener.onError(error));
            }
        });
    }

    public static class PostRequestBuilder {

        private final String url;
        private final FormBody.Builder body = new FormBody.Builder();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            body.add(key, value);
            return this;
        }

        /**
         * The priority is accepted and dropped, so requests are not reordered by it here, unlike
         * the library, whose builder keeps the priority on the request for scheduling.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).post(body.build()).build());
        }
    }
}
