package androidx.core.ktx;

/**
 * 资源管理类，所有字段引用 com.dalvevo.support.R 中对应的资源
 */
public final class R {

    private R(){}

    public static final class styleable {
        private styleable(){}
        public static int[] ColorStateListItem = com.dalvevo.support.R.styleable.ColorStateListItem;
        public static int ColorStateListItem_alpha = com.dalvevo.support.R.styleable.ColorStateListItem_alpha;
        public static int ColorStateListItem_android_alpha = com.dalvevo.support.R.styleable.ColorStateListItem_android_alpha;
        public static int ColorStateListItem_android_color = com.dalvevo.support.R.styleable.ColorStateListItem_android_color;
        public static int[] FontFamily = com.dalvevo.support.R.styleable.FontFamily;
        public static int FontFamily_fontProviderAuthority = com.dalvevo.support.R.styleable.FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = com.dalvevo.support.R.styleable.FontFamily_fontProviderCerts;
        public static int FontFamily_fontProviderFetchStrategy = com.dalvevo.support.R.styleable.FontFamily_fontProviderFetchStrategy;
        public static int FontFamily_fontProviderFetchTimeout = com.dalvevo.support.R.styleable.FontFamily_fontProviderFetchTimeout;
        public static int FontFamily_fontProviderPackage = com.dalvevo.support.R.styleable.FontFamily_fontProviderPackage;
        public static int FontFamily_fontProviderQuery = com.dalvevo.support.R.styleable.FontFamily_fontProviderQuery;
        public static int[] FontFamilyFont = com.dalvevo.support.R.styleable.FontFamilyFont;
        public static int FontFamilyFont_android_font = com.dalvevo.support.R.styleable.FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = com.dalvevo.support.R.styleable.FontFamilyFont_android_fontStyle;
        public static int FontFamilyFont_android_fontVariationSettings = com.dalvevo.support.R.styleable.FontFamilyFont_android_fontVariationSettings;
        public static int FontFamilyFont_android_fontWeight = com.dalvevo.support.R.styleable.FontFamilyFont_android_fontWeight;
        public static int FontFamilyFont_android_ttcIndex = com.dalvevo.support.R.styleable.FontFamilyFont_android_ttcIndex;
        public static int FontFamilyFont_font = com.dalvevo.support.R.styleable.FontFamilyFont_font;
        public static int FontFamilyFont_fontStyle = com.dalvevo.support.R.styleable.FontFamilyFont_fontStyle;
        public static int FontFamilyFont_fontVariationSettings = com.dalvevo.support.R.styleable.FontFamilyFont_fontVariationSettings;
        public static int FontFamilyFont_fontWeight = com.dalvevo.support.R.styleable.FontFamilyFont_fontWeight;
        public static int FontFamilyFont_ttcIndex = com.dalvevo.support.R.styleable.FontFamilyFont_ttcIndex;
        public static int[] GradientColor = com.dalvevo.support.R.styleable.GradientColor;
        public static int GradientColor_android_centerColor = com.dalvevo.support.R.styleable.GradientColor_android_centerColor;
        public static int GradientColor_android_centerX = com.dalvevo.support.R.styleable.GradientColor_android_centerX;
        public static int GradientColor_android_centerY  = com.dalvevo.support.R.styleable.GradientColor_android_centerY;
        public static int GradientColor_android_endColor = com.dalvevo.support.R.styleable.GradientColor_android_endColor;
        public static int GradientColor_android_endX = com.dalvevo.support.R.styleable.GradientColor_android_endX;
        public static int GradientColor_android_endY = com.dalvevo.support.R.styleable.GradientColor_android_endY;
        public static int GradientColor_android_gradientRadius = com.dalvevo.support.R.styleable.GradientColor_android_gradientRadius;
        public static int GradientColor_android_startColor = com.dalvevo.support.R.styleable.GradientColor_android_startColor;
        public static int GradientColor_android_startX = com.dalvevo.support.R.styleable.GradientColor_android_startX;
        public static int GradientColor_android_startY = com.dalvevo.support.R.styleable.GradientColor_android_startY;
        public static int GradientColor_android_tileMode = com.dalvevo.support.R.styleable.GradientColor_android_tileMode;
        public static int GradientColor_android_type = com.dalvevo.support.R.styleable.GradientColor_android_type;
        public static int[] GradientColorItem = com.dalvevo.support.R.styleable.GradientColorItem;
        public static int GradientColorItem_android_color = com.dalvevo.support.R.styleable.GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = com.dalvevo.support.R.styleable.GradientColorItem_android_offset;
    }

