package com.ralsanix.event;

/**
 * Pairs share content with its type ("link", "photo" or "video"); the constructor accepts null for either.
 */
public class ShareRequest {

    public com.facebook.share.Sharer.Result content;
    public String shareType;

    public ShareRequest(com.facebook.share.Sharer.Result shareContent, String shareType) {
        this.content = shareContent;
        this.shareType = shareType;
    }
}
