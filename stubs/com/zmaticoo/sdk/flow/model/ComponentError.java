// Stand-in for the zMaticoo SDK's shared types (com.zmaticoo.sdk), not served by any registry.
package com.zmaticoo.sdk.flow.model;

public class ComponentError {
    private final String message;

    public ComponentError(String message) { this.message = message; }

    public String getMessage() { return message; }

    @Override public String toString() { return message; }
}
