package com.ralsanix.event;

/**
 * Pairs share content with a message; the constructor accepts null for either.
 */
public class ShareRequest {

    public com.facebook.share.b.a_2 content;
    public String message;

    public ShareRequest(com.facebook.share.b.a_2 shareContent, String message) {
        this.content = shareContent;
        this.message = message;
    }
}
