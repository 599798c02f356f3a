package com.jaldara.lib.datainterface;

public final class R {
    public static final class id {
        /** 
         * 	各种控件的id。
         * 
         *  R.id映射
        */
        public static final int list_foot_view = 2131427455;
        public static final int list_foot_view_divide = 2131427456;
        /**
         * These ids are left blank here and assigned in the static block below, so they are not
         * compile-time constants and are not inlined into callers.
         */
        public static final int list_foot_view_lastitem;
        public static final int list_foot_view_loading;
        public static final int list_foot_view_retry;
        public static final int footer = 2131427582;
        public static final int itemloading = 2131427581;
        public static final int itemloadingView = 2131427580;
        /** 
         * error页Layout...
        */
        public static final int mzw_error_layout;
        public static final int mzw_error_msg = 2131427339;
        public static final int mzw_error_retrybtn;
        public static final int mzw_item_error_retrybtn;
        /** 
         * 加载页Layout...
        */
        public static final int mzw_loading_progress = 2131427342;
        public static final int mzw_data_content;
        public static final int mzw_data_empty;
        public static final int mzw_data_loading;
        public static final int mzw_data_error;
        public static final int mzw_net_error_layout;
        public static final int mzw_data_server_error;
        public static final int mzw_data_item_error = 2131427334;
        public static final int mzw_data_item_loading = 2131427335;
    
        /**
         * Ids inside the simple dialog layout; the order they are declared in does not follow their
         * numeric values.
         */
        public static final int relativelayout_dialog_view = 2131427641;
        public static final int relativelayout_dialog_infoview = 2131427644;
        public static final int linearlayout_dialog_bottomlayout = 2131427645;
        public static final int relativelayout_dialog_titlelayout = 2131427642;
        public static final int relativelayout_dialog_infolayout = 2131427643;
    	/** 拉动刷新组件的id*/
    	public static final int pull_to_refresh_header = 2131427675;
    	public static final int pull_to_refresh_progress = 2131427677;
    	public static final int pull_to_refresh_image = 2131427678;
    	public static final int pull_to_refresh_text = 2131427679;
    	public static final int pull_to_refresh_updated_at = 2131427680;
    	public static final int head_contentLayout = 2131427627;
        public static final int head_arrowImageView = 2131427628;
        public static final int head_progressBar = 2131427629;
        public static final int head_tipsTextView = 2131427630;
        public static final int mzw_refresh_head = 2131427676;
        public static final int menu_settings = 2131427740;
        public static final int mzw_dialog_divider = 2131427475;
        public static final int mzw_devide = 2131427454;
        public static final int mzw_index_selected_text = 2131427460;
        public static final int mzw_dialog_button3_divider = 2131427646;

        static {
            list_foot_view_lastitem = 2131427458;
            list_foot_view_loading = 2131427457;
            list_foot_view_retry = 2131427459;
            mzw_data_content = 2131427331;
            mzw_data_empty = 2131427332;
            mzw_data_error = 2131427333;
            mzw_data_loading = 2131427336;
            mzw_data_server_error = 2131427337;
            mzw_error_layout = 2131427338;
            mzw_error_retrybtn = 2131427340;
            mzw_item_error_retrybtn = 2131427341;
            mzw_net_error_layout = 2131427343;
        }
    }
    public static final class layout {
        /** 
         * 	各种布局的id。
         * 
         *  R.layout映射
        */
        public static final int list_foot_view;
        public static final int list_title_tag;
        public static final int list_foot_divide_layout = 2130903066;
        /** 
         * error页Layout...
        */
        public static final int mzw_error;
        /** 
         * 加载页Layout...
        */
        public static final int mzw_item_loading = 2130903103;
        public static final int mzw_progressbar = 2130903108;
        public static final int mzw_resultslistview_head = 2130903118;
        public static final int mzw_simple_dialog2 = 2130903123;
        /** 拉动刷新组件的layout*/
        public static final int pull_to_refresh_header = 2130903136;

        static {
            list_foot_view = 2130903067;
            list_title_tag = 2130903068;
            mzw_error = 2130903085;
        }
    }
    public static final class string {
        /** 
         * 	通用的String资源
         * 
         *  R.string映射
        */
        public static final int app_name = 2131558414;
        public static final int hello_world = 2131558431;
        public static final int menu_settings = 2131558432;
        public static final int title_activity_main = 2131559011;
        public static final int mzw_mount_error_no_exsd = 2131558800;
    	public static final int mzw_mount_error = 2131558799;
    	/**刷新*/
    	public static final int mzw_error_net_refresh;
    	public static final int mzw_error_net_check = 2131558641;
	
