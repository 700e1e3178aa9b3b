package com.calrezo.commonlibrary;

import androidx.annotation.DrawableRes;

/**
 * Holds int constants grouped by resource type, so code refers to them as R2.drawable.<name>. The
 * class is final, so these groups cannot be extended by subclassing.
 */
public final class R2 {

  /**
   * The nested class name is lowercase on purpose, so references read R2.drawable.<name>. Renaming
   * it breaks every such reference. The fields run from 0xf00 to 0x101c, each one greater than the
   * last, which makes 285 constants (0x101c - 0xf00 = 284, plus one).
   */
  public static final class drawable {

    @DrawableRes
    public static final int abc_cab_background_top_mtrl_alpha = 0xf00;

    @DrawableRes
    public static final int abc_control_background_material = 0xf01;

    @DrawableRes
    public static final int abc_dialog_material_background = 0xf02;

    @DrawableRes
    public static final int abc_dialog_material_background_dark = 0xf03;

    @DrawableRes
    public static final int abc_dialog_material_background_light = 0xf04;

    @DrawableRes
    public static final int abc_edit_text_material = 0xf05;

    @DrawableRes
    public static final int abc_ic_ab_back_material = 0xf06;

    @DrawableRes
    public static final int abc_ic_ab_back_mtrl_am_alpha = 0xf07;

    @DrawableRes
    public static final int abc_ic_arrow_drop_right_black_24dp = 0xf08;

    @DrawableRes
    public static final int abc_ic_clear_material = 0xf09;

    @DrawableRes
    public static final int abc_ic_clear_mtrl_alpha = 0xf0a;

    @DrawableRes
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0xf0b;

    @DrawableRes
    public static final int abc_ic_go_search_api_material = 0xf0c;

    @DrawableRes
    public static final int abc_ic_go_search_api_mtrl_alpha = 0xf0d;

    @DrawableRes
    public static final int abc_ic_menu_copy_material = 0xf0e;

    @DrawableRes
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0xf0f;

    @DrawableRes
    public static final int abc_ic_menu_cut_material = 0xf10;

    @DrawableRes
    public static final int abc_ic_menu_cut_mtrl_alpha = 0xf11;

    @DrawableRes
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0xf12;

    @DrawableRes
    public static final int abc_ic_menu_overflow_material = 0xf13;

    @DrawableRes
    public static final int abc_ic_menu_paste_material = 0xf14;

    @DrawableRes
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0xf15;

    @DrawableRes
    public static final int abc_ic_menu_selectall_material = 0xf16;

    @DrawableRes
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0xf17;

    @DrawableRes
    public static final int abc_ic_menu_share_material = 0xf18;

    @DrawableRes
    public static final int abc_ic_menu_share_mtrl_alpha = 0xf19;

    @DrawableRes
    public static final int abc_ic_search_api_material = 0xf1a;

    @DrawableRes
    public static final int abc_ic_search_api_mtrl_alpha = 0xf1b;

    @DrawableRes
    public static final int abc_ic_star_black_16dp = 0xf1c;

    @DrawableRes
    public static final int abc_ic_star_black_36dp = 0xf1d;

    @DrawableRes
    public static final int abc_ic_star_black_48dp = 0xf1e;

    @DrawableRes
    public static final int abc_ic_star_half_black_16dp = 0xf1f;

    @DrawableRes
    public static final int abc_ic_star_half_black_36dp = 0xf20;

    @DrawableRes
    public static final int abc_ic_star_half_black_48dp = 0xf21;

    @DrawableRes
    public static final int abc_ic_voice_search_api_material = 0xf22;

    @DrawableRes
    public static final int abc_ic_voice_search_api_mtrl_alpha = 0xf23;

    @DrawableRes
    public static final int abc_item_background_holo_dark = 0xf24;

    @DrawableRes
    public static final int abc_item_background_holo_light = 0xf25;

    @DrawableRes
    public static final int abc_list_divider_material = 0xf26;

    @DrawableRes
    public static final int abc_list_divider_mtrl_alpha = 0xf27;

    @DrawableRes
    public static final int abc_list_focused_holo = 0xf28;

