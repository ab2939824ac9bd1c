/*
 * Carries a short link and its preview link as public strings.
 */
package com.ralsanix.model;

public class DynamicShortLinkResponse {
    public String shortLink;
    public String previewLink;
}
