/*
 * Offers a pre-registration reward through a dialog built in code. show runs only when a boolean
 * resource enables it, then fetches the "pre-registration" config asynchronously. It filters by a
 * repeat limit (per role or per device, per day or per week) and by login-count and level
 * conditions. A role that passes is packed into a PayEntity, and checkPromo asks GooglePurChase
 * for matching purchases; showDialog is built only if one exists, using the first purchase's sku
 * as the product. showDialog stores the show time in preferences, which the next show call reads
 * back for the repeat limit, and its confirm button consumes the purchase.
 */
package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.R;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.manage.bean.PreRegistration;
import com.dalvevo.common.pay.GooglePurChase;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PurchaseCallback;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ScreenUtil;
import com.dalvevo.util.ToastUtil;

import java.util.List;

public class PreRegistrationDialog {

    private static final String TAG = PreRegistrationDialog.class.getSimpleName();

    /**
     * Name of the boolean resource that switches the whole feature on.
     */
    private static final String PRE_REGISTRATION_DIALOG = "e_config_pre_registration_dialog";
    /**
     * Preference key prefix; the role id is appended so that each role keeps its own last-shown
     * time.
     */
    private static final String PR_Role_LAST_TIME = "pr_role_";
    /**
     * Single preference key that holds the last time the dialog was shown on this device, for any
     * role.
     */
    private static final String PR_DEVICE_LAST_TIME = "pr_device_last_time";

    /**
     * 顯示預約領獎彈窗
     *
     * @param activity      上下文
     * @param role          角色
     * @param loggedInCount 當前角色登錄次數
     */
    public static void show(final Activity activity, final UserRoleBean role, final int loggedInCount) {
        LogUtil.i(TAG, "show: Called!");

        // Unless this resource is true, nothing is fetched and no callback is registered.
        if (!ResourceUtil.getBoolByName(activity, PRE_REGISTRATION_DIALOG)) {
            return;
        }

        AppInfo.getConfig(activity, "pre-registration", new InfoCallback() {
            @Override
            public void result(Info info) {
                PreRegistration data = info.getData("pre-registration", PreRegistration.class);
                // Page and confirm are required; cancel is optional and its button is added only
                // when present.
                if (data == null || data.getCondition() == null || data.getPage() == null || data.getConfirm() == null) {
                    return;
                }

                PreRegistration.ConditionBean condition = data.getCondition();
                String limit = condition.getLimit();
                // An empty limit or "DeviceLogin" skips the repeat check entirely, so the dialog
                // can appear on every login that qualifies.
                if (!TextUtils.isEmpty(limit) && !limit.equals("DeviceLogin")) {

                    Time time = new Time();
                    time.set(System.currentTimeMillis());

                    // Any limit containing "Role" is checked against that role's own timestamp;
                    // every other value uses the device-wide timestamp.
                    if (limit.contains("Role")) {
                        if (role == null || TextUtils.isEmpty(role.getRoleId())) {
                            return;
                        }
                        String rid = role.getRoleId();
                        long lastTime = SPUtil.getLong(activity, "esdk.db", PR_Role_LAST_TIME + rid);
                        // A stored time of zero or less skips the comparison, so the check passes.
                        if (lastTime > 0) {
                            Time t = new Time();
                            t.set(lastTime);
                            // RoleDay blocks a second show on the same calendar day. RoleWeek
                            // blocks it while fewer than 7 days of the same year have passed; e.g.
                            // if it was last shown on day 100, day 106 is blocked and day 107 is
                            // allowed.
                            if ("RoleDay".equals(limit) && (t.year == time.year) && (t.yearDay == time.yearDay)) {
                                return;
                            }
                            if ("RoleWeek".equals(limit) && (t.year == time.year) && (time.yearDay - t.yearDay < 7)) {
                                return;
                            }
                        }
                    } else {
                        // Same day and week rules as the role branch, but keyed to the device; a
                        // limit that matches neither DeviceDay nor DeviceWeek passes here.
                        long lastTime = SPUtil.getLong(activity, "esdk.db", PR_DEVICE_LAST_TIME);
                        if (lastTime > 0) {
                            Time t = new Time();
                            t.set(lastTime);
                            if ("DeviceDay".equals(limit) && (t.year == time.year) && (t.yearDay == time.yearDay)) {
                                return;
                            }
                            if ("DeviceWeek".equals(limit) && (t.year == time.year) && (time.yearDay - t.yearDay < 7)) {
                                return;
                            }
                        }
                    }
                }


                // loggedInCount must satisfy the login condition, using the rules in isLimit.
                boolean loginLimit = isLimit(loggedInCount, condition.getLogin());

                // Falls back to level 1 when the role level is not a number or the role is null; a
                // null role is refused below.
                int level = 1;
                try {
                    level = Integer.parseInt(role.getRoleLevel());
                } catch (Exception e) {
                    LogUtil.w(TAG, "level parse int", e);
                }
                boolean levelLimit = isLimit(level, condition.getLevel());

                // Both conditions must hold; the role's login credentials are copied into the
                // PayEntity that is used to check and later consume the purchase.
                if (loginLimit && levelLimit && role != null) {
                    final PayEntity payEntity = new PayEntity();
                    payEntity.setUserId(role.getUserId());
                    payEntity.setTimestamp(role.getLoginTime());
                    payEntity.setSign(role.getLoginSign());
                    payEntity.setServerCode(role.getServerCode());
                    payEntity.setRoleId(role.getRoleId());

                    checkPromo(activity, data, payEntity);
                }
            }
        });
    }