    @DrawableRes
    public static final int abc_list_longpressed_holo = 0xf29;

    @DrawableRes
    public static final int abc_list_pressed_holo_dark = 0xf2a;

    @DrawableRes
    public static final int abc_list_pressed_holo_light = 0xf2b;

    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_dark = 0xf2c;

    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_light = 0xf2d;

    @DrawableRes
    public static final int abc_list_selector_disabled_holo_dark = 0xf2e;

    @DrawableRes
    public static final int abc_list_selector_disabled_holo_light = 0xf2f;

    @DrawableRes
    public static final int abc_list_selector_holo_dark = 0xf30;

    @DrawableRes
    public static final int abc_list_selector_holo_light = 0xf31;

    @DrawableRes
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0xf32;

    @DrawableRes
    public static final int abc_popup_background_mtrl_mult = 0xf33;

    @DrawableRes
    public static final int abc_ratingbar_full_material = 0xf34;

    @DrawableRes
    public static final int abc_ratingbar_indicator_material = 0xf35;

    @DrawableRes
    public static final int abc_ratingbar_material = 0xf36;

    @DrawableRes
    public static final int abc_ratingbar_small_material = 0xf37;

    @DrawableRes
    public static final int abc_scrubber_control_off_mtrl_alpha = 0xf38;

    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0xf39;

    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0xf3a;

    @DrawableRes
    public static final int abc_scrubber_primary_mtrl_alpha = 0xf3b;

    @DrawableRes
    public static final int abc_scrubber_track_mtrl_alpha = 0xf3c;

    @DrawableRes
    public static final int abc_seekbar_thumb_material = 0xf3d;

    @DrawableRes
    public static final int abc_seekbar_tick_mark_material = 0xf3e;

    @DrawableRes
    public static final int abc_seekbar_track_material = 0xf3f;

    @DrawableRes
    public static final int abc_spinner_mtrl_am_alpha = 0xf40;

    @DrawableRes
    public static final int abc_spinner_textfield_background_material = 0xf41;

    @DrawableRes
    public static final int abc_switch_thumb_material = 0xf42;

    @DrawableRes
    public static final int abc_switch_track_mtrl_alpha = 0xf43;

    @DrawableRes
    public static final int abc_tab_indicator_material = 0xf44;

    @DrawableRes
    public static final int abc_tab_indicator_mtrl_alpha = 0xf45;

    @DrawableRes
    public static final int abc_text_cursor_material = 0xf46;

    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl_dark = 0xf47;

    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl_light = 0xf48;

    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_dark = 0xf49;

    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_light = 0xf4a;

    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl_dark = 0xf4b;

    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl_light = 0xf4c;

    @DrawableRes
    public static final int abc_textfield_activated_mtrl_alpha = 0xf4d;

    @DrawableRes
    public static final int abc_textfield_default_mtrl_alpha = 0xf4e;

    @DrawableRes
    public static final int abc_textfield_search_activated_mtrl_alpha = 0xf4f;

    @DrawableRes
    public static final int abc_textfield_search_default_mtrl_alpha = 0xf50;

    @DrawableRes
    public static final int abc_textfield_search_material = 0xf51;

    @DrawableRes
    public static final int abc_vector_test = 0xf52;

    /**
     * Names are sorted alphabetically, and the values follow that order. After the abc_ entries,
     * numbering continues at 0xf53 with no gap. A field inserted between two names would need a
     * value not already in use here, or every later value would have to shift.
     */
    @DrawableRes
    public static final int ability_value_selector = 0xf53;

    @DrawableRes
    public static final int account_bg = 0xf54;

    @DrawableRes
    public static final int account_ic_facebook = 0xf55;

    @DrawableRes
    public static final int account_ic_gmail = 0xf56;

    @DrawableRes
    public static final int account_ic_twitter = 0xf57;

    @DrawableRes
    public static final int account_topbar_back_arrow = 0xf58;

    @DrawableRes
    public static final int action_blue_bg = 0xf59;

    @DrawableRes
    public static final int action_btn_bg = 0xf5a;

    @DrawableRes
    public static final int action_green_bg = 0xf5b;

