/*
 * Parsed management config with three site entries, each a separate class holding only a URL. An
 * entry missing from the config leaves its getter null, so callers check the entry before reading
 * its URL.
 */
package com.dalvevo.common.manage.bean;

/**
 * "management" config: the sites the account dialog links to.
 */
public class Management {

    private OfficialWebsiteBean officialWebsite;
    private FbWebsiteBean fbWebsite;
    private BahaWebsiteBean bahaWebsite;

    public OfficialWebsiteBean getOfficialWebsite() {
        return officialWebsite;
    }

    public FbWebsiteBean getFbWebsite() {
        return fbWebsite;
    }

    public BahaWebsiteBean getBahaWebsite() {
        return bahaWebsite;
    }

    /**
     * The three entry classes have the same field but no common type, so code must handle each one
     * separately.
     */
    public static class OfficialWebsiteBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class FbWebsiteBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class BahaWebsiteBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
