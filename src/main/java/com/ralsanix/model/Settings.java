/*
 * Mutable set of boolean flags, all false by default. Three flags record whether Facebook, Twitter
 * and Google Plus accounts are connected. Three flags record whether the confirm-email,
 * notification and location dialogs have been shown. The location and notification flags each have
 * two setters that write the same field, so either setter can be used. The confirm-email flag has
 * only setIsConfirmEmailDialogShowed. The flags are plain stored values; nothing here checks real
 * account or dialog state.
 */
package com.ralsanix.model;

public class Settings {
    private boolean isFacebookConnected;
    private boolean isTwitterConnected;
    private boolean isGooglePlusConnected;
    private boolean confirmEmailDialogShowed;
    private boolean isNotificationDialogShowed;
    private boolean isLocationDialogShowed;


    public void setIsConfirmEmailDialogShowed(boolean confirmEmailDialogShowed) {
        this.confirmEmailDialogShowed = confirmEmailDialogShowed;
    }

    public boolean isNotificationDialogShowed() {
        return isNotificationDialogShowed;
    }

    /**
     * Has the same effect as setIsNotificationDialogShowed.
     */
    public void setNotificationDialogShowed(boolean notificationDialogShowed) {
        isNotificationDialogShowed = notificationDialogShowed;
    }

    public boolean isLocationDialogShowed() {
        return isLocationDialogShowed;
    }

    /**
     * Has the same effect as setIsLocationDialogShowed.
     */
    public void setLocationDialogShowed(boolean locationDialogShowed) {
        isLocationDialogShowed = locationDialogShowed;
    }

    public void setIsLocationDialogShowed(boolean locationDialogShowed) {
        isLocationDialogShowed = locationDialogShowed;
    }

    public void setIsNotificationDialogShowed(boolean notificationDialogShowed) {
        isNotificationDialogShowed = notificationDialogShowed;
    }

    public boolean isConfirmEmailDialogShowed() {
        return confirmEmailDialogShowed;
    }

    public boolean isFacebookConnected() {
        return isFacebookConnected;
    }

    public void setIsFacebookConnected(boolean isFacebookConnected) {
        this.isFacebookConnected = isFacebookConnected;
    }

    public boolean isTwitterConnected() {
        return isTwitterConnected;
    }

    public void setIsTwitterConnected(boolean isTwitterConnected) {
        this.isTwitterConnected = isTwitterConnected;
    }

    public boolean isGooglePlusConnected() {
        return isGooglePlusConnected;
    }

    public void setIsGooglePlusConnected(boolean isGooglePlusConnected) {
        this.isGooglePlusConnected = isGooglePlusConnected;
    }
}