    public static final class style {
        private style(){}
        public static int TextAppearance_Compat_Notification = com.dalvevo.support.R.style.TextAppearance_Compat_Notification;
        public static int TextAppearance_Compat_Notification_Info = com.dalvevo.support.R.style.TextAppearance_Compat_Notification_Info;
        public static int TextAppearance_Compat_Notification_Line2 = com.dalvevo.support.R.style.TextAppearance_Compat_Notification_Line2;
        public static int TextAppearance_Compat_Notification_Time = com.dalvevo.support.R.style.TextAppearance_Compat_Notification_Time;
        public static int TextAppearance_Compat_Notification_Title = com.dalvevo.support.R.style.TextAppearance_Compat_Notification_Title;
        public static int Widget_Compat_NotificationActionContainer = com.dalvevo.support.R.style.Widget_Compat_NotificationActionContainer;
        public static int Widget_Compat_NotificationActionText = com.dalvevo.support.R.style.Widget_Compat_NotificationActionText;
    }



    public static final class string {
        private string(){}
        public static int status_bar_notification_info_overflow = com.dalvevo.support.R.string.status_bar_notification_info_overflow;
    }



    public static final class layout {
        private layout(){}
        public static int custom_dialog = com.dalvevo.support.R.layout.custom_dialog;
        public static int notification_action = com.dalvevo.support.R.layout.notification_action;
        public static int notification_action_tombstone = com.dalvevo.support.R.layout.notification_action_tombstone;
        public static int notification_template_custom_big = com.dalvevo.support.R.layout.notification_template_custom_big;
        public static int notification_template_icon_group = com.dalvevo.support.R.layout.notification_template_icon_group;
        public static int notification_template_part_chronometer = com.dalvevo.support.R.layout.notification_template_part_chronometer;
        public static int notification_template_part_time = com.dalvevo.support.R.layout.notification_template_part_time;
    }



    public static final class integer {
        private integer(){}
        public static int status_bar_notification_info_maxnum = com.dalvevo.support.R.integer.status_bar_notification_info_maxnum;
    }


