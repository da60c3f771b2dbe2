package com.dalvevo.tw.login.bean;

import java.util.List;

/**
 * Reply of the platform's getTipsMessage.shtml: the member tips shown once after login, as images
 * (imgFlag true) or as lines of text. The id is sent back when the tips are closed.
 */
public class VipMessageEntity {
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
     * Any field absent from the reply stays null, or false for imgFlag; only one of image and tips
     * is read, chosen by imgFlag.
     */
    public static class DataBean {
        private String id;
        private boolean imgFlag;
        private List<String> image;
        private List<String> tips;

        public String getId() {
            return id;
        }

        public boolean isImgFlag() {
            return imgFlag;
        }

        public List<String> getImage() {
            return image;
        }

        public List<String> getTips() {
            return tips;
        }
    }
}
