package com.jaldara.lib.config;

public final class R {
    public static final class anim {
        public static final int quickaction2_grow_from_bottomright_to_topleft=0x7f040013;
        public static final int quickaction2_shrink_from_topleft_to_bottomright=0x7f040014;
    }
    public static final class color {
        public static final int dialog_line=0x7f090005;
        public static final int mzw_error_msg_color=0x7f090013;
        public static final int mzw_gh_multi_pressed_btn_solid=0x7f090017;
        public static final int mzw_gh_multi_pressed_btn_stroke=0x7f090018;
        public static final int mzw_gh_multi_unpressed_btn_solid=0x7f090019;
        public static final int mzw_gh_multi_unpressed_btn_stroke=0x7f09001a;
    }
    public static final class dimen {
        public static final int mzw_detail_header_height=0x7f0a0013;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int ic_pulltorefresh_arrow=0x7f020019;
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
        public static final int linearlayout_dialog_bottomlayout=0x7f0b013d;
        public static final int menu_settings=0x7f0b019c;
        public static final int mzw_dialog_button3_divider=0x7f0b013e;
        public static final int mzw_dialog_divider=0x7f0b0093;
        public static final int mzw_error_layout=0x7f0b000a;
        public static final int mzw_error_msg=0x7f0b000b;
        public static final int mzw_error_retrybtn=0x7f0b000c;
        public static final int mzw_net_error_layout=0x7f0b000f;
        public static final int mzw_refresh_head=0x7f0b015c;
        public static final int pull_to_refresh_header=0x7f0b015b;
        public static final int pull_to_refresh_image=0x7f0b015e;
        public static final int pull_to_refresh_progress=0x7f0b015d;
        public static final int pull_to_refresh_text=0x7f0b015f;
        public static final int pull_to_refresh_updated_at=0x7f0b0160;
        public static final int relativelayout_dialog_infolayout=0x7f0b013b;
        public static final int relativelayout_dialog_infoview=0x7f0b013c;
        public static final int relativelayout_dialog_titlelayout=0x7f0b013a;
        public static final int relativelayout_dialog_view=0x7f0b0139;
    }
    public static final class layout {
        public static final int mzw_error=0x7f03002d;
        public static final int mzw_simple_dialog2=0x7f030053;
        public static final int pull_to_refresh_header=0x7f030060;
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
        public static final int text_black_24px=0x7f0e002a;
        public static final int text_black_30px=0x7f0e002b;
        public static final int text_black_grey_18px=0x7f0e002f;
        public static final int text_black_grey_20px=0x7f0e0031;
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
}
