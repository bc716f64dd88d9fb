/*
 * Holds one public result code field, with no accessors.
 */
package com.gallalio.entity;

public class BaseEntity {
    public String resultCode;
}
