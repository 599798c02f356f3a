package com.jaldara.installer;

public final class R {
    public static final class layout {
        public static final int activity_about = 0x7f030000;
        public static final int activity_detail = 0x7f030001;
        public static final int activity_index = 0x7f030002;
        public static final int activity_install = 0x7f030003;
        public static final int activity_main = 0x7f030004;
        public static final int activity_manager = 0x7f030005;
        public static final int activity_savefile_index = 0x7f030006;
        public static final int activity_settings = 0x7f030007;
        public static final int activity_start = 0x7f030008;
        public static final int activity_uninstall = 0x7f030009;
        public static final int frag_detail_foot = 0x7f03000a;
        public static final int frag_detail_foot2 = 0x7f03000b;
        public static final int frag_detail_foot_empty = 0x7f03000c;
        public static final int frag_detail_head = 0x7f03000d;
        public static final int frag_item_suit = 0x7f03000e;
        public static final int frag_savefile_myshare_net = 0x7f03000f;
        public static final int frag_savefile_style = 0x7f030010;
        public static final int frag_savefile_style2 = 0x7f030011;
        public static final int frag_savefile_style_net = 0x7f030012;
        public static final int fragment_clean = 0x7f030013;
        public static final int fragment_detail = 0x7f030014;
        public static final int fragment_index = 0x7f030015;
        public static final int item_search_history = 0x7f030016;
        public static final int item_search_history_foot = 0x7f030017;
        public static final int item_search_history_head = 0x7f030018;
        public static final int item_share = 0x7f030019;
        public static final int list_foot_divide_layout = 0x7f03001a;
        public static final int list_foot_view = 0x7f03001b;
        public static final int list_title_tag = 0x7f03001c;
        public static final int mzw_about_item = 0x7f03001d;
        public static final int mzw_clean_choose_item = 0x7f03001e;
        public static final int mzw_clean_choose_list = 0x7f03001f;
        public static final int mzw_clean_fragment_item = 0x7f030020;
        public static final int mzw_clean_fragment_title = 0x7f030021;
        public static final int mzw_clean_game_data_empty = 0x7f030022;
        public static final int mzw_clean_pack_empty = 0x7f030023;
        public static final int mzw_clean_topbar = 0x7f030024;
        public static final int mzw_clean_volume_progressbar = 0x7f030025;
        public static final int mzw_detail_comment_item = 0x7f030026;
        public static final int mzw_detail_download_btns = 0x7f030027;
        public static final int mzw_detail_download_progress = 0x7f030028;
        public static final int mzw_detail_use_btns = 0x7f030029;
        public static final int mzw_dialog_bakcup_progress = 0x7f03002a;
        public static final int mzw_dialog_commentdescription = 0x7f03002b;
        public static final int mzw_dialog_description = 0x7f03002c;
        public static final int mzw_error = 0x7f03002d;
        public static final int mzw_footer_devide = 0x7f03002e;
        public static final int mzw_installer_below_title_line = 0x7f03002f;
        public static final int mzw_installer_content = 0x7f030030;
        public static final int mzw_installer_content_viewpager = 0x7f030031;
        public static final int mzw_installer_devide = 0x7f030032;
        public static final int mzw_installer_dialog_batchinstall = 0x7f030033;
        public static final int mzw_installer_dialog_packinfo = 0x7f030034;
        public static final int mzw_installer_dialog_progress = 0x7f030035;
        public static final int mzw_installer_dialog_properties = 0x7f030036;
        public static final int mzw_installer_dialog_setter = 0x7f030037;
        public static final int mzw_installer_dialog_singlebtn = 0x7f030038;
        public static final int mzw_installer_foot = 0x7f030039;
        public static final int mzw_installer_listitem = 0x7f03003a;
        public static final int mzw_installer_menu_layout = 0x7f03003b;
        public static final int mzw_installer_none = 0x7f03003c;
        public static final int mzw_installer_title_tag = 0x7f03003d;
        public static final int mzw_installer_uninstall_dialog = 0x7f03003e;
        public static final int mzw_item_loading = 0x7f03003f;
        public static final int mzw_loading = 0x7f030040;
        public static final int mzw_main_list_item = 0x7f030041;
        public static final int mzw_manager_tab = 0x7f030042;
        public static final int mzw_module_title = 0x7f030043;
        public static final int mzw_progressbar = 0x7f030044;
        public static final int mzw_public_bar_second = 0x7f030045;
        public static final int mzw_public_dataview_local = 0x7f030046;
        public static final int mzw_public_dataview_local_v2 = 0x7f030047;
        public static final int mzw_public_empty_view = 0x7f030048;
        public static final int mzw_public_item = 0x7f030049;
        public static final int mzw_public_item2 = 0x7f03004a;
        public static final int mzw_public_progressbar = 0x7f03004b;
        public static final int mzw_public_sectionlistview = 0x7f03004c;
        public static final int mzw_public_title_tag = 0x7f03004d;
        public static final int mzw_resultslistview_head = 0x7f03004e;
        public static final int mzw_search_dataview = 0x7f03004f;
        public static final int mzw_search_empty_view = 0x7f030050;
        public static final int mzw_server_error = 0x7f030051;
        public static final int mzw_share = 0x7f030052;
        public static final int mzw_simple_dialog2 = 0x7f030053;
        public static final int mzw_simple_progress_dialog = 0x7f030054;
        public static final int mzw_textview_auto = 0x7f030055;
        public static final int mzw_title_textview = 0x7f030056;
        public static final int mzw_userinfo_login = 0x7f030057;
        public static final int mzw_userinfo_reg = 0x7f030058;
        public static final int public_line = 0x7f030059;
        public static final int public_listview = 0x7f03005a;
        public static final int public_listview_drag = 0x7f03005b;
        public static final int public_savefile_foot = 0x7f03005c;
        public static final int public_savefile_head = 0x7f03005d;
        public static final int public_savefile_manager_head = 0x7f03005e;
        public static final int public_title_tag = 0x7f03005f;
        public static final int pull_to_refresh_header = 0x7f030060;
        public static final int pull_to_refresh_header_horizontal = 0x7f030061;
        public static final int pull_to_refresh_header_vertical = 0x7f030062;
        public static final int pull_to_refresh_last_item_view = 0x7f030063;
        public static final int tb_munion_aditem = 0x7f030064;
        public static final int tb_munion_adview = 0x7f030065;
        public static final int test = 0x7f030066;
        public static final int umeng_common_download_notification = 0x7f030067;
        public static final int umeng_fb_activity_conversation = 0x7f030068;
        public static final int umeng_fb_audio_dialog = 0x7f030069;
        public static final int umeng_fb_contact = 0x7f03006a;
        public static final int umeng_fb_contact_spinner = 0x7f03006b;
        public static final int umeng_fb_fragment = 0x7f03006c;
        public static final int umeng_fb_input_contact = 0x7f03006d;
        public static final int umeng_fb_input_conversation = 0x7f03006e;
        public static final int umeng_fb_input_conversation_audio = 0x7f03006f;
        public static final int umeng_fb_reply_item_audio = 0x7f030070;
        public static final int umeng_fb_reply_item_text = 0x7f030071;
        public static final int umeng_fb_welcome_item = 0x7f030072;
        public static final int umeng_update_dialog = 0x7f030073;
        public static final int widget_menu = 0x7f030074;
        public static final int widget_menu_item = 0x7f030075;
        public static final int widget_sort = 0x7f030076;
        public static final int widget_sort_item = 0x7f030077;
    }

