// Stand-in for the TDN smart pen SDK's error (not served here).
package com.tstudy.blepenlib.exception;

public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
