/*
 * Holds one friend entry parsed from Graph JSON: the id, the full name, and the picture URL taken
 * from picture.data.url.
 */
package com.dalvevo.third.facebook;

import com.dalvevo.util.LogUtil;

import org.json.JSONObject;

public class FbFriend {

    private String id;
    private String name; // Full Name
    private String picture;

    /**
     * A null object leaves all fields null; missing id or name become empty strings from
     * optString, and a missing picture or data object leaves picture null.
     */
    public FbFriend(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");

            JSONObject pictureJson = jsonObject.optJSONObject("picture");
            if (pictureJson != null) {
                JSONObject picDataJson = pictureJson.optJSONObject("data");
                if (picDataJson != null) {
                    picture = picDataJson.optString("url");
                }
            }
        } catch (Exception e) {
            LogUtil.w("Exception in FbFriend Constructor");
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
