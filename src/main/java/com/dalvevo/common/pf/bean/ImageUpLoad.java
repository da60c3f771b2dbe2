package com.dalvevo.common.pf.bean;

/**
 * Reply of image_uploadByChar.shtml: the address of the stored image.
 */
public class ImageUpLoad {
    private String code;
    private String message;
    /**
     * imgUrl stays null whenever the reply omits it, so check it along with code.
     */
    private String imgUrl;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
