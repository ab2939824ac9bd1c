/*
 * A plain data holder with public fields, which Gson reads and writes directly; the accessors are
 * not needed for that and cover only some fields. uid is the value the getTasks, getMissions and
 * other service calls send as the user.
 */
package com.ralsanix.model.login;

/**
 * The signed-in user, parsed by Gson from the login response's "data" and stored as JSON by
 * AppPreferences; each field is named as its JSON key.
 */
public class UserProfile {

    public String uid;
    public String id;
    public String name;
    public String ref_code;
    public String phone;
    public String email;
    public String facebook_image;
    public String facebook_name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebook_image() {
        return facebook_image;
    }

    public String getFacebook_name() {
        return facebook_name;
    }
}