    @DrawableRes
    public static final int add_device = 0xf5c;

    @DrawableRes
    public static final int add_device_bg = 0xf5d;

    @DrawableRes
    public static final int add_device_big = 0xf5e;

    @DrawableRes
    public static final int add_device_small = 0xf5f;

    @DrawableRes
    public static final int alert_dialog_bg = 0xf60;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_corners_button = 0xf61;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_corners_white = 0xf62;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_dotted_line_gray = 0xf63;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_main_button = 0xf64;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_main_button_white = 0xf65;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_next2 = 0xf66;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_oval_alipay = 0xf67;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_oval_qq = 0xf68;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_oval_taobao = 0xf69;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_oval_weibo = 0xf6a;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_oval_weixin = 0xf6b;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_shape = 0xf6c;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_topline_gray = 0xf6d;

    @DrawableRes
    public static final int ali_sdk_openaccount_bg_topline_gray1 = 0xf6e;

    @DrawableRes
    public static final int ali_sdk_openaccount_btn_main_background_white = 0xf6f;

    @DrawableRes
    public static final int ali_sdk_openaccount_btn_main_press_background = 0xf70;

    @DrawableRes
    public static final int ali_sdk_openaccount_check_code_cursor = 0xf71;

    @DrawableRes
    public static final int ali_sdk_openaccount_color_selector = 0xf72;

    @DrawableRes
    public static final int ali_sdk_openaccount_device_divider_line = 0xf73;

    @DrawableRes
    public static final int ali_sdk_openaccount_device_item_selector = 0xf74;

    @DrawableRes
    public static final int ali_sdk_openaccount_edit_bottom_line = 0xf75;

    @DrawableRes
    public static final int ali_sdk_openaccount_left_arrow = 0xf76;

    @DrawableRes
    public static final int ali_sdk_openaccount_mobile_country_search_edittext_bg = 0xf77;

    @DrawableRes
    public static final int ali_sdk_openaccount_qr_login_title_corner = 0xf78;

    @DrawableRes
    public static final int ali_sdk_openaccount_search_btn_bg = 0xf79;

    @DrawableRes
    public static final int ali_sdk_openaccount_triangle_trans = 0xf7a;

    @DrawableRes
    public static final int ali_sdk_openaccount_triangle_white = 0xf7b;

    @DrawableRes
    public static final int ali_user_bg_windows_screen = 0xf7c;

    @DrawableRes
    public static final int aliyun_about_icon = 0xf7d;

    @DrawableRes
    public static final int aloadview2_loading = 0xf7e;

    @DrawableRes
    public static final int aloadview2_loadingerror_dark = 0xf7f;

    @DrawableRes
    public static final int aloadview2_loadingerror_light = 0xf80;

    @DrawableRes
    public static final int aloadview2_retry_background_green = 0xf81;

    @DrawableRes
    public static final int aloadview2_retry_background_white = 0xf82;

    @DrawableRes
    public static final int alog_btn_bg_normal = 0xf83;

    @DrawableRes
    public static final int alog_btn_bg_pressed = 0xf84;

    @DrawableRes
    public static final int alog_btn_selector = 0xf85;

    @DrawableRes
    public static final int alog_btn_text_selector = 0xf86;

    @DrawableRes
    public static final int alog_left_btn_bg_normal = 0xf87;

    @DrawableRes
    public static final int alog_left_btn_bg_pressed = 0xf88;

    @DrawableRes
    public static final int alog_left_btn_selector = 0xf89;

    @DrawableRes
    public static final int alog_right_btn_bg_normal = 0xf8a;

    @DrawableRes
    public static final int alog_right_btn_bg_pressed = 0xf8b;

    @DrawableRes
    public static final int alog_right_btn_selector = 0xf8c;

    @DrawableRes
    public static final int alog_search = 0xf8d;

    @DrawableRes
    public static final int alpha_circle = 0xf8e;

    @DrawableRes
    public static final int amazonalexa = 0xf8f;

    @DrawableRes
    public static final int api_client_button = 0xf90;

    @DrawableRes
    public static final int api_client_demo_radiobutton = 0xf91;

