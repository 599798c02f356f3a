package com.jaldara.lib.view;

public final class R {
    public static final class anim {
        public static final int popup_enter=0x7f04000f;
        public static final int popup_exit=0x7f040010;
        public static final int popup_up_enter=0x7f040011;
        public static final int popup_up_exit=0x7f040012;
        public static final int quickaction2_grow_from_bottomright_to_topleft=0x7f040013;
        public static final int quickaction2_shrink_from_topleft_to_bottomright=0x7f040014;
        public static final int search_popup_window_enter=0x7f040015;
        public static final int search_popup_window_exit=0x7f040016;
        public static final int slide_in_right=0x7f040019;
    }
    public static final class attr {
        public static final int centered=0x7f010000;
        public static final int fillColor=0x7f010001;
        public static final int orientation=0x7f010002;
        public static final int radius=0x7f010003;
        public static final int snap=0x7f010004;
        public static final int strokeColor=0x7f010005;
        public static final int strokeWidth=0x7f010006;
        public static final int circlePageIndicatorStyle=0x7f010028;
        public static final int titlePageIndicatorStyle=0x7f010029;
        public static final int clipPadding=0x7f01001b;
        public static final int footerColor=0x7f01001c;
        public static final int footerIndicatorHeight=0x7f01001f;
        public static final int footerIndicatorStyle=0x7f01001e;
        public static final int footerIndicatorUnderlinePadding=0x7f010020;
        public static final int footerLineHeight=0x7f01001d;
        public static final int footerPadding=0x7f010021;
        public static final int selectedColor=0x7f010022;
        public static final int selectedBold=0x7f010023;
        public static final int textColor=0x7f010024;
        public static final int textSize=0x7f010025;
        public static final int titlePadding=0x7f010026;
        public static final int topPadding=0x7f010027;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f080000;
        public static final int default_circle_indicator_snap=0x7f080001;
        public static final int default_title_indicator_selected_bold=0x7f080002;
    }
    public static final class color {
        public static final int default_circle_indicator_fill_color=0x7f090000;
        public static final int default_circle_indicator_stroke_color=0x7f090001;
        public static final int default_title_indicator_footer_color=0x7f090002;
        public static final int default_title_indicator_selected_color=0x7f090003;
        public static final int default_title_indicator_text_color=0x7f090004;
        public static final int dialog_line=0x7f090005;
        public static final int line_bg=0x7f090008;
        public static final int line_sort=0x7f090009;
        public static final int mzw_error_msg_color=0x7f090013;
        public static final int mzw_gh_multi_pressed_btn_solid=0x7f090017;
        public static final int mzw_gh_multi_pressed_btn_stroke=0x7f090018;
        public static final int mzw_gh_multi_unpressed_btn_solid=0x7f090019;
        public static final int mzw_gh_multi_unpressed_btn_stroke=0x7f09001a;
        public static final int popwindow_bg=0x7f090040;
        public static final int share_bg=0x7f090041;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius=0x7f0a0000;
        public static final int default_circle_indicator_stroke_width=0x7f0a0001;
        public static final int default_title_indicator_clip_padding=0x7f0a0002;
        public static final int default_title_indicator_footer_indicator_height=0x7f0a0003;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0a0004;
        public static final int default_title_indicator_footer_line_height=0x7f0a0005;
        public static final int default_title_indicator_footer_padding=0x7f0a0006;
        public static final int default_title_indicator_text_size=0x7f0a0007;
        public static final int default_title_indicator_title_padding=0x7f0a0008;
        public static final int default_title_indicator_top_padding=0x7f0a0009;
        public static final int mzw_detail_header_height=0x7f0a0013;
    }
    public static final class drawable {
        public static final int detail_othor_share_icon=0x7f020012;
        public static final int ic_action_search=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int ic_pulltorefresh_arrow=0x7f020019;
        public static final int menu_bg_selected=0x7f020021;
        public static final int menu_item_bg_select=0x7f020022;
        public static final int mzw_dialog=0x7f020045;
        public static final int mzw_dialog_bg2=0x7f020046;
        public static final int mzw_dialog_btn=0x7f020048;
        public static final int mzw_dialog_btn_pressed=0x7f020049;
        public static final int mzw_dialog_btn_unpressed=0x7f02004a;
        public static final int mzw_error_icon=0x7f02004e;
        public static final int mzw_error_net_icon=0x7f02004f;
        public static final int mzw_gh_btn_multi_operation_pressed=0x7f02005b;
        public static final int mzw_gh_btn_multi_operation_unpressed=0x7f02005c;
        public static final int mzw_gh_multi_btn=0x7f02005d;
        public static final int mzw_icon_background=0x7f020060;
        public static final int mzw_icon_round_cover=0x7f020061;
        public static final int mzw_list_progress_style=0x7f020077;
        public static final int mzw_public_share_bg=0x7f02008b;
        public static final int mzw_retry=0x7f02008d;
        public static final int mzw_retry_pressed=0x7f02008e;
        public static final int mzw_retry_unpressed=0x7f02008f;
        public static final int progress_loading=0x7f0200bc;
        public static final int pull_to_refresh_header_background=0x7f0200d2;
        public static final int tab_divider=0x7f0200e1;
    }
    public static final class id {
        public static final int horizontal=0x7f0b0012;
        public static final int img1=0x7f0b019a;
        public static final int linearlayout_dialog_bottomlayout=0x7f0b013d;
        public static final int menu_parent_layout=0x7f0b0199;
        public static final int menu_settings=0x7f0b019c;
        public static final int mzw_dialog_button3_divider=0x7f0b013e;
        public static final int mzw_dialog_divider=0x7f0b0093;
        public static final int mzw_error_layout=0x7f0b000a;
        public static final int mzw_error_msg=0x7f0b000b;
        public static final int mzw_error_retrybtn=0x7f0b000c;
        public static final int mzw_net_error_layout=0x7f0b000f;
        public static final int mzw_refresh_head=0x7f0b015c;
        public static final int mzw_sort_tv_title=0x7f0b019b;
        public static final int none=0x7f0b001d;
        public static final int pull_to_refresh_header=0x7f0b015b;
        public static final int pull_to_refresh_image=0x7f0b015e;
        public static final int pull_to_refresh_progress=0x7f0b015d;
        public static final int pull_to_refresh_text=0x7f0b015f;
        public static final int pull_to_refresh_updated_at=0x7f0b0160;
        public static final int relativelayout_dialog_infolayout=0x7f0b013b;
        public static final int relativelayout_dialog_infoview=0x7f0b013c;
        public static final int relativelayout_dialog_titlelayout=0x7f0b013a;
        public static final int relativelayout_dialog_view=0x7f0b0139;
        public static final int triangle=0x7f0b001e;
        public static final int tv1=0x7f0b0132;
        public static final int underline=0x7f0b001f;
        public static final int vertical=0x7f0b0013;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f0c0001;
        public static final int default_title_indicator_footer_indicator_style=0x7f0c0002;
    }
    public static final class layout {
        public static final int mzw_error=0x7f03002d;
        public static final int mzw_simple_dialog2=0x7f030053;
        public static final int pull_to_refresh_header=0x7f030060;
        public static final int widget_menu=0x7f030074;
        public static final int widget_menu_item=0x7f030075;
        public static final int widget_sort=0x7f030076;
        public static final int widget_sort_item=0x7f030077;
    }
    public static final class menu {
        public static final int activity_main=0x7f0f0000;
    }
    public static final class string {
        public static final int app_name=0x7f0d000e;
        public static final int hello_world=0x7f0d001f;
        public static final int menu_settings=0x7f0d0020;
        public static final int mzw_common_retry_text=0x7f0d0057;
        public static final int mzw_dialog_title=0x7f0d00ad;
        public static final int mzw_download_engine_init_error=0x7f0d00cd;
        public static final int mzw_download_error_404=0x7f0d00d0;
        public static final int mzw_download_error_network=0x7f0d00d1;
        public static final int mzw_download_error_nolength=0x7f0d00d2;
        public static final int mzw_download_error_not_full=0x7f0d00d3;
        public static final int mzw_download_error_other=0x7f0d00d4;
        public static final int mzw_download_error_resource_error=0x7f0d00d5;
        public static final int mzw_download_error_sdcard_filenotfound=0x7f0d00d6;
        public static final int mzw_download_error_sdcard_mkdirs=0x7f0d00d7;
        public static final int mzw_download_error_sdcard_notenough=0x7f0d00d8;
        public static final int mzw_download_error_sdcard_notfound=0x7f0d00d9;
        public static final int mzw_download_error_sdcard_save=0x7f0d00da;
        public static final int mzw_download_error_timeout=0x7f0d00db;
        public static final int mzw_download_error_vcode_empty=0x7f0d00dc;
        public static final int mzw_downloadcount=0x7f0d00e9;
        public static final int mzw_error_msg=0x7f0d00ef;
        public static final int mzw_error_net=0x7f0d00f0;
        public static final int mzw_error_net_check=0x7f0d00f1;
        public static final int mzw_error_net_refresh=0x7f0d00f2;
        public static final int mzw_http_api_error=0x7f0d00fb;
        public static final int mzw_http_api_redirect=0x7f0d00fc;
        public static final int mzw_http_connecttimeoutexception=0x7f0d00fd;
        public static final int mzw_http_response_decode_error=0x7f0d00fe;
        public static final int mzw_http_response_unkonw_error=0x7f0d00ff;
        public static final int mzw_http_server_error=0x7f0d0100;
        public static final int mzw_http_sockettimeoutexception=0x7f0d0101;
        public static final int mzw_http_unkonw=0x7f0d0102;
        public static final int mzw_http_unkonwhost=0x7f0d0103;
        public static final int mzw_http_xml_decode_error=0x7f0d0104;
        public static final int mzw_install_new_apk_crc_error=0x7f0d011b;
        public static final int mzw_install_new_cpu_error=0x7f0d011c;
        public static final int mzw_install_new_data_crc_error=0x7f0d011d;
        public static final int mzw_install_new_density_error=0x7f0d011e;
        public static final int mzw_install_new_not_found=0x7f0d011f;
        public static final int mzw_install_new_other_error=0x7f0d0120;
        public static final int mzw_install_new_sdcard_not_enough=0x7f0d0121;
        public static final int mzw_install_new_sdcard_notfound=0x7f0d0122;
        public static final int mzw_install_new_sysversion_error=0x7f0d0123;
        public static final int mzw_install_signature_fail=0x7f0d012c;
        public static final int mzw_list_no_more=0x7f0d0166;
        public static final int mzw_mount_error=0x7f0d018f;
        public static final int mzw_mount_error_no_exsd=0x7f0d0190;
        public static final int mzw_mount_error_no_root=0x7f0d0191;
        public static final int mzw_mount_error_null=0x7f0d0192;
        public static final int mzw_mount_error_unknow=0x7f0d0193;
        public static final int mzw_mount_success=0x7f0d0194;
        public static final int mzw_share=0x7f0d01ff;
        public static final int mzw_umount_error=0x7f0d0213;
        public static final int mzw_umount_success=0x7f0d0214;
        public static final int pull_to_refresh_pull_label=0x7f0d024a;
        public static final int pull_to_refresh_refreshing_label=0x7f0d024b;
        public static final int pull_to_refresh_release_label=0x7f0d024c;
        public static final int pull_to_refresh_tap_label=0x7f0d024d;
        public static final int title_activity_main=0x7f0d0263;
        public static final int uninstall_btn_back=0x7f0d0296;
        public static final int uninstall_btn_left=0x7f0d0297;
        public static final int uninstall_btn_right=0x7f0d0298;
        public static final int uninstall_btn_uninstall=0x7f0d0299;
        public static final int uninstall_complete=0x7f0d029a;
        public static final int uninstall_complete_api=0x7f0d029b;
        public static final int uninstall_deldata=0x7f0d029c;
        public static final int uninstall_deletedata_all_sucess=0x7f0d029d;
        public static final int uninstall_deletedata_start=0x7f0d029e;
        public static final int uninstall_deletedata_sucess=0x7f0d029f;
        public static final int uninstall_deletedata_uninstall_confirm=0x7f0d02a0;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0e0001;
        public static final int AppTheme=0x7f0e0002;
        public static final int BDTheme=0x7f0e0003;
        public static final int BDTheme_NoTitleBar=0x7f0e0004;
        public static final int ConnecttDialog=0x7f0e0005;
        public static final int FullHeightDialog=0x7f0e0007;
        public static final int MyDialog=0x7f0e0009;
        public static final int NoTitle=0x7f0e000a;
        public static final int NoTitleNoAnimation=0x7f0e000b;
        public static final int Widget_CirclePageIndicator=0x7f0e000e;
        public static final int Widget_TitlePageIndicator=0x7f0e000f;
        public static final int popupAnimation=0x7f0e0020;
        public static final int popupUpToDownAnimation=0x7f0e0022;
        public static final int search_popup_window_style=0x7f0e0023;
        public static final int text_black_18px=0x7f0e0027;
        public static final int text_black_24px=0x7f0e002a;
        public static final int text_black_30px=0x7f0e002b;
        public static final int text_black_grey_18px=0x7f0e002f;
        public static final int text_black_grey_20px=0x7f0e0031;
        public static final int text_black_grey_24px=0x7f0e0032;
        public static final int text_black_grey_30px=0x7f0e0033;
        public static final int text_green_18sp=0x7f0e003a;
        public static final int text_grey_18px=0x7f0e0040;
        public static final int text_grey_24px=0x7f0e0043;
        public static final int text_orange_18px=0x7f0e0044;
        public static final int text_white_16sp=0x7f0e0047;
        public static final int text_white_18px=0x7f0e0048;
        public static final int text_white_24px=0x7f0e004b;
        public static final int text_white_30px=0x7f0e004c;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int CirclePageIndicator_centered = 0;
        public static final int CirclePageIndicator_fillColor = 1;
        public static final int CirclePageIndicator_orientation = 2;
        public static final int CirclePageIndicator_radius = 3;
        public static final int CirclePageIndicator_snap = 4;
        public static final int CirclePageIndicator_strokeColor = 5;
        public static final int CirclePageIndicator_strokeWidth = 6;
        public static final int[] TitlePageIndicator = {
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027
        };
        public static final int TitlePageIndicator_clipPadding = 0;
        public static final int TitlePageIndicator_footerColor = 1;
        public static final int TitlePageIndicator_footerIndicatorHeight = 4;
        public static final int TitlePageIndicator_footerIndicatorStyle = 3;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
        public static final int TitlePageIndicator_footerLineHeight = 2;
        public static final int TitlePageIndicator_footerPadding = 6;
        public static final int TitlePageIndicator_selectedBold = 8;
        public static final int TitlePageIndicator_selectedColor = 7;
        public static final int TitlePageIndicator_textColor = 9;
        public static final int TitlePageIndicator_textSize = 10;
        public static final int TitlePageIndicator_titlePadding = 11;
        public static final int TitlePageIndicator_topPadding = 12;
        public static final int[] ViewPagerIndicator = {
            0x7f010028, 0x7f010029
        };
        public static final int ViewPagerIndicator_circlePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_titlePageIndicatorStyle = 1;
    }
}
