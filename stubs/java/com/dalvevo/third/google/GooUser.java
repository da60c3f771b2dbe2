// Stand-in for the SDK's Google wrapper module (com.dalvevo.third.google): the signed-in account.
package com.dalvevo.third.google;

public class GooUser {
    private final String id;
    private final String name;
    private final String email;
    private final String photo;

    GooUser(String id, String name, String email, String photo) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }
}
