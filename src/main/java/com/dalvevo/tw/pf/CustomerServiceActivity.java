/*
 * Opens a web customer-service page for a game role. onCreate reads a UserRoleBean that cs() put
 * into the launching intent and builds a JSON of account, role, device and language values. The
 * same JSON reaches the page in two ways: through a script bridge registered on the web view, and
 * as the query string of the page URL on the configured platform domain. A back label is laid over
 * the page's top-right corner. Without the bean the activity closes at once. The bridge also lets
 * the page close the screen.
 */
package com.dalvevo.tw.pf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseWebActivity {

    /**
     * Intent extra key shared by cs(), which writes the bean, and onCreate, which reads it back.
     */
    public static final String FLAG_CS = "CUSTOMER_SERVICE";
    private static final String TAG = CustomerServiceActivity.class.getSimpleName();
    /**
     * Page script reaches the bridge object under this global name, for example
     * EFUN_JS_ANDROID_SERVICE.gameInfo().
     */
    public static final String EFUN_JS_ANDROID_SERVICE = "EFUN_JS_ANDROID_SERVICE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i(TAG, "onCreate: Called!");

        // The extra is read back as Serializable, so the bean travels by Java serialization.
        UserRoleBean userRoleBean = (UserRoleBean) getIntent().getSerializableExtra(FLAG_CS);
        if (userRoleBean == null) {
            finish();
        } else {
            // Gives a value of the form android_<manufacturer>_<model>_<os version>.
            String deviceInfo = "android_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + DeviceUtil.getOsVersion();
            JSONObject serviceJson = new JSONObject();
            try {
                serviceJson.put("fromType", "app");
                serviceJson.put("uid", userRoleBean.getUserId());
                serviceJson.put("timestamp", userRoleBean.getLoginTime());
                serviceJson.put("gameCode", ConfigUtil.getGameCode(this));
                serviceJson.put("serverCode", userRoleBean.getServerCode());
                serviceJson.put("roleid", userRoleBean.getRoleId());
                serviceJson.put("loginType", userRoleBean.getLoginType());
                serviceJson.put("roleName", userRoleBean.getRoleName());
                serviceJson.put("viplvl", userRoleBean.getVipLevel());
                serviceJson.put("deviceinfo", deviceInfo);
                serviceJson.put("language", ConfigUtil.getSdkLanguage(this));
                serviceJson.put("sign", userRoleBean.getLoginSign());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The string is captured once here; the bridge and the URL both use this snapshot, not
            // the live bean.
            String serviceInfo = serviceJson.toString();
            // only the keys are logged, the values carry the login sign
            LogUtil.d(TAG, "serviceInfo keys: " + serviceJson.names());
            // The same JSON is exposed to page script through gameInfo(), so the page can read it
            // without parsing the URL; pages on another host get "" instead.
            getWebView().addJavascriptInterface(new CustomerServiceJS(serviceInfo), EFUN_JS_ANDROID_SERVICE);

            StringBuilder sb = new StringBuilder();
            // The path is appended with no separator of its own, so the configured domain value
            // must already end where a path can follow.
            sb.append(DomainHelper.getDomain(this, "efunPlatformPreferredUrl"));
            sb.append("cs_gameService.shtml?");
            // Every key, including the sign, is also sent as a query parameter; values are
            // percent-encoded, so spaces or '&' in a role name stay within their parameter.
            Iterator<String> iterator = serviceJson.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // For example, the role name "A&B" becomes roleName=A%26B&, and each pair ends
                    // with '&'.
                    sb.append(key).append("=").append(Uri.encode(serviceJson.optString(key))).append("&");
                }
            }
            String url = sb.toString();
            // Only the last pair's trailing '&' is dropped; if the JSON has no keys, the URL ends
            // in '?' and is loaded that way.
            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
            // the query holds the login sign, so it is left out of the log
            LogUtil.i(TAG, "url: " + url.split("\\?")[0]);

            getWebView().loadUrl(url);

            // The label's text comes from a string resource looked up by name, and a tap on it
            // finishes the activity.
            TextView textView = new TextView(this);
            textView.setText(ResUtil.getString(this, "e_twui4_cs_back"));
            textView.setTextColor(Color.parseColor("#57a7ee"));
            textView.setBackgroundResource(R.drawable.ma_twpf_cs_back_bg);
            textView.setPadding(10, 10, 10, 10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The padding and margins are raw pixel values, not dp, so the label's spacing changes
            // with screen density.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(5, 20, 20, 5);
            getLayout().addView(textView, layoutParams);
        }
    }

    /**
     * Starts the page for the given role; a null bean makes the new activity finish right away.
     */
    public static void cs(Activity activity, UserRoleBean userRoleBean) {
        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        intent.putExtra(FLAG_CS, userRoleBean);
        activity.startActivity(intent);
    }

    public final class CustomerServiceJS {
        private String serviceInfo;

        public CustomerServiceJS(String serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        @JavascriptInterface
        public String gameInfo() {
            // The domain is read again on each call and checked against the page the web view is
            // showing now.
            return getWebView().showsPageOn(DomainHelper.getDomain(CustomerServiceActivity.this, "efunPlatformPreferredUrl")) ? serviceInfo : "";
        }

        @JavascriptInterface
        public void close() {
            // Lets the page close the screen the same way the back label does.
            finish();
        }
    }
}