    @DrawableRes
    public static final int api_client_demo_scheme_checked = 0xf92;

    @DrawableRes
    public static final int appbar_elevation = 0xf93;

    @DrawableRes
    public static final int arc_shape = 0xf94;

    @DrawableRes
    public static final int arrow = 0xf95;

    @DrawableRes
    public static final int arrow_heysmart_air_fatal_pollution = 0xf96;

    @DrawableRes
    public static final int arrow_heysmart_air_good = 0xf97;

    @DrawableRes
    public static final int arrow_heysmart_air_mild_pollution = 0xf98;

    @DrawableRes
    public static final int arrow_heysmart_air_moderate_pollution = 0xf99;

    @DrawableRes
    public static final int arrow_heysmart_air_severe_pollution = 0xf9a;

    @DrawableRes
    public static final int arrow_heysmart_ipc_control_down = 0xf9b;

    @DrawableRes
    public static final int arrow_heysmart_ipc_control_left = 0xf9c;

    @DrawableRes
    public static final int arrow_heysmart_ipc_control_right = 0xf9d;

    @DrawableRes
    public static final int arrow_heysmart_ipc_control_up = 0xf9e;

    @DrawableRes
    public static final int arrow_right = 0xf9f;

    @DrawableRes
    public static final int authorization_qq = 0xfa0;

    @DrawableRes
    public static final int authorization_wb = 0xfa1;

    @DrawableRes
    public static final int authorization_wechat = 0xfa2;

    @DrawableRes
    public static final int avatar_default_svg = 0xfa3;

    @DrawableRes
    public static final int avatar_login_svg = 0xfa4;

    @DrawableRes
    public static final int avd_hide_password = 0xfa5;

    @DrawableRes
    public static final int avd_hide_password_1 = 0xfa6;

    @DrawableRes
    public static final int avd_hide_password_2 = 0xfa7;

    @DrawableRes
    public static final int avd_hide_password_3 = 0xfa8;

    @DrawableRes
    public static final int avd_show_password = 0xfa9;

    @DrawableRes
    public static final int avd_show_password_1 = 0xfaa;

    @DrawableRes
    public static final int avd_show_password_2 = 0xfab;

    @DrawableRes
    public static final int avd_show_password_3 = 0xfac;

    @DrawableRes
    public static final int back_arrow = 0xfad;

    @DrawableRes
    public static final int back_arrow_gray = 0xfae;

    @DrawableRes
    public static final int back_arrow_white = 0xfaf;

    @DrawableRes
    public static final int back_black = 0xfb0;

    @DrawableRes
    public static final int back_black_alpha50 = 0xfb1;

    @DrawableRes
    public static final int back_black_button = 0xfb2;

    @DrawableRes
    public static final int back_editor = 0xfb3;

    @DrawableRes
    public static final int bar_back = 0xfb4;

    @DrawableRes
    public static final int bg2 = 0xfb5;

    @DrawableRes
    public static final int bg_ac_device_auto = 0xfb6;

    @DrawableRes
    public static final int bg_ac_device_bottom = 0xfb7;

    @DrawableRes
    public static final int bg_ac_device_cool = 0xfb8;

    @DrawableRes
    public static final int bg_ac_device_dehumidify = 0xfb9;

    @DrawableRes
    public static final int bg_ac_device_fan = 0xfba;

    @DrawableRes
    public static final int bg_ac_device_heating = 0xfbb;

    @DrawableRes
    public static final int bg_ac_device_power_off = 0xfbc;

    @DrawableRes
    public static final int bg_activity_occupancy = 0xfbd;

    @DrawableRes
    public static final int bg_add_device_window_progress = 0xfbe;

    @DrawableRes
    public static final int bg_add_statement = 0xfbf;

    @DrawableRes
    public static final int bg_air_selector = 0xfc0;

    @DrawableRes
    public static final int bg_alarm_clock_top = 0xfc1;

    @DrawableRes
    public static final int bg_alarm_device_record = 0xfc2;

    @DrawableRes
    public static final int bg_bten_feedback_submit = 0xfc3;

    @DrawableRes
    public static final int bg_btn_cloud_storage_set = 0xfc4;

