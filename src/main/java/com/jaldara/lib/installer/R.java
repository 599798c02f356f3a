package com.jaldara.lib.installer;

public final class R {

    public static final class anim {
        public static final int popup_enter = 2130968591;
        public static final int popup_exit = 2130968592;
        public static final int popup_up_enter = 2130968593;
        public static final int popup_up_exit = 2130968594;
        public static final int quickaction2_grow_from_bottomright_to_topleft = 2130968595;
        public static final int quickaction2_shrink_from_topleft_to_bottomright = 2130968596;
        public static final int search_popup_window_enter = 2130968597;
        public static final int search_popup_window_exit = 2130968598;
        public static final int slide_in_right = 2130968601;
    }

    public static final class attr {
        public static final int centered = 2130771968;
        public static final int circlePageIndicatorStyle = 2130772008;
        public static final int clipPadding = 2130771995;
        public static final int fillColor = 2130771969;
        public static final int footerColor = 2130771996;
        public static final int footerIndicatorHeight = 2130771999;
        public static final int footerIndicatorStyle = 2130771998;
        public static final int footerIndicatorUnderlinePadding = 2130772000;
        public static final int footerLineHeight = 2130771997;
        public static final int footerPadding = 2130772001;
        public static final int orientation = 2130771970;
        public static final int radius = 2130771971;
        public static final int selectedBold = 2130772003;
        public static final int selectedColor = 2130772002;
        public static final int snap = 2130771972;
        public static final int strokeColor = 2130771973;
        public static final int strokeWidth = 2130771974;
        public static final int textColor = 2130772004;
        public static final int textSize = 2130772005;
        public static final int titlePadding = 2130772006;
        public static final int titlePageIndicatorStyle = 2130772009;
        public static final int topPadding = 2130772007;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 2131230720;
        public static final int default_circle_indicator_snap = 2131230721;
        public static final int default_title_indicator_selected_bold = 2131230722;
    }

    public static final class color {
        public static final int default_circle_indicator_fill_color = 2131296256;
        public static final int default_circle_indicator_stroke_color = 2131296257;
        public static final int default_title_indicator_footer_color = 2131296258;
        public static final int default_title_indicator_selected_color = 2131296259;
        public static final int default_title_indicator_text_color = 2131296260;
        public static final int dialog_line = 2131296261;
        public static final int line_bg = 2131296264;
        public static final int line_sort = 2131296265;
        public static final int mzw_error_msg_color = 2131296275;
        public static final int mzw_gh_multi_pressed_btn_solid = 2131296279;
        public static final int mzw_gh_multi_pressed_btn_stroke = 2131296280;
        public static final int mzw_gh_multi_unpressed_btn_solid = 2131296281;
        public static final int mzw_gh_multi_unpressed_btn_stroke = 2131296282;
        public static final int popwindow_bg = 2131296320;
        public static final int share_bg = 2131296321;
    }

    public static final class dimen {
        public static final int default_circle_indicator_radius = 2131361792;
        public static final int default_circle_indicator_stroke_width = 2131361793;
        public static final int default_title_indicator_clip_padding = 2131361794;
        public static final int default_title_indicator_footer_indicator_height = 2131361795;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131361796;
        public static final int default_title_indicator_footer_line_height = 2131361797;
        public static final int default_title_indicator_footer_padding = 2131361798;
        public static final int default_title_indicator_text_size = 2131361799;
        public static final int default_title_indicator_title_padding = 2131361800;
        public static final int default_title_indicator_top_padding = 2131361801;
        public static final int mzw_detail_header_height = 2131361811;
    }

    public static final class drawable {
        public static final int detail_othor_share_icon = 2130837522;
        public static final int ic_action_search = 2130837527;
        public static final int ic_launcher = 2130837528;
        public static final int ic_pulltorefresh_arrow = 2130837529;
        public static final int menu_bg_selected = 2130837537;
        public static final int menu_item_bg_select = 2130837538;
        public static final int mzw_dialog = 2130837573;
        public static final int mzw_dialog_bg2 = 2130837574;
        public static final int mzw_dialog_btn = 2130837576;
        public static final int mzw_dialog_btn_pressed = 2130837577;
        public static final int mzw_dialog_btn_unpressed = 2130837578;
        public static final int mzw_error_icon = 2130837582;
        public static final int mzw_error_net_icon = 2130837583;
        public static final int mzw_gh_btn_multi_operation_pressed = 2130837595;
        public static final int mzw_gh_btn_multi_operation_unpressed = 2130837596;
        public static final int mzw_gh_multi_btn = 2130837597;
        public static final int mzw_icon_background = 2130837600;
        public static final int mzw_icon_round_cover = 2130837601;
        public static final int mzw_list_progress_style = 2130837623;
        public static final int mzw_public_share_bg = 2130837643;
        public static final int mzw_retry = 2130837645;
        public static final int mzw_retry_pressed = 2130837646;
        public static final int mzw_retry_unpressed = 2130837647;
        public static final int progress_loading = 2130837692;
        public static final int pull_to_refresh_header_background = 2130837714;
        public static final int tab_divider = 2130837729;
    }

