/*
 * Holds the member reply: a status code and a result with the platform session (token, sign,
 * timestamp), a memberInfo part with status flags, and a userInfo part with the profile. userInfo
 * nests email, phone and status parts, each with an auth or bind flag beside its value. Setters
 * exist only for userInfo, the icon and the nested email, phone and status parts, so only these
 * can be changed in code after the reply is read; the message has no getter.
 */
package com.dalvevo.common.pf.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of v2/member_getMemberInfo.shtml: the member's profile and the platform session.
 */
public class MemberInfo {
    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Token, sign and timestamp are kept together as strings; this class stores them and does
         * not check the sign against the timestamp.
         */
        private String token;
        private String sign;
        private String timestamp;
        private MemberInfoBean memberInfo;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Replacing userInfo swaps the whole profile object, including its email, phone and status
         * parts.
         */
        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public static class MemberInfoBean {
            private MemberStatusInfoBean memberStatusInfo;

            public MemberStatusInfoBean getMemberStatusInfo() {
                return memberStatusInfo;
            }

            public static class MemberStatusInfoBean {
                /**
                 * Read from either isGetBindPhoneGift or getBindPhoneGift; false when both are
                 * absent.
                 */
                @SerializedName(value = "isGetBindPhoneGift", alternate = {"getBindPhoneGift"})
                private boolean isGetBindPhoneGift;

                public boolean isGetBindPhoneGift() {
                    return isGetBindPhoneGift;
                }
            }
        }

        public static class UserInfoBean {
            private String uid;
            private String username;
            private String icon;
            /**
             * "0" is female.
             */
            private String sex;
            private String wechat;
            private EmailInfoBean emailInfo;
            private PhoneInfoBean phoneInfo;
            private StatusInfoBean statusInfo;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getIcon() {
                return icon;
            }

            /**
             * Replaces only the icon and leaves the rest of the profile unchanged.
             */
            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getSex() {
                return sex;
            }

            public String getWechat() {
                return wechat;
            }

            public EmailInfoBean getEmailInfo() {
                return emailInfo;
            }

            public PhoneInfoBean getPhoneInfo() {
                return phoneInfo;
            }

            public StatusInfoBean getStatusInfo() {
                return statusInfo;
            }

            public static class EmailInfoBean {
                private String email;
                /**
                 * isAuthEmail has no serialized-name annotation, so unlike the flags above it
                 * matches only under its own field name, and it is false when missing.
                 */
                private boolean isAuthEmail;

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                /**
                 * The accessor repeats the prefix as isIsAuthEmail because the field name already
                 * starts with is.
                 */
                public boolean isIsAuthEmail() {
                    return isAuthEmail;
                }

                public void setIsAuthEmail(boolean isAuthEmail) {
                    this.isAuthEmail = isAuthEmail;
                }
            }

            public static class PhoneInfoBean {
                private String phone;
                /**
                 * phone and areaCode are independent strings; setting one does not change the
                 * other.
                 */
                private String areaCode;
                private boolean isAuthPhone;

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }

                public boolean isIsAuthPhone() {
                    return isAuthPhone;
                }

                public void setIsAuthPhone(boolean isAuthPhone) {
                    this.isAuthPhone = isAuthPhone;
                }
            }

            public static class StatusInfoBean {
                /**
                 * false when the reply omits the key.
                 */
                private boolean isBindEfunAccount;

                public boolean isIsBindEfunAccount() {
                    return isBindEfunAccount;
                }

                public void setIsBindEfunAccount(boolean isBindEfunAccount) {
                    this.isBindEfunAccount = isBindEfunAccount;
                }
            }
        }
    }
}
