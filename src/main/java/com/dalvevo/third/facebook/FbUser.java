/*
 * Builds a user record from a JSON object with id, names, token_for_business, a nested picture URL
 * and a paged ids_for_business list. The constructor reads the first page. addBusinessIdsPaging
 * appends the following pages and replaces the paging cursors, so callers read
 * getNextPaging/getNextPagingCursor after each page to fetch the next one. getBusinessIds joins
 * the collected entries with commas. Parsing errors are logged and leave the fields that were not
 * yet read unset.
 */
package com.dalvevo.third.facebook;

import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FbUser {
    private String id;
    private String name;
    private String first_name;
    private String token_for_business;
    /**
     * Never read from JSON; it is set only through setToken.
     */
    private String token;
    private String picture;
    private String ids_paging_next;
    private String ids_paging_cursors_after;
    /**
     * Entries have the form "<id>_<app id>". The list is null until a response contains
     * ids_for_business or addBusinessIdsPaging runs.
     */
    private ArrayList<String> ids_for_business;

    public FbUser(JSONObject data) {
        // With null data every field stays null and getBusinessIdsSize() returns 0.
        if (data == null) {
            return;
        }
        try {
            // optString returns "" for a missing key, so these fields are "" rather than null
            // whenever data itself was non-null.
            id = data.optString("id");
            name = data.optString("name");
            first_name = data.optString("first_name");
            token_for_business = data.optString("token_for_business");

            // Read from picture.data.url. It stays null if either nested object is absent.
            JSONObject pictureObj = data.optJSONObject("picture");
            if (pictureObj != null) {
                JSONObject pictureData = pictureObj.optJSONObject("data");
                if (pictureData != null) {
                    picture = pictureData.optString("url");
                }
            }

            JSONObject idsForBusiness = data.optJSONObject("ids_for_business");
            if (idsForBusiness != null) {
                ids_for_business = new ArrayList<String>();
                JSONArray idsData = idsForBusiness.optJSONArray("data");
                if (idsData != null && idsData.length() > 0) {
                    // An element {"id":"10","app":{"id":"77"}} adds "10_77". Elements without an
                    // id, an app object or an app id are skipped.
                    for (int i = 0; i < idsData.length(); i++) {
                        JSONObject childObj = idsData.getJSONObject(i);
                        if (childObj != null) {
                            String id = childObj.optString("id");
                            if (!TextUtils.isEmpty(id) && childObj.optJSONObject("app") != null) {
                                String appId = childObj.optJSONObject("app").optString("id");
                                if (!TextUtils.isEmpty(appId)) {
                                    ids_for_business.add(id + "_" + appId);
                                }
                            }
                        }
                    }
                }

                JSONObject page = idsForBusiness.optJSONObject("paging");
                if (page != null) {
                    ids_paging_next = page.optString("next");
                    JSONObject cursors = page.optJSONObject("cursors");
                    if (cursors != null) {
                        // getString throws JSONException when "after" is missing. The catch then
                        // leaves the cursor null, while fields parsed earlier keep their values.
                        ids_paging_cursors_after = cursors.getString("after");
                    }
                }
            }
        } catch (JSONException ex) {
            LogUtil.w("FbUser", "JSONException", ex);
        } catch (Exception ex) {
            LogUtil.w("FbUser", "Exception", ex);
        }

    }

    public void addBusinessIdsPaging(JSONObject pagingObj) {
        // Paging is cleared first, so a page without a paging object, or a null argument, leaves
        // both cursors null.
        ids_paging_next = null;
        ids_paging_cursors_after = null;
        if (pagingObj == null) return;
        // Appends to any entries from earlier pages and never replaces them.
        if (ids_for_business == null) {
            ids_for_business = new ArrayList<String>();
        }
        try {
            JSONArray idsData = pagingObj.optJSONArray("data");
            if (idsData != null && idsData.length() > 0) {
                for (int i = 0; i < idsData.length(); i++) {
                    JSONObject childObj = idsData.getJSONObject(i);
                    if (childObj != null) {
                        String id = childObj.optString("id");
                        if (!TextUtils.isEmpty(id) && childObj.optJSONObject("app") != null) {
                            String appId = childObj.optJSONObject("app").optString("id");
                            if (!TextUtils.isEmpty(appId)) {
                                ids_for_business.add(id + "_" + appId);
                            }
                        }
                    }
                }
            }

            JSONObject page = pagingObj.optJSONObject("paging");
            if (page != null) {
                ids_paging_next = page.optString("next");
                JSONObject cursors = page.optJSONObject("cursors");
                if (cursors != null) {
                    // If "after" is absent the exception is caught and the cursor stays null from
                    // the reset above.
                    ids_paging_cursors_after = cursors.getString("after");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getBusinessIdsSize() {
        if (ids_for_business == null) return 0;
        else return ids_for_business.size();
    }

    /**
     * Returns "" when nothing was collected.
     */
    public String getBusinessIds() {
        if (ids_for_business == null || ids_for_business.isEmpty())
            return "";
        StringBuilder idsStr = new StringBuilder();
        for (String appScopeId : ids_for_business) {
            idsStr.append(appScopeId).append(",");
        }
        // Strips the trailing separator. For example, ["10_77","11_77"] builds "10_77,11_77," and
        // returns "10_77,11_77".
        return idsStr.substring(0, idsStr.lastIndexOf(","));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getBusinessToken() {
        return token_for_business;
    }

    public String getPicture() {
        return picture;
    }

    public String getNextPaging() {
        return ids_paging_next;
    }

    public String getNextPagingCursor() {
        return ids_paging_cursors_after;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
