/*
 * Mutable holder of four strings for a Google account. id and name have getters, while email and
 * photo can only be set.
 */
package com.dalvevo.third.bean;

/**
 * Google account as handed to callers by GoogleProxy.
 */
public class GoogleUser {
    private String id;
    private String name;
    private String email;
    private String photo;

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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