    /**
     * 檢查數值是否在限制範圍內
     */
    private static boolean isLimit(int value, String limit) {
        // A comma list means exact membership, e.g. "1,3,5" accepts 3 but not 4. A single number
        // is a minimum, e.g. "10" accepts 10 and above. An empty limit accepts anything, and a
        // non-number met while checking gives false.
        if (TextUtils.isEmpty(limit)) {
            return true;
        }
        try {
            if (limit.contains(",")) {
                String[] limits = limit.split(",");
                for (String aLimit : limits) {
                    if (value == Integer.parseInt(aLimit)) {
                        return true;
                    }
                }
            } else {
                return !(value < Integer.parseInt(limit));
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "isLimit: Exception", e);
        }
        return false;
    }

    /**
     * 檢查繼續領取
     */
    private static void checkPromo(final Activity activity, final PreRegistration preRegistration, final PayEntity payEntity) {
        LogUtil.i(TAG, "checkPromo: Called!");
        // Only purchases found by the PRE_REGISTRATION check for this user, server and role lead
        // to a dialog; an empty result or a failure shows nothing.
        GooglePurChase.check(activity, "PRE_REGISTRATION", payEntity.getUserId(), payEntity.getServerCode(), payEntity.getRoleId(), new PurchaseCallback.CheckCallback() {
            @Override
            public void onResult(List<Purchase> purchases) {
                if (purchases == null || purchases.size() <= 0) {
                    return;
                }
                // Only the first purchase's sku is kept; it becomes the product that the confirm
                // button consumes.
                payEntity.setProductId(purchases.get(0).getSku());
                showDialog(activity, preRegistration, payEntity);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.w(TAG, "checkPromo onFail: " + msg);
            }
        });
    }

    /**
     * 顯示彈窗
     *
     * @param activity         上下文
     * @param preRegistration  數據
     * @param payEntity        支付數據
     */
    private static void showDialog(final Activity activity, final PreRegistration preRegistration, final PayEntity payEntity) {

        LogUtil.i(TAG, "showDialog: Called!");
        // Both timestamps are written before the dialog is built, so a call that reaches this
        // point counts toward the day and week limits even if the activity is ending.
        SPUtil.putLong(activity, "esdk.db", PR_Role_LAST_TIME + payEntity.getRoleId(), System.currentTimeMillis());
        SPUtil.putLong(activity, "esdk.db", PR_DEVICE_LAST_TIME, System.currentTimeMillis());

        final Dialog dialog = new Dialog(activity, R.style.e_full_screen_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.e_bottom_dialog_anim);
        }

        RelativeLayout relativeLayout = new RelativeLayout(activity);

        final PreRegistration.PageBean page = preRegistration.getPage();
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        double w = page.getWidth();
        double h = page.getHeight();

        // Page width is a fraction of the screen width, and page height is a multiple of that new
        // width, capped at the screen height. E.g. on 1080x1920 with w=0.8 and h=1.5, the page is
        // 864 wide and min(1296,1920)=1296 tall. From here on, screenWidth and screenHeight hold
        // the page size.
        if (w > 0 && w < 1 && h > 0) {
            screenWidth = (int) (w * screenWidth);
            int height = (int) (h * screenWidth);
            screenHeight = Math.min(height, screenHeight);
        }

        ImageView iv_backgroundImage = new ImageView(activity);
        // FIT_XY stretches the background across the page, less the configured margin on every
        // side.
        iv_backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtil.loadUrl(activity, page.getBackground(), iv_backgroundImage);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(page.getMargin(), page.getMargin(), page.getMargin(), page.getMargin());

        relativeLayout.addView(iv_backgroundImage, layoutParams);

        final PreRegistration.CancelBean cancel = preRegistration.getCancel();
        final PreRegistration.ConfirmBean confirm = preRegistration.getConfirm();

