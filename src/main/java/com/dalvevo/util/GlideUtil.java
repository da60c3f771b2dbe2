/*
 * Loads images into an ImageView through Glide from a URL, a drawable resource id or name, or a
 * local file, with matching overloads that start the request from a Context or from a Fragment.
 * The int-placeholder overloads turn a resource id into a Drawable and pass it to the Drawable
 * overloads, which make the actual request. Each entry point checks its arguments first; on a bad
 * argument it logs a warning and returns without loading. Fragment overloads also refuse a
 * fragment whose getActivity() is null. The last method loads a URL as a bitmap and shows it
 * clipped to a circle.
 */
package com.dalvevo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

public class GlideUtil {


    /**
     * Passed as the tag to LogUtil, which adds it as a prefix to each warning message.
     */
    private static String TAG = GlideUtil.class.getSimpleName();

    /**
     * 不需要占位符的Context加载http图片
     *
     * @param context
     * @param url
     * @param view
     */
    public static void loadUrl(Context context, String url, ImageView view) {
        // A placeholder id of 0 fails the > 0 test in the next overload, so the chain ends in the
        // Drawable overload with a null placeholder and no placeholder is set.
        loadUrl(context, url, 0, view);
    }

    /**
     * Context加载http图片,加载占位drawable的资源id
     *
     * @param context
     * @param url
     * @param placeholderId 占位drawable的资源id
     * @param view
     */
    public static void loadUrl(Context context, String url, int placeholderId, ImageView view) {
        Drawable placeholderRes = null;
        // Ids of 0 or below are not looked up. If the lookup throws, the failure is only logged
        // and the image still loads, just without a placeholder.
        if (null != context && placeholderId > 0) {
            try {
                placeholderRes = context.getResources().getDrawable(placeholderId);
            } catch (Exception e) {
                LogUtil.w(TAG, "loadUrl: Drawable Not Found", e);
            }
        }
        loadUrl(context, url, placeholderRes, view);
    }

    /**
     * Context加载http图片,加载占位drawable的资源
     *
     * @param context
     * @param url
     * @param placeholder 占位的drawable资源
     * @param view
     */
    public static void loadUrl(Context context, String url, Drawable placeholder, ImageView view) {
        // An empty URL counts as missing, so "" is rejected here just like null and no Glide
        // request is made.
        if (null == context || TextUtils.isEmpty(url) || null == view) {
            LogUtil.w(TAG, "loadUrl: key param is null");
            return;
        }
        // The placeholder call is only added to the request when a drawable exists.
        if (null == placeholder) {
            Glide.with(context).load(url).into(view);
        } else {
            Glide.with(context).load(url).placeholder(placeholder).into(view);
        }
    }

    /**
     * 不需要占位符的Fragment加载http图片
     *
     * @param fragment
     * @param url
     * @param view
     */
    public static void loadUrl(Fragment fragment, String url, ImageView view) {
        loadUrl(fragment, url, 0, view);
    }

    /**
     * Fragment加载http图片,加载占位drawable的资源id
     * @param fragment
     * @param url
     * @param placeholderId 占位drawable的资源id
     * @param view
     */
    public static void loadUrl(Fragment fragment, String url, int placeholderId, ImageView view) {
        Drawable placeholderRes = null;
        // A fragment with no activity is not attached, so the resource lookup is skipped; the
        // Drawable overload below then rejects the same fragment anyway.
        if (null != fragment && null != fragment.getActivity() && placeholderId > 0) {
            try {
                placeholderRes = fragment.getResources().getDrawable(placeholderId);
            } catch (Exception e) {
                LogUtil.w(TAG, "loadUrl: Drawable Not Found", e);
            }
        }
        loadUrl(fragment, url, placeholderRes, view);
    }

    /**
     * Fragment加载http图片,加载占位drawable的资源
     *
     * @param fragment
     * @param url
     * @param placeholder 占位的drawable资源
     * @param view
     */
    public static void loadUrl(Fragment fragment, String url, Drawable placeholder, ImageView view) {
        if (null == fragment || null == fragment.getActivity() || TextUtils.isEmpty(url) || null == view) {
            LogUtil.w(TAG, "loadUrl: key param is null");
            return;
        }
        if (null == placeholder) {
            // Starting from the fragment ties the request to the fragment's lifecycle rather than
            // to a Context.
            Glide.with(fragment).load(url).into(view);
        } else {
            Glide.with(fragment).load(url).placeholder(placeholder).into(view);
        }
    }

    /**
     * Context加载本地资源图片
     *
     * @param context
     * @param rId
     * @param view
     */
    public static void loadRes(Context context, int rId, ImageView view) {
        // Resource ids must be positive; 0 or a negative id logs a warning and loads nothing.
        if (null == context || rId <= 0 || null == view) {
            LogUtil.w(TAG, "loadRes: key param is null");
            return;
        }
        Glide.with(context).load(rId).into(view);
    }

    /**
     * Context加载本地资源图片
     *
     * @param context
     * @param drawableStrId 图片名称，用于取出图片的id
     * @param view
     */
    public static void loadRes(Context context, String drawableStrId, ImageView view) {
        // ResourceUtil turns the name into an id, and the int overload then applies its own checks
        // to that id.
        loadRes(context, ResourceUtil.getDrawableIdByName(context, drawableStrId), view);
    }

    /**
     * Fragment加载本地资源图片
     *
     * @param fragment
     * @param rId
     * @param view
     */
    public static void loadRes(Fragment fragment, int rId, ImageView view) {
        if (null == fragment || rId <= 0 || null == view || null == fragment.getActivity()) {
            LogUtil.w(TAG, "loadRes: key param is null");
            return;
        }
        Glide.with(fragment).load(rId).into(view);
    }

    /**
     * fragment加载本地资源图片
     *
     * @param fragment
     * @param drawableStrId 图片名称，用于取出图片的id
     * @param view
     */
    public static void loadRes(Fragment fragment, String drawableStrId, ImageView view) {
        // Unlike the other guards, this one returns without logging; it is needed because
        // fragment.getContext() is read on the next line.
        if (null == fragment) {
            return;
        }

        loadRes(fragment, ResourceUtil.getDrawableIdByName(fragment.getContext(), drawableStrId), view);
    }

    /**
     * Context加载文件 图片
     *
     * @param context
     * @param file
     * @param view
     */
    public static void loadFile(Context context, File file, ImageView view) {
        // A File that points at nothing is rejected here, so Glide is only asked to load files
        // that exist at call time.
        if (null == context || null == file || !file.exists() || null == view) {
            LogUtil.w(TAG, "loadFile: key param is null");
            return;
        }
        Glide.with(context).load(file).into(view);
    }

    /**
     * Fragment加载文件 图片
     * @param fragment
     * @param file
     * @param view
     */
    public static void loadFile(Fragment fragment, File file, ImageView view) {
        if (null == fragment || null == fragment.getActivity() || null == file || !file.exists() || null == view) {
            LogUtil.w(TAG, "loadFile: key param is null");
            return;
        }
        Glide.with(fragment).load(file).into(view);
    }


    /**
     * Unlike the loaders above, this method makes no argument checks.
     */
    public static void loadUrlIntoRoundImage(Context context, String url, final ImageView imageView) {
        // asBitmap makes Glide decode to a Bitmap, so the BitmapImageViewTarget below receives
        // one.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces the target's default of showing the
                        // plain bitmap. The bitmap is wrapped in a RoundedBitmapDrawable marked
                        // circular, so a 200x100 image is shown as a circle whose diameter is the
                        // shorter side, 100.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }

                });

    }
}
