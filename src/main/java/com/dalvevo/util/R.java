package com.dalvevo.util;

/**
 * <pre>
 * ========================================
 * 描述:通过R文件的引用关系访问R文件中的资源，解决子module无法获取R文件中添加的资源id的问题，
 * <p>
 * ========================================
 * </pre>
 */
public final class R {

    private R() {
    }

    public static final class layout {
        public static final int esdk_dialog_progress = 2131492942;

        private layout() {
        }
    }

    public static final class string {
        public static final int e_util_test_text = 2131624254;

        private string() {
        }
    }

    public static final class bool {
        public static final int e_util_test_bool = 2131034149;

        private bool() {
        }
    }

    public static final class id {
        public static final int e_progress_bar = 2131296512;
        public static final int e_progress_text = 2131296513;
        public static final int glide_custom_view_target_tag = 2131296546;

        private id() {
        }
    }
}
