package com.dalvevo.common.manage.bean;

import java.util.List;

/**
 * "login" config: the login types offered and the login switches.
 */
public class Login {

    /**
     * Null when the config has no login types. The list is not sorted here; each entry carries its
     * own order.
     */
    private List<LogintypeBean> logintype;
    private String autoLoginPopup;
    /**
     * The config key is getActivationSwitch, which is why its getter is getGetActivationSwitch.
     */
    private String getActivationSwitch;
    private String activationSwitchTips;

    public List<LogintypeBean> getLogintype() {
        return logintype;
    }

    public String getAutoLoginPopup() {
        return autoLoginPopup;
    }

    public String getGetActivationSwitch() {
        return getActivationSwitch;
    }

    public String getActivationSwitchTips() {
        return activationSwitchTips;
    }

    public static class LogintypeBean {
        private String logintype;
        /**
         * Position of the login type among those of its style.
         */
        private int order;
        /**
         * Display style: characters or icon.
         */
        private String type;

        public String getLogintype() {
            return logintype;
        }

        /**
         * Reads 0 when the config leaves order out.
         */
        public int getOrder() {
            return order;
        }

        public String getType() {
            return type;
        }
    }
}
