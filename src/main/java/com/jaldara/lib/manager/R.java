package com.jaldara.lib.manager;

public final class R {
    /**
     * Type byte 0x0d marks strings. The download-error entries run consecutively from 0x00d0 to
     * 0x00dc, the http entries from 0x00fb to 0x0104, and the mount entries from 0x018f to 0x0194.
     */
    public static final class string {
            public static final int app_name=0x7f0d000e;
            public static final int hello_world=0x7f0d001f;
            public static final int menu_settings=0x7f0d0020;
            public static final int mzw_already_finish=0x7f0d0031;
            public static final int mzw_click_reopen_date=0x7f0d0052;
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
            /**
             * The mzw_install entries are not contiguous; gaps such as 0x0111 to 0x0113 show that
             * unlisted strings occupy the skipped numbers.
             */
            public static final int mzw_install_apk_crcerror=0x7f0d010e;
            public static final int mzw_install_cpuerror=0x7f0d0110;
            public static final int mzw_install_data_crcerror=0x7f0d0111;
            public static final int mzw_install_densityerror=0x7f0d0113;
            public static final int mzw_install_mount_fail=0x7f0d011a;
            public static final int mzw_install_new_apk_crc_error=0x7f0d011b;
            public static final int mzw_install_new_cpu_error=0x7f0d011c;
            public static final int mzw_install_new_data_crc_error=0x7f0d011d;
            public static final int mzw_install_new_density_error=0x7f0d011e;
            public static final int mzw_install_new_not_found=0x7f0d011f;
            public static final int mzw_install_new_other_error=0x7f0d0120;
            public static final int mzw_install_new_sdcard_not_enough=0x7f0d0121;
            public static final int mzw_install_new_sdcard_notfound=0x7f0d0122;
            public static final int mzw_install_new_sysversion_error=0x7f0d0123;
            public static final int mzw_install_notfound=0x7f0d0125;
            public static final int mzw_install_othererror=0x7f0d0127;
            public static final int mzw_install_sdcard_notenough=0x7f0d012a;
            public static final int mzw_install_sdcardnotfound=0x7f0d012b;
            public static final int mzw_install_signature_fail=0x7f0d012c;
            public static final int mzw_install_sysversion_error=0x7f0d012d;
            public static final int mzw_let_go_refresh=0x7f0d0162;
            public static final int mzw_list_foot_lastitem=0x7f0d0163;
            public static final int mzw_list_foot_loading=0x7f0d0164;
            public static final int mzw_list_foot_retry=0x7f0d0165;
            public static final int mzw_list_no_more=0x7f0d0166;
            public static final int mzw_mount_error=0x7f0d018f;
            public static final int mzw_mount_error_no_exsd=0x7f0d0190;
            public static final int mzw_mount_error_no_root=0x7f0d0191;
            public static final int mzw_mount_error_null=0x7f0d0192;
            public static final int mzw_mount_error_unknow=0x7f0d0193;
            public static final int mzw_mount_success=0x7f0d0194;
            public static final int mzw_pull_finally=0x7f0d01af;
            public static final int mzw_pull_refresh=0x7f0d01b0;
            public static final int mzw_pull_upload=0x7f0d01b1;
            public static final int mzw_section_list_tag1=0x7f0d01fc;
            public static final int mzw_section_list_tag2=0x7f0d01fd;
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
            /**
             * uninstall_deletedata_sucess 0x7f0d029f is declared before uninstall_deletedata_start
             * 0x7f0d029e. Declaration order here does not imply ID order.
             */
            public static final int uninstall_deletedata_sucess=0x7f0d029f;
            public static final int uninstall_deletedata_start=0x7f0d029e;
            public static final int uninstall_deletedata_uninstall_confirm=0x7f0d02a0;
        }
}
