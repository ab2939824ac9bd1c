// Stand-in for the Facebook SDK's FacebookRequestError: the error the Graph server (here GraphStore)
// answers with. An OAuthException asks the user to log in again.
package com.facebook;

public final class FacebookRequestError {
    private final int errorCode;
    private final String errorType;
    private final String errorMessage;

    FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    // The stand-in server sends no text meant for the user.
    public String getErrorUserMessage() {
        return null;
    }

    public String getErrorRecoveryMessage() {
        return "OAuthException".equals(errorType) ? "Please log in to Facebook again." : null;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: errorCode: " + errorCode + ", errorType: " + errorType
                + ", errorMessage: " + errorMessage + "}";
    }
}
