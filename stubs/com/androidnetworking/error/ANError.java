// Stand-in for com.androidnetworking.error.ANError (Fast Android Networking, not served): a failed request, either
// a connection error or an answer with an error status (its code and body in the message).
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable throwable) {
        super("connectionError", throwable);
    }

    public ANError(int errorCode, String errorBody) {
        super("responseFromServerError " + errorCode + ": " + errorBody);
    }
}
