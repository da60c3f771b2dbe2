package com.dalvevo.third;

public interface NaverGameContract {

    /**
     * The callback used by startHome.
     */
    interface HomeCallback {
        /**
         * Will be called right after the gamescreen is closed.
         * Called only when the Sdk is initalized with a menucode.
         */
        void onCallMenuCode(String menuCode);
    }
}
