/*
 * Shows a guest account's UID, account name and password in a fixed-size dialog and, when the user
 * agrees, captures the dialog window as a bitmap and saves it as a JPEG through ImageUtil. The
 * constructor runs initView at once, and initView dismisses without inflating anything when any
 * credential is missing. Otherwise the agree button calls screenshot, which reads the dialog's
 * decor view, so the capture works only after the texts set in initView have been drawn.
 */
package com.dalvevo.tw.login.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevo.tw.R;
import com.dalvevo.util.ImageUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GuestDialog extends BaseDialog {

    private static final String TAG = "GuestDialog";

    private View view;
    private static Activity tempActivity;
    private static Bitmap tempImage;
    private static String tempImageName;

    public GuestDialog(Activity activity, String account, String password, String uid) {
        super(activity);
        initView(activity, account, password, uid);
    }

    /**
     * Both window calls come before setContentView because requestFeature is accepted only before
     * a window's content is set; this is also why they run ahead of the early return.
     */
    private void initView(Activity activity, String account, String password, String uid) {
        setCanceledOnTouchOutside(false);
        //去除dialog白色边框
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去除dialog title
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A null or empty account, password or uid stops setup: the dialog is dismissed, view
        // stays null and neither button gets a listener.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(uid)) {
            LogUtil.e("登录信息不完整" + "  userName: " + account + "  password: "
                    + (TextUtils.isEmpty(password) ? password : "******") + "  uid: " + uid);
            dismiss();
            return;
        }
        view = LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_dialog_guest, null);
        // The content area is a fixed 250 by 200 dip, converted to pixels by dip2px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dip2px(250), dip2px(200));
        setContentView(view, params);

        ((TextView)view.findViewById(R.id.uid)).setText(activity.getResources().getString(R.string.m_twpf_dialog_uid) + uid);
        ((TextView)view.findViewById(R.id.account)).setText(activity.getResources().getString(R.string.m_twpf_dialog_account) + account);
        ((TextView)view.findViewById(R.id.password)).setText(activity.getResources().getString(R.string.m_twpf_dialog_password) + password);
        // Agree only captures and saves; the dialog closes only after a successful save, while
        // Cancel closes it directly.
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenshot(activity);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Uses the window's decor view so the image covers the whole dialog, including the UID,
     * account and password texts.
     */
    private void screenshot(Activity activity) {
        if (getWindow() == null) {
            dismiss();
            return;
        }
        String appName = ResourceUtil.getStringByName(activity, "app_name");

        View dView= getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp= Bitmap.createBitmap(dView.getDrawingCache());
        if (bmp == null) {
            dismiss();
            return;
        }

        //设置时区
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        boolean result = ImageUtil.saveImage(activity, null, null, null, appName + "_" +
                (format.format(new Date(System.currentTimeMillis()))) + ".jpg", bmp);
        // On failure the dialog stays open so the credentials remain visible for a manual
        // screenshot, as the toast asks.
        if (result) {
            dismiss();
            Toast.makeText(activity, "截图保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "截图保存失败请自行截图", Toast.LENGTH_SHORT).show();
        }
    }

}