    public static final class id {
        private id(){}
        public static int accessibility_action_clickable_span = com.dalvevo.support.R.id.accessibility_action_clickable_span;
        public static int accessibility_custom_action_0 = com.dalvevo.support.R.id.accessibility_custom_action_0;
        public static int accessibility_custom_action_1 = com.dalvevo.support.R.id.accessibility_custom_action_1;
        public static int accessibility_custom_action_10 = com.dalvevo.support.R.id.accessibility_custom_action_10;
        public static int accessibility_custom_action_11 = com.dalvevo.support.R.id.accessibility_custom_action_11;
        public static int accessibility_custom_action_12 = com.dalvevo.support.R.id.accessibility_custom_action_12;
        public static int accessibility_custom_action_13 = com.dalvevo.support.R.id.accessibility_custom_action_13;
        public static int accessibility_custom_action_14 = com.dalvevo.support.R.id.accessibility_custom_action_14;
        public static int accessibility_custom_action_15 = com.dalvevo.support.R.id.accessibility_custom_action_15;
        public static int accessibility_custom_action_16 = com.dalvevo.support.R.id.accessibility_custom_action_16;
        public static int accessibility_custom_action_17 = com.dalvevo.support.R.id.accessibility_custom_action_17;
        public static int accessibility_custom_action_18 = com.dalvevo.support.R.id.accessibility_custom_action_18;
        public static int accessibility_custom_action_19 = com.dalvevo.support.R.id.accessibility_custom_action_19;
        public static int accessibility_custom_action_2 =  com.dalvevo.support.R.id.accessibility_custom_action_2;
        public static int accessibility_custom_action_20 = com.dalvevo.support.R.id.accessibility_custom_action_20;
        public static int accessibility_custom_action_21 = com.dalvevo.support.R.id.accessibility_custom_action_21;
        public static int accessibility_custom_action_22 = com.dalvevo.support.R.id.accessibility_custom_action_22;
        public static int accessibility_custom_action_23 = com.dalvevo.support.R.id.accessibility_custom_action_23;
        public static int accessibility_custom_action_24 = com.dalvevo.support.R.id.accessibility_custom_action_24;
        public static int accessibility_custom_action_25 = com.dalvevo.support.R.id.accessibility_custom_action_25;
        public static int accessibility_custom_action_26 = com.dalvevo.support.R.id.accessibility_custom_action_26;
        public static int accessibility_custom_action_27 = com.dalvevo.support.R.id.accessibility_custom_action_27;
        public static int accessibility_custom_action_28 = com.dalvevo.support.R.id.accessibility_custom_action_28;
        public static int accessibility_custom_action_29 = com.dalvevo.support.R.id.accessibility_custom_action_29;
        public static int accessibility_custom_action_3 = com.dalvevo.support.R.id.accessibility_custom_action_3;
        public static int accessibility_custom_action_30 = com.dalvevo.support.R.id.accessibility_custom_action_30;
        public static int accessibility_custom_action_31 = com.dalvevo.support.R.id.accessibility_custom_action_31;
        public static int accessibility_custom_action_4 = com.dalvevo.support.R.id.accessibility_custom_action_4;
        public static int accessibility_custom_action_5 = com.dalvevo.support.R.id.accessibility_custom_action_5;
        public static int accessibility_custom_action_6 = com.dalvevo.support.R.id.accessibility_custom_action_6;
        public static int accessibility_custom_action_7 = com.dalvevo.support.R.id.accessibility_custom_action_7;
        public static int accessibility_custom_action_8 = com.dalvevo.support.R.id.accessibility_custom_action_8;
        public static int accessibility_custom_action_9 = com.dalvevo.support.R.id.accessibility_custom_action_9;
        public static int action_container = com.dalvevo.support.R.id.action_container;
        public static int action_divider = com.dalvevo.support.R.id.action_divider;
        public static int action_image = com.dalvevo.support.R.id.action_image;
        public static int action_text = com.dalvevo.support.R.id.action_text;
        public static int actions = com.dalvevo.support.R.id.actions;
        public static int async = com.dalvevo.support.R.id.async;
        public static int blocking = com.dalvevo.support.R.id.blocking;
        public static int chronometer = com.dalvevo.support.R.id.chronometer;
        public static int dialog_button = com.dalvevo.support.R.id.dialog_button;
        public static int forever = com.dalvevo.support.R.id.forever;
        public static int icon = com.dalvevo.support.R.id.icon;
        public static int icon_group = com.dalvevo.support.R.id.icon_group;
        public static int info = com.dalvevo.support.R.id.info;
        public static int italic = com.dalvevo.support.R.id.italic;
        public static int line1 = com.dalvevo.support.R.id.line1;
        public static int line3 = com.dalvevo.support.R.id.line3;
        public static int normal = com.dalvevo.support.R.id.normal;
        public static int notification_background = com.dalvevo.support.R.id.notification_background;
        public static int notification_main_column = com.dalvevo.support.R.id.notification_main_column;
        public static int notification_main_column_container = com.dalvevo.support.R.id.notification_main_column_container;
        public static int right_icon = com.dalvevo.support.R.id.right_icon;
        public static int right_side = com.dalvevo.support.R.id.right_side;
        public static int tag_accessibility_actions = com.dalvevo.support.R.id.tag_accessibility_actions;
        public static int tag_accessibility_clickable_spans = com.dalvevo.support.R.id.tag_accessibility_clickable_spans;
        public static int tag_accessibility_heading = com.dalvevo.support.R.id.tag_accessibility_heading;
        public static int tag_accessibility_pane_title = com.dalvevo.support.R.id.tag_accessibility_pane_title;
        public static int tag_screen_reader_focusable = com.dalvevo.support.R.id.tag_screen_reader_focusable;
        public static int tag_transition_group = com.dalvevo.support.R.id.tag_transition_group;
        public static int tag_unhandled_key_event_manager = com.dalvevo.support.R.id.tag_unhandled_key_event_manager;
        public static int tag_unhandled_key_listeners = com.dalvevo.support.R.id.tag_unhandled_key_listeners;
        public static int text = com.dalvevo.support.R.id.text;
        public static int text2 = com.dalvevo.support.R.id.text2;
        public static int time = com.dalvevo.support.R.id.time;
        public static int title = com.dalvevo.support.R.id.title;
    }

    public static final class drawable {
        private drawable(){}
        public static int notification_action_background = com.dalvevo.support.R.drawable.notification_action_background;
        public static int notification_bg = com.dalvevo.support.R.drawable.notification_bg;
        public static int notification_bg_low = com.dalvevo.support.R.drawable.notification_bg_low;
        public static int notification_bg_low_normal = com.dalvevo.support.R.drawable.notification_bg_low_normal;
        public static int notification_bg_low_pressed = com.dalvevo.support.R.drawable.notification_bg_low_pressed;
        public static int notification_bg_normal = com.dalvevo.support.R.drawable.notification_bg_normal;
        public static int notification_bg_normal_pressed = com.dalvevo.support.R.drawable.notification_bg_normal_pressed;
        public static int notification_icon_background = com.dalvevo.support.R.drawable.notification_icon_background;
        public static int notification_template_icon_bg = com.dalvevo.support.R.drawable.notification_template_icon_bg;
        public static int notification_template_icon_low_bg = com.dalvevo.support.R.drawable.notification_template_icon_low_bg;
        public static int notification_tile_bg = com.dalvevo.support.R.drawable.notification_tile_bg;
        public static int notify_panel_notification_icon_bg = com.dalvevo.support.R.drawable.notify_panel_notification_icon_bg;
    }