    @DrawableRes
    public static final int bg_btn_create_voice_scene = 0xfc5;

    @DrawableRes
    public static final int bg_btn_firmware = 0xfc6;

    @DrawableRes
    public static final int bg_btn_gateway_delete = 0xfc7;

    @DrawableRes
    public static final int bg_btn_heysamrt_try_again = 0xfc8;

    @DrawableRes
    public static final int bg_btn_heysmart_blue = 0xfc9;

    @DrawableRes
    public static final int bg_btn_heysmart_blue_disabled = 0xfca;

    @DrawableRes
    public static final int bg_btn_heysmart_blue_normal = 0xfcb;

    @DrawableRes
    public static final int bg_btn_heysmart_blue_pressed = 0xfcc;

    @DrawableRes
    public static final int bg_btn_ipc_cloud_storage_permission_check = 0xfcd;

    @DrawableRes
    public static final int bg_btn_offline_feedback = 0xfce;

    @DrawableRes
    public static final int bg_btn_recharge_control = 0xfcf;

    @DrawableRes
    public static final int bg_btn_try_again_step = 0xfd0;

    @DrawableRes
    public static final int bg_btn_widget_provider_setting = 0xfd1;

    @DrawableRes
    public static final int bg_cloud_storage_package_info = 0xfd2;

    @DrawableRes
    public static final int bg_container_ipc_media_cloud_storage = 0xfd3;

    @DrawableRes
    public static final int bg_container_records_type = 0xfd4;

    @DrawableRes
    public static final int bg_country_search_input = 0xfd5;

    @DrawableRes
    public static final int bg_cover = 0xfd6;

    @DrawableRes
    public static final int bg_custom_incoming_message_left = 0xfd7;

    @DrawableRes
    public static final int bg_custom_layout_send = 0xfd8;

    @DrawableRes
    public static final int bg_custom_outcoming_message_right = 0xfd9;

    @DrawableRes
    public static final int bg_definition_control = 0xfda;

    @DrawableRes
    public static final int bg_delete_cloud_picture = 0xfdb;

    @DrawableRes
    public static final int bg_dialog_activation_device_tips = 0xfdc;

    @DrawableRes
    public static final int bg_dialog_device_offline = 0xfdd;

    @DrawableRes
    public static final int bg_draw1 = 0xfde;

    @DrawableRes
    public static final int bg_draw13 = 0xfdf;

    @DrawableRes
    public static final int bg_draw15 = 0xfe0;

    @DrawableRes
    public static final int bg_drying_rack = 0xfe1;

    @DrawableRes
    public static final int bg_edit_music_search = 0xfe2;

    @DrawableRes
    public static final int bg_edit_music_search_foucsed = 0xfe3;

    @DrawableRes
    public static final int bg_edit_statement = 0xfe4;

    @DrawableRes
    public static final int bg_feedback_left = 0xfe5;

    @DrawableRes
    public static final int bg_feedback_right = 0xfe6;

    @DrawableRes
    public static final int bg_flow_divider = 0xfe7;

    @DrawableRes
    public static final int bg_flow_selected = 0xfe8;

    @DrawableRes
    public static final int bg_flow_unselect = 0xfe9;

    @DrawableRes
    public static final int bg_gas_720_ef_no_gas = 0xfea;

    @DrawableRes
    public static final int bg_gas_720nm_ef_severe_pullution = 0xfeb;

    @DrawableRes
    public static final int bg_gas_720nm_ef_slight_pollution = 0xfec;

    @DrawableRes
    public static final int bg_gas_circular_ring_white = 0xfed;

    @DrawableRes
    public static final int bg_gateway_add_sub = 0xfee;

    @DrawableRes
    public static final int bg_heysmart_add_rcdevice = 0xfef;

    @DrawableRes
    public static final int bg_heysmart_air_good = 0xff0;

    @DrawableRes
    public static final int bg_heysmart_air_mild_pollution = 0xff1;

    @DrawableRes
    public static final int bg_heysmart_air_moderate_pollution = 0xff2;

    @DrawableRes
    public static final int bg_heysmart_air_severe_pollution = 0xff3;

