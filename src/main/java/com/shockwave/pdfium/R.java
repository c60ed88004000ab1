package com.shockwave.pdfium;

public final class R {
    //empty constructor so the R class not instantiable
    private R(){}

    public static final class attr {
        //empty constructor so the R.attr class not instantiable
        private attr(){}
        public static final int font = 2130969114;
        public static final int fontProviderAuthority = 2130969117;
        public static final int fontProviderCerts = 2130969118;
        public static final int fontProviderFetchStrategy = 2130969119;
        public static final int fontProviderFetchTimeout = 2130969120;
        public static final int fontProviderPackage = 2130969121;
        public static final int fontProviderQuery = 2130969122;
        public static final int fontStyle = 2130969123;
        public static final int fontWeight = 2130969125;
    }

    public static final class bool {
        //empty constructor so the R.bool class not instantiable
        private bool(){}
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        //empty constructor so the R.color class not instantiable
        private color(){}
        public static final int notification_action_color_filter = 2131100598;
        public static final int notification_icon_bg_color = 2131100599;
        public static final int notification_material_background_media_default_color = 2131100600;
        public static final int primary_text_default_material_dark = 2131100633;
        public static final int ripple_material_light = 2131100983;
        public static final int secondary_text_default_material_dark = 2131100988;
        public static final int secondary_text_default_material_light = 2131100989;
    }

    public static final class dimen {
        //empty constructor so the R.dimen class not instantiable
        private dimen(){}
        public static final int compat_button_inset_horizontal_material = 2131165317;
        public static final int compat_button_inset_vertical_material = 2131165318;
        public static final int compat_button_padding_horizontal_material = 2131165319;
        public static final int compat_button_padding_vertical_material = 2131165320;
        public static final int compat_control_corner_material = 2131165321;
        public static final int notification_action_icon_size = 2131165989;
        public static final int notification_action_text_size = 2131165990;
        public static final int notification_big_circle_margin = 2131165991;
        public static final int notification_content_margin_start = 2131165992;
        public static final int notification_large_icon_height = 2131165993;
        public static final int notification_large_icon_width = 2131165994;
        public static final int notification_main_column_padding_top = 2131165995;
        public static final int notification_media_narrow_margin = 2131165996;
        public static final int notification_right_icon_size = 2131165997;
        public static final int notification_right_side_padding_top = 2131165998;
        public static final int notification_small_icon_background_padding = 2131165999;
        public static final int notification_small_icon_size_as_large = 2131166000;
        public static final int notification_subtext_size = 2131166001;
        public static final int notification_top_pad = 2131166002;
        public static final int notification_top_pad_large_text = 2131166003;
    }

    public static final class drawable {
        //empty constructor so the R.drawable class not instantiable
        private drawable(){}
        public static final int notification_action_background = 2131232144;
        public static final int notification_bg = 2131232146;
        public static final int notification_bg_low = 2131232147;
        public static final int notification_bg_low_normal = 2131232148;
        public static final int notification_bg_low_pressed = 2131232149;
        public static final int notification_bg_normal = 2131232150;
        public static final int notification_bg_normal_pressed = 2131232151;
        public static final int notification_icon_background = 2131232152;
        public static final int notification_template_icon_bg = 2131232153;
        public static final int notification_template_icon_low_bg = 2131232154;
        public static final int notification_tile_bg = 2131232155;
        public static final int notify_panel_notification_icon_bg = 2131232156;
    }

    public static final class id {
        //empty constructor so the R.id class not instantiable
        private id(){}
        public static final int action0 = 2131427416;
        public static final int action_container = 2131427427;
        public static final int action_divider = 2131427432;
        public static final int action_image = 2131427438;
        public static final int action_text = 2131427450;
        public static final int actions = 2131427451;
        public static final int async = 2131427470;
        public static final int blocking = 2131427490;
        public static final int cancel_action = 2131427613;
        public static final int chronometer = 2131427693;
        public static final int end_padder = 2131428321;
        public static final int forever = 2131428454;
        public static final int icon = 2131428548;
        public static final int icon_group = 2131428549;
        public static final int info = 2131428931;
        public static final int italic = 2131428940;
        public static final int line1 = 2131429455;
        public static final int line3 = 2131429456;
        public static final int media_actions = 2131429601;
        public static final int normal = 2131429652;
        public static final int notification_background = 2131429653;
        public static final int notification_main_column = 2131429654;
        public static final int notification_main_column_container = 2131429655;
        public static final int right_icon = 2131430020;
        public static final int right_side = 2131430021;
        public static final int status_bar_latest_event_content = 2131430194;
        public static final int text = 2131430256;
        public static final int text2 = 2131430257;
        public static final int time = 2131430599;
        public static final int title = 2131430601;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492870;
        public static final int status_bar_notification_info_maxnum = 2131492924;
        //empty constructor so the R.integer class not instantiable
        private integer(){}
    }

    public static final class layout {
        //empty constructor so the R.layout class not instantiable
        private layout(){}
        public static final int notification_action = 2131624802;
        public static final int notification_action_tombstone = 2131624803;
        public static final int notification_media_action = 2131624804;
        public static final int notification_media_cancel_action = 2131624805;
        public static final int notification_template_big_media = 2131624806;
        public static final int notification_template_big_media_custom = 2131624807;
        public static final int notification_template_big_media_narrow = 2131624808;
        public static final int notification_template_big_media_narrow_custom = 2131624809;
        public static final int notification_template_custom_big = 2131624810;
        public static final int notification_template_icon_group = 2131624811;
        public static final int notification_template_lines_media = 2131624812;
        public static final int notification_template_media = 2131624813;
        public static final int notification_template_media_custom = 2131624814;
        public static final int notification_template_part_chronometer = 2131624815;
        public static final int notification_template_part_time = 2131624816;
    }

    public static final class string {
        //empty constructor so the R.string class not instantiable
        private string(){}
        public static final int status_bar_notification_info_overflow = 2132018889;
    }

    public static final class style {
        //empty constructor so the R.style class not instantiable
        private style(){}
        public static final int TextAppearance_Compat_Notification = 2132083111;
        public static final int TextAppearance_Compat_Notification_Info = 2132083112;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2132083113;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132083114;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2132083115;
        public static final int TextAppearance_Compat_Notification_Media = 2132083116;
        public static final int TextAppearance_Compat_Notification_Time = 2132083117;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2132083118;
        public static final int TextAppearance_Compat_Notification_Title = 2132083119;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2132083120;
        public static final int Widget_Compat_NotificationActionContainer = 2132083392;
        public static final int Widget_Compat_NotificationActionText = 2132083393;
    }

    public static final class styleable {
        //empty constructor so the R.styleable class not instantiable
        private styleable(){}
        public static final int[] FontFamily = { 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122 };
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969114, 2130969123, 2130969124, 2130969125, 2130970044 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
