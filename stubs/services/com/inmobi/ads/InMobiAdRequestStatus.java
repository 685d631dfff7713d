// Stand-in for InMobi's ad request status, the answer to a load that brought no ad.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final StatusCode statusCode;

    public enum StatusCode {
        NO_FILL
    }

    InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return "No fill: the network has no ad to serve";
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
