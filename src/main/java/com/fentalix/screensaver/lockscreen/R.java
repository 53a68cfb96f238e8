package com.fentalix.screensaver.lockscreen;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int app_list_corner_bg = 2130837504;
        public static final int app_list_corner_round = 2130837505;
        public static final int app_list_corner_round_bottom = 2130837506;
        public static final int app_list_corner_round_top = 2130837507;
        public static final int app_list_corner_shape = 2130837508;
        public static final int btn_code_lock_default = 2130837509;
        public static final int btn_code_lock_touched = 2130837510;
        public static final int button_bg = 2130837511;
        public static final int button_bg_normal = 2130837512;
        public static final int button_bg_selected = 2130837513;
        public static final int dialog_bg = 2130837514;
        public static final int dialog_title_bg = 2130837515;
        public static final int icon = 2130837516;
        public static final int indicator_code_lock_drag_direction_green_up = 2130837517;
        public static final int indicator_code_lock_drag_direction_red_up = 2130837518;
        public static final int indicator_code_lock_point_area_default = 2130837519;
        public static final int indicator_code_lock_point_area_green = 2130837520;
        public static final int indicator_code_lock_point_area_red = 2130837521;
        public static final int launch_image_timedatebackground_back = 2130837522;
        public static final int left_menu_no_use = 2130837523;
        public static final int left_menu_use = 2130837524;
        public static final int mobiad_common_bg_corner_round = 2130837525;
        public static final int mobiad_common_btn1_text_color = 2130837526;
        public static final int mobiad_common_btn_text_color = 2130837527;
        public static final int mobiad_common_button_bg = 2130837528;
        public static final int mobiad_common_button_bg1 = 2130837529;
        public static final int mobiad_common_button_bg1_normal = 2130837530;
        public static final int mobiad_common_button_bg1_selected = 2130837531;
        public static final int mobiad_common_button_bg_normal = 2130837532;
        public static final int mobiad_common_button_bg_selected = 2130837533;
        public static final int mobiad_common_item_list_corner_round = 2130837534;
        public static final int mobiad_common_item_list_corner_round_bottom = 2130837535;
        public static final int mobiad_common_item_list_corner_round_bottom_pressed = 2130837536;
        public static final int mobiad_common_item_list_corner_round_pressed = 2130837537;
        public static final int mobiad_common_item_list_corner_round_top = 2130837538;
        public static final int mobiad_common_item_list_corner_round_top_pressed = 2130837539;
        public static final int mobiad_common_item_list_corner_shape = 2130837540;
        public static final int mobiad_common_item_list_corner_shape_pressed = 2130837541;
        public static final int mobiad_common_list_corner_bg = 2130837542;
        public static final int mobiad_common_name_text_color = 2130837543;
        public static final int mobiad_common_point_text_color = 2130837544;
        public static final int mobiad_common_tab_bg = 2130837545;
        public static final int mobiad_common_title_text_color = 2130837546;
        public static final int photoselect_image_background_startup = 2130837547;
        public static final int push_icon = 2130837548;
        public static final int save_image_timedatebackground_back = 2130837549;
        public static final int settings_image_background_startup = 2130837550;
        public static final int tint_bg_top = 2130837551;
    }

    public static final class color {
        public static final int activity_bg_color1 = 2131034133;
        public static final int activity_bg_color2 = 2131034134;
        public static final int black = 2131034114;
        public static final int blue = 2131034115;
        public static final int bottom_grid_bg_color1 = 2131034135;
        public static final int bottom_grid_bg_color2 = 2131034136;
        public static final int deepblue = 2131034121;
        public static final int dialog_bg_color = 2131034129;
        public static final int dialog_bg_color1 = 2131034128;
        public static final int dialog_button_bg_color1 = 2131034123;
        public static final int dialog_button_bg_color2 = 2131034124;
        public static final int dialog_button_outline_color = 2131034127;
        public static final int dialog_button_selected_bg_color1 = 2131034125;
        public static final int dialog_button_selected_bg_color2 = 2131034126;
        public static final int dialog_outline_color = 2131034130;
        public static final int dialog_title_bg_color = 2131034131;
        public static final int dialog_title_outline_color = 2131034132;
        public static final int dimgray = 2131034120;
        public static final int gray = 2131034117;
        public static final int green = 2131034119;
        public static final int help_bg_color1 = 2131034141;
        public static final int help_bg_color2 = 2131034142;
        public static final int lightgray = 2131034122;
        public static final int list_item_bg_color1 = 2131034137;
        public static final int list_item_bg_color2 = 2131034138;
        public static final int mobiad_common_activity_bg = 2131034148;
        public static final int mobiad_common_btn1_nor_e = 2131034154;
        public static final int mobiad_common_btn1_nor_s = 2131034155;
        public static final int mobiad_common_btn1_pre_e = 2131034156;
        public static final int mobiad_common_btn1_pre_s = 2131034157;
        public static final int mobiad_common_btn1_txt_nor = 2131034171;
        public static final int mobiad_common_btn1_txt_pre = 2131034172;
        public static final int mobiad_common_btn_line = 2131034158;
        public static final int mobiad_common_btn_nor_s = 2131034152;
        public static final int mobiad_common_btn_pre_s = 2131034153;
        public static final int mobiad_common_btn_txt_nor = 2131034169;
        public static final int mobiad_common_btn_txt_pre = 2131034170;
        public static final int mobiad_common_list_item_bg_nor = 2131034149;
        public static final int mobiad_common_list_item_bg_pre = 2131034150;
        public static final int mobiad_common_list_item_line = 2131034151;
        public static final int mobiad_common_name_nor = 2131034163;
        public static final int mobiad_common_name_pre = 2131034164;
        public static final int mobiad_common_point_nor = 2131034165;
        public static final int mobiad_common_point_pre = 2131034166;
        public static final int mobiad_common_tab_e = 2131034160;
        public static final int mobiad_common_tab_line = 2131034161;
        public static final int mobiad_common_tab_s = 2131034159;
        public static final int mobiad_common_tab_title = 2131034162;
        public static final int mobiad_common_title_nor = 2131034167;
        public static final int mobiad_common_title_pre = 2131034168;
        public static final int purple = 2131034118;
        public static final int red = 2131034112;
        public static final int tab_bg_color1 = 2131034139;
        public static final int tab_bg_color2 = 2131034140;
        public static final int text_color1 = 2131034143;
        public static final int text_color2 = 2131034144;
        public static final int text_color3 = 2131034145;
        public static final int text_color4 = 2131034146;
        public static final int text_color5 = 2131034147;
        public static final int white = 2131034113;
        public static final int yellow = 2131034116;
    }

    public static final class anim {
        public static final int fade = 2130968576;
        public static final int hold = 2130968577;
        public static final int my_alpha = 2130968578;
        public static final int my_scale = 2130968579;
        public static final int push_up_in = 2130968580;
        public static final int push_up_out = 2130968581;
        public static final int zoomin = 2130968582;
        public static final int zoomout = 2130968583;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int background_diy = 2131099674;
        public static final int cancel = 2131099676;
        public static final int close_screensaver = 2131099655;
        public static final int close_screensaver_success_note = 2131099668;
        public static final int confirmpassword = 2131099684;
        public static final int exit = 2131099677;
        public static final int exitinfo = 2131099678;
        public static final int firsttime = 2131099679;
        public static final int forgetpassword = 2131099689;
        public static final int input_corret = 2131099686;
        public static final int input_wrong = 2131099687;
        public static final int launching = 2131099653;
        public static final int more_livewallpaper = 2131099658;
        public static final int need_to_unlock = 2131099685;
        public static final int nexttime = 2131099690;
        public static final int ok = 2131099675;
        public static final int password = 2131099662;
        public static final int password_id = 2131099663;
        public static final int password_layout_id = 2131099666;
        public static final int pattern_end = 2131099683;
        public static final int pattern_start = 2131099682;
        public static final int patternlimit = 2131099681;
        public static final int photo_hint = 2131099672;
        public static final int photograph_hint = 2131099673;
        public static final int quit_dialog_message = 2131099652;
        public static final int quit_dialog_title = 2131099651;
        public static final int retry = 2131099688;
        public static final int select_bg_failed = 2131099670;
        public static final int select_bg_success = 2131099671;
        public static final int select_screensaver = 2131099657;
        public static final int select_screensaver_id = 2131099659;
        public static final int set_bg_success = 2131099669;
        public static final int setting = 2131099660;
        public static final int setting_id = 2131099661;
        public static final int setting_layout_id = 2131099665;
        public static final int use_screensaver = 2131099654;
        public static final int use_screensaver_id = 2131099656;
        public static final int use_screensaver_layout_id = 2131099664;
        public static final int use_screensaver_success_note = 2131099667;
        public static final int utils_no = 2131099650;
        public static final int utils_yes = 2131099649;
        public static final int welcome = 2131099680;
    }

    public static final class style {
        public static final int AnimationActivity = 2131165184;
    }

    public static final class id {
        public static final int AdLinearLayout = 2131230723;
        public static final int MainLayout = 2131230722;
        public static final int SpBottomText = 2131230756;
        public static final int SpLockPattern = 2131230755;
        public static final int SpTopText = 2131230754;
        public static final int backgrounddiy = 2131230721;
        public static final int btnSpLeft = 2131230757;
        public static final int gallery = 2131230720;
        public static final int imageID = 2131230750;
        public static final int main_relativelayout = 2131230753;
        public static final int mobiad_appdetails_button_download = 2131230731;
        public static final int mobiad_appdetails_button_download1 = 2131230737;
        public static final int mobiad_appdetails_gallery_pre_image = 2131230735;
        public static final int mobiad_appdetails_image_icon = 2131230730;
        public static final int mobiad_appdetails_item_image = 2131230739;
        public static final int mobiad_appdetails_layout_top = 2131230729;
        public static final int mobiad_appdetails_txt_details = 2131230736;
        public static final int mobiad_appdetails_txt_intro = 2131230734;
        public static final int mobiad_appdetails_txt_points = 2131230733;
        public static final int mobiad_appdetails_txt_title = 2131230732;
        public static final int mobiad_appwall_item_details = 2131230744;
        public static final int mobiad_appwall_item_download_button = 2131230741;
        public static final int mobiad_appwall_item_icon = 2131230740;
        public static final int mobiad_appwall_item_points = 2131230743;
        public static final int mobiad_appwall_item_title = 2131230742;
        public static final int mobiad_appwall_list = 2131230738;
        public static final int mobiad_push_app_icon = 2131230745;
        public static final int mobiad_push_app_name = 2131230746;
        public static final int mobiad_push_app_title = 2131230747;
        public static final int password_screensaver = 2131230725;
        public static final int photo_album = 2131230752;
        public static final int photo_select_view_relative = 2131230748;
        public static final int photograph = 2131230751;
        public static final int rlimage = 2131230749;
        public static final int setting_and_select_screensaver = 2131230726;
        public static final int setting_and_setting = 2131230727;
        public static final int setting_and_use_note = 2131230728;
        public static final int setting_and_use_screensaver = 2131230724;
        public static final int time = 2131230759;
        public static final int timemodule = 2131230758;
        public static final int tvdate = 2131230761;
        public static final int tvtime = 2131230760;
    }

    public static final class layout {
        public static final int background_select_view = 2130903040;
        public static final int launch_view = 2130903041;
        public static final int mobiad_activity_appdetails = 2130903042;
        public static final int mobiad_activity_appwall = 2130903043;
        public static final int mobiad_appdetails_item_details_image = 2130903044;
        public static final int mobiad_appwall_item_ad_list = 2130903045;
        public static final int mobiad_push_app = 2130903046;
        public static final int photo_select_view = 2130903047;
        public static final int saver_view = 2130903048;
        public static final int setpassword = 2130903049;
        public static final int time_module_view = 2130903050;
    }
}
