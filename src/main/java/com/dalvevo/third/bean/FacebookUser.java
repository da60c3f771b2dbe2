/*
 * Mutable holder for a Facebook user's seven strings, all null until set. firstName and picture
 * have setters but no getters, so callers can read back only the id, the name, the business token,
 * the business ids and the token.
 */
package com.dalvevo.third.bean;

/**
 * Facebook user as handed to callers by FacebookProxy (copied from FbUser).
 */
public class FacebookUser {
    private String id;
    private String name;
    private String firstName;
    private String picture;
    private String businessToken;
    /**
     * businessIds is one String rather than a list, so several ids arrive in whatever combined
     * form the setter's caller supplies.
     */
    private String businessIds;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    public String getBusinessIds() {
        return businessIds;
    }

    public void setBusinessIds(String businessIds) {
        this.businessIds = businessIds;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
