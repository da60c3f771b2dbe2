/*
 * Wraps an optional Facebook SDK layer (FbManager for probing, FbApi for operations) behind static
 * methods that check availability before doing anything. Availability is probed lazily and cached
 * in a static status field, so the first isAvailable call with a non-null context runs init and
 * later calls reuse the result. Login, share, request and friend results are copied into
 * FacebookUser beans or passed on to FacebookContract callbacks. When the SDK is unavailable,
 * those callbacks get SDK_INVALID_MSG, and the purchase helpers build parameter bundles that go
 * through the amount overload of logEvent.
 */
package com.dalvevo.third;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.facebook.FbApi;
import com.dalvevo.third.facebook.FbCallback;
import com.dalvevo.third.facebook.FbFriend;
import com.dalvevo.third.facebook.FbManager;
import com.dalvevo.third.facebook.FbUser;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FacebookProxy {
    private static final String TAG = FacebookProxy.class.getSimpleName();
    private static final String SDK_INVALID_MSG = "Facebook SDK is not available";
    /**
     * Cached SDK state shared by every method. NULL means not yet probed, and isAvailable calls
     * init only in that state. Once the status is OPEN or CLOSE it is reused without probing
     * again, unless init is called directly.
     */
    private static Status mFacebookStatus = Status.NULL;

    public static boolean isAvailable(Context context) {

        LogUtil.i(TAG, "isAvailable: Called!");

        // A null context returns false without touching the cached status, so a later call with a
        // real context still runs the probe.
        if (context == null) {
            LogUtil.w(TAG, "isAvailable: context is null");
            return false;
        }

        if (Status.NULL.equals(mFacebookStatus)) {
            init(context);
        }

        return Status.OPEN.equals(mFacebookStatus);
    }

    public static void init(Context context) {
        LogUtil.i(TAG, "init");
        // A null context leaves the status as it was, so a NULL status stays NULL and isAvailable
        // retries the probe later.
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }

        try {
            // All FbManager calls, the version logging included, sit inside the try, so a
            // NoClassDefFoundError or exception from any of them is caught below and does not
            // reach the caller.
            LogUtil.d(TAG, "version: " + FbManager.getVersion());
            LogUtil.d(TAG, "sdk version: " + FbManager.getSdkVersion());

            if (FbManager.isAvailable(context)) {
                mFacebookStatus = Status.OPEN;
            } else {
                mFacebookStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            // Runs on every path, including an error not caught above, so after init with a
            // non-null context the status is never NULL and isAvailable will not probe again.
            if (Status.NULL.equals(mFacebookStatus)) {
                mFacebookStatus = Status.CLOSE;
            }
        }

        LogUtil.d(TAG, "mFacebookStatus: " + mFacebookStatus);
    }

    public static void login(Context context, final FacebookContract.LoginCallback callback) {
        LogUtil.i(TAG, "login");

        if (!isAvailable(context)) {
            LogUtil.w(TAG, "login: " + SDK_INVALID_MSG);

            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }

            return;
        }

        // Availability is checked first, so an unavailable SDK with a null callback just returns;
        // with a null callback nothing could receive the login result, so the login is not
        // started.
        if (callback == null) {
            LogUtil.w(TAG, "login: callback is null");
            return;
        }

        FbApi.login(context, new FbCallback.LoginCallback() {
            @Override
            public void onSuccess(FbUser user) {
                // A null user counts as a failure. Otherwise the callback gets a FacebookUser
                // copied field by field from FbUser, including both tokens and the business ids.
                if (user == null) {
                    LogUtil.w(TAG, "onSuccess: user is null");
                    callback.onFail("user is null");
                } else {
                    FacebookUser facebookUser = new FacebookUser();
                    facebookUser.setId(user.getId());
                    facebookUser.setName(user.getName());
                    facebookUser.setFirstName(user.getFirstName());
                    facebookUser.setPicture(user.getPicture());
                    facebookUser.setBusinessToken(user.getBusinessToken());
                    facebookUser.setBusinessIds(user.getBusinessIds());
                    facebookUser.setToken(user.getToken());
                    callback.onSuccess(facebookUser);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.w(TAG, "onFail: " + msg);
                callback.onFail(msg);
            }
        });
    }

    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");
        // There is no callback here; when the SDK is unavailable the logout is skipped with only a
        // warning logged.
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logout: " + SDK_INVALID_MSG);
            return;
        }

        FbApi.logout();
    }

    public static void setPermission(Context context, ArrayList<String> permissions) {
        LogUtil.i(TAG, "setPermission");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "setPermission: " + SDK_INVALID_MSG);
            return;
        }

        // The list is passed through as given; null or empty permissions are not checked here.
        FbApi.setPermissions(permissions);
    }

    public static void share(Context context, String url, Bitmap[] bitmaps, final FacebookContract.ShareCallback callback) {
        LogUtil.i(TAG, "share");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "share: " + SDK_INVALID_MSG);

            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }

            return;
        }

        // Rejected only when the URL is empty and there are no bitmaps; either one alone is enough
        // to share. In this case the callback is not notified, unlike the unavailable case above.
        if (TextUtils.isEmpty(url) && (bitmaps == null || bitmaps.length == 0)) {
            LogUtil.w(TAG, "share content is null");
            return;
        }

        FbApi.share(context, url, bitmaps, new FbCallback.ShareCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.i(TAG, "share onSuccess: " + msg);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "share onFail: " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    public static void logEvent(Context context, String event, Bundle params) {
        LogUtil.i(TAG, "logEvent");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logEvent: " + SDK_INVALID_MSG);
            return;
        }

        // A null or empty event name is dropped; params are forwarded as given and may be null.
        if (TextUtils.isEmpty(event)) {
            LogUtil.w(TAG, "logEvent: eventName is empty");
            return;
        }

        FbApi.logEvent(context, event, params);
    }

    public static void logEvent(Context context, String event, double amount, Bundle params) {
        LogUtil.i(TAG, "logEvent");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "logEvent: " + SDK_INVALID_MSG);
            return;
        }

        // Same checks as the overload above, with the amount forwarded. Both logPurchase variants
        // end up here, so this is where their availability check happens.
        if (TextUtils.isEmpty(event)) {
            LogUtil.w(TAG, "logEvent: eventName is empty");
            return;
        }

        FbApi.logEvent(context, event, amount, params);
    }

    private static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";

    public static void logPurchase(Context context, double amount, String productID) {
        LogUtil.i(TAG, "logPurchase");

        // Only the context and product id are checked in this method. Example: logPurchase(ctx,
        // 4.99, "gem_pack") logs fb_mobile_purchase with amount 4.99 and a bundle of fb_num_items
        // "1", fb_currency "USD", fb_content_type "product" and fb_content_id "gem_pack".
        if (context == null) {
            LogUtil.w(TAG, "logPurchase: context is null");
            return;
        }

        if (TextUtils.isEmpty(productID)) {
            LogUtil.w(TAG, "logPurchase: productID is empty");
            return;
        }

        Bundle bundle = new Bundle();
        // Item count and currency are fixed, so this overload always reports one item in USD; the
        // overload below takes any currency.
        bundle.putString("fb_num_items", "1");
        bundle.putString("fb_currency", "USD");
        bundle.putString("fb_content_type", "product");
        bundle.putString("fb_content_id", productID);

        logEvent(context, EVENT_NAME_PURCHASED, amount, bundle);
    }

    public static void logPurchase(Context context, double amount, String currency, Bundle params) {
        LogUtil.i(TAG, "logPurchase");

        if (context == null) {
            LogUtil.w(TAG, "logPurchase: context is null");
            return;
        }

        if (TextUtils.isEmpty(currency)) {
            LogUtil.w(TAG, "logPurchase: currency is empty");
            return;
        }

        // The caller's Bundle is changed in place. fb_currency is written into it and replaces any
        // value already under that key, and a null Bundle becomes a new one holding only the
        // currency.
        if (params == null) {
            params = new Bundle();
        }
        params.putString("fb_currency", currency);
        logEvent(context, EVENT_NAME_PURCHASED, amount, params);
    }

    /**
     * Arguments are passed through without validation. Only availability is checked before the
     * call. FbApi takes them as title (action), message, filter (to: app_users, app_non_users or
     * everybody) and recipients (data).
     */
    public static void request(Context context, String message, String to, String action, ArrayList<String> data,
            final FacebookContract.RequestCallback callback) {
        LogUtil.i(TAG, "request");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "request: " + SDK_INVALID_MSG);

            // The callback is optional in this method: an unavailable SDK still reports
            // SDK_INVALID_MSG when one is given, and each result below is forwarded only when it
            // is non-null.
            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }

            return;
        }

        FbApi.request(context, action, message, to, data, new FbCallback.RequestCallback() {
            @Override
            public void onSuccess(String requestId, List<String> toId) {
                LogUtil.i(TAG, "request onSuccess: " + toId);
                if (callback != null) {
                    callback.onSuccess(requestId, toId);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "request onFail: " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    public static void requestMyFriends(Context context, final FacebookContract.RequestFriendCallback callback) {
        LogUtil.i(TAG, "requestMyFriends");
        if (!isAvailable(context)) {
            LogUtil.w(TAG, "requestMyFriends: " + SDK_INVALID_MSG);

            if (callback != null) {
                callback.onFail(SDK_INVALID_MSG);
            }
            return;
        }

        FbApi.requestMyFriends(context, new FbCallback.RequestFriendCallback() {
            @Override
            public void onSuccess(List<FbFriend> list) {
                LogUtil.i(TAG, "requestMyFriends onSuccess: " + (list == null ? 0 : list.size()));
                // A successful response with a null or empty list is reported through onFail, so
                // onSuccess only ever receives at least one friend.
                if (list == null || list.size() <= 0) {
                    LogUtil.w(TAG, "requestMyFriends onSuccess: Friends list is empty");
                    if (callback != null) {
                        callback.onFail("Friends list is empty");
                    }
                } else {
                    ArrayList<FacebookUser> friends = new ArrayList<>();
                    for (FbFriend fbFriend : list) {
                        // Only id, name and picture are copied for friends; the other FacebookUser
                        // fields stay unset.
                        FacebookUser facebookUser = new FacebookUser();
                        facebookUser.setId(fbFriend.getId());
                        facebookUser.setName(fbFriend.getName());
                        facebookUser.setPicture(fbFriend.getPicture());

                        friends.add(facebookUser);
                    }
                    if (callback != null) {
                        callback.onSuccess(friends);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "requestMyFriends onFail: " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }
}
