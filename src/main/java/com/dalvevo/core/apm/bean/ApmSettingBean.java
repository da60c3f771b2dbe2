/*
 * Describes one reporting rule for a data type: whether upload is allowed, a delay, the type key,
 * a Wi-Fi-only flag and a whitelist string, each held in a mutable field with plain accessors.
 */
package com.dalvevo.core.apm.bean;

public class ApmSettingBean {

    private boolean isupload;    // 是否是可上报数据
    private long delaytime;  // 延迟上报
    private String type;    // 数据链接类型
    private boolean onlywifi;     // 只在wifi下发送
    private String whitelist;   // 上报白名单

    /**
     * ApmConfigModel builds a fallback instance as (true, 0, "t_default", false, "") when no
     * settings arrive, and it keys its settings map by type, so two settings with the same type
     * cannot both be kept there.
     */
    public ApmSettingBean(boolean isupload, long delaytime, String type, boolean onlywifi, String whitelist) {
        this.isupload= isupload;
        this.delaytime = delaytime;
        this.type = type;
        this.onlywifi = onlywifi;
        this.whitelist = whitelist;
    }

    public boolean isIsupload() {
        return isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }

    public long getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(long delaytime) {
        this.delaytime = delaytime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOnlywifi() {
        return onlywifi;
    }

    public void setOnlywifi(boolean onlywifi) {
        this.onlywifi = onlywifi;
    }

    public String getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(String whitelist) {
        this.whitelist = whitelist;
    }
}
