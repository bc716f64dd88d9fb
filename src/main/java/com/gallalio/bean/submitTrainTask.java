/*
 * Holds only a reply's result code, read through its getter.
 */
package com.gallalio.bean;

public class submitTrainTask {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
