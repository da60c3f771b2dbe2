/*
 * Collects a VK login's user id, access token, secret, email, first and last name through separate
 * setters; each field stays null until its setter runs, so a partly filled object is possible.
 */
package com.dalvevo.third.bean;

/**
 * VK account as handed to callers by VkProxy.
 */
public class VkUser {
    private String userId;
    private String accessToken;
    private String secret;
    private String email;
    private String firstName;
    private String lastName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
