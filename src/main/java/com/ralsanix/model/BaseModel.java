/*
 * Holds an error string and an integer code in public fields.
 */
package com.ralsanix.model;

public class BaseModel {
    public String error;
    public int code;
}
