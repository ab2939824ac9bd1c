// Stand-in for the Facebook SDK's FacebookServiceException: a FacebookException carrying the Graph
// server's error.
package com.facebook;

public class FacebookServiceException extends FacebookException {
    private final FacebookRequestError error;

    public FacebookServiceException(FacebookRequestError error, String errorMessage) {
        super(errorMessage);
        this.error = error;
    }

    public FacebookRequestError getRequestError() {
        return error;
    }
}
