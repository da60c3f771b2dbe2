/*
 * Turns a login-switch configuration into two ordered, comma-separated lists of login types, one
 * for text-style buttons and one for icon-style buttons, and stores them with SpUtil. The two
 * getters later read those lists back as arrays. handleLoginSwitch has to run before the getters
 * can return saved lists; until then they return fixed defaults. A platform value of "e00016"
 * overrides both the saved lists and the defaults.
 */
package com.dalvevo.tw.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.manage.bean.Login;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HomeViewManager {
    /**
     * Preference keys for the two saved lists, kept in SpUtil's single file; noButtonListSaved
     * checks both.
     */
    private static final String SP_KEY_TYPE_CHARACTER = "db_key_type_character";
    private static final String SP_KEY_TYPE_ICON = "db_key_type_icon";

    public static final String STYLE_TYPE_CHARACTER = "character";
    public static final String STYLE_TYPE_ICON = "icon";

    public static final String TYPE_FACEBOOK = "fb";
    public static final String TYPE_EFUN = "efun";
    public static final String TYPE_GOOGLE = "google";
    public static final String TYPE_MAC = "mac";
    public static final String TYPE_REGISTER = "efun_register";
    public static final String TYPE_HUAWEI = "hms";
    public static final String TYPE_BAHA = "baha";

    /**
     * Drops "baha" entries and null items, then sorts the rest by getOrder() by putting them in
     * TreeMaps keyed on order. If two entries share an order, the later one replaces the earlier.
     * Entries whose type is neither "character" nor "icon" are ignored.
     */
    public static void handleLoginSwitch(Context context, Login loginSdkSwitch) {
        TreeMap<Integer, String> characterTreeMap = new TreeMap<>();
        TreeMap<Integer, String> iconTreeMap = new TreeMap<>();
        if (loginSdkSwitch != null && loginSdkSwitch.getLogintype() != null
                && loginSdkSwitch.getLogintype().size() > 0) {
            for (Login.LogintypeBean item : loginSdkSwitch.getLogintype()) {
                if (item != null && !TYPE_BAHA.equals(item.getLogintype())) {
                    if (STYLE_TYPE_CHARACTER.equals(item.getType())) {
                        characterTreeMap.put(item.getOrder(), item.getLogintype());
                    } else if (STYLE_TYPE_ICON.equals(item.getType())) {
                        iconTreeMap.put(item.getOrder(), item.getLogintype());
                    }
                }
            }
        }
        // Example: character entries {2:"google", 1:"efun"} are iterated in key order, giving
        // "efun,google," before the trailing comma is trimmed.
        StringBuilder characterBuilder = new StringBuilder();
        for (Map.Entry<Integer, String> me : characterTreeMap.entrySet()) {
            if (!TextUtils.isEmpty(me.getValue())) {
                characterBuilder.append(me.getValue());
                characterBuilder.append(",");
            }
        }
        // A non-empty builder always ends with the comma appended above, so removing the last
        // character leaves a clean list such as "efun,google".
        if (!TextUtils.isEmpty(characterBuilder) && characterBuilder.length() > 1) {
            characterBuilder.deleteCharAt(characterBuilder.length() - 1);
        }
        LogUtils.i("HomeViewManager characterBuilder : " + characterBuilder.toString());
        StringBuilder iconBuilder = new StringBuilder();
        for (Map.Entry<Integer, String> me : iconTreeMap.entrySet()) {
            if (!TextUtils.isEmpty(me.getValue())) {
                iconBuilder.append(me.getValue());
                iconBuilder.append(",");
            }
        }
        if (!TextUtils.isEmpty(iconBuilder) && iconBuilder.length() > 1) {
            iconBuilder.deleteCharAt(iconBuilder.length() - 1);
        }
        LogUtils.i("HomeViewManager iconBuilder : " + iconBuilder.toString());
        // Nothing is written when both lists are empty, so previously saved lists survive. When at
        // least one list is non-empty, both are written, so an empty list overwrites its old
        // value.
        if (!TextUtils.isEmpty(characterBuilder.toString())
                || !TextUtils.isEmpty(iconBuilder.toString())) {
            SpUtil.save(context, SP_KEY_TYPE_CHARACTER, characterBuilder.toString());
            SpUtil.save(context, SP_KEY_TYPE_ICON, iconBuilder.toString());
        }
    }

    /**
     * Precedence is the platform override, then the defaults when nothing is saved, then the saved
     * list. The saved branch returns null when only the icon list was saved.
     */
    public static String[] getCharacterButtons(Context context) {
        // Goes through ResUtil.getString, so for a non-traditional-Chinese language a
        // language-prefixed variant of this config is read first.
        String packageId = ResUtil.getString(context, "e_config_app_platform");
        if ("e00016".equals(packageId)) {
            return new String[]{TYPE_HUAWEI, TYPE_EFUN, TYPE_FACEBOOK};
        } else if (noButtonListSaved(context)) {
            return new String[]{TYPE_EFUN, TYPE_FACEBOOK, TYPE_GOOGLE};
        } else {
            String characterList = SpUtil.get(context, SP_KEY_TYPE_CHARACTER);
            if (TextUtils.isEmpty(characterList)) {
                LogUtils.w("HomeViewManager : Character Button list is empty");
                return null;
            }
            return characterList.split(",");
        }
    }

    public static String[] getIconButtons(Context context) {
        String packageId = ResUtil.getString(context, "e_config_app_platform");
        if ("e00016".equals(packageId)) {
            return new String[]{TYPE_GOOGLE, TYPE_REGISTER};
        } else if (noButtonListSaved(context)) {
            // Only the default branch can add the Baha button, because handleLoginSwitch never
            // saves "baha" into either list.
            if (BahaUtil.isBahaVisibility(context)) {
                return new String[]{TYPE_MAC, TYPE_REGISTER, TYPE_BAHA};
            } else {
                return new String[]{TYPE_MAC, TYPE_REGISTER};
            }
        } else {
            String iconList = SpUtil.get(context, SP_KEY_TYPE_ICON);
            if (TextUtils.isEmpty(iconList)) {
                LogUtils.w("HomeViewManager : icon Button list is empty");
                return null;
            }
            return iconList.split(",");
        }
    }

    /**
     * True when neither button list has been saved yet, so the default buttons are used.
     *
     * @param context
     */
    private static boolean noButtonListSaved(Context context) {
        String characterList = SpUtil.get(context, SP_KEY_TYPE_CHARACTER);
        String iconList = SpUtil.get(context, SP_KEY_TYPE_ICON);
        // SpUtil.get returns "" rather than null for missing keys, so an empty check covers both
        // cases.
        if (TextUtils.isEmpty(characterList) && TextUtils.isEmpty(iconList)) {
            return true;
        }
        return false;
    }
}