    public static final class dimen {
        private dimen(){}
        public static int compat_button_inset_horizontal_material = com.dalvevo.support.R.dimen.compat_button_inset_horizontal_material;
        public static int compat_button_inset_vertical_material = com.dalvevo.support.R.dimen.compat_button_inset_vertical_material;
        public static int compat_button_padding_horizontal_material = com.dalvevo.support.R.dimen.compat_button_padding_horizontal_material;
        public static int compat_button_padding_vertical_material = com.dalvevo.support.R.dimen.compat_button_padding_vertical_material;
        public static int compat_control_corner_material = com.dalvevo.support.R.dimen.compat_control_corner_material;
        public static int compat_notification_large_icon_max_height = com.dalvevo.support.R.dimen.compat_notification_large_icon_max_height;
        public static int compat_notification_large_icon_max_width = com.dalvevo.support.R.dimen.compat_notification_large_icon_max_width;
        public static int notification_action_icon_size = com.dalvevo.support.R.dimen.notification_action_icon_size;
        public static int notification_action_text_size = com.dalvevo.support.R.dimen.notification_action_text_size;
        public static int notification_big_circle_margin = com.dalvevo.support.R.dimen.notification_big_circle_margin;
        public static int notification_content_margin_start = com.dalvevo.support.R.dimen.notification_content_margin_start;
        public static int notification_large_icon_height = com.dalvevo.support.R.dimen.notification_large_icon_height;
        public static int notification_large_icon_width = com.dalvevo.support.R.dimen.notification_large_icon_width;
        public static int notification_main_column_padding_top = com.dalvevo.support.R.dimen.notification_main_column_padding_top;
        public static int notification_media_narrow_margin = com.dalvevo.support.R.dimen.notification_media_narrow_margin;
        public static int notification_right_icon_size = com.dalvevo.support.R.dimen.notification_right_icon_size;
        public static int notification_right_side_padding_top = com.dalvevo.support.R.dimen.notification_right_side_padding_top;
        public static int notification_small_icon_background_padding = com.dalvevo.support.R.dimen.notification_small_icon_background_padding;
        public static int notification_small_icon_size_as_large = com.dalvevo.support.R.dimen.notification_small_icon_size_as_large;
        public static int notification_subtext_size = com.dalvevo.support.R.dimen.notification_subtext_size;
        public static int notification_top_pad = com.dalvevo.support.R.dimen.notification_top_pad;
        public static int notification_top_pad_large_text = com.dalvevo.support.R.dimen.notification_top_pad_large_text;
    }

    public static final class color {
        private color(){}
        public static int androidx_core_ripple_material_light = com.dalvevo.support.R.color.androidx_core_ripple_material_light;
        public static int androidx_core_secondary_text_default_material_light = com.dalvevo.support.R.color.androidx_core_secondary_text_default_material_light;
        public static int notification_action_color_filter = com.dalvevo.support.R.color.notification_action_color_filter;
        public static int notification_icon_bg_color = com.dalvevo.support.R.color.notification_icon_bg_color;
    }

    public static final class attr {
        private attr(){}
        public static int alpha = com.dalvevo.support.R.attr.alpha;
        public static int font = com.dalvevo.support.R.attr.font;
        public static int fontProviderAuthority = com.dalvevo.support.R.attr.fontProviderAuthority;
        public static int fontProviderCerts = com.dalvevo.support.R.attr.fontProviderCerts;
        public static int fontProviderFetchStrategy = com.dalvevo.support.R.attr.fontProviderFetchStrategy;
        public static int fontProviderFetchTimeout = com.dalvevo.support.R.attr.fontProviderFetchTimeout;
        public static int fontProviderPackage = com.dalvevo.support.R.attr.fontProviderPackage;
        public static int fontProviderQuery = com.dalvevo.support.R.attr.fontProviderQuery;
        public static int fontStyle = com.dalvevo.support.R.attr.fontStyle;
        public static int fontVariationSettings = com.dalvevo.support.R.attr.fontVariationSettings;
        public static int fontWeight = com.dalvevo.support.R.attr.fontWeight;
        public static int ttcIndex = com.dalvevo.support.R.attr.ttcIndex;
    }
}
