/*
 * Parsed pay-channel menu reply: a code, a message and a data block with a satisfied flag and the
 * list of channel entries. Each entry holds a menu name, main and sub titles, content, two icon
 * links, two labels and two flags. SerializedName lets each flag be read from either its plain key
 * or an is-prefixed one.
 */
package com.dalvevo.common.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of paysystem/getChannelMenus.shtml: the pay channels offered.
 */
public class ChannelMenusResult {
    private String code;
    private String message;
    private ChannelData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ChannelData getData() {
        return data;
    }

    public static class ChannelData {
        /**
         * Accepts satisfied or isSatisfied; it is false when both are absent.
         */
        @SerializedName(value = "satisfied", alternate = {"isSatisfied"})
        private boolean satisfied;
        /**
         * Null when the reply omits the list, so check before iterating.
         */
        private ArrayList<ChannelBean> infoList;

        public boolean isSatisfied() {
            return satisfied;
        }

        public ArrayList<ChannelBean> getInfoList() {
            return infoList;
        }
    }

    public static class ChannelBean {
        private String menuName;
        private String mainTitle;
        private String subTitle;
        private String content;
        private String channelIcon;
        private String cornerIcon;
        private String curLab;
        private String pcdLab;
        /**
         * nat and pcd each stay false when neither of their two keys is present.
         */
        @SerializedName(value = "nat", alternate = {"isNat"})
        private boolean nat;
        @SerializedName(value = "pcd", alternate = {"isPcd"})
        private boolean pcd;

        public String getMenuName() {
            return menuName;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getContent() {
            return content;
        }

        public String getChannelIcon() {
            return channelIcon;
        }

        public String getCornerIcon() {
            return cornerIcon;
        }

        public String getCurLab() {
            return curLab;
        }

        public String getPcdLab() {
            return pcdLab;
        }

        public boolean isNat() {
            return nat;
        }

        public boolean isPcd() {
            return pcd;
        }
    }
}
