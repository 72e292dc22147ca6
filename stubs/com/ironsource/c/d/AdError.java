// Stand-in for IronSource's error type (com.ironsource.mediationsdk.logger.IronSourceError, shrunk
// to com.ironsource.c.d.AdError in this tree): an error code and message.
package com.ironsource.c.d;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