        // Buttons are positioned relative to the page size computed above, not the real screen.
        RelativeLayout.LayoutParams confirmLayoutParams = getLayoutParams(screenWidth, screenHeight, confirm.getWidth(), confirm.getHeight(), confirm.getX(), confirm.getY());
        View tv_confirm;
        // With no icon, the button is a text view styled from its color string; otherwise it is an
        // image loaded from the icon URL.
        if (TextUtils.isEmpty(confirm.getIcon())) {
            tv_confirm = new TextView(activity);
            ((TextView) tv_confirm).setText(confirm.getText());
            setTextView((TextView) tv_confirm, confirm.getColor());
        } else {
            tv_confirm = new ImageView(activity);
            ((ImageView) tv_confirm).setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.loadUrl(activity, confirm.getIcon(), (ImageView) tv_confirm);
        }
        relativeLayout.addView(tv_confirm, confirmLayoutParams);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only after a successful consume; on failure it stays open and
                // the failure message is shown as a toast.
                GooglePurChase.consume(activity, "PRE_REGISTRATION", payEntity, new PurchaseCallback.ConsumeCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(activity, preRegistration.getConsumeMsg());
                        dialog.dismiss();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(activity, msg);
                    }
                });
            }
        });

        if (cancel != null) {
            RelativeLayout.LayoutParams cancelLayoutParams = getLayoutParams(screenWidth, screenHeight, cancel.getWidth(), cancel.getHeight(), cancel.getX(), cancel.getY());
            View tv_cancel;

            if (TextUtils.isEmpty(cancel.getIcon())) {
                tv_cancel = new TextView(activity);
                ((TextView) tv_cancel).setText(cancel.getText());
                setTextView((TextView) tv_cancel, cancel.getColor());
            } else {
                tv_cancel = new ImageView(activity);
                ((ImageView) tv_cancel).setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.loadUrl(activity, cancel.getIcon(), (ImageView) tv_cancel);
            }
            relativeLayout.addView(tv_cancel, cancelLayoutParams);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        dialog.setContentView(relativeLayout);
        // A finishing or destroyed activity gets no dialog at all.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.gravity = Gravity.CENTER;
            // The window takes the page size, so the page is centred and the rest of the screen
            // lies outside the window.
            lp.width = screenWidth;
            lp.height = screenHeight;
            window.setAttributes(lp);
        }
    }

    /**
     * Sizes a button and places it by percentage within the page.
     */
    private static RelativeLayout.LayoutParams getLayoutParams(int screenWidth, int screenHeight, double w, double h, int x, int y) {
        // The default size is 15% of the page width by half that, e.g. a page 864 wide gives
        // 129x64. A w fraction in (0,1) with a positive h overrides this, sized the same way as
        // the page.
        int width = (int) (0.15 * screenWidth);
        int height = (int) (0.5 * width);
        if (w > 0 && w < 1 && h > 0) {
            width = (int) (w * screenWidth);
            int scaledHeight = (int) (h * width);
            height = Math.min(scaledHeight, screenHeight);
        }

        RelativeLayout.LayoutParams confirmLayoutParams = new RelativeLayout.LayoutParams(width, height);

        // x and y are clamped to the range 0 to 100 percent.
        if (x < 0) {
            x = 0;
        }
        if (x > 100) {
            x = 100;
        }
        if (y < 0) {
            y = 0;
        }
        if (y > 100) {
            y = 100;
        }
        int left = 0;
        int right = 0;
        // x measures from the left edge when it is 50 or less, and from the right edge otherwise.
        // E.g. x=80 on a page 864 wide aligns right, with a margin of 864*20/100 = 172.
        if (x <= 50) {
            confirmLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            left = screenWidth * x / 100;
        } else {
            confirmLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            right = screenWidth * (100 - x) / 100;
        }

        int top = 0;
        int bottom = 0;
        // y counts up from the bottom: a y of 50 or less sets a bottom margin, and a larger y
        // aligns to the top with a margin for 100-y. E.g. y=70 on a page 1296 high gives a top
        // margin of 1296*30/100 = 388.
        if (y <= 50) {
            confirmLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottom = screenHeight * y / 100;
        } else {
            confirmLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            top = screenHeight * (100 - y) / 100;
        }

        confirmLayoutParams.setMargins(left, top, right, bottom);

        return confirmLayoutParams;
    }

    /**
     * Styles a text button with centred text whose color, border and fill all come from
     * colorString.
     */
    private static void setTextView(TextView textView, String colorString) {
        // A missing or malformed color string leaves the text in its default color and without a
        // background.
        int color;
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            LogUtil.w(TAG, "setTextView: parse color", e);
            textView.setGravity(Gravity.CENTER);
            return;
        }
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);
        textView.setTextColor(color);

        // The fill uses the text color at alpha 51 of 255, about 20% opacity, inside a 3 px
        // full-color stroke with 12 px rounded corners.
        int alpha = 51;
        int fillColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        GradientDrawable bottomDrawable = new GradientDrawable();
        bottomDrawable.setCornerRadius(12);
        bottomDrawable.setColor(fillColor);
        bottomDrawable.setStroke(3, color);
        textView.setBackground(bottomDrawable);
    }
}