    public static final class id {
        public static final int horizontal = 2131427346;
        public static final int img1 = 2131427738;
        public static final int linearlayout_dialog_bottomlayout = 2131427645;
        public static final int menu_parent_layout = 2131427737;
        public static final int menu_settings = 2131427740;
        public static final int mzw_dialog_button3_divider = 2131427646;
        public static final int mzw_dialog_divider = 2131427475;
        public static final int mzw_error_layout = 2131427338;
        public static final int mzw_error_msg = 2131427339;
        public static final int mzw_error_retrybtn = 2131427340;
        public static final int mzw_net_error_layout = 2131427343;
        public static final int mzw_refresh_head = 2131427676;
        public static final int mzw_sort_tv_title = 2131427739;
        public static final int none = 2131427357;
        public static final int pull_to_refresh_header = 2131427675;
        public static final int pull_to_refresh_image = 2131427678;
        public static final int pull_to_refresh_progress = 2131427677;
        public static final int pull_to_refresh_text = 2131427679;
        public static final int pull_to_refresh_updated_at = 2131427680;
        public static final int relativelayout_dialog_infolayout = 2131427643;
        public static final int relativelayout_dialog_infoview = 2131427644;
        public static final int relativelayout_dialog_titlelayout = 2131427642;
        public static final int relativelayout_dialog_view = 2131427641;
        public static final int triangle = 2131427358;
        public static final int tv1 = 2131427634;
        public static final int underline = 2131427359;
        public static final int vertical = 2131427347;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 2131492865;
        public static final int default_title_indicator_footer_indicator_style = 2131492866;
    }

    public static final class layout {
        public static final int mzw_error = 2130903085;
        public static final int mzw_simple_dialog2 = 2130903123;
        public static final int pull_to_refresh_header = 2130903136;
        public static final int widget_menu = 2130903156;
        public static final int widget_menu_item = 2130903157;
        public static final int widget_sort = 2130903158;
        public static final int widget_sort_item = 2130903159;
    }

    public static final class menu {
        public static final int activity_main = 2131689472;
    }

