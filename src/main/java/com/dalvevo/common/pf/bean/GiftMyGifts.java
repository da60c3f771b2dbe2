/*
 * Holds only the list of gifts the user has taken, each with its goods name, description and
 * serial. There is no status code field, so success cannot be read from this class.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of v2/gift_myGifts.shtml: the gifts the user has taken.
 */
public class GiftMyGifts {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String goodsName;
        private String awardDesc;
        private String serial;

        public String getGoodsName() {
            return goodsName;
        }

        public String getAwardDesc() {
            return awardDesc;
        }

        public String getSerial() {
            return serial;
        }
    }
}
