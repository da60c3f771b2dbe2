/*
 * Runs one share to Facebook and reports its outcome through FbApi. share() starts this activity
 * with a URL and/or photo file paths. onCreate shows a placeholder, tries a photo share first, and
 * falls back to a link share when the photo path is not possible. Every result ends with
 * FbApi.shareSuccess or FbApi.shareFail followed by finish(). Results from the share dialog reach
 * the callback only because onActivityResult forwards them to the static callback manager.
 */
package com.dalvevo.third.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class FbShareActivity extends Activity {
    private static final String TAG = FbShareActivity.class.getSimpleName();
    /**
     * Static, and replaced on every onCreate. onActivityResult feeds it the dialog result so that
     * the callback registered in onCreate is invoked.
     */
    private static CallbackManager mCallbackManager;
    private static final String ACTION = "action";
    private static final String ACTION_SHARE = "share";
    private static final String SHARE_URL = "share_url";
    private static final String SHARE_PHOTO = "share_photo";
    /**
     * Stays false through the first onResume. A later resume that no share result has already
     * ended is treated as a return from the share UI and reported as a success with an empty post
     * id.
     */
    private boolean resumedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen shows only this centered label on white while the share UI is open.
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(this);
        textView.setText("  f  ");
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#0084ff"));
        textView.setTextSize(64);
        textView.getPaint().setFakeBoldText(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.addView(textView, params);
        setContentView(layout);

        // Must exist before registerCallback below, because the dialog and onActivityResult both
        // route through it.
        mCallbackManager = CallbackManager.Factory.create();
        String action = getIntent().getStringExtra(ACTION);
        LogUtil.i(TAG, "action: " + action);
        if (ACTION_SHARE.equals(action)) {
            String shareUrl = getIntent().getStringExtra(SHARE_URL);
            String[] sharePhotos = getIntent().getStringArrayExtra(SHARE_PHOTO);
            boolean isPhotoShare = false;
            // A photo share is requested whenever the array is non-null and non-empty. Empty path
            // strings inside it are filtered out later.
            isPhotoShare = sharePhotos != null && sharePhotos.length > 0;
            LogUtil.i(TAG, "isPhotoShare1 : " + isPhotoShare);

            // At least one of URL or photos is required. Otherwise the activity fails at once and
            // never shows a dialog.
            if (TextUtils.isEmpty(shareUrl) && !isPhotoShare) {
                LogUtil.w(TAG, "share content is null");
                FbApi.shareFail("content is null");
                finish();
                return;
            }

            ShareDialog shareDialog = new ShareDialog(this);

            // Each branch reports once and then finishes. After finish(), isFinishing() is true,
            // so the onResume check cannot add a second success report.
            FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    LogUtil.i(TAG, "share onSuccess: " + result);
                    // Stays "" when the SDK passes a null result.
                    String postId = "";
                    if (result != null) {
                        postId = result.getPostId();
                    }
                    LogUtil.i(TAG, "postId: " + postId);
                    FbApi.shareSuccess(postId);
                    finish();
                }

                @Override
                public void onCancel() {
                    LogUtil.i(TAG, "share onCancel");
                    FbApi.shareFail("Cancel");
                    finish();
                }

                @Override
                public void onError(FacebookException e) {
                    LogUtil.e(TAG, "share onError: FacebookException", e);
                    FbApi.shareFail(e.getMessage());
                    finish();
                }
            };
            shareDialog.registerCallback(mCallbackManager, callback);

            // The photo path is kept only when isFbApp() is true. Otherwise control goes straight
            // to the link share.
            isPhotoShare = isPhotoShare && isFbApp();
            LogUtil.i(TAG, "isPhotoShare2 : " + isPhotoShare);
            if (isPhotoShare) {
                SharePhotoContent sharePhotoContent = null;
                List<SharePhoto> list = new ArrayList<>();
                // Empty paths are skipped. For example, {"", "/a.png"} yields one photo and takes
                // the single addPhoto branch; {"", ""} yields none and falls back to the link
                // share.
                for (String sharePhoto : sharePhotos) {
                    if (!TextUtils.isEmpty(sharePhoto)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(sharePhoto);
                        list.add(new SharePhoto.Builder().setBitmap(bitmap).build());
                    }
                }

                if (list.size() == 1) {
                    sharePhotoContent = new SharePhotoContent.Builder()
                            .addPhoto(list.get(0))
                            .build();
                } else if (list.size() > 1) {
                    sharePhotoContent = new SharePhotoContent.Builder()
                            .addPhotos(list)
                            .build();
                }

                // Fallback order: the dialog if it can show the content, then ShareApi when the
                // token carries publish_actions. Otherwise the flag is cleared so the link share
                // below runs.
                if (sharePhotoContent != null) {
                    if (shareDialog.canShow(sharePhotoContent)) {
                        shareDialog.show(sharePhotoContent);
                    } else {
                        if (hasPublishPermission()) {
                            ShareApi.share(sharePhotoContent, callback);
                        } else {
                            isPhotoShare = false;
                        }
                    }
                } else {
                    // no usable photo, fall back to the link share
                    isPhotoShare = false;
                }
            }
            LogUtil.i(TAG, "isPhotoShare3 : " + isPhotoShare);

            // Reached when no photo share was started. Without a URL this reports "share error".
            // For example, photos were given but isFbApp() was false and shareUrl was empty.
            if (!isPhotoShare) {
                if (!TextUtils.isEmpty(shareUrl)) {
                    ShareLinkContent shareContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareUrl))
                            .build();

                    if (shareDialog.canShow(shareContent)) {
                        shareDialog.show(shareContent);
                    } else {
                        LogUtil.e(TAG, "can not show share dialog");
                        FbApi.shareFail("can not show share dialog");
                        finish();
                    }
                } else {
                    LogUtil.e(TAG, "share error");
                    FbApi.shareFail("share error");
                    finish();
                }
            }

        } else {
            LogUtil.e(TAG, "unknown action");
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null only if no onCreate has run in this process.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause: fb");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume: fb");
        // isFinishing() excludes resumes that follow a result already reported by the callback or
        // an early failure.
        if (resumedOnce && !isFinishing()) {
            FbApi.shareSuccess("");
            finish();
        }
        resumedOnce = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy: fb");
    }

    /**
     * Entry point for callers. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
     * activity. A null photo array is treated the same as an empty one in onCreate.
     */
    static void share(Context context, String shareUrl, String[] sharePhoto) {
        LogUtil.i(TAG, "share");
        Intent intent = new Intent(context, FbShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ACTION, ACTION_SHARE);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(SHARE_PHOTO, sharePhoto);
        context.startActivity(intent);
    }

    private boolean isFbApp() {
        return DeviceUtil.isAppInstall(this, "com.facebook.katana");
    }

    private boolean hasPublishPermission() {
        // True only when the current token is active and its permissions include
        // "publish_actions".
        return AccessToken.isCurrentAccessTokenActive() && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions");
    }
}