    	public static final int mzw_error_msg = 2131558639;
    	public static final int mzw_dialog_title = 2131558573;
    	/**
    	 * Both section list tag ids are blank finals and are set in the static block below.
    	 */
    	public static final int mzw_section_list_tag1;
    	public static final int mzw_section_list_tag2;
    	public static final int mzw_pull_refresh = 2131558832;
    	public static final int mzw_pull_upload = 2131558833;
    	public static final int mzw_pull_finally = 2131558831;
    	public static final int mzw_list_no_more = 2131558758;
    	public static final int mzw_mount_error_no_root = 2131558801;
    	public static final int mzw_mount_error_unknow = 2131558803;
    	public static final int mzw_error_net = 2131558640;
        public static final int mzw_downloadcount = 2131558633;
        public static final int mzw_http_api_redirect = 2131558652;
        public static final int mzw_http_api_error = 2131558651;
        /**
         * http error
         */
        public static final int mzw_http_response_decode_error = 2131558654;
        public static final int mzw_http_connecttimeoutexception = 2131558653;
        public static final int mzw_http_sockettimeoutexception = 2131558657;
        public static final int mzw_http_unkonw = 2131558658;
        public static final int mzw_http_response_unkonw_error = 2131558655;
        public static final int mzw_http_server_error = 2131558656;
        public static final int mzw_http_unkonwhost = 2131558659;       
        public static final int mzw_http_xml_decode_error = 2131558660;
           /**
    	 * install error
    	 */
    	   public static final int mzw_install_new_sdcard_notfound = 2131558690;
    	   public static final int mzw_install_new_not_found = 2131558687;
    	   public static final int mzw_install_new_density_error = 2131558686;
    	   public static final int mzw_install_new_sysversion_error = 2131558691;
    	   public static final int mzw_install_new_data_crc_error = 2131558685;
    	   public static final int mzw_install_new_sdcard_not_enough = 2131558689;
    	   public static final int mzw_install_new_cpu_error = 2131558684;
    	   public static final int mzw_install_new_apk_crc_error = 2131558683;
    	   public static final int mzw_install_new_other_error = 2131558688;
    	   public static final int mzw_install_signature_fail = 2131558700;
        /**
    	 * download error
    	 */
           public static final int mzw_download_error_404 = 2131558608;
           public static final int mzw_download_error_timeout = 2131558619;
           public static final int mzw_download_error_resource_error = 2131558613;
           public static final int mzw_download_error_vcode_empty = 2131558620;
           public static final int mzw_download_error_sdcard_save = 2131558618;
           public static final int mzw_download_error_sdcard_filenotfound = 2131558614;
           public static final int mzw_download_error_sdcard_notfound = 2131558617;
           public static final int mzw_download_engine_init_error = 2131558605;
           public static final int mzw_download_error_sdcard_mkdirs = 2131558615;
           public static final int mzw_download_error_not_full = 2131558611;
           public static final int mzw_download_error_sdcard_notenough = 2131558616;
           public static final int mzw_download_error_other = 2131558612;
           public static final int mzw_download_error_network = 2131558609;
           public static final int mzw_download_error_nolength = 2131558610;
        public static final int mzw_already_finish = 2131558449;
        public static final int mzw_click_reopen_date = 2131558482;
        public static final int mzw_common_retry_text = 2131558487;
        public static final int mzw_let_go_refresh = 2131558754;
        public static final int mzw_list_foot_lastitem = 2131558755;
        public static final int mzw_list_foot_loading = 2131558756;
        public static final int mzw_list_foot_retry = 2131558757;
        public static final int mzw_mount_error_null = 2131558802;
        public static final int mzw_mount_success = 2131558804;
        public static final int mzw_share = 2131558911;
        public static final int mzw_umount_error = 2131558931;
        public static final int mzw_umount_success = 2131558932;
        /**
         * Labels shown in each pull-to-refresh state: pull, refreshing, release and tap.
         */
        public static final int pull_to_refresh_pull_label = 2131558986;
        public static final int pull_to_refresh_refreshing_label = 2131558987;
        public static final int pull_to_refresh_release_label = 2131558988;
        public static final int pull_to_refresh_tap_label = 2131558989;
        /**
         * Button and status text ids for the uninstall and data-deletion flow.
         */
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
        static{
        	mzw_error_net_refresh = 2131558642;
        	mzw_section_list_tag1 = 2131558908;
        	mzw_section_list_tag2 = 2131558909;
        }
    }
}
