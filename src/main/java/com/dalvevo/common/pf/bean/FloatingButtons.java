/*
 * Holds the status code and the list of floating-menu buttons, each with a type, a name and a
 * fullHidden flag kept as a string.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of game_openFloatButton.shtml: the buttons of the floating menu.
 */
public class FloatingButtons {
    private String code;
    private List<ButtonsBean> buttons;

    public String getCode() {
        return code;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public static class ButtonsBean {
        /**
         * type and name have setters, so a button can be built or relabelled in code; name has no
         * getter.
         */
        private String type;
        private String name;
        /**
         * "1" hides the button in full screen.
         */
        private String fullHidden;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFullHidden() {
            return fullHidden;
        }
    }
}
