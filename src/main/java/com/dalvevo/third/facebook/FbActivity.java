/*
 * Runs a single Facebook SDK flow, login or game request, chosen by the action extra that the
 * static starters put in the Intent. It passes the outcome to the matching FbApi method and then
 * finishes. The static login and request methods pack their arguments into extras and start the
 * activity; onCreate reads the action and dispatches. Both flows register their callbacks on one
 * CallbackManager, and results reach that manager only because onActivityResult forwards them. The
 * order is therefore: create the manager, register the callback, start the SDK flow.
 */
package com.dalvevo.third.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.util.LogUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;

/**
 * Screen that runs one Facebook login or game request and reports the result through FbApi, then
 * finishes. Like FbShareActivity it has no UI of its own; the Facebook SDK shows its own screens.
 */
public class FbActivity extends Activity {
    private static final String TAG = FbActivity.class.getSimpleName();
    /**
     * Extra keys shared by the static starters and the instance code that reads them; renaming
     * only one side makes the extra read back as null or false.
     */
    private static final String ACTION = "action";
    private static final String ACTION_LOGIN = "login";
    private static final String ACTION_REQUEST = "request";
    private static final String PERMISSIONS = "permissions";
    private static final String FOR_REQUEST_FRIEND = "for_request_friend";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String FILTER = "filter";
    private static final String RECEIVERS = "receivers";

    /**
     * Created in onCreate before either flow registers on it; the SDK's results reach the
     * callbacks through this object.
     */
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallbackManager = CallbackManager.Factory.create();
        String action = getIntent().getStringExtra(ACTION);
        LogUtil.i(TAG, "action: " + action);
        if (ACTION_LOGIN.equals(action)) {
            login();
        } else if (ACTION_REQUEST.equals(action)) {
            request();
        } else {
            // A missing or unknown action reports nothing to FbApi; the activity only closes.
            LogUtil.e(TAG, "unknown action");
            finish();
        }
    }

    private void login() {
        // Defaults to false, so a missing extra reports through the plain login callbacks.
        final boolean forRequestFriend = getIntent().getBooleanExtra(FOR_REQUEST_FRIEND, false);
        // null when FbApi has no permissions set: the SDK then asks for its default ones
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(PERMISSIONS);
        LoginManager loginManager = LoginManager.getInstance();
        // Registered before logInWithReadPermissions, so the flow started below already has a
        // listener when its result comes back.
        loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtil.i(TAG, "login onSuccess");
                // forRequestFriend selects which FbApi pair gets the result; success, cancel and
                // error all finish the activity.
                if (forRequestFriend) {
                    FbApi.loginSuccessForRequestFriend(loginResult);
                } else {
                    FbApi.loginSuccess(loginResult);
                }
                finish();
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "login onCancel");
                // Cancel is reported as a failure with the message Cancel, on the same path as an
                // error.
                loginFail(forRequestFriend, "Cancel");
            }

            @Override
            public void onError(FacebookException e) {
                LogUtil.e(TAG, "login onError: FacebookException", e);
                loginFail(forRequestFriend, e.getMessage());
            }
        });
        loginManager.logInWithReadPermissions(this, permissions);
    }

    /**
     * Single exit for cancel and error: sends the message to the FbApi failure method that matches
     * the login's purpose, then finishes.
     */
    private void loginFail(boolean forRequestFriend, String message) {
        if (forRequestFriend) {
            FbApi.loginFailForRequestFriend(message);
        } else {
            FbApi.loginFail(message);
        }
        finish();
    }

    private void request() {
        GameRequestContent.Builder builder = new GameRequestContent.Builder()
                .setTitle(getIntent().getStringExtra(TITLE))
                .setMessage(getIntent().getStringExtra(MESSAGE));
        String filter = getIntent().getStringExtra(FILTER);
        // the filter is named as the Graph API names it: app_users, app_non_users or everybody
        for (GameRequestContent.Filters f : GameRequestContent.Filters.values()) {
            // Case-insensitive match against the enum constant names, so app_users matches the
            // constant spelled in upper case; a null or unmatched filter leaves no filter set.
            if (f.name().equalsIgnoreCase(filter)) {
                builder.setFilters(f);
            }
        }
        ArrayList<String> receivers = getIntent().getStringArrayListExtra(RECEIVERS);
        // A null or empty list leaves the recipients unset.
        if (receivers != null && !receivers.isEmpty()) {
            builder.setRecipients(receivers);
        }
        GameRequestDialog dialog = new GameRequestDialog(this);
        dialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                LogUtil.i(TAG, "request onSuccess");
                FbApi.requestSuccess(result);
                finish();
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "request onCancel");
                FbApi.requestFail("Cancel");
                finish();
            }

            @Override
            public void onError(FacebookException e) {
                LogUtil.e(TAG, "request onError: FacebookException", e);
                FbApi.requestFail(e.getMessage());
                finish();
            }
        });
        GameRequestContent content = builder.build();
        // If the dialog cannot show this content, show is never called, so the failure is reported
        // here directly instead of through the callback.
        if (dialog.canShow(content)) {
            dialog.show(content);
        } else {
            FbApi.requestFail("can not show request dialog");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands SDK results to mCallbackManager; without this forwarding neither flow's callbacks
        // run and the activity is never finished by them.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * NEW_TASK allows starting from a non-Activity context. forRequestFriend routes the result to
     * the re-login of FbApi.requestMyFriends.
     */
    static void login(Context context, ArrayList<String> permissions, boolean forRequestFriend) {
        LogUtil.i(TAG, "login");
        Intent intent = new Intent(context, FbActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ACTION, ACTION_LOGIN);
        intent.putStringArrayListExtra(PERMISSIONS, permissions);
        intent.putExtra(FOR_REQUEST_FRIEND, forRequestFriend);
        context.startActivity(intent);
    }

    /**
     * Starts the game request flow in a new task, like login; null title, message, filter or
     * receivers go in as null extras and request() copes with each.
     */
    static void request(Context context, String title, String message, String filter, ArrayList<String> receivers) {
        LogUtil.i(TAG, "request");
        Intent intent = new Intent(context, FbActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ACTION, ACTION_REQUEST);
        intent.putExtra(TITLE, title);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(FILTER, filter);
        intent.putStringArrayListExtra(RECEIVERS, receivers);
        context.startActivity(intent);
    }
}
