/*
 * Holds the area list reply. data wraps an area object whose hot list gives the areas offered
 * first, each with a key, a display name, a dialling code and a regular expression for checking
 * numbers. Every level has a setter, so the same nested structure can also be filled in code
 * rather than only read from a reply.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of area/listHotAndAllArea.shtml: the phone areas offered first.
 */
public class PhoneArea {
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

    /**
     * Setting data replaces the whole nested area object; getData returns null until data is set
     * by either route.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private AreaBean area;

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }

        public static class AreaBean {
            /**
             * hot has no default, so getHot can return null as well as an empty list.
             */
            private List<HotBean> hot;

            public List<HotBean> getHot() {
                return hot;
            }

            public void setHot(List<HotBean> hot) {
                this.hot = hot;
            }

            public static class HotBean {
                private String areaKey;
                private String areaName;
                private String areaCode;
                /**
                 * Regular expression a phone number of this area must match.
                 */
                private String pattern;

                public String getAreaKey() {
                    return areaKey;
                }

                public void setAreaKey(String areaKey) {
                    this.areaKey = areaKey;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }

                public String getPattern() {
                    return pattern;
                }

                /**
                 * The pattern is stored as plain text. It must be compiled, for example with
                 * java.util.regex.Pattern, before matching, and a malformed pattern only fails at
                 * that point.
                 */
                public void setPattern(String pattern) {
                    this.pattern = pattern;
                }
            }
        }
    }
}
