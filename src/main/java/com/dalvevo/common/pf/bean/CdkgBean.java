/*
 * Holds the platform menu tree. data carries a list of top-level SubListBean entries and a dVis
 * flag, and each entry may nest further entries in subList to any depth.
 */
package com.dalvevo.common.pf.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of cdkg/get.shtml: the platform menu tree.
 */
public class CdkgBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SubListBean> menuInfo;
        /**
         * Accepts the flag under either dVis or isDVis; the boolean is false when neither key is
         * present.
         */
        @SerializedName(value = "dVis", alternate = {"isDVis"})
        private boolean dVis;

        public List<SubListBean> getMenuInfo() {
            return menuInfo;
        }

        public boolean isDVis() {
            return dVis;
        }

        public static class SubListBean {
            private String id;
            private String name;
            private String url;
            /**
             * vis and process each accept two key spellings, with or without the is prefix, for
             * the same boolean, and default to false.
             */
            @SerializedName(value = "vis", alternate = {"isVis"})
            private boolean vis;
            @SerializedName(value = "process", alternate = {"isProcess"})
            private boolean process;
            /**
             * subList has the same type as its parent, so walking the tree needs recursion or a
             * stack. It has no default, so a leaf's subList may be null.
             */
            private List<SubListBean> subList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public boolean isVis() {
                return vis;
            }

            public boolean isProcess() {
                return process;
            }

            public List<SubListBean> getSubList() {
                return subList;
            }
        }
    }
}
