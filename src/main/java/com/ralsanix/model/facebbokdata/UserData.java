/*
 * Declares an empty class with no fields or methods.
 */
package com.ralsanix.model.facebbokdata;

public class UserData {
}
