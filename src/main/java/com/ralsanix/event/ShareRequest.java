package com.ralsanix.event;

/**
 * Pairs share content with a message; the constructor accepts null for either.
 */
public class ShareRequest {

    public com.facebook.share.Sharer.Result content;
    public String message;

    public ShareRequest(com.facebook.share.Sharer.Result shareContent, String message) {
        this.content = shareContent;
        this.message = message;
    }
}
