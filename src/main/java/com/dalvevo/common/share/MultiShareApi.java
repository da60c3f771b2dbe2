/*
 * Shows a bottom-sheet dialog of share buttons built from the remote "multishare" config, and
 * hands the chosen share to the per-platform helpers. share fetches the config asynchronously,
 * then checks the platform blocks in a fixed order: Facebook, Twitter, WeChat friend, WeChat
 * timeline, Line, Kakao. A block gets a button only when its platform reports itself available, it
 * has something to share, and it has both an icon and a label. A click resolves an image through
 * getBitmap, which uses the caller's bitmap or downloads the block's imageUrl, then calls the
 * platform API and dismisses the dialog.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.common.R;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.manage.bean.MultiShare;
import com.dalvevo.common.share.contract.DownloadBitmapCallback;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.GlideUtil;

public class MultiShareApi {

    /**
     * The listener gets exactly one onFail when the config, the page or every button is missing;
     * after that, results come from the chosen platform. A null listener is checked on those early
     * and cancel paths but not on the "Empty Image" paths.
     */
    public static void share(final Activity activity, final Bitmap bitmap, final ShareListener listener) {
        // All of the work runs inside this callback, so share returns before any dialog exists,
        // and every outcome reaches the caller only through the listener.
        AppInfo.getConfig(activity, "multishare", new InfoCallback() {
            @Override
            public void result(Info info) {
                // A missing or disabled "multishare" entry yields null here and ends the flow with
                // a single failure.
                MultiShare multiShare = info.getData("multishare", MultiShare.class);
                if (multiShare == null) {
                    if (listener != null) {
                        listener.onFail("Remote Config Close!");
                    }
                    return;
                }

                final MultiShare.PageBean page = multiShare.getPage();
                if (page == null) {
                    if (listener != null) {
                        listener.onFail("Remote Config Close!");
                    }
                    return;
                }

                // The dialog is created before any button is known to be available; if none
                // qualify, it is dropped without ever being shown.
                final Dialog dialog = new Dialog(activity, R.style.e_full_screen_dialog);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setWindowAnimations(R.style.e_bottom_dialog_anim);
                }
                LinearLayout contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.e_common_share_dialog, null);
                // Color.parseColor accepts only "#RRGGBB", "#AARRGGBB" or a named colour and
                // throws for anything else, so the page colours must be in one of those forms.
                contentView.setBackgroundColor(Color.parseColor(page.getBackgroud()));

                // The text colour is parsed once here for the title and message; initShareView
                // parses the same string again for each button label.
                int textColor = Color.parseColor(page.getTextColor());

                TextView textTitle = contentView.findViewById(R.id.share_title);
                textTitle.setText(page.getTitle());
                textTitle.setTextColor(textColor);

                TextView textMessage = contentView.findViewById(R.id.share_massage);
                textMessage.setText(page.getMassage());
                textMessage.setTextColor(textColor);

                LinearLayout shareItems = contentView.findViewById(R.id.share_items);
                // Counts the buttons actually added; zero means nothing can be shared and leads to
                // the failure at the end.
                int itemCount = 0;

                final MultiShare.FacebookBean facebook = multiShare.getFacebook();
                if (facebook != null) {
                    // isImage is true only when an image source exists (the passed bitmap or a
                    // non-empty imageUrl) and Facebook image sharing is available. For example, a
                    // null bitmap with an empty imageUrl gives false whatever the platform
                    // reports.
                    final boolean isImage = !((bitmap == null && TextUtils.isEmpty(facebook.getImageUrl())) || !FacebookShareApi.isImageShareAvailable(activity));
                    // && binds tighter than ||, so this reads isImage || (link non-empty && link
                    // share available). For example, isImage false with link "x" but link sharing
                    // unavailable gives false.
                    boolean available = isImage || (!TextUtils.isEmpty(facebook.getLink())) && FacebookShareApi.isLinkShareAvailable(activity);
                    available = available && !TextUtils.isEmpty(facebook.getIcon()) && !TextUtils.isEmpty(facebook.getLabel());
                    if (available) {
                        itemCount++;

                        LinearLayout btn = initShareView(activity, facebook.getIcon(), facebook.getLabel(), page.getTextColor());
                        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // setMargins takes pixels, so every button gets 18 px on each side
                        // regardless of screen density.
                        btnParams.setMargins(6 * 3, 6 * 3, 6 * 3, 6 * 3);
                        shareItems.addView(btn, btnParams);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The image-or-link choice was fixed when the button was built;
                                // the click does not re-check platform availability.
                                if (isImage) {
                                    getBitmap(bitmap, facebook.getImageUrl(), new DownloadBitmapCallback() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            FacebookShareApi.shareImage(activity, new Bitmap[]{bitmap}, listener);
                                        }

                                        @Override
                                        public void onFail() {
                                            // Reached when the download fails or the imageUrl is
                                            // empty, so a configured link still gets shared
                                            // instead.
                                            if (TextUtils.isEmpty(facebook.getLink())) {
                                                listener.onFail("Empty Image");
                                            } else {
                                                FacebookShareApi.shareLink(activity, facebook.getLink(), listener);
                                            }
                                        }
                                    });
                                } else {
                                    FacebookShareApi.shareLink(activity, facebook.getLink(), listener);
                                }
                                // dismiss runs as soon as getBitmap returns; with a passed bitmap
                                // the share call has already happened, but with a URL the share
                                // starts later, after the download finishes.
                                dialog.dismiss();
                            }
                        });
                    }
                }

                final MultiShare.TwitterBean twitter = multiShare.getTwitter();
                if (twitter != null) {
                    // Unfolded, this means Twitter share is available and at least one of image
                    // source, link or content is present. For example, a null bitmap, empty
                    // imageUrl and empty link with content "hi" gives true.
                    boolean available = !(!TwitterShareApi.isShareAvailable(activity) || (bitmap == null && TextUtils.isEmpty(twitter.getImageUrl())) && TextUtils.isEmpty(twitter.getLink()) && TextUtils.isEmpty(twitter.getContent()));
                    available = available && !TextUtils.isEmpty(twitter.getIcon()) && !TextUtils.isEmpty(twitter.getLabel());
                    if (available) {
                        itemCount++;
                        LinearLayout btn = initShareView(activity, twitter.getIcon(), twitter.getLabel(), page.getTextColor());
                        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        btnParams.setMargins(6 * 3, 6 * 3, 6 * 3, 6 * 3);
                        shareItems.addView(btn, btnParams);

                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An image is always attempted; with no bitmap and an empty
                                // imageUrl, convertUrlToBitmap fails at once and onFail shares the
                                // text and link with a null image.
                                getBitmap(bitmap, twitter.getImageUrl(), new DownloadBitmapCallback() {
                                    @Override
                                    public void onSuccess(Bitmap bitmap) {
                                        TwitterShareApi.share(activity, bitmap, twitter.getContent(), twitter.getLink(), listener);
                                    }

                                    @Override
                                    public void onFail() {
                                        TwitterShareApi.share(activity, null, twitter.getContent(), twitter.getLink(), listener);
                                    }
                                });
                                dialog.dismiss();
                            }
                        });
                    }
                }

                final MultiShare.WechatFriendBean wechatFriend = multiShare.getWechatFriend();
                if (wechatFriend != null) {
                    boolean available = WeChatShareApi.isShareAvailable(activity);
                    // Only checks that an image source exists; unlike Facebook, there is no
                    // separate image-capability check.
                    boolean isImage = !(bitmap == null && TextUtils.isEmpty(wechatFriend.getImageUrl()));
                    final boolean isLink = !TextUtils.isEmpty(wechatFriend.getLink());
                    available = available && (isImage || isLink);
                    available = available && !TextUtils.isEmpty(wechatFriend.getIcon()) && !TextUtils.isEmpty(wechatFriend.getLabel());
                    if (available) {
                        itemCount++;
                        // isImage is copied into a final local so the anonymous click listener can
                        // capture it.
                        final boolean finalIsImage = isImage;
                        LinearLayout btn = initShareView(activity, wechatFriend.getIcon(), wechatFriend.getLabel(), page.getTextColor());
                        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        btnParams.setMargins(6 * 3, 6 * 3, 6 * 3, 6 * 3);
                        shareItems.addView(btn, btnParams);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalIsImage) {
                                    getBitmap(bitmap, wechatFriend.getImageUrl(), new DownloadBitmapCallback() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            // With a link, the image is sent as part of a link
                                            // share; without one, the image is shared on its own.
                                            if (isLink) {
                                                WeChatShareApi.shareLinkToFriend(activity, bitmap, wechatFriend.getTitle(), wechatFriend.getLink(), wechatFriend.getContent(), listener);
                                            } else {
                                                WeChatShareApi.shareImageToFriend(activity, bitmap, listener);
                                            }
                                        }

                                        @Override
                                        public void onFail() {
                                            // A failed download falls back to the link share with
                                            // a null image.
                                            WeChatShareApi.shareLinkToFriend(activity, null, wechatFriend.getTitle(), wechatFriend.getLink(), wechatFriend.getContent(), listener);
                                        }
                                    });
                                } else {
                                    WeChatShareApi.shareLinkToFriend(activity, null, wechatFriend.getTitle(), wechatFriend.getLink(), wechatFriend.getContent(), listener);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }

                // Built the same way as the friend block, using the timeline block's own fields
                // and the same WeChatShareApi calls.
                final MultiShare.WechatTimeLineBean timeLine = multiShare.getWechatTimeLine();
                if (timeLine != null) {
                    boolean available = WeChatShareApi.isShareAvailable(activity);
                    boolean isImage = !(bitmap == null && TextUtils.isEmpty(timeLine.getImageUrl()));
                    final boolean isLink = !TextUtils.isEmpty(timeLine.getLink());
                    available = available && (isImage || isLink);
                    available = available && !TextUtils.isEmpty(timeLine.getIcon()) && !TextUtils.isEmpty(timeLine.getLabel());
                    if (available) {
                        itemCount++;
                        final boolean finalIsImage = isImage;
                        LinearLayout btn = initShareView(activity, timeLine.getIcon(), timeLine.getLabel(), page.getTextColor());
                        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        btnParams.setMargins(6 * 3, 6 * 3, 6 * 3, 6 * 3);
                        shareItems.addView(btn, btnParams);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalIsImage) {
                                    getBitmap(bitmap, timeLine.getImageUrl(), new DownloadBitmapCallback() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            if (isLink) {
                                                WeChatShareApi.shareLinkToFriend(activity, bitmap, timeLine.getTitle(), timeLine.getLink(), timeLine.getContent(), listener);
                                            } else {
                                                WeChatShareApi.shareImageToFriend(activity, bitmap, listener);
                                            }
                                        }

                                        @Override
                                        public void onFail() {
                                            WeChatShareApi.shareLinkToFriend(activity, null, timeLine.getTitle(), timeLine.getLink(), timeLine.getContent(), listener);
                                        }
                                    });
                                } else {
                                    WeChatShareApi.shareLinkToFriend(activity, null, timeLine.getTitle(), timeLine.getLink(), timeLine.getContent(), listener);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }

                final MultiShare.LineBean line = multiShare.getLine();
                if (line != null) {
                    boolean available = LineShareApi.isShareAvailable(activity);
                    boolean isImage = !(bitmap == null && TextUtils.isEmpty(line.getImageUrl()));
                    // Line needs either an image source or non-empty content; a link plays no part
                    // here.
                    available = available && (isImage || (!TextUtils.isEmpty(line.getContent())));
                    available = available && !TextUtils.isEmpty(line.getIcon()) && !TextUtils.isEmpty(line.getLabel());
                    if (available) {
                        itemCount++;
                        final boolean finalIsImage = isImage;
                        LinearLayout btn = initShareView(activity, line.getIcon(), line.getLabel(), page.getTextColor());
                        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        btnParams.setMargins(6 * 3, 6 * 3, 6 * 3, 6 * 3);
                        shareItems.addView(btn, btnParams);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalIsImage) {
                                    getBitmap(bitmap, line.getImageUrl(), new DownloadBitmapCallback() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            LineShareApi.shareImage(activity, bitmap, listener);
                                        }

                                        @Override
                                        public void onFail() {
                                            // When the image cannot be obtained, the content text
                                            // is shared instead; if there is none, the share fails
                                            // with "Empty Image".
                                            if (!TextUtils.isEmpty(line.getContent())) {
                                                LineShareApi.shareMassage(activity, line.getContent(), "", listener);
                                            } else {
                                                listener.onFail("Empty Image");
                                            }
                                        }
                                    });
                                } else {
                                    LineShareApi.shareMassage(activity, line.getContent(), "", listener);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }

                final MultiShare.KakaoBean kakao = multiShare.getKakao();
                if (kakao != null) {
                    boolean available = KakaoShareApi.isShareAvailable(activity);
                    // The button requires getId() to be empty, in addition to platform
                    // availability, an icon and a label.
                    available = available && TextUtils.isEmpty(kakao.getId());
                    available = available && !TextUtils.isEmpty(kakao.getIcon()) && !TextUtils.isEmpty(kakao.getLabel());
                    if (available) {
                        itemCount++;
                        LinearLayout btn = initShareView(activity, kakao.getIcon(), kakao.getLabel(), page.getTextColor());
                        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        btnParams.setMargins(6 * 3, 6 * 3, 6 * 3, 6 * 3);
                        shareItems.addView(btn, btnParams);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Kakao skips the image step entirely and passes id, title and
                                // content straight through.
                                KakaoShareApi.share(activity, kakao.getId(), kakao.getTitle(), kakao.getContent(), listener);
                                dialog.dismiss();
                            }
                        });
                    }
                }

                // With no button added, the listener gets one failure and the dialog is never
                // given content or shown.
                if (itemCount == 0) {
                    if (listener != null) {
                        listener.onFail("Remote Config Close!");
                    }
                    return;
                }

                dialog.setContentView(contentView);
                // Back counts as a cancel and reports "Cancel" when a listener is set.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onFail("Cancel");
                            }
                            // Returning true consumes the back key, so the dialog's default cancel
                            // does not run as well.
                            return true;
                        }
                        return false;
                    }
                });

                // The window attributes are changed after show: they are copied from the current
                // window and overridden with bottom gravity and wrap-content height, keeping the
                // theme's width.
                dialog.show();
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialogWindow.getAttributes());
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(layoutParams);
                }
            }
        });
    }


    /**
     * Builds one button as a vertical column: a 120x120 px icon loaded from the icon URL by
     * GlideUtil, above a 12sp label in the page text colour. textColor must be a string
     * Color.parseColor accepts.
     */
    private static LinearLayout initShareView(Context context, String icon, String label, String textColor) {
        LinearLayout shareView = new LinearLayout(context);
        shareView.setOrientation(LinearLayout.VERTICAL);
        shareView.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView shareIcon = new ImageView(context);
        GlideUtil.loadUrl(context, icon, shareIcon);

        shareView.addView(shareIcon, 120, 120);

        TextView shareLabel = new TextView(context);
        shareLabel.setText(label);
        shareLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        shareLabel.setTextColor(Color.parseColor(textColor));

        shareView.addView(shareLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return shareView;
    }


    /**
     * Prefers the caller's bitmap over the URL. With a bitmap, onSuccess runs synchronously before
     * this returns; otherwise the result arrives from convertUrlToBitmap, which fails at once on
     * an empty URL. A null callback makes this a no-op.
     */
    private static void getBitmap(Bitmap bitmap, String url, DownloadBitmapCallback bitmapCallback) {
        if (bitmapCallback == null) {
            return;
        }
        if (bitmap == null) {
            ShareHelper.convertUrlToBitmap(url, bitmapCallback);
        } else {
            bitmapCallback.onSuccess(bitmap);
        }
    }
}
