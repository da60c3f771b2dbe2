/*
 * Parsed reply of the user-info queries: a code, a message and a data block describing the
 * account's bindings. The data holds an email, a phone, a third platform, lists of platforms and
 * binding entries, and per-platform expand records.
 */
package com.dalvevo.common.login.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the user-info queries: the account's bindings.
 */
public class BaseUserInfoResponse {
    private String code;
    private String message;
    private BaseUserInfoBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BaseUserInfoBean getData() {
        return data;
    }

    public static class BaseUserInfoBean {
        /**
         * Gson reads either key, isBindEfun or bindEfun, into this one flag; when both are absent
         * it stays false.
         */
        @SerializedName(value = "isBindEfun", alternate = {"bindEfun"})
        private boolean isBindEfun;
        private String email;
        private String telephone;
        private String thirdPlatform;
        /**
         * These lists are null, not empty, when the reply omits them, so callers must null-check
         * before iterating.
         */
        private List<String> userThirdPlatforms;
        private List<String> bindingInfo;
        private List<AccountExpandsBean> accountExpands;

        public boolean isBindEfun() {
            return isBindEfun;
        }

        public String getEmail() {
            return email;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getThirdPlatform() {
            return thirdPlatform;
        }

        public List<String> getUserThirdPlatforms() {
            return userThirdPlatforms;
        }

        public List<String> getBindingInfo() {
            return bindingInfo;
        }

        public List<AccountExpandsBean> getAccountExpands() {
            return accountExpands;
        }

        /**
         * One linked platform with its display name.
         */
        public static class AccountExpandsBean {
            private String platform;
            private String name;

            public String getPlatform() {
                return platform;
            }

            public String getName() {
                return name;
            }
        }
    }
}