    @DrawableRes
    public static final int bg_heysmart_alarm_dialog = 0xff4;

    @DrawableRes
    public static final int bg_heysmart_btn = 0xff5;

    @DrawableRes
    public static final int bg_heysmart_cloud_storage = 0xff6;

    @DrawableRes
    public static final int bg_heysmart_cloud_storage_package_checked = 0xff7;

    @DrawableRes
    public static final int bg_heysmart_cloud_storage_package_normal = 0xff8;

    @DrawableRes
    public static final int bg_heysmart_edit_feedback = 0xff9;

    @DrawableRes
    public static final int bg_heysmart_gw_control_blue = 0xffa;

    @DrawableRes
    public static final int bg_heysmart_gw_control_grey = 0xffb;

    @DrawableRes
    public static final int bg_heysmart_ipc_back_live_play = 0xffc;

    @DrawableRes
    public static final int bg_heysmart_ipc_control = 0xffd;

    @DrawableRes
    public static final int bg_heysmart_ipc_record_time = 0xffe;

    /**
     * 0xfff is 4095, the largest three-digit hex value. The next field continues at 0x1000 (4096),
     * so the wider literal is still just the next integer in sequence.
     */
    @DrawableRes
    public static final int bg_heysmart_lock = 0xfff;

    /**
     * First value that needs four hex digits. Comparisons and ranges over these ints are still
     * plain integer arithmetic: 0x1000 - 0xf00 = 256 fields come before this one.
     */
    @DrawableRes
    public static final int bg_heysmart_rc_btn = 0x1000;

    @DrawableRes
    public static final int bg_heysmart_rc_btn_normal = 0x1001;

    @DrawableRes
    public static final int bg_heysmart_rc_btn_pressed = 0x1002;

    @DrawableRes
    public static final int bg_heysmart_rc_number = 0x1003;

    @DrawableRes
    public static final int bg_heysmart_scene_action = 0x1004;

    @DrawableRes
    public static final int bg_heysmart_top_login = 0x1005;

    @DrawableRes
    public static final int bg_heysmart_unlock = 0x1006;

    @DrawableRes
    public static final int bg_heysmart_upgrade = 0x1007;

    @DrawableRes
    public static final int bg_heysmart_upgrade_bottom = 0x1008;

    @DrawableRes
    public static final int bg_heysmart_ver_code = 0x1009;

    @DrawableRes
    public static final int bg_heysmart_wireless_switch_main = 0x100a;

    @DrawableRes
    public static final int bg_heysmart_wireless_switch_off = 0x100b;

    @DrawableRes
    public static final int bg_heysmart_wireless_switch_on = 0x100c;

    @DrawableRes
    public static final int bg_home_control_group = 0x100d;

    @DrawableRes
    public static final int bg_horizontal_video_control_bottom = 0x100e;

    @DrawableRes
    public static final int bg_horizontal_video_control_top = 0x100f;

    @DrawableRes
    public static final int bg_icon_device_widget_provider = 0x1010;

    @DrawableRes
    public static final int bg_icon_device_widget_provider_added = 0x1011;

    @DrawableRes
    public static final int bg_icon_service_disable = 0x1012;

    @DrawableRes
    public static final int bg_icon_service_enable = 0x1013;

    @DrawableRes
    public static final int bg_img_help = 0x1014;

    @DrawableRes
    public static final int bg_img_icon_current = 0x1015;

    @DrawableRes
    public static final int bg_img_upload = 0x1016;

    @DrawableRes
    public static final int bg_item_ac_device_selected = 0x1017;

    @DrawableRes
    public static final int bg_item_add_alarm_clock = 0x1018;

    @DrawableRes
    public static final int bg_item_alarm_clock = 0x1019;

    @DrawableRes
    public static final int bg_item_cloud_storage_permission = 0x101a;

    @DrawableRes
    public static final int bg_item_control_group = 0x101b;

    /**
     * Last and highest value in this group, 0x101c (4124). A new field that keeps the ascending,
     * one-step pattern would take 0x101d.
     */
    @DrawableRes
    public static final int bg_item_control_group2 = 0x101c;
  }
}
