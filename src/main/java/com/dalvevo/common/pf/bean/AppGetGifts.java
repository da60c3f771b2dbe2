/*
 * Holds one page of the gift list: the page index and total page count for paging, and one
 * ResultBean per gift with its category, game, goods type, description and remaining count. Only
 * userHasGot and total have setters, so those two counts can be changed in code after the page is
 * read while the rest stays as received.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of v2/gift_appGetGifts.shtml: one page of the gifts on offer.
 */
public class AppGetGifts {
    /**
     * Both paging counts are ints and default to 0 when absent.
     */
    private int pageIndex;
    private int totalPage;
    private List<ResultBean> result;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String category;
        private String gameCode;
        private String goodsType;
        private String goodsTypeName;
        private String awardDesc;
        /**
         * remainGifts is a string while userHasGot and total are ints, so comparing it with them
         * needs parsing first.
         */
        private String remainGifts;
        private int userHasGot;
        private int total;

        public String getCategory() {
            return category;
        }

        public String getGameCode() {
            return gameCode;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public String getAwardDesc() {
            return awardDesc;
        }

        public String getRemainGifts() {
            return remainGifts;
        }

        public int getUserHasGot() {
            return userHasGot;
        }

        public void setUserHasGot(int userHasGot) {
            this.userHasGot = userHasGot;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
