// Stand-in for the app's framework "Arad": a reply whose status is not accepted.
package com.welratec.arad.error;

public class AradException extends Exception {
    private final String status;

    public AradException(String status, String message) {
        super(message);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
