package lib.page.core;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsRequestBuilderFactory {
    public static GetTopicsRequest.Builder newBuilder() {
        // Each call returns a new builder, so callers never share builder state.
        return new GetTopicsRequest.Builder();
    }
}