    public static final class string {
        public static final int app_name = 2131558414;
        public static final int hello_world = 2131558431;
        public static final int menu_settings = 2131558432;
        public static final int mzw_common_retry_text = 2131558487;
        public static final int mzw_dialog_title = 2131558573;
        public static final int mzw_download_engine_init_error = 2131558605;
        public static final int mzw_download_error_404 = 2131558608;
        public static final int mzw_download_error_network = 2131558609;
        public static final int mzw_download_error_nolength = 2131558610;
        public static final int mzw_download_error_not_full = 2131558611;
        public static final int mzw_download_error_other = 2131558612;
        public static final int mzw_download_error_resource_error = 2131558613;
        public static final int mzw_download_error_sdcard_filenotfound = 2131558614;
        public static final int mzw_download_error_sdcard_mkdirs = 2131558615;
        public static final int mzw_download_error_sdcard_notenough = 2131558616;
        public static final int mzw_download_error_sdcard_notfound = 2131558617;
        public static final int mzw_download_error_sdcard_save = 2131558618;
        public static final int mzw_download_error_timeout = 2131558619;
        public static final int mzw_download_error_vcode_empty = 2131558620;
        public static final int mzw_downloadcount = 2131558633;
        public static final int mzw_error_msg = 2131558639;
        public static final int mzw_error_net = 2131558640;
        public static final int mzw_error_net_check = 2131558641;
        public static final int mzw_error_net_refresh = 2131558642;
        public static final int mzw_http_api_error = 2131558651;
        public static final int mzw_http_api_redirect = 2131558652;
        public static final int mzw_http_connecttimeoutexception = 2131558653;
        public static final int mzw_http_response_decode_error = 2131558654;
        public static final int mzw_http_response_unkonw_error = 2131558655;
        public static final int mzw_http_server_error = 2131558656;
        public static final int mzw_http_sockettimeoutexception = 2131558657;
        public static final int mzw_http_unkonw = 2131558658;
        public static final int mzw_http_unkonwhost = 2131558659;
        public static final int mzw_http_xml_decode_error = 2131558660;
        public static final int mzw_install_apk_crcerror = 2131558670;
        public static final int mzw_install_cpuerror = 2131558672;
        public static final int mzw_install_data_crcerror = 2131558673;
        public static final int mzw_install_densityerror = 2131558675;
        public static final int mzw_install_mount_fail = 2131558682;
        public static final int mzw_install_new_apk_crc_error = 2131558683;
        public static final int mzw_install_new_cpu_error = 2131558684;
        public static final int mzw_install_new_data_crc_error = 2131558685;
        public static final int mzw_install_new_density_error = 2131558686;
        public static final int mzw_install_new_not_found = 2131558687;
        public static final int mzw_install_new_other_error = 2131558688;
        public static final int mzw_install_new_sdcard_not_enough = 2131558689;
        public static final int mzw_install_new_sdcard_notfound = 2131558690;
        public static final int mzw_install_new_sysversion_error = 2131558691;
        public static final int mzw_install_notfound = 2131558693;
        public static final int mzw_install_othererror = 2131558695;
        public static final int mzw_install_sdcard_notenough = 2131558698;
        public static final int mzw_install_sdcardnotfound = 2131558699;
        public static final int mzw_install_signature_fail = 2131558700;
        public static final int mzw_install_sysversion_error = 2131558701;
        public static final int mzw_list_no_more = 2131558758;
        public static final int mzw_mount_error = 2131558799;
        public static final int mzw_mount_error_no_exsd = 2131558800;
        public static final int mzw_mount_error_no_root = 2131558801;
        public static final int mzw_mount_error_null = 2131558802;
        public static final int mzw_mount_error_unknow = 2131558803;
        public static final int mzw_mount_success = 2131558804;
        public static final int mzw_share = 2131558911;
        public static final int mzw_umount_error = 2131558931;
        public static final int mzw_umount_success = 2131558932;
        public static final int pull_to_refresh_pull_label = 2131558986;
        public static final int pull_to_refresh_refreshing_label = 2131558987;
        public static final int pull_to_refresh_release_label = 2131558988;
        public static final int pull_to_refresh_tap_label = 2131558989;
        public static final int title_activity_main = 2131559011;
        public static final int uninstall_btn_back = 2131559062;
        public static final int uninstall_btn_left = 2131559063;
        public static final int uninstall_btn_right = 2131559064;
        public static final int uninstall_btn_uninstall = 2131559065;
        public static final int uninstall_complete = 2131559066;
        public static final int uninstall_complete_api = 2131559067;
        public static final int uninstall_deldata = 2131559068;
        public static final int uninstall_deletedata_all_sucess = 2131559069;
        public static final int uninstall_deletedata_start = 2131559070;
        public static final int uninstall_deletedata_sucess = 2131559071;
        public static final int uninstall_deletedata_uninstall_confirm = 2131559072;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623937;
        public static final int AppTheme = 2131623938;
        public static final int BDTheme = 2131623939;
        public static final int BDTheme_NoTitleBar = 2131623940;
        public static final int ConnecttDialog = 2131623941;
        public static final int FullHeightDialog = 2131623943;
        public static final int MyDialog = 2131623945;
        public static final int NoTitle = 2131623946;
        public static final int NoTitleNoAnimation = 2131623947;
        public static final int Widget_CirclePageIndicator = 2131623950;
        public static final int Widget_TitlePageIndicator = 2131623951;
        public static final int popupAnimation = 2131623968;
        public static final int popupUpToDownAnimation = 2131623970;
        public static final int search_popup_window_style = 2131623971;
        public static final int text_black_18px = 2131623975;
        public static final int text_black_24px = 2131623978;
        public static final int text_black_30px = 2131623979;
        public static final int text_black_grey_18px = 2131623983;
        public static final int text_black_grey_20px = 2131623985;
        public static final int text_black_grey_24px = 2131623986;
        public static final int text_black_grey_30px = 2131623987;
        public static final int text_green_18sp = 2131623994;
        public static final int text_grey_18px = 2131624000;
        public static final int text_grey_24px = 2131624003;
        public static final int text_orange_18px = 2131624004;
        public static final int text_white_16sp = 2131624007;
        public static final int text_white_18px = 2131624008;
        public static final int text_white_24px = 2131624011;
        public static final int text_white_30px = 2131624012;
    }

    public static final class styleable {
        public static final int CirclePageIndicator_centered = 0;
        public static final int CirclePageIndicator_fillColor = 1;
        public static final int CirclePageIndicator_orientation = 2;
        public static final int CirclePageIndicator_radius = 3;
        public static final int CirclePageIndicator_snap = 4;
        public static final int CirclePageIndicator_strokeColor = 5;
        public static final int CirclePageIndicator_strokeWidth = 6;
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
        public static final int ViewPagerIndicator_circlePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_titlePageIndicatorStyle = 1;
        public static final int[] CirclePageIndicator = {R.attr.centered, R.attr.fillColor, R.attr.orientation, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth};
        public static final int[] TitlePageIndicator = {R.attr.clipPadding, R.attr.footerColor, R.attr.footerLineHeight, R.attr.footerIndicatorStyle, R.attr.footerIndicatorHeight, R.attr.footerIndicatorUnderlinePadding, R.attr.footerPadding, R.attr.selectedColor, R.attr.selectedBold, R.attr.textColor, R.attr.textSize, R.attr.titlePadding, R.attr.topPadding};
        public static final int[] ViewPagerIndicator = {R.attr.circlePageIndicatorStyle, R.attr.titlePageIndicatorStyle};
    }
}
