/*
 * Wraps the Facebook SDK in static methods for login with profile fetch, link and image sharing,
 * game requests, the friends list and app event logging. Each public entry point stores the
 * caller's callback in a static field, then hands off to FbActivity, FbShareActivity or an async
 * GraphRequest. Those paths come back through the package-private success and fail methods, which
 * forward to the stored callback. Each kind of call has one callback slot, so a second call of the
 * same kind replaces the listener before the first result arrives. Permissions denied at login are
 * kept and later stop requestMyFriends from prompting for user_friends again.
 */
package com.dalvevo.third.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalvevo.util.LogUtil;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.GameRequestDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FbApi {

    private static final String TAG = FbApi.class.getSimpleName();

    /**
     * Permission names used as defaults when requestMyFriends has to build its own login request.
     */
    private static final String PUBLIC_PROFILE = "public_profile";
    private static final String USER_FRIENDS = "user_friends";

    /**
     * Set only by setPermissions and used as given, so it is null until then; login passes it to
     * FbActivity, and requestMyFriends falls back to it when no valid token exists.
     */
    private static ArrayList<String> permissions;

    /**
     * Listener of the latest login call; getUserInfo and every step of getUserInfoPaging report to
     * it.
     */
    private static FbCallback.LoginCallback mLoginCallback;
    private static FbCallback.RequestFriendCallback mRequestFriendCallback;
    private static FbCallback.ShareCallback mShareCallback;
    private static FbCallback.RequestCallback mRequestCallback;
    /**
     * Taken from the last LoginResult; requestMyFriends checks it so a denied user_friends fails
     * at once instead of reopening the login dialog.
     */
    private static Set<String> mRecentlyDeniedPermissions;


    /**
     * 登录
     *
     * @param context  Context
     * @param callback LoginCallback
     */
    public static void login(Context context, FbCallback.LoginCallback callback) {
        LogUtil.d(TAG, "login-> start");
        // Returns with no callback fired, so a caller passing null gets no result at all.
        if (context == null || callback == null) {
            LogUtil.w(TAG, "login: params is null");
            return;
        }

        // Stored before either branch so that the async profile fetch or the login activity can
        // reach it.
        mLoginCallback = callback;

        // A non-null, unexpired token skips the login UI and goes straight to the profile fetch;
        // otherwise FbActivity.login gets false here, whereas requestMyFriends passes true.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        LogUtil.d(TAG, "login-> isLoggedIn: " + isLoggedIn);
        if (isLoggedIn) {
            getUserInfo();

        } else {
            FbActivity.login(context, permissions, false);
        }
    }

    /**
     * 登录成功后的回调
     *
     * @param loginResult 登录结果
     */
    static void loginSuccess(LoginResult loginResult) {
        LogUtil.i(TAG, "loginSuccess: Called!");

        // A null result leaves the earlier denied set in place, and the profile fetch still runs.
        if (loginResult != null) {
            mRecentlyDeniedPermissions = loginResult.getRecentlyDeniedPermissions();
        }

        getUserInfo();
    }

    /**
     * 登录失败后的回调
     *
     * @param message 失败信息
     */
    static void loginFail(String message) {
        LogUtil.i(TAG, "loginFail: Called!");

        if (mLoginCallback != null) {
            mLoginCallback.onFail(message);
        }
    }

    /**
     * Fetches the profile for the current token. If the first page of ids_for_business has a next
     * link, it pages on before calling onSuccess. When a response has no object, onFail is
     * called.
     */
    private static void getUserInfo() {
        LogUtil.i(TAG, "getUserInfo: Called!");

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Read once outside the callback so the FbUser carries the token this request was made
        // with.
        final String fbToken = accessToken != null ? accessToken.getToken() : null;
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            LogUtil.i(TAG, "onCompleted: GraphRequest");
                            // With no object, the Graph error message is reported if there is one,
                            // else "user info is null".
                            if (object != null) {
                                LogUtil.debugJson(TAG, object.toString());
                                FbUser user = new FbUser(object);
                                // 放入token
                                user.setToken(fbToken);
                                // No next link on ids_for_business means the first page is
                                // complete and the user is reported now; otherwise further pages
                                // are loaded first.
                                if (TextUtils.isEmpty(user.getNextPaging())) {
                                    if (mLoginCallback != null) {
                                        mLoginCallback.onSuccess(user);
                                    }
                                } else {
                                    getUserInfoPaging(user);
                                }
                            } else {
                                if (mLoginCallback != null) {
                                    mLoginCallback.onFail(response != null && response.getError() != null
                                            ? response.getError().getErrorMessage() : "user info is null");
                                }
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // ids_for_business is the edge that getUserInfoPaging continues; the picture is
            // requested at 192 by 192.
            parameters.putString("fields",
                    "id,name,picture.width(192).height(192),first_name,token_for_business,ids_for_business");
            request.setParameters(parameters);
            request.executeAsync();

        } else {
            // No current token at all, which can happen after logout, is reported as a failure
            // rather than starting a login.
            if (mLoginCallback != null) {
                mLoginCallback.onFail("AccessToken is null");
            }
        }
    }

    /**
     * Loads further ids_for_business pages one request at a time, 25 per page from the stored
     * cursor, recursing after each page. It stops and reports success once getBusinessIdsSize() is
     * 100 or more, or when the next link or cursor is empty. For example, 90 ids with a cursor
     * fetch one more page, while 100 ids report success even if a cursor remains.
     */
    private static void getUserInfoPaging(final FbUser user) {
        // A null user ends without any callback.
        if (user == null) {
            return;
        }
        if (user.getBusinessIdsSize() < 100
                && !TextUtils.isEmpty(user.getNextPaging()) && !TextUtils.isEmpty(user.getNextPagingCursor())) {
            GraphRequest request = GraphRequest.newGraphPathRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/ids_for_business",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse graphResponse) {
                            LogUtil.i(TAG, "paging onCompleted");
                            // A missing response or body ends paging with success, using the ids
                            // gathered so far, instead of failing the login.
                            if (graphResponse == null || graphResponse.getJSONObject() == null) {
                                if (mLoginCallback != null) {
                                    mLoginCallback.onSuccess(user);
                                }
                            } else {
                                JSONObject object = graphResponse.getJSONObject();
                                LogUtil.debugJson(TAG, object.toString());
                                user.addBusinessIdsPaging(object);
                                // Recursing re-runs the stop checks against the user as updated by
                                // the new page.
                                getUserInfoPaging(user);
                            }
                        }
                    });

            Bundle parameters = new Bundle();
            parameters.putString("limit", "25");
            parameters.putString("after", user.getNextPagingCursor());
            request.setParameters(parameters);
            request.executeAsync();

        } else {
            if (mLoginCallback != null) {
                mLoginCallback.onSuccess(user);
            }
        }
    }

    /**
     * 登出
     */
    public static void logout() {
        LogUtil.i(TAG, "logout");
        // Only the SDK session is cleared; stored callbacks and the denied permission set stay as
        // they are.
        LoginManager.getInstance().logOut();
    }

    /**
     * 设置权限
     *
     * @param fbPermissions 权限列表
     */
    public static void setPermissions(ArrayList<String> fbPermissions) {
        LogUtil.i(TAG, "setPermissions: " + fbPermissions);
        // The list is kept by reference, and null is accepted.
        permissions = fbPermissions;
    }

    /**
     * 分享
     *
     * @param context  Context
     * @param linkUrl  分享链接
     * @param images   分享图片
     * @param callback ShareCallback
     */
    public static void share(Context context, String linkUrl, Bitmap[] images, FbCallback.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (context == null) {
            LogUtil.w(TAG, "share: context is null");
            return;
        }

        // Needs a link or at least one image; returning here happens before the callback is
        // stored, so no callback fires.
        if (TextUtils.isEmpty(linkUrl) && (images == null || images.length == 0)) {
            LogUtil.w(TAG, "share: share content is null");
            return;
        }

        // Stored even when null; shareSuccess and shareFail then do nothing.
        mShareCallback = callback;

        String[] imagePaths = null;
        if (images != null && images.length > 0) {
            File cacheDir = context.getCacheDir();
            final File fbShareDir = new File(cacheDir, "fbShare");
            // Files from the previous share are deleted so the cache holds only this share's
            // images; subdirectories are left alone.
            if (fbShareDir.exists() && fbShareDir.isDirectory()) {
                // 删除已经存在的图片, 只保留本次用的图片即可
                String[] list = fbShareDir.list();
                if (list != null && list.length > 0) {
                    for (String fileName : list) {
                        File file = new File(fbShareDir, fileName);
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }
            fbShareDir.mkdir();
            imagePaths = new String[images.length];
            FileOutputStream outputStream = null;
            try {
                for (int i = 0; i < images.length; i++) {
                    // Files are named by index, so three bitmaps become 0.jpg, 1.jpg and 2.jpg,
                    // written as JPEG at quality 100.
                    File file = new File(fbShareDir, i + ".jpg");
                    imagePaths[i] = file.getPath();
                    outputStream = new FileOutputStream(file);
                    images[i].compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        LogUtil.i(TAG, TextUtils.isEmpty(linkUrl) ? "url is empty" : "url: " + linkUrl);
        LogUtil.i(TAG, imagePaths == null ? "images is null" : "images.length: " + imagePaths.length);

        // imagePaths is null when only a link is shared.
        FbShareActivity.share(context, linkUrl, imagePaths);
    }

    /**
     * Forwards to the last ShareCallback given to share, if any.
     */
    static void shareSuccess(String message) {
        LogUtil.i(TAG, "shareSuccess: " + message);
        if (mShareCallback != null) {
            mShareCallback.onSuccess(message);
        }
    }

    static void shareFail(String message) {
        LogUtil.w(TAG, "shareFail: " + message);
        if (mShareCallback != null) {
            mShareCallback.onFail(message);
        }
    }

    /**
     * 打印事件
     *
     * @param context    Context
     * @param eventName  event name
     * @param parameters 事件内容
     */
    public static void logEvent(Context context, String eventName, Bundle parameters) {
        LogUtil.i(TAG, "logEvent");
        LogUtil.d(TAG, "eventName: " + eventName);
        LogUtil.d(TAG, "parameters: " + parameters);
        if (context == null) {
            LogUtil.w(TAG, "logEvent: context is null");
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w(TAG, "logEvent: eventName is empty");
            return;
        }

        // A new AppEventsLogger is made for each call; context and a non-empty eventName are the
        // only checks.
        AppEventsLogger.newLogger(context).logEvent(eventName, parameters);
    }

    /**
     * 打印价值事件
     *
     * @param context    Context
     * @param eventName  event name
     * @param value      价值值
     * @param parameters 事件内容
     */
    public static void logEvent(Context context, String eventName, double value, Bundle parameters) {
        LogUtil.i(TAG, "logEvent");
        LogUtil.d(TAG, "eventName: " + eventName);
        LogUtil.d(TAG, "valueToSum: " + value);
        LogUtil.d(TAG, "parameters: " + parameters);
        if (context == null) {
            LogUtil.w(TAG, "logEvent: context is null");
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w(TAG, "logEvent: eventName is empty");
            return;
        }

        // value is logged as the event's value to sum, alongside the optional parameters.
        AppEventsLogger.newLogger(context).logEvent(eventName, value, parameters);
    }

    /**
     * 邀请与分享
     *
     * @param context   Context
     * @param title     标题
     * @param message   消息内容
     * @param filter    过滤条件
     * @param receivers 接收者Id集合
     * @param callback  RequestCallback
     */
    public static void request(Context context, String title, String message, String filter, ArrayList<String> receivers, FbCallback.RequestCallback callback) {
        LogUtil.i(TAG, "request");
        LogUtil.i(TAG, "title: " + title);
        LogUtil.i(TAG, "message: " + message);
        LogUtil.i(TAG, "filter: " + filter);
        LogUtil.i(TAG, "recipients size: " + (receivers == null ? "0" : receivers.size() + ""));

        if (context == null) {
            LogUtil.w(TAG, "request: context is null");
            return;
        }

        // More than 50 recipients are cut to the first 50, e.g. 120 ids keep ids 0 to 49; the copy
        // leaves the caller's list unchanged.
        if (receivers != null && receivers.size() > 50) {
            Log.w(TAG, "request: 邀请人数不宜大于50，取前50人");
            receivers = new ArrayList<>(receivers.subList(0, 50));
        }

        // Stored even when null; requestSuccess and requestFail then do nothing.
        mRequestCallback = callback;

        FbActivity.request(context, title, message, filter, receivers);
    }

    static void requestSuccess(GameRequestDialog.Result result) {
        LogUtil.i(TAG, "requestSuccess");
        if (mRequestCallback != null) {
            // A null dialog result is turned into a failure with "result is null".
            if (result != null) {
                mRequestCallback.onSuccess(result.getRequestId(), result.getRequestRecipients());
            } else {
                mRequestCallback.onFail("result is null");
            }
        }
    }

    static void requestFail(String message) {
        LogUtil.i(TAG, "requestFail");
        if (mRequestCallback != null) {
            mRequestCallback.onFail(message);
        }
    }

    /**
     * 获取APP的好友
     *
     * @param context  Context
     * @param callback RequestFriendCallback
     */
    public static void requestMyFriends(Context context, FbCallback.RequestFriendCallback callback) {
        LogUtil.i(TAG, "requestMyFriends");
        if (context == null) {
            LogUtil.w(TAG, "requestMyFriends: context is null");
            return;
        }

        if (callback == null) {
            LogUtil.w(TAG, "requestMyFriends: callback is null");
            return;
        }

        // The friends flow has its own slot, separate from mLoginCallback, so it does not disturb
        // a pending login.
        mRequestFriendCallback = callback;
        ArrayList<String> userPermissions = new ArrayList<>();

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        // A valid token that already grants user_friends goes straight to the Graph friends
        // request with no dialog.
        if (isLoggedIn) {
            Set<String> permissions = accessToken.getPermissions();
            for (String p : permissions) {
                LogUtil.i(TAG, "isLoggedIn with permission: " + p);
                userPermissions.add(p);
            }
            if (userPermissions.contains(USER_FRIENDS)) {
                requestMyFriends(accessToken);
                return;
            }
        }

        // If the last login denied user_friends, fail now rather than prompt again.
        if (mRecentlyDeniedPermissions != null && mRecentlyDeniedPermissions.size() > 0) {
            for (String permission : mRecentlyDeniedPermissions) {
                if (USER_FRIENDS.equals(permission)) {
                    LogUtil.i(TAG, "mRecentlyDeniedPermissions contain user_friends permission");
                    if (callback != null) {
                        callback.onFail("user_friends permission Denied");
                    }
                    return;
                }
            }
        }

        // With no valid token, the configured permissions are the starting set.
        if (userPermissions.isEmpty() && permissions != null && !permissions.isEmpty()) {
            userPermissions.addAll(permissions);
        }
        // The login asks for user_friends in every case: e.g. a token granting only public_profile
        // leads to a login for public_profile and user_friends, and no permissions at all give
        // both defaults.
        if (userPermissions.isEmpty()) {
            LogUtil.i(TAG, "requestMyFriends: 没有权限, 默认 public_profile 和 user_friends");
            userPermissions.add(PUBLIC_PROFILE);
            userPermissions.add(USER_FRIENDS);
        } else if (!userPermissions.contains(USER_FRIENDS)) {
            LogUtil.i(TAG, "requestMyFriends: 设置的权限不包含 user_friends, 补上");
            userPermissions.add(USER_FRIENDS);
        }

        // true here, against false in login; the result is expected back in
        // loginSuccessForRequestFriend or loginFailForRequestFriend.
        FbActivity.login(context, userPermissions, true);
    }

    /**
     * After the extra login, fetches friends only if the new token grants user_friends; otherwise
     * it records the denied set, so the next requestMyFriends fails without a dialog, and reports
     * the denial.
     */
    static void loginSuccessForRequestFriend(LoginResult loginResult) {
        LogUtil.i(TAG, "loginSuccessForRequestFriend: Called!");

        // A null result fails the friends request and leaves the denied set unchanged.
        if (loginResult == null) {
            LogUtil.w(TAG, "loginSuccessForRequestFriend: loginResult is null");
            if (mRequestFriendCallback != null) {
                mRequestFriendCallback.onFail("loginResult is null");
            }
            return;
        }

        AccessToken accessToken = loginResult.getAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            Set<String> permissions = accessToken.getPermissions();
            for (String p : permissions) {
                LogUtil.i(TAG, "loginSuccessForRequestFriend : " + p);
                if (USER_FRIENDS.equals(p)) {
                    requestMyFriends(accessToken);
                    return;
                }
            }
        }

        mRecentlyDeniedPermissions = loginResult.getRecentlyDeniedPermissions();

        if (mRequestFriendCallback != null) {
            LogUtil.i(TAG, "loginSuccessForRequestFriend : user_friends permission Denied");
            mRequestFriendCallback.onFail("user_friends permission Denied");
        }
    }

    static void loginFailForRequestFriend(String message) {
        LogUtil.i(TAG, "loginFailForRequestFriend: Called!");
        if (mRequestFriendCallback != null) {
            mRequestFriendCallback.onFail(message);
        }
    }

    /**
     * Loads one page of up to 50 friends with id, name, first name and a 192 by 192 picture; later
     * pages are not requested. Entries that fail to parse or have an empty id are skipped, and a
     * resulting empty list is reported through onFail instead of onSuccess.
     */
    private static void requestMyFriends(AccessToken token) {
        LogUtil.i(TAG, "requestMyFriends: 有权限，获取好友");
        GraphRequest request = GraphRequest.newMyFriendsRequest(token, new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                LogUtil.debugJson(TAG, response.getRawResponse());
                ArrayList<FbFriend> friends = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject friendJson = jsonArray.getJSONObject(i);
                            FbFriend friend = new FbFriend(friendJson);
                            if (!TextUtils.isEmpty(friend.getId())) {
                                friends.add(friend);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (friends.isEmpty()) {
                    LogUtil.i(TAG, "friends data is empty");
                    if (mRequestFriendCallback != null) {
                        mRequestFriendCallback.onFail("friends data is empty");
                    }
                } else {
                    LogUtil.i(TAG, "friends count: " + friends.size());
                    if (mRequestFriendCallback != null) {
                        mRequestFriendCallback.onSuccess(friends);
                    }
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("limit", "50");
        parameters.putString("fields", "id,name,picture.width(192).height(192),first_name");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
