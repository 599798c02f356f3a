package com.jaldara.libs.dao;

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

    public static final class array {
        public static final int api_types = 2131165184;
        public static final int examples = 2131165185;
    }

    public static final class attr {
        public static final int centered = 2130771968;
        public static final int fillColor = 2130771969;
        public static final int orientation = 2130771970;
        public static final int radius = 2130771971;
        public static final int snap = 2130771972;
        public static final int strokeColor = 2130771973;
        public static final int strokeWidth = 2130771974;
        public static final int clipPadding = 2130771995;
        public static final int footerColor = 2130771996;
        public static final int footerLineHeight = 2130771997;
        public static final int footerIndicatorStyle = 2130771998;
        public static final int footerIndicatorHeight = 2130771999;
        public static final int footerIndicatorUnderlinePadding = 2130772000;
        public static final int footerPadding = 2130772001;
        public static final int selectedColor = 2130772002;
        public static final int selectedBold = 2130772003;
        public static final int textColor = 2130772004;
        public static final int textSize = 2130772005;
        public static final int titlePadding = 2130772006;
        public static final int topPadding = 2130772007;
        public static final int circlePageIndicatorStyle = 2130772008;
        public static final int titlePageIndicatorStyle = 2130772009;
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
        public static final int mzw_index_gridview_item_background_press = 2131296284;
        public static final int mzw_gh_multi_pressed_btn_solid = 2131296279;
        public static final int mzw_gh_multi_pressed_btn_stroke = 2131296280;
        public static final int mzw_gh_multi_unpressed_btn_solid = 2131296281;
        public static final int mzw_gh_multi_unpressed_btn_stroke = 2131296282;
        public static final int mzw_index_gridview_item_background = 2131296283;
        public static final int mzw_index_gridview_item_border = 2131296286;
        public static final int mzw_main_background = 2131296299;
        public static final int mzw_special_choiceness_describe_color = 2131296313;
        public static final int mzw_item_selected = 2131296294;
        public static final int mzw_error_msg_color = 2131296275;
        public static final int share_bg = 2131296321;
        public static final int popwindow_bg = 2131296320;
        public static final int transparent = 2131296323;
        public static final int weibosdk_dialog_title_blue = 2131296330;
        public static final int weibosdk_text_num_gray = 2131296331;
        public static final int weibosdk_transparent = 2131296332;
    }

    public static final class dimen {
        public static final int mzw_detail_header_height = 2131361811;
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
        public static final int mzw_userinfo_checkbox_margin = 2131361853;
        public static final int mzw_userinfo_icon_margin_left = 2131361854;
        public static final int mzw_userinfo_icon_wh = 2131361855;
        public static final int mzw_userinfo_info_listview_margin_top = 2131361856;
        public static final int mzw_userinfo_info_margin_top = 2131361857;
        public static final int mzw_userinfo_info_title_height = 2131361858;
        public static final int mzw_userinfo_login_btn_margin_top = 2131361859;
        public static final int mzw_userinfo_login_height = 2131361860;
        public static final int mzw_userinfo_login_margin_lr = 2131361861;
        public static final int mzw_userinfo_login_margin_top = 2131361862;
        public static final int mzw_userinfo_login_other_btn_padding = 2131361863;
        public static final int mzw_userinfo_login_other_btn_text_margin = 2131361864;
        public static final int mzw_userinfo_login_other_divider_height = 2131361865;
        public static final int mzw_userinfo_login_other_layout_margin = 2131361866;
        public static final int mzw_userinfo_login_other_margin_top = 2131361867;
        public static final int mzw_userinfo_login_other_text_margin_lr = 2131361868;
        public static final int mzw_userinfo_login_padding_left = 2131361869;
        public static final int mzw_userinfo_login_width = 2131361870;
        public static final int mzw_userinfo_text_margin_left = 2131361871;
        public static final int padding_large = 2131361872;
        public static final int padding_medium = 2131361873;
        public static final int padding_small = 2131361874;
        public static final int weibosdk_dialog_bottom_margin = 2131361881;
        public static final int weibosdk_dialog_left_margin = 2131361882;
        public static final int weibosdk_dialog_right_margin = 2131361883;
        public static final int weibosdk_dialog_top_margin = 2131361884;
    }

    public static final class drawable {
        public static final int mzw_special_classify_background = 2130837673;
        public static final int detail_back_head_mzw_selector = 2130837516;
        public static final int detail_bg_head_mzw = 2130837517;
        public static final int detail_head_back_mzw = 2130837520;
        public static final int detail_head_back_mzw_click = 2130837521;
        public static final int detail_othor_share_icon = 2130837522;
        public static final int ic_action_search = 2130837527;
        public static final int ic_launcher = 2130837528;
        public static final int ic_pulltorefresh_arrow = 2130837529;
        public static final int menu_bg_selected = 2130837537;
        public static final int menu_item_bg_select = 2130837538;
        public static final int mzw_dialog_bg2 = 2130837574;
        public static final int mzw_icon = 2130837599;
        public static final int mzw_index_gridview_item_background = 2130837602;
        public static final int mzw_index_gridview_item_background_press = 2130837603;
        public static final int mzw_item_selector = 2130837621;
        public static final int mzw_item_selector_tab2 = 2130837622;
        public static final int mzw_retry = 2130837645;
        public static final int mzw_retry_pressed = 2130837646;
        public static final int mzw_retry_unpressed = 2130837647;
        public static final int mzw_userinfo_login = 2130837683;
        public static final int mzw_userinfo_login_pressed = 2130837684;
        public static final int mzw_logout_pressed = 2130837626;
        public static final int bg_btn = 2130837504;
        public static final int bg_content = 2130837505;
        public static final int bg_delwords = 2130837506;
        public static final int bg_delwords_nor = 2130837507;
        public static final int bg_delwords_sel = 2130837508;
        public static final int bg_title = 2130837509;
        public static final int mzw_error_icon = 2130837582;
        public static final int mzw_gh_multi_btn = 2130837597;
        public static final int close_normal = 2130837510;
        public static final int close_press = 2130837511;
        public static final int close_selector = 2130837512;
        public static final int mzw_general_loading_arrow = 2130837590;
        public static final int mzw_general_scroll_icon = 2130837594;
        public static final int del_pic = 2130837515;
        public static final int mzw_game_tool_selector = 2130837588;
        public static final int mzw_public_share_bg = 2130837643;
        public static final int dialog_bg = 2130837524;
        public static final int icon_delwords = 2130837530;
        public static final int mzw_checkbox = 2130837554;
        public static final int mzw_checkbox_checked = 2130837555;
        public static final int mzw_checkbox_unchecked = 2130837556;
        public static final int mzw_dialog = 2130837573;
        public static final int mzw_dialog_btn = 2130837576;
        public static final int mzw_dialog_btn_pressed = 2130837577;
        public static final int mzw_dialog_btn_unpressed = 2130837578;
        public static final int mzw_edittext = 2130837579;
        public static final int mzw_edittext_focused = 2130837580;
        public static final int mzw_edittext_unfocused = 2130837581;
        public static final int mzw_error_net_icon = 2130837583;
        public static final int mzw_gh_btn_multi_operation_pressed = 2130837595;
        public static final int mzw_gh_btn_multi_operation_unpressed = 2130837596;
        public static final int mzw_icon_background = 2130837600;
        public static final int mzw_icon_round_cover = 2130837601;
        public static final int mzw_list_progress_style = 2130837623;
        public static final int mzw_logout_unpressed = 2130837627;
        public static final int mzw_progressbar_cricle_style = 2130837637;
        public static final int mzw_userinfo_dashline = 2130837681;
        public static final int mzw_userinfo_dashline_white = 2130837682;
        public static final int mzw_userinfo_login_unpressed = 2130837685;
        public static final int mzw_userinfo_logout = 2130837686;
        public static final int mzw_userinfo_other_divider = 2130837687;
        public static final int mzw_userinfo_reg = 2130837688;
        public static final int mzw_userinfo_reg_pressed = 2130837689;
        public static final int mzw_userinfo_reg_unpressed = 2130837690;
        public static final int other_login_selector = 2130837691;
        public static final int progress_loading = 2130837692;
        public static final int pull_to_refresh_header_background = 2130837714;
        public static final int qq = 2130837715;
        public static final int sina = 2130837728;
        public static final int tab_divider = 2130837729;
        public static final int title_logo = 2130837732;
        public static final int weibosdk_bg_btn = 2130837767;
        public static final int weibosdk_bg_content = 2130837768;
        public static final int weibosdk_bg_delwords = 2130837769;
        public static final int weibosdk_bg_delwords_nor = 2130837770;
        public static final int weibosdk_bg_delwords_sel = 2130837771;
        public static final int weibosdk_bg_title = 2130837772;
        public static final int weibosdk_close_normal = 2130837773;
        public static final int weibosdk_close_press = 2130837774;
        public static final int weibosdk_close_selector = 2130837775;
        public static final int weibosdk_del_pic = 2130837776;
        public static final int weibosdk_dialog_bg = 2130837777;
        public static final int weibosdk_icon_delwords = 2130837778;
        public static final int weibosdk_image_background = 2130837779;
        public static final int weibosdk_title_logo = 2130837780;
    }

    public static final class id {
        public static final int footer = 2131427582;
        public static final int head_arrowImageView = 2131427628;
        public static final int head_contentLayout = 2131427627;
        public static final int head_progressBar = 2131427629;
        public static final int head_tipsTextView = 2131427630;
        public static final int horizontal = 2131427346;
        public static final int img1 = 2131427738;
        public static final int itemloading = 2131427581;
        public static final int itemloadingView = 2131427580;
        public static final int linearlayout_dialog_bottomlayout = 2131427645;
        public static final int menu_parent_layout = 2131427737;
        public static final int menu_settings = 2131427740;
        public static final int mzw_dialog_divider = 2131427475;
        public static final int mzw_data_content = 2131427331;
        public static final int mzw_data_empty = 2131427332;
        public static final int mzw_data_error = 2131427333;
        public static final int mzw_data_item_error = 2131427334;
        public static final int mzw_data_item_loading = 2131427335;
        public static final int mzw_data_loading = 2131427336;
        public static final int mzw_data_server_error = 2131427337;
        public static final int mzw_devide = 2131427454;
        public static final int mzw_dialog_button3_divider = 2131427646;
        public static final int mzw_index_selected_text = 2131427460;
        public static final int mzw_item_error_retrybtn = 2131427341;
        public static final int mzw_cancel = 2131427664;
        public static final int mzw_checkbox_female = 2131427662;
        public static final int mzw_checkbox_male = 2131427661;
        public static final int mzw_error_layout = 2131427338;
        public static final int mzw_error_msg = 2131427339;
        public static final int mzw_error_retrybtn = 2131427340;
        public static final int mzw_layout_back_mzw = 2131427648;
        public static final int mzw_loading_progress = 2131427342;
        public static final int mzw_login_qq = 2131427656;
        public static final int mzw_login_sina = 2131427657;
        public static final int mzw_net_error_layout = 2131427343;
        public static final int mzw_refresh_head = 2131427676;
        public static final int mzw_reg = 2131427663;
        public static final int mzw_simple_loading_title = 2131427647;
        public static final int mzw_sort_tv_title = 2131427739;
        public static final int list_foot_view = 2131427455;
        public static final int list_foot_view_divide = 2131427456;
        public static final int list_foot_view_lastitem = 2131427458;
        public static final int list_foot_view_loading = 2131427457;
        public static final int list_foot_view_retry = 2131427459;
        public static final int button1 = 2131427384;
        public static final int button2 = 2131427385;
        public static final int button3 = 2131427386;
        public static final int button4 = 2131427388;
        public static final int button5 = 2131427387;
        public static final int button6 = 2131427389;
        public static final int mzw_userinfo_img_back_mzw = 2131427649;
        public static final int mzw_userinfo_login = 2131427653;
        public static final int mzw_userinfo_login_other = 2131427655;
        public static final int mzw_userinfo_login_pwd = 2131427652;
        public static final int mzw_userinfo_login_username = 2131427651;
        public static final int mzw_userinfo_reg = 2131427654;
        public static final int mzw_userinfo_reg_mail = 2131427660;
        public static final int mzw_userinfo_reg_pwd = 2131427659;
        public static final int mzw_userinfo_reg_username = 2131427658;
        public static final int mzw_userinfo_title_mzw = 2131427650;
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
        public static final int activity_main = 2130903044;
        public static final int mzw_error = 2130903085;
        public static final int mzw_item_loading = 2130903103;
        public static final int mzw_progressbar = 2130903108;
        public static final int mzw_resultslistview_head = 2130903118;
        public static final int mzw_simple_dialog2 = 2130903123;
        public static final int mzw_simple_progress_dialog = 2130903124;
        public static final int mzw_textview_auto = 2130903125;
        public static final int mzw_userinfo_login = 2130903127;
        public static final int mzw_userinfo_reg = 2130903128;
        public static final int list_foot_divide_layout = 2130903066;
        public static final int list_foot_view = 2130903067;
        public static final int list_title_tag = 2130903068;
        public static final int pull_to_refresh_header = 2130903136;
        public static final int widget_menu = 2130903156;
        public static final int widget_menu_item = 2130903157;
        public static final int widget_sort = 2130903158;
        public static final int widget_sort_item = 2130903159;
    }

    public static final class menu {
        public static final int activity_main = 2131689472;
    }

    public static final class raw {
        public static final int busybox = 2131099648;
        public static final int local_brands = 2131099649;
    }

    public static final class string {
        public static final int dialog_loading = 2131558429;
        public static final int hello_world = 2131558431;
        public static final int menu_settings = 2131558432;
        public static final int mzw_account_name = 2131558448;
        public static final int mzw_already_finish = 2131558449;
        public static final int mzw_click_reopen_date = 2131558482;
        public static final int mzw_common_retry_text = 2131558487;
        public static final int mzw_dialog_login = 2131558546;
        public static final int mzw_dialog_reg = 2131558559;
        public static final int mzw_dialog_title = 2131558573;
        public static final int mzw_dialog_userinfo_confirm = 2131558578;
        public static final int mzw_dialog_userinfo_error_mail_empty = 2131558579;
        public static final int mzw_dialog_userinfo_error_mail_exists = 2131558580;
        public static final int mzw_dialog_userinfo_error_mail_incorrect = 2131558581;
        public static final int mzw_dialog_userinfo_error_mustreg = 2131558582;
        public static final int mzw_dialog_userinfo_error_network = 2131558583;
        public static final int mzw_dialog_userinfo_error_other = 2131558584;
        public static final int mzw_dialog_userinfo_error_pwd = 2131558585;
        public static final int mzw_dialog_userinfo_error_pwd_empty = 2131558586;
        public static final int mzw_dialog_userinfo_error_pwd_incorrect = 2131558587;
        public static final int mzw_dialog_userinfo_error_pwd_longer = 2131558588;
        public static final int mzw_dialog_userinfo_error_pwd_shorter = 2131558589;
        public static final int mzw_dialog_userinfo_error_username_empty = 2131558590;
        public static final int mzw_dialog_userinfo_error_username_exists = 2131558591;
        public static final int mzw_dialog_userinfo_error_username_incorrect = 2131558592;
        public static final int mzw_dialog_userinfo_error_username_noexists = 2131558593;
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
        public static final int mzw_info = 2131558663;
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
        public static final int mzw_let_go_refresh = 2131558754;
        public static final int mzw_list_foot_lastitem = 2131558755;
        public static final int mzw_list_foot_loading = 2131558756;
        public static final int mzw_list_foot_retry = 2131558757;
        public static final int mzw_list_no_more = 2131558758;
        public static final int mzw_login_exists = 2131558772;
        public static final int mzw_login_sucess = 2131558774;
        public static final int mzw_manager_forceinstall = 2131558786;
        public static final int mzw_mount_error = 2131558799;
        public static final int mzw_mount_error_no_exsd = 2131558800;
        public static final int mzw_mount_error_no_root = 2131558801;
        public static final int mzw_mount_error_null = 2131558802;
        public static final int mzw_mount_error_unknow = 2131558803;
        public static final int mzw_mount_success = 2131558804;
        public static final int mzw_pull_finally = 2131558831;
        public static final int mzw_pull_refresh = 2131558832;
        public static final int mzw_pull_upload = 2131558833;
        public static final int mzw_section_list_tag1 = 2131558908;
        public static final int mzw_section_list_tag2 = 2131558909;
        public static final int mzw_share = 2131558911;
        public static final int mzw_umount_error = 2131558931;
        public static final int mzw_umount_success = 2131558932;
        public static final int mzw_userinfo_cancel = 2131558950;
        public static final int mzw_userinfo_lastdownload_title = 2131559073;
        public static final int mzw_userinfo_lastrecomment_title = 2131559074;
        public static final int mzw_userinfo_login = 2131558951;
        public static final int mzw_userinfo_mail = 2131558952;
        public static final int mzw_userinfo_other_login = 2131558953;
        public static final int mzw_userinfo_other_qq_login = 2131558954;
        public static final int mzw_userinfo_other_sina_login = 2131558955;
        public static final int mzw_userinfo_pwd = 2131558956;
        public static final int mzw_userinfo_reg = 2131558957;
        public static final int mzw_userinfo_sex = 2131558958;
        public static final int mzw_userinfo_sex_female = 2131558959;
        public static final int mzw_userinfo_sex_male = 2131558960;
        public static final int mzw_userinfo_title = 2131559075;
        public static final int mzw_userinfo_title_login = 2131558961;
        public static final int mzw_userinfo_title_reg = 2131558962;
        public static final int mzw_userinfo_username = 2131558963;
        public static final int pull_to_refresh_pull_label = 2131558986;
        public static final int pull_to_refresh_refreshing_label = 2131558987;
        public static final int pull_to_refresh_release_label = 2131558988;
        public static final int pull_to_refresh_tap_label = 2131558989;
        public static final int title_activity_main = 2131559011;
        public static final int uninstall_complete = 2131559066;
        public static final int uninstall_complete_api = 2131559067;
        public static final int uninstall_deldata = 2131559068;
        public static final int uninstall_deletedata_all_sucess = 2131559069;
        public static final int uninstall_deletedata_start = 2131559070;
        public static final int uninstall_deletedata_sucess = 2131559071;
        public static final int uninstall_deletedata_uninstall_confirm = 2131559072;
        public static final int app_name = 2131558414;

        public static final int backup_error_configuration;
        public static final int backup_error_busybox_install;
        public static final int backup_error_zip;
        public static final int backup_error_no_file;

        public static final int backup_error_sdcard_unmounted;

        public static final int backup_error_chmod;

        public static final int backup_error_datapath_not_found;

        public static final int backup_error_other;

        public static final int uninstall_btn_right = 2131559064;
        public static final int uninstall_btn_uninstall = 2131559065;
        public static final int backup_error_no_root;
        public static final int backup_error_download_code;
        public static final int backup_error_tital_code;
        public static final int backup_error_unknow_getsavefilecode;

        public static final int uninstall_btn_left = 2131559063;
        public static final int backup_error_user_code;
        public static final int uninstall_btn_back = 2131559062;
        public static final int backup_error_unknow_code;

        // The backup error ids are set at class initialization, so they are not compile-time constants.
        static {
            backup_error_busybox_install = 2131558415;
            backup_error_chmod = 2131558416;
            backup_error_configuration = 2131558417;
            backup_error_datapath_not_found = 2131558418;
            backup_error_download_code = 2131558419;
            backup_error_no_file = 2131558420;
            backup_error_no_root = 2131558421;
            backup_error_other = 2131558422;
            backup_error_sdcard_unmounted = 2131558423;
            backup_error_tital_code = 2131558424;
            backup_error_unknow_code = 2131558425;
            backup_error_unknow_getsavefilecode = 2131558426;
            backup_error_user_code = 2131558427;
            backup_error_zip = 2131558428;
        }
    }

    public static final class style {
        public static final int AnimationActivity = 2131623936;
        public static final int AppBaseTheme = 2131623937;
        public static final int AppTheme = 2131623938;
        public static final int BDTheme = 2131623939;
        public static final int BDTheme_NoTitleBar = 2131623940;
        public static final int ConnecttDialog = 2131623941;
        public static final int FullHeightDialog = 2131623943;
        public static final int MyDialog = 2131623945;
        public static final int NoTitle = 2131623946;
        public static final int NoTitleNoAnimation = 2131623947;
        public static final int ThemeActivity = 2131623948;
        public static final int Widget_CirclePageIndicator = 2131623950;
        public static final int Widget_TitlePageIndicator = 2131623951;
        public static final int mzw_item_loading_progressbar = 2131623957;
        public static final int mzw_userinfo_login = 2131623963;
        public static final int mzw_userinfo_login_other = 2131623964;
        public static final int mzw_userinfo_other_login_text = 2131623965;
        public static final int mzw_userinfo_reg = 2131623966;
        public static final int mzw_userinfo_sex_text = 2131623967;
        public static final int popupAnimation = 2131623968;
        public static final int popupUpToDownAnimation = 2131623970;
        public static final int search_popup_window_style = 2131623971;
        public static final int text_black_16sp = 2131623974;
        public static final int text_black_18px = 2131623975;
        public static final int text_black_18sp = 2131623976;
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
        public static final int[] CirclePageIndicator = {R.attr.centered, R.attr.fillColor, R.attr.orientation, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth};
        public static final int CirclePageIndicator_centered = 0;
        public static final int CirclePageIndicator_fillColor = 1;
        public static final int CirclePageIndicator_orientation = 2;
        public static final int CirclePageIndicator_radius = 3;
        public static final int CirclePageIndicator_snap = 4;
        public static final int CirclePageIndicator_strokeColor = 5;
        public static final int CirclePageIndicator_strokeWidth = 6;
        public static final int[] TitlePageIndicator = {R.attr.clipPadding, R.attr.footerColor, R.attr.footerLineHeight, R.attr.footerIndicatorStyle, R.attr.footerIndicatorHeight, R.attr.footerIndicatorUnderlinePadding, R.attr.footerPadding, R.attr.selectedColor, R.attr.selectedBold, R.attr.textColor, R.attr.textSize, R.attr.titlePadding, R.attr.topPadding};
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
        public static final int[] ViewPagerIndicator = {R.attr.circlePageIndicatorStyle, R.attr.titlePageIndicatorStyle};
        public static final int ViewPagerIndicator_circlePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_titlePageIndicatorStyle = 1;
    }

    public static final class xml {
        public static final int authenticator = 2131034112;
        public static final int syncadapter = 2131034113;
    }
}
