// Stand-in for the TQL smart pen SDK's error (not served here).
package com.tqltech.tqlpencomm;

public class BLEException extends Exception {
    public BLEException(String message) {
        super(message);
    }
}
