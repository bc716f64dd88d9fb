/*
 * Holds the reply's result as one string, read through its getter.
 */
package com.gallalio.entity;

public class LogOut {
    private String result;

    public String getResult() {
        return result;
    }
}