    public static final class menu {
        public static final int activity_main = 0x7f0f0000;
        public static final int main = 0x7f0f0001;
    }

    public static final class raw {
        public static final int busybox = 0x7f060000;
        public static final int local_brands = 0x7f060001;
    }

    public static final class style {
        public static final int AnimationActivity = 0x7f0e0000;
        public static final int AppBaseTheme = 0x7f0e0001;
        public static final int AppTheme = 0x7f0e0002;
        public static final int BDTheme = 0x7f0e0003;
        public static final int BDTheme_NoTitleBar = 0x7f0e0004;
        public static final int ConnecttDialog = 0x7f0e0005;
        public static final int DialogStyle = 0x7f0e0006;
        public static final int FullHeightDialog = 0x7f0e0007;
        public static final int GpkInstallDialog = 0x7f0e0008;
        public static final int MyDialog = 0x7f0e0009;
        public static final int NoTitle = 0x7f0e000a;
        public static final int NoTitleNoAnimation = 0x7f0e000b;
        public static final int ThemeActivity = 0x7f0e000c;
        public static final int UmengFBSpeechStyle = 0x7f0e000d;
        public static final int Widget_CirclePageIndicator = 0x7f0e000e;
        public static final int Widget_TitlePageIndicator = 0x7f0e000f;
        public static final int act_theme = 0x7f0e0010;
        public static final int app_theme = 0x7f0e0011;
        public static final int base_activity_animation = 0x7f0e0012;
        public static final int mzw_about_copyright_style = 0x7f0e0013;
        public static final int mzw_index_selected_text = 0x7f0e0014;
        public static final int mzw_item_loading_progressbar = 0x7f0e0015;
        public static final int mzw_item_loading_text = 0x7f0e0016;
        public static final int mzw_loading_style = 0x7f0e0017;
        public static final int mzw_pull_footer_style = 0x7f0e0018;
        public static final int mzw_rank_bar_text = 0x7f0e0019;
        public static final int mzw_space_body_style = 0x7f0e001a;
        public static final int mzw_userinfo_login = 0x7f0e001b;
        public static final int mzw_userinfo_login_other = 0x7f0e001c;
        public static final int mzw_userinfo_other_login_text = 0x7f0e001d;
        public static final int mzw_userinfo_reg = 0x7f0e001e;
        public static final int mzw_userinfo_sex_text = 0x7f0e001f;
        public static final int popupAnimation = 0x7f0e0020;
        public static final int popupAnimation2 = 0x7f0e0021;
        public static final int popupUpToDownAnimation = 0x7f0e0022;
        public static final int search_popup_window_style = 0x7f0e0023;
        public static final int text_black_12sp = 0x7f0e0024;
        public static final int text_black_14sp = 0x7f0e0025;
        public static final int text_black_16sp = 0x7f0e0026;
        public static final int text_black_18px = 0x7f0e0027;
        public static final int text_black_18sp = 0x7f0e0028;
        public static final int text_black_20sp = 0x7f0e0029;
        public static final int text_black_24px = 0x7f0e002a;
        public static final int text_black_30px = 0x7f0e002b;
        public static final int text_black_green_16sp = 0x7f0e002c;
        public static final int text_black_grey_14sp = 0x7f0e002d;
        public static final int text_black_grey_16sp = 0x7f0e002e;
        public static final int text_black_grey_18px = 0x7f0e002f;
        public static final int text_black_grey_18sp = 0x7f0e0030;
        public static final int text_black_grey_20px = 0x7f0e0031;
        public static final int text_black_grey_24px = 0x7f0e0032;
        public static final int text_black_grey_30px = 0x7f0e0033;
        public static final int text_black_white_12sp = 0x7f0e0034;
        public static final int text_black_white_14sp = 0x7f0e0035;
        public static final int text_black_white_16sp = 0x7f0e0036;
        public static final int text_black_white_18sp = 0x7f0e0037;
        public static final int text_green_12sp = 0x7f0e0038;
        public static final int text_green_16sp = 0x7f0e0039;
        public static final int text_green_18sp = 0x7f0e003a;
        public static final int text_green_20sp = 0x7f0e003b;
        public static final int text_grey_10sp = 0x7f0e003c;
        public static final int text_grey_12sp = 0x7f0e003d;
        public static final int text_grey_14sp = 0x7f0e003e;
        public static final int text_grey_16sp = 0x7f0e003f;
        public static final int text_grey_18px = 0x7f0e0040;
        public static final int text_grey_18sp = 0x7f0e0041;
        public static final int text_grey_20sp = 0x7f0e0042;
        public static final int text_grey_24px = 0x7f0e0043;
        public static final int text_orange_18px = 0x7f0e0044;
        public static final int text_white_14sp = 0x7f0e0045;
        public static final int text_white_15sp = 0x7f0e0046;
        public static final int text_white_16sp = 0x7f0e0047;
        public static final int text_white_18px = 0x7f0e0048;
        public static final int text_white_18sp = 0x7f0e0049;
        public static final int text_white_20sp = 0x7f0e004a;
        public static final int text_white_24px = 0x7f0e004b;
        public static final int text_white_30px = 0x7f0e004c;
    }

    public static final class styleable {
        /** Attribute ids for CirclePageIndicator; the CirclePageIndicator_* constants index into this array. */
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
        /** Attribute ids for PullToRefresh; the PullToRefresh_* constants index into this array. */
        public static final int[] PullToRefresh = {
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 17;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 19;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 18;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrListViewFastScrollIcon = 15;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** Attribute ids for TitlePageIndicator; the TitlePageIndicator_* constants index into this array. */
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
        /** Attribute ids for ViewPagerIndicator; the ViewPagerIndicator_* constants index into this array. */
        public static final int[] ViewPagerIndicator = {
            0x7f010028, 0x7f010029
        };
        public static final int ViewPagerIndicator_circlePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_titlePageIndicatorStyle = 1;
    }

    public static final class xml {
        public static final int authenticator = 0x7f050000;
        public static final int syncadapter = 0x7f050001;
    }
}
