/*
 * Mutable parameter object for a settings update. It holds status, prefId, type and value strings
 * plus a ConnectedAccount reference. Each field starts null and is read or written only through
 * its own getter and setter, with no validation or defaults.
 */
package com.ralsanix.model;

public class UpdateSettingsParams {
    private String status;
    private String prefId;
    private String type;
    private ConnectedAccount connectedAccount;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPrefId() {
        return prefId;
    }

    public void setPrefId(String prefId) {
        this.prefId = prefId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ConnectedAccount getConnectedAccount() {
        return connectedAccount;
    }

    public void setConnectedAccount(ConnectedAccount connectedAccount) {
        this.connectedAccount = connectedAccount;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
