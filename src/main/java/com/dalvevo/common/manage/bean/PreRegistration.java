/*
 * Parsed pre-registration config. A condition block says when the reward dialog may show, and a
 * page block gives its size, margin and background. Confirm and cancel blocks give each button's
 * size, position, icon, text and color, and a consume message closes the config. Cancel extends
 * confirm, so both buttons share one shape. Missing blocks leave their getter null, and missing
 * numbers read 0.
 */
package com.dalvevo.common.manage.bean;

/**
 * "pre-registration" config: when the pre-registration reward dialog shows, and how it looks.
 */
public class PreRegistration {

    private ConditionBean condition;
    private PageBean page;
    private ConfirmBean confirm;
    private CancelBean cancel;
    private String consumeMsg;

    public ConditionBean getCondition() {
        return condition;
    }

    public PageBean getPage() {
        return page;
    }

    public ConfirmBean getConfirm() {
        return confirm;
    }

    public CancelBean getCancel() {
        return cancel;
    }

    public String getConsumeMsg() {
        return consumeMsg;
    }

    public static class ConditionBean {
        /**
         * DeviceLogin, RoleDay, RoleWeek, DeviceDay or DeviceWeek.
         */
        private String limit;
        /**
         * login and level are strings, so any numeric threshold must be parsed by the reader.
         */
        private String login;
        private String level;

        public String getLimit() {
            return limit;
        }

        public String getLogin() {
            return login;
        }

        public String getLevel() {
            return level;
        }
    }

    public static class PageBean {
        /**
         * Width and height are doubles with no unit fixed here, while margin and the button
         * positions are ints.
         */
        private double width;
        private double height;
        private int margin;
        private String background;

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public int getMargin() {
            return margin;
        }

        public String getBackground() {
            return background;
        }
    }

    public static class ConfirmBean {
        private double width;
        private double height;
        /**
         * x and y read 0 when the config omits them.
         */
        private int x;
        private int y;
        private String icon;
        private String text;
        /**
         * Colors are kept as strings; no format is checked here.
         */
        private String color;

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }
    }

    /** The same fields as the confirm button. */
    public static class CancelBean extends ConfirmBean {
    }
}
