package com.jaldara.installer;

/**
 * Each constant is an Android resource ID laid out as 0xPPTTEEEE: package byte 0x7f, type byte
 * 0x0b (shared by every view ID here) and a 16-bit entry index. For example, ad_image = 0x7f0b0163
 * is package 0x7f, type 0x0b, entry 0x0163 = 355. Because these are static final int constants,
 * Java copies their values into every class that uses them. If a value changes, all referencing
 * code must be rebuilt, or it will keep looking up the old number. The values only work when
 * matched against view IDs in this package's own layouts, so code should refer to the named field
 * rather than repeat the hex value.
 */
public final class R$id {
    /**
     * Entry indices do not follow the alphabetical order of the names. Code must not assume that a
     * field's position in this class says anything about its numeric value.
     */
    public static final int ad_image = 0x7f0b0163;
    public static final int both = 0x7f0b0014;
    public static final int button1 = 0x7f0b0038;
    public static final int button2 = 0x7f0b0039;
    public static final int button3 = 0x7f0b003a;
    /**
     * button4 (0x003c) is numerically above button5 (0x003b) even though the names suggest the
     * opposite order. Never derive one button ID from another by adding an offset; use each field
     * directly.
     */
    public static final int button4 = 0x7f0b003c;
    public static final int button5 = 0x7f0b003b;
    public static final int button6 = 0x7f0b003d;
    /**
     * click_remove and drag_handle hold entry indices 0 and 1, the lowest in this type. A low
     * index has no special meaning: findViewById treats these IDs like any other.
     */
    public static final int click_remove = 0x7f0b0000;
    public static final int content = 0x7f0b016a;
    public static final int ctxt = 0x7f0b016b;
    /**
     * The short names here (ddd, ctxt, tv1 to tv6, img1) are used as they stand. Any layout or
     * code that refers to one of them must use exactly the same name.
     */
    public static final int ddd = 0x7f0b0100;
    public static final int detail_comment_line = 0x7f0b0058;
    public static final int disabled = 0x7f0b0015;
    public static final int drag_handle = 0x7f0b0001;
    public static final int editText1 = 0x7f0b0169;
    /**
     * fb_reply_item_view_line (0x0186) and umeng_fb_reply_item_view_line (0x0180) are separate IDs
     * with different values. Code that looks up one will not find a view tagged with the other.
     */
    public static final int fb_reply_item_view_line = 0x7f0b0186;
    public static final int fb_reply_item_view_tag = 0x7f0b0185;
    public static final int fl_inner = 0x7f0b0161;
    public static final int flip = 0x7f0b001b;
    public static final int footer = 0x7f0b00fe;
    /**
     * Within type 0x0b every entry index appears once, so each name maps to exactly one ID.
     * findViewById on a parent still returns the first matching descendant if a layout reuses the
     * same ID for several views.
     */
    public static final int gridview = 0x7f0b0002;
    public static final int head_arrowImageView = 0x7f0b012c;
    public static final int head_contentLayout = 0x7f0b012b;
    public static final int head_progressBar = 0x7f0b012d;
    public static final int head_tipsTextView = 0x7f0b012e;
    public static final int head_tv_right = 0x7f0b0159;
    /**
     * horizontal, vertical, both, disabled, manualOnly, pullFromStart, pullFromEnd, flip, rotate,
     * none, triangle and underline sit together at entries 0x0012 to 0x001f. They are view IDs in
     * this type, not attribute or enum values. Comparing them with an integer read from a style
     * attribute will not match.
     */
    public static final int horizontal = 0x7f0b0012;
    public static final int index_tv_title_mzw = 0x7f0b015a;
    public static final int img1 = 0x7f0b019a;
    public static final int itemloading = 0x7f0b00fd;
    public static final int itemloadingView = 0x7f0b00fc;
    public static final int layout = 0x7f0b0168;
    public static final int linearlayout_dialog_bottomlayout = 0x7f0b013d;
    public static final int list_foot_view = 0x7f0b007f;
    public static final int list_foot_view_divide = 0x7f0b0080;
    public static final int list_foot_view_lastitem = 0x7f0b0082;
    public static final int list_foot_view_loading = 0x7f0b0081;
    public static final int list_foot_view_retry = 0x7f0b0083;
    public static final int loading = 0x7f0b0167;
    public static final int manager_head_layout_mzw = 0x7f0b0106;
    public static final int manualOnly = 0x7f0b0016;
    public static final int menu_parent_layout = 0x7f0b0199;
    public static final int menu_settings = 0x7f0b019c;
    public static final int mzw_about_appversion = 0x7f0b0022;
    public static final int mzw_about_bottom = 0x7f0b0021;
    public static final int mzw_about_list1 = 0x7f0b0023;
    public static final int mzw_about_list2 = 0x7f0b0024;
    public static final int mzw_about_list3 = 0x7f0b0025;
    public static final int mzw_about_list_title = 0x7f0b0085;
    public static final int mzw_about_list_url = 0x7f0b0086;
    public static final int mzw_about_top = 0x7f0b0020;
    public static final int mzw_app_layout_operate = 0x7f0b007d;
    public static final int mzw_arrow = 0x7f0b0103;
    public static final int mzw_back = 0x7f0b009d;
    public static final int mzw_back_layout = 0x7f0b009c;
    public static final int mzw_backup_drag_listview_content = 0x7f0b0151;
    public static final int mzw_backup_index_listview_content = 0x7f0b012a;
    public static final int mzw_cancel = 0x7f0b0150;
    public static final int mzw_checkbox_female = 0x7f0b014e;
    public static final int mzw_checkbox_male = 0x7f0b014d;
    public static final int mzw_clean_choose_bottom = 0x7f0b0092;
    public static final int mzw_clean_choose_btn_cancel = 0x7f0b0094;
    public static final int mzw_clean_choose_btn_confirm = 0x7f0b0095;
    public static final int mzw_clean_choose_line = 0x7f0b0090;
    public static final int mzw_clean_choose_list = 0x7f0b0091;
    public static final int mzw_clean_choose_title = 0x7f0b008d;
    public static final int mzw_clean_choose_title_chbox = 0x7f0b008f;
    public static final int mzw_clean_choose_title_txt = 0x7f0b008e;
    public static final int mzw_clean_data_size = 0x7f0b0064;
    public static final int mzw_clean_fragment = 0x7f0b0063;
    public static final int mzw_clean_gamedata_empty = 0x7f0b006a;
    public static final int mzw_clean_gamedata_error_tips = 0x7f0b0068;
    public static final int mzw_clean_gamedata_framelayout = 0x7f0b0067;
    public static final int mzw_clean_gamedata_layout = 0x7f0b0065;
    public static final int mzw_clean_gamedata_list = 0x7f0b0069;
    public static final int mzw_clean_gamedata_title = 0x7f0b0066;
    public static final int mzw_clean_icon_progress = 0x7f0b002b;
    public static final int mzw_clean_installpackage_framelayout = 0x7f0b006d;
    public static final int mzw_clean_installpackage_layout = 0x7f0b006b;
    public static final int mzw_clean_installpackage_list = 0x7f0b006e;
    public static final int mzw_clean_installpackage_title = 0x7f0b006c;
    public static final int mzw_clean_item_check = 0x7f0b008c;
    public static final int mzw_clean_item_icon = 0x7f0b0087;
    public static final int mzw_clean_item_size = 0x7f0b008a;
    public static final int mzw_clean_item_state = 0x7f0b008b;
    public static final int mzw_clean_item_state_layout = 0x7f0b0088;
    public static final int mzw_clean_item_title = 0x7f0b0089;
    public static final int mzw_clean_pack_empty = 0x7f0b006f;
    public static final int mzw_clean_title_btn = 0x7f0b009b;
    public static final int mzw_clean_title_btn2 = 0x7f0b009a;
    public static final int mzw_clean_title_click = 0x7f0b0097;
    public static final int mzw_clean_title_icon = 0x7f0b0098;
    public static final int mzw_clean_title_progressbar = 0x7f0b0096;
    public static final int mzw_clean_title_txt = 0x7f0b0099;
    public static final int mzw_comment_foot2_tv = 0x7f0b004c;
    /**
     * The mzw_data_* group covers content, empty, error, item_error, item_loading, loading and
     * server_error. They have separate IDs so that code can show one state view and hide the
     * others inside the same container, looking each one up by its own field.
     */
    public static final int mzw_data_content = 0x7f0b0003;
    /**
     * The *_local variants (entries 0x0112 to 0x0115) are distinct from mzw_data_content,
     * mzw_data_empty, mzw_data_loading and mzw_data_view. Code that handles both sets needs to
     * look up each set separately.
     */
    public static final int mzw_data_content_local = 0x7f0b0115;
    public static final int mzw_data_empty = 0x7f0b0004;
    public static final int mzw_data_empty_local = 0x7f0b0114;
    public static final int mzw_data_error = 0x7f0b0005;
    public static final int mzw_data_item_error = 0x7f0b0006;
    public static final int mzw_data_item_loading = 0x7f0b0007;
    public static final int mzw_data_loading = 0x7f0b0008;
    public static final int mzw_data_loading_local = 0x7f0b0113;
    public static final int mzw_data_server_error = 0x7f0b0009;
    public static final int mzw_data_share = 0x7f0b004b;
    public static final int mzw_data_view = 0x7f0b005c;
    public static final int mzw_data_view_local = 0x7f0b0112;
    public static final int mzw_delete_backup = 0x7f0b003f;
    public static final int mzw_detail_author = 0x7f0b0054;
    public static final int mzw_detail_bottom_layout = 0x7f0b0070;
    public static final int mzw_detail_btn_deletedownload = 0x7f0b00b1;
    public static final int mzw_detail_btn_restartdownload = 0x7f0b00b2;
    public static final int mzw_detail_cancelordel_layout = 0x7f0b00b0;
    public static final int mzw_detail_comment_content_tv = 0x7f0b00a8;
    public static final int mzw_detail_comment_date = 0x7f0b00aa;
    public static final int mzw_detail_comment_device = 0x7f0b00a9;
    public static final int mzw_detail_comment_lv = 0x7f0b0074;
    public static final int mzw_detail_comment_text = 0x7f0b0057;
    public static final int mzw_detail_comment_user_icon = 0x7f0b00a6;
    public static final int mzw_detail_comment_username_tv = 0x7f0b00a7;
    public static final int mzw_detail_countortime = 0x7f0b0053;
    public static final int mzw_detail_download = 0x7f0b00af;
    public static final int mzw_detail_download_btns = 0x7f0b0071;
    public static final int mzw_detail_download_loading = 0x7f0b0073;
    public static final int mzw_detail_download_percent_tv = 0x7f0b00b4;
    public static final int mzw_detail_download_progress = 0x7f0b00b5;
    public static final int mzw_detail_download_progress_tv = 0x7f0b00b3;
    public static final int mzw_detail_icon = 0x7f0b004e;
    public static final int mzw_detail_inf_tv = 0x7f0b0056;
    public static final int mzw_detail_layout = 0x7f0b00a5;
    public static final int mzw_detail_line = 0x7f0b00ac;
    public static final int mzw_detail_line_2 = 0x7f0b00b7;
    public static final int mzw_detail_line_3 = 0x7f0b00b9;
    public static final int mzw_detail_line_3_2 = 0x7f0b00ae;
    public static final int mzw_detail_my_comment = 0x7f0b00b8;
    public static final int mzw_detail_my_comment2 = 0x7f0b00ad;
    public static final int mzw_detail_pager = 0x7f0b0027;
    public static final int mzw_detail_share = 0x7f0b0138;
    public static final int mzw_detail_share_img = 0x7f0b00ab;
    public static final int mzw_detail_share_img2 = 0x7f0b00b6;
    public static final int mzw_detail_size = 0x7f0b0052;
    public static final int mzw_detail_tag = 0x7f0b0055;
    public static final int mzw_detail_title = 0x7f0b004f;
    public static final int mzw_detail_use = 0x7f0b00ba;
    public static final int mzw_detail_use_btns = 0x7f0b0072;
    public static final int mzw_detail_version = 0x7f0b0051;
    public static final int mzw_devide = 0x7f0b007e;
    public static final int mzw_dialog_batch_plan = 0x7f0b00c5;
    public static final int mzw_dialog_bottom = 0x7f0b0037;
    public static final int mzw_dialog_button3_divider = 0x7f0b013e;
    public static final int mzw_dialog_clear_btn_cancel = 0x7f0b00f4;
    public static final int mzw_dialog_clear_btn_complete = 0x7f0b00f6;
    public static final int mzw_dialog_clear_btn_confirm = 0x7f0b00f3;
    public static final int mzw_dialog_clear_btn_line = 0x7f0b00f2;
    public static final int mzw_dialog_clear_desc = 0x7f0b00f8;
    public static final int mzw_dialog_clear_progress = 0x7f0b00fb;
    public static final int mzw_dialog_clear_progress_desc = 0x7f0b00fa;
    public static final int mzw_dialog_clear_progress_layout = 0x7f0b00f9;
    public static final int mzw_dialog_comment_description = 0x7f0b00bd;
    public static final int mzw_dialog_content = 0x7f0b0036;
    public static final int mzw_dialog_divider = 0x7f0b0093;
    public static final int mzw_dialog_icon = 0x7f0b00c8;
    public static final int mzw_dialog_line = 0x7f0b0035;
    public static final int mzw_dialog_name = 0x7f0b00c9;
    public static final int mzw_dialog_path = 0x7f0b00cd;
    public static final int mzw_dialog_progress = 0x7f0b00bc;
    public static final int mzw_dialog_progress_tv = 0x7f0b00bb;
    public static final int mzw_dialog_savefile_description = 0x7f0b00bf;
    public static final int mzw_dialog_savefile_title = 0x7f0b00be;
    public static final int mzw_dialog_sd_alert_layout = 0x7f0b00d4;
    public static final int mzw_dialog_sd_alert_tv = 0x7f0b00d7;
    public static final int mzw_dialog_size = 0x7f0b00cb;
    public static final int mzw_dialog_title = 0x7f0b0034;
    public static final int mzw_dialog_titlelayout = 0x7f0b00f0;
    public static final int mzw_dialog_type = 0x7f0b00cc;
    public static final int mzw_dialog_uninstall_clearlayout = 0x7f0b00f1;
    public static final int mzw_dialog_uninstall_complete = 0x7f0b00f5;
    public static final int mzw_dialog_uninstall_content = 0x7f0b00f7;
    public static final int mzw_dialog_version = 0x7f0b00ca;
    public static final int mzw_empty_line = 0x7f0b0130;
    public static final int mzw_empty_notice = 0x7f0b0131;
    public static final int mzw_empty_tv = 0x7f0b012f;
    public static final int mzw_error_layout = 0x7f0b000a;
    public static final int mzw_error_msg = 0x7f0b000b;
    public static final int mzw_error_retrybtn = 0x7f0b000c;
    public static final int mzw_index_fragment = 0x7f0b0075;
    public static final int mzw_index_selected_text = 0x7f0b0084;
    public static final int mzw_install_below_line = 0x7f0b00c0;
    public static final int mzw_install_menu = 0x7f0b004a;
    public static final int mzw_installer_btn = 0x7f0b00d8;
    public static final int mzw_installer_category_sort = 0x7f0b00ec;
    public static final int mzw_installer_checkbox = 0x7f0b00e0;
    public static final int mzw_installer_checkbox1 = 0x7f0b00d2;
    public static final int mzw_installer_checkbox2 = 0x7f0b00d5;
    public static final int mzw_installer_content = 0x7f0b00c1;
    public static final int mzw_installer_dialog_batch_icon = 0x7f0b00c6;
    public static final int mzw_installer_dialog_batch_name = 0x7f0b00c7;
    public static final int mzw_installer_dialog_progress = 0x7f0b00d0;
    public static final int mzw_installer_dialog_progress_info = 0x7f0b00d1;
    public static final int mzw_installer_dialog_set1 = 0x7f0b00d3;
    public static final int mzw_installer_dialog_set2 = 0x7f0b00d6;
    public static final int mzw_installer_foot_checkbox = 0x7f0b00dd;
    public static final int mzw_installer_foot_checkbox_layout = 0x7f0b00dc;
    public static final int mzw_installer_foot_delete_btn = 0x7f0b00da;
    public static final int mzw_installer_foot_install_btn = 0x7f0b00d9;
    public static final int mzw_installer_foot_uninstall_btn = 0x7f0b00db;
    public static final int mzw_installer_icon = 0x7f0b00e2;
    public static final int mzw_installer_item_info = 0x7f0b00e9;
    public static final int mzw_installer_item_info_broken = 0x7f0b00e6;
    public static final int mzw_installer_item_info_uninstall_info = 0x7f0b00e7;
    public static final int mzw_installer_listitem_content_layout = 0x7f0b00e1;
    public static final int mzw_installer_listitem_name = 0x7f0b00e3;
    public static final int mzw_installer_listitem_operate_btn = 0x7f0b00df;
    public static final int mzw_installer_listitem_operate_layout = 0x7f0b00de;
    public static final int mzw_installer_listitem_size = 0x7f0b00ea;
    public static final int mzw_installer_listitem_type = 0x7f0b00e4;
    public static final int mzw_installer_listitem_uninstall = 0x7f0b00e5;
    public static final int mzw_installer_listitem_uninstall_size = 0x7f0b00e8;
    public static final int mzw_installer_listitem_versionname = 0x7f0b00eb;
    public static final int mzw_installer_name_sort = 0x7f0b00ef;
    public static final int mzw_installer_nospace = 0x7f0b00cf;
    public static final int mzw_installer_size_sort = 0x7f0b00ee;
    public static final int mzw_installer_time_sort = 0x7f0b00ed;
    public static final int mzw_installer_viewpager = 0x7f0b00c2;
    public static final int mzw_item_error_retrybtn = 0x7f0b000d;
    public static final int mzw_layout_back_mzw = 0x7f0b0140;
    public static final int mzw_listview = 0x7f0b00c3;
    public static final int mzw_loading_progress = 0x7f0b000e;
    public static final int mzw_loading_text = 0x7f0b0101;
    public static final int mzw_login_qq = 0x7f0b0148;
    public static final int mzw_login_sina = 0x7f0b0149;
    /**
     * mzw_main_about, mzw_main_checkupdate, mzw_main_menu, mzw_main_notice, mzw_main_setting and
     * menu_settings are also view IDs in this type. A menu item or click handler that switches on
     * getItemId() or getId() has to compare against these exact fields.
     */
    public static final int mzw_main_about = 0x7f0b01a1;
    public static final int mzw_main_checkupdate = 0x7f0b01a0;
    public static final int mzw_main_clean = 0x7f0b0029;
    public static final int mzw_main_clean_btn = 0x7f0b002a;
    public static final int mzw_main_clean_state = 0x7f0b0030;
    public static final int mzw_main_clean_state_content = 0x7f0b0032;
    public static final int mzw_main_clean_state_title = 0x7f0b0031;
    public static final int mzw_main_content = 0x7f0b0033;
    public static final int mzw_main_installer_gameloftmarket = 0x7f0b007a;
    public static final int mzw_main_installer_gsfinstaller = 0x7f0b0079;
    public static final int mzw_main_installer_install = 0x7f0b0077;
    public static final int mzw_main_installer_uninstall = 0x7f0b0076;
    public static final int mzw_main_list_item_icon = 0x7f0b0102;
    public static final int mzw_main_list_item_tips = 0x7f0b0105;
    public static final int mzw_main_list_item_title = 0x7f0b0104;
    public static final int mzw_main_menu = 0x7f0b019d;
    public static final int mzw_main_notice = 0x7f0b019f;
    public static final int mzw_main_savefile = 0x7f0b0078;
    public static final int mzw_main_setting = 0x7f0b019e;
    public static final int mzw_main_volume_layout = 0x7f0b002c;
    public static final int mzw_manager_bottom_layout = 0x7f0b003e;
    public static final int mzw_manager_pager = 0x7f0b0040;
    public static final int mzw_manager_tab_title = 0x7f0b0026;
    public static final int mzw_net_error_layout = 0x7f0b000f;
    public static final int mzw_none = 0x7f0b00c4;
    public static final int mzw_public_bar_divider = 0x7f0b0111;
    public static final int mzw_public_bar_first = 0x7f0b010b;
    public static final int mzw_public_bar_first_divider = 0x7f0b010d;
    public static final int mzw_public_bar_first_text = 0x7f0b010c;
    public static final int mzw_public_bar_third = 0x7f0b010e;
    public static final int mzw_public_bar_third_divider = 0x7f0b0110;
    public static final int mzw_public_bar_third_text = 0x7f0b010f;
    public static final int mzw_refresh_head = 0x7f0b015c;
    public static final int mzw_reg = 0x7f0b014f;
    public static final int mzw_savefile_back_btn = 0x7f0b0155;
    public static final int mzw_savefile_backup = 0x7f0b0152;
    public static final int mzw_savefile_edit_layout = 0x7f0b0156;
    public static final int mzw_savefile_index_content = 0x7f0b0043;
    public static final int mzw_savefile_index_foot_layout = 0x7f0b0042;
    public static final int mzw_savefile_index_head_layout = 0x7f0b0041;
    public static final int mzw_savefile_restore = 0x7f0b0153;
    public static final int mzw_savefile_search_btn = 0x7f0b0154;
    public static final int mzw_savefile_search_delete = 0x7f0b0158;
    public static final int mzw_savefile_search_edt = 0x7f0b0157;
    public static final int mzw_savefile_search_history_text = 0x7f0b007b;
    public static final int mzw_savefile_word_content = 0x7f0b0044;
    public static final int mzw_setting_auto_install = 0x7f0b0047;
    public static final int mzw_setting_install_out_sdcard = 0x7f0b0046;
    public static final int mzw_settings_exsdcard_layout = 0x7f0b0045;
    public static final int mzw_share_login = 0x7f0b005f;
    public static final int mzw_share_login_2 = 0x7f0b0060;
    public static final int mzw_share_login_btn = 0x7f0b0061;
    public static final int mzw_share_login_group = 0x7f0b005d;
    public static final int mzw_share_login_icon = 0x7f0b005e;
    public static final int mzw_share_tag = 0x7f0b0062;
    public static final int mzw_simple_loading_title = 0x7f0b013f;
    public static final int mzw_sort_tv_title = 0x7f0b019b;
    public static final int mzw_space_external = 0x7f0b002f;
    public static final int mzw_space_inner = 0x7f0b002e;
    public static final int mzw_space_progressbar = 0x7f0b00a0;
    public static final int mzw_space_progressbar_busy = 0x7f0b00a1;
    public static final int mzw_space_progressbar_layout = 0x7f0b009f;
    public static final int mzw_space_rom = 0x7f0b002d;
    public static final int mzw_space_type = 0x7f0b00a2;
    public static final int mzw_space_unused = 0x7f0b00a4;
    public static final int mzw_space_used = 0x7f0b00a3;
    public static final int mzw_title = 0x7f0b0049;
    public static final int mzw_title_backbtn = 0x7f0b0107;
    public static final int mzw_title_batch_btn = 0x7f0b0109;
    public static final int mzw_title_sort_btn = 0x7f0b010a;
    public static final int mzw_title_text = 0x7f0b0108;
    public static final int mzw_top_layout = 0x7f0b004d;
    public static final int mzw_topbar = 0x7f0b0028;
    public static final int mzw_topbar_title = 0x7f0b009e;
    public static final int mzw_topcontent_layout = 0x7f0b0050;
    public static final int mzw_uninstall_ok = 0x7f0b00ce;
    public static final int mzw_userinfo_img_back_mzw = 0x7f0b0141;
    public static final int mzw_userinfo_login = 0x7f0b0145;
    public static final int mzw_userinfo_login_other = 0x7f0b0147;
    public static final int mzw_userinfo_login_pwd = 0x7f0b0144;
    public static final int mzw_userinfo_login_username = 0x7f0b0143;
    public static final int mzw_userinfo_reg = 0x7f0b0146;
    public static final int mzw_userinfo_reg_mail = 0x7f0b014c;
    public static final int mzw_userinfo_reg_pwd = 0x7f0b014b;
    public static final int mzw_userinfo_reg_username = 0x7f0b014a;
    public static final int mzw_userinfo_title_mzw = 0x7f0b0142;
    public static final int none = 0x7f0b001d;
    public static final int progress_frame = 0x7f0b0165;
    public static final int promoter_frame = 0x7f0b0164;
    public static final int public_author_item = 0x7f0b0126;
    public static final int public_content_item = 0x7f0b0125;
    public static final int public_delete = 0x7f0b0129;
    public static final int public_icon_item = 0x7f0b0118;
    public static final int public_layout_all = 0x7f0b0116;
    public static final int public_layout_top = 0x7f0b0117;
    public static final int public_line = 0x7f0b011a;
    public static final int public_line2 = 0x7f0b0124;
    public static final int public_operate = 0x7f0b0128;
    public static final int public_operate_delete = 0x7f0b011e;
    public static final int public_operate_download = 0x7f0b011c;
    public static final int public_operate_downloading = 0x7f0b011f;
    public static final int public_operate_item = 0x7f0b011b;
    public static final int public_operate_progress = 0x7f0b0120;
    public static final int public_operate_progress_tv = 0x7f0b0121;
    public static final int public_operate_redownload = 0x7f0b0122;
    public static final int public_operate_upload = 0x7f0b0123;
    public static final int public_operate_use = 0x7f0b011d;
    public static final int public_time_item = 0x7f0b0127;
    public static final int public_title_item = 0x7f0b0119;
    public static final int pullDownFromTop = 0x7f0b0017;
    public static final int pullFromEnd = 0x7f0b0018;
    public static final int pullFromStart = 0x7f0b0019;
    public static final int pullUpFromBottom = 0x7f0b001a;
    public static final int pull_to_refresh_header = 0x7f0b015b;
    public static final int pull_to_refresh_image = 0x7f0b015e;
    public static final int pull_to_refresh_progress = 0x7f0b015d;
    public static final int pull_to_refresh_sub_text = 0x7f0b0162;
    public static final int pull_to_refresh_text = 0x7f0b015f;
    public static final int pull_to_refresh_updated_at = 0x7f0b0160;
    public static final int relativeLayout1 = 0x7f0b00ff;
    public static final int relativelayout_dialog_infolayout = 0x7f0b013b;
    public static final int relativelayout_dialog_infoview = 0x7f0b013c;
    public static final int relativelayout_dialog_titlelayout = 0x7f0b013a;
    public static final int relativelayout_dialog_view = 0x7f0b0139;
    public static final int rotate = 0x7f0b001c;
    public static final int savefile_comment_words = 0x7f0b007c;
    public static final int scrollview = 0x7f0b0010;
    public static final int share_icon_item = 0x7f0b0059;
    public static final int share_title_item = 0x7f0b005a;
    public static final int share_version_item = 0x7f0b005b;
    public static final int status_msg = 0x7f0b0166;
    public static final int triangle = 0x7f0b001e;
    public static final int tv1 = 0x7f0b0132;
    public static final int tv2 = 0x7f0b0133;
    public static final int tv3 = 0x7f0b0134;
    public static final int tv4 = 0x7f0b0135;
    public static final int tv5 = 0x7f0b0136;
    public static final int tv6 = 0x7f0b0137;
    /**
     * The umeng_* IDs fill entries 0x016c to 0x0198. Layouts that use these names must declare
     * them with exactly the same spelling, or the lookups in the code that reads them will find
     * nothing.
     */
    public static final int umeng_common_icon_view = 0x7f0b016c;
    public static final int umeng_common_notification = 0x7f0b0170;
    public static final int umeng_common_notification_controller = 0x7f0b016d;
    public static final int umeng_common_progress_bar = 0x7f0b0173;
    public static final int umeng_common_progress_text = 0x7f0b0172;
    public static final int umeng_common_rich_notification_cancel = 0x7f0b016f;
    public static final int umeng_common_rich_notification_continue = 0x7f0b016e;
    public static final int umeng_common_title = 0x7f0b0171;
    public static final int umeng_fb_action_collapse = 0x7f0b017a;
    public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f0b0178;
    public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f0b0176;
    public static final int umeng_fb_audio_dialog_count_tv = 0x7f0b0177;
    public static final int umeng_fb_audio_dialog_layout = 0x7f0b0175;
    public static final int umeng_fb_contact_spinner = 0x7f0b0181;
    public static final int umeng_fb_contact_title = 0x7f0b0179;
    public static final int umeng_fb_container = 0x7f0b0174;
    public static final int umeng_fb_keyboard_tag_btn = 0x7f0b0187;
    public static final int umeng_fb_record_btn = 0x7f0b0188;
    public static final int umeng_fb_record_tag_btn = 0x7f0b0184;
    public static final int umeng_fb_reply_audio_duration = 0x7f0b018c;
    public static final int umeng_fb_reply_audio_layout = 0x7f0b018a;
    public static final int umeng_fb_reply_audio_play_anim = 0x7f0b018b;
    public static final int umeng_fb_reply_content = 0x7f0b018f;
    public static final int umeng_fb_reply_content_layout = 0x7f0b0189;
    public static final int umeng_fb_reply_date = 0x7f0b018d;
    public static final int umeng_fb_reply_item_view_line = 0x7f0b0180;
    public static final int umeng_fb_reply_item_view_tag = 0x7f0b017f;
    public static final int umeng_fb_reply_list = 0x7f0b017e;
    public static final int umeng_fb_resend = 0x7f0b018e;
    public static final int umeng_fb_send_btn = 0x7f0b0182;
    public static final int umeng_fb_send_content = 0x7f0b0183;
    public static final int umeng_fb_send_layout = 0x7f0b017c;
    public static final int umeng_fb_spinnerTarget = 0x7f0b017b;
    public static final int umeng_fb_swipe_container = 0x7f0b017d;
    public static final int umeng_fb_welcome_info = 0x7f0b0190;
    public static final int umeng_update_content = 0x7f0b0194;
    public static final int umeng_update_frame = 0x7f0b0191;
    public static final int umeng_update_id_cancel = 0x7f0b0197;
    public static final int umeng_update_id_check = 0x7f0b0195;
    public static final int umeng_update_id_close = 0x7f0b0193;
    public static final int umeng_update_id_ignore = 0x7f0b0198;
    public static final int umeng_update_id_ok = 0x7f0b0196;
    public static final int umeng_update_wifi_indicator = 0x7f0b0192;
    public static final int underline = 0x7f0b001f;
    public static final int vertical = 0x7f0b0013;
    public static final int webview = 0x7f0b0011;
    /**
     * welcome_img (0x0048) is one of the entries between 0x0000 and 0x01a1, the highest being
     * mzw_main_about. Adding or removing an ID can change other entries' indices, which is another
     * reason never to store these numbers outside the running build.
     */
    public static final int welcome_img = 0x7f0b0048;
}
