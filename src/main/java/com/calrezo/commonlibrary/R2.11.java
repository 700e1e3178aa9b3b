package com.calrezo.commonlibrary;

import androidx.annotation.IdRes;

/**
 * Every field here is a static final int with a constant initializer, so Java inlines the value
 * into any class that reads it. Changing a value has no effect on already-compiled callers until
 * they are recompiled too. These constants are usable where Java demands a compile-time constant,
 * such as an annotation argument or a switch case label.
 */
public final class R2 {
  /**
   * Holds only view id constants. The values are dense and rise by exactly one per field in
   * declaration order. The whole block, from item_hum_out_weather through progress_option11, spans
   * 0x1c54 (7252) to 0x1dcc (7628), which is 0x1dcc - 0x1c54 + 1 = 377 entries. Two names with the
   * same value would be indistinguishable wherever the ids are compared, so a new entry needs a
   * value not already used.
   */
  public static final class id {
    @IdRes
    public static final int item_hum_out_weather = 0x1c54;

    @IdRes
    public static final int item_in_door_weather = 0x1c55;

    @IdRes
    public static final int item_linearLayout = 0x1c56;

    @IdRes
    public static final int item_palettes_circleview = 0x1c57;

    @IdRes
    public static final int item_palettes_ll = 0x1c58;

    @IdRes
    public static final int item_palettes_title = 0x1c59;

    @IdRes
    public static final int item_react_wheelview_parrent = 0x1c5a;

    @IdRes
    public static final int item_react_wheelview_unit_tv = 0x1c5b;

    @IdRes
    public static final int item_react_wheelview_wheelview = 0x1c5c;

    @IdRes
    public static final int item_temp_out_weather = 0x1c5d;

    @IdRes
    public static final int item_touch_helper_previous_elevation = 0x1c5e;

    @IdRes
    public static final int iv_background = 0x1c5f;

    @IdRes
    public static final int iv_error_link = 0x1c60;

    @IdRes
    public static final int iv_image = 0x1c61;

    @IdRes
    public static final int iv_show_pwd = 0x1c62;

    @IdRes
    public static final int iv_title = 0x1c63;

    @IdRes
    public static final int jumpToEnd = 0x1c64;

    @IdRes
    public static final int jumpToStart = 0x1c65;

    @IdRes
    public static final int label = 0x1c66;

    @IdRes
    public static final int labeled = 0x1c67;

    @IdRes
    public static final int lamps_lamps_left_lsv = 0x1c68;

    @IdRes
    public static final int lamps_lamps_right_lsv = 0x1c69;

    @IdRes
    public static final int lamps_lamps_status_tv = 0x1c6a;

    @IdRes
    public static final int lamps_lamps_switch_ll = 0x1c6b;

    @IdRes
    public static final int lamps_lamps_switch_ll_turn = 0x1c6c;

    @IdRes
    public static final int lamps_palettes_circle = 0x1c6d;

    @IdRes
    public static final int lamps_palettes_ll = 0x1c6e;

    @IdRes
    public static final int lamps_switch_circle = 0x1c6f;

    @IdRes
    public static final int lamps_switch_title = 0x1c70;

    @IdRes
    public static final int lamps_toolbar = 0x1c71;

    @IdRes
    public static final int large = 0x1c72;

    @IdRes
    public static final int largeLabel = 0x1c73;

    @IdRes
    public static final int lastupdate_time = 0x1c74;

    @IdRes
    public static final int layFragme = 0x1c75;

    @IdRes
    public static final int layout = 0x1c76;

    @IdRes
    public static final int layout_refresh = 0x1c77;

    @IdRes
    public static final int left = 0x1c78;

    @IdRes
    public static final int left_icon = 0x1c79;

    @IdRes
    public static final int light = 0x1c7a;

    @IdRes
    public static final int light_icon = 0x1c7b;

    @IdRes
    public static final int line = 0x1c7c;

    /**
     * line1 is followed directly by line3, yet the values stay consecutive (0x1c7d, then 0x1c7e).
     * A gap in the names never reserves a gap in the numbers.
     */
    @IdRes
    public static final int line1 = 0x1c7d;

    @IdRes
    public static final int line3 = 0x1c7e;

    @IdRes
    public static final int lineFade = 0x1c7f;

    @IdRes
    public static final int lineMove = 0x1c80;

    @IdRes
    public static final int line_above_email = 0x1c81;

    @IdRes
    public static final int line_above_phone_number = 0x1c82;

    @IdRes
    public static final int line_below_week_flag_once = 0x1c83;

    @IdRes
    public static final int line_bottom = 0x1c84;

    @IdRes
    public static final int line_dived_actions = 0x1c85;

    @IdRes
    public static final int line_dived_conditions = 0x1c86;

    @IdRes
    public static final int line_dived_gesture_modify = 0x1c87;

    @IdRes
    public static final int line_dived_push_sever = 0x1c88;

    @IdRes
    public static final int line_dived_under_my_wifi = 0x1c89;

    @IdRes
    public static final int line_divider = 0x1c8a;

    @IdRes
    public static final int line_title = 0x1c8b;

    @IdRes
    public static final int line_top = 0x1c8c;

    @IdRes
    public static final int line_vertical = 0x1c8d;

    @IdRes
    public static final int linear = 0x1c8e;

    @IdRes
    public static final int linearLayout = 0x1c8f;

    @IdRes
    public static final int linear_buttons = 0x1c90;

    @IdRes
    public static final int linear_icons = 0x1c91;

    @IdRes
    public static final int link_loadmore_icon = 0x1c92;

    @IdRes
    public static final int link_loadmore_loading_view = 0x1c93;

    @IdRes
    public static final int link_status_content_view = 0x1c94;

    @IdRes
    public static final int link_status_empty_icon = 0x1c95;

    @IdRes
    public static final int link_status_empty_text = 0x1c96;

    @IdRes
    public static final int link_status_empty_view = 0x1c97;

    @IdRes
    public static final int link_status_error_icon = 0x1c98;

    @IdRes
    public static final int link_status_error_retry = 0x1c99;

    @IdRes
    public static final int link_status_error_text = 0x1c9a;

    @IdRes
    public static final int link_status_error_view = 0x1c9b;

    @IdRes
    public static final int link_status_loading_bg = 0x1c9c;

    @IdRes
    public static final int link_status_loading_icon = 0x1c9d;

    @IdRes
    public static final int link_status_loading_text = 0x1c9e;

    @IdRes
    public static final int link_status_loading_view = 0x1c9f;

    @IdRes
    public static final int link_status_view = 0x1ca0;

    @IdRes
    public static final int listMode = 0x1ca1;

    @IdRes
    public static final int list_devices = 0x1ca2;

    @IdRes
    public static final int list_feedback = 0x1ca3;

    @IdRes
    public static final int list_feedback_history = 0x1ca4;

    @IdRes
    public static final int list_gateways = 0x1ca5;

    @IdRes
    public static final int list_homes = 0x1ca6;

    @IdRes
    public static final int list_item = 0x1ca7;

    @IdRes
    public static final int list_item_device_action = 0x1ca8;

    @IdRes
    public static final int list_item_device_icon = 0x1ca9;

    @IdRes
    public static final int list_item_device_name = 0x1caa;

    @IdRes
    public static final int list_not_in_room_devices = 0x1cab;

    @IdRes
    public static final int little = 0x1cac;

    /**
     * Order follows character codes, not case-insensitive alphabetical order. Uppercase letters
     * sort before lowercase, so ll_Left, ll_Recyc and ll_Right (0x1cad to 0x1caf) come before
     * ll_ac_control (0x1cb0). Their lowercase counterpart ll_recyc falls much later, at 0x1cd3.
     */
    @IdRes
    public static final int ll_Left = 0x1cad;

    /**
     * ll_Recyc and ll_recyc differ only in letter case and carry separate values (0x1cae and
     * 0x1cd3). Code that folds case when looking up names would merge two distinct ids.
     */
    @IdRes
    public static final int ll_Recyc = 0x1cae;

    @IdRes
    public static final int ll_Right = 0x1caf;

    @IdRes
    public static final int ll_ac_control = 0x1cb0;

    @IdRes
    public static final int ll_auto = 0x1cb1;

    @IdRes
    public static final int ll_beep_volume = 0x1cb2;

    @IdRes
    public static final int ll_bg = 0x1cb3;

    @IdRes
    public static final int ll_bottom = 0x1cb4;

    @IdRes
    public static final int ll_container = 0x1cb5;

    @IdRes
    public static final int ll_container_records = 0x1cb6;

    @IdRes
    public static final int ll_container_temp_hum_record = 0x1cb7;

    @IdRes
    public static final int ll_container_temp_hum_record1 = 0x1cb8;

    @IdRes
    public static final int ll_content = 0x1cb9;

    @IdRes
    public static final int ll_content_left = 0x1cba;

    @IdRes
    public static final int ll_content_right = 0x1cbb;

    @IdRes
    public static final int ll_cool = 0x1cbc;

    @IdRes
    public static final int ll_device = 0x1cbd;

    @IdRes
    public static final int ll_dry = 0x1cbe;

    @IdRes
    public static final int ll_first_switch = 0x1cbf;

    @IdRes
    public static final int ll_get_it = 0x1cc0;

    @IdRes
    public static final int ll_gw = 0x1cc1;

    @IdRes
    public static final int ll_header_back = 0x1cc2;

    @IdRes
    public static final int ll_header_fail_back = 0x1cc3;

    @IdRes
    public static final int ll_heating = 0x1cc4;

    @IdRes
    public static final int ll_hum_alarm_setting_container = 0x1cc5;

    @IdRes
    public static final int ll_light = 0x1cc6;

    @IdRes
    public static final int ll_light_control = 0x1cc7;

    @IdRes
    public static final int ll_main_container = 0x1cc8;

    @IdRes
    public static final int ll_main_notices = 0x1cc9;

    @IdRes
    public static final int ll_power = 0x1cca;

    @IdRes
    public static final int ll_power_column_container = 0x1ccb;

    @IdRes
    public static final int ll_power_company = 0x1ccc;

    @IdRes
    public static final int ll_power_elect_statistics = 0x1ccd;

    @IdRes
    public static final int ll_power_elect_statistics_container = 0x1cce;

    @IdRes
    public static final int ll_power_switch = 0x1ccf;

    @IdRes
    public static final int ll_quantity = 0x1cd0;

    @IdRes
    public static final int ll_quick_login = 0x1cd1;

    @IdRes
    public static final int ll_recognize_result = 0x1cd2;

    /**
     * Same name as ll_Recyc apart from case. It keeps its own value, placed where lowercase names
     * sort.
     */
    @IdRes
    public static final int ll_recyc = 0x1cd3;

    @IdRes
    public static final int ll_rgb_color = 0x1cd4;

    @IdRes
    public static final int ll_rgb_lighting = 0x1cd5;

    @IdRes
    public static final int ll_root = 0x1cd6;

    @IdRes
    public static final int ll_scan_step_1 = 0x1cd7;

    @IdRes
    public static final int ll_scan_step_2 = 0x1cd8;

    @IdRes
    public static final int ll_scan_step_3 = 0x1cd9;

    @IdRes
    public static final int ll_scan_step_4 = 0x1cda;

    @IdRes
    public static final int ll_second_switch = 0x1cdb;

    @IdRes
    public static final int ll_selected_notices = 0x1cdc;

    @IdRes
    public static final int ll_swing = 0x1cdd;

    @IdRes
    public static final int ll_temp_alarm_setting_container = 0x1cde;

    @IdRes
    public static final int ll_third_switch = 0x1cdf;

    @IdRes
    public static final int ll_timing = 0x1ce0;

    @IdRes
    public static final int ll_title = 0x1ce1;

    @IdRes
    public static final int ll_title_background = 0x1ce2;

    @IdRes
    public static final int ll_usb_switch = 0x1ce3;

    @IdRes
    public static final int ll_user = 0x1ce4;

    @IdRes
    public static final int ll_user_name = 0x1ce5;

    @IdRes
    public static final int ll_user_type = 0x1ce6;

    @IdRes
    public static final int ll_weather = 0x1ce7;

    @IdRes
    public static final int ll_wind = 0x1ce8;

    @IdRes
    public static final int load_error = 0x1ce9;

    @IdRes
    public static final int load_more_load_end_view = 0x1cea;

    @IdRes
    public static final int load_more_load_fail_view = 0x1ceb;

    @IdRes
    public static final int load_more_loading_view = 0x1cec;

    @IdRes
    public static final int load_progress = 0x1ced;

    @IdRes
    public static final int loading = 0x1cee;

    @IdRes
    public static final int loading_progress = 0x1cef;

    @IdRes
    public static final int loading_text = 0x1cf0;

    @IdRes
    public static final int localCity = 0x1cf1;

    @IdRes
    public static final int localCityTag = 0x1cf2;

    @IdRes
    public static final int local_device_find_panel = 0x1cf3;

    @IdRes
    public static final int local_device_panel = 0x1cf4;

    @IdRes
    public static final int local_device_panel_fl = 0x1cf5;

    @IdRes
    public static final int login_id = 0x1cf6;

    @IdRes
    public static final int login_with_sms_code = 0x1cf7;

    @IdRes
    public static final int login_with_sms_code_button = 0x1cf8;

    @IdRes
    public static final int lowbattery = 0x1cf9;

    @IdRes
    public static final int lrc_view = 0x1cfa;

    @IdRes
    public static final int lv_content = 0x1cfb;

    /**
     * The same character-code order puts mRecyclerView (capital R) ahead of mail_input_box, main
     * and the other names starting with "ma".
     */
    @IdRes
    public static final int mRecyclerView = 0x1cfc;

    @IdRes
    public static final int mail_input_box = 0x1cfd;

    @IdRes
    public static final int main = 0x1cfe;

    @IdRes
    public static final int mainLinearLayout = 0x1cff;

    @IdRes
    public static final int main_container = 0x1d00;

    @IdRes
    public static final int main_device_item = 0x1d01;

    @IdRes
    public static final int main_input = 0x1d02;

    @IdRes
    public static final int manipulator_container = 0x1d03;

    @IdRes
    public static final int manipulator_container_bottom = 0x1d04;

    @IdRes
    public static final int manipulator_controller = 0x1d05;

    @IdRes
    public static final int masked = 0x1d06;

    @IdRes
    public static final int match_parent = 0x1d07;

    @IdRes
    public static final int media_actions = 0x1d08;

    @IdRes
    public static final int media_controller_compat_view_tag = 0x1d09;

    @IdRes
    public static final int menu_bottom = 0x1d0a;

    @IdRes
    public static final int menu_cancel_textview = 0x1d0b;

    @IdRes
    public static final int menu_logout_textview = 0x1d0c;

    @IdRes
    public static final int menu_name_textview = 0x1d0d;

    @IdRes
    public static final int menu_op1_textview = 0x1d0e;

    @IdRes
    public static final int menu_op2_textview = 0x1d0f;

    @IdRes
    public static final int menu_root = 0x1d10;

    @IdRes
    public static final int menu_settings = 0x1d11;

    @IdRes
    public static final int message = 0x1d12;

    @IdRes
    public static final int messageInput = 0x1d13;

    @IdRes
    public static final int messageSendButton = 0x1d14;

    @IdRes
    public static final int messageText = 0x1d15;

    @IdRes
    public static final int messageTime = 0x1d16;

    @IdRes
    public static final int messageUserAvatar = 0x1d17;

    @IdRes
    public static final int messenger_send_button = 0x1d18;

    @IdRes
    public static final int middle = 0x1d19;

    @IdRes
    public static final int min = 0x1d1a;

    @IdRes
    public static final int mine_button_ota_container_relativelayout = 0x1d1b;

    @IdRes
    public static final int mine_button_ota_msg_textview = 0x1d1c;

    @IdRes
    public static final int mine_button_ota_progress_imageview = 0x1d1d;

    @IdRes
    public static final int mine_dialog_negative_button = 0x1d1e;

    @IdRes
    public static final int mine_dialog_positive_button = 0x1d1f;

    @IdRes
    public static final int mine_dialog_title_textview = 0x1d20;

    @IdRes
    public static final int mine_item_underline_view = 0x1d21;

    @IdRes
    public static final int mine_setting_item_device_imageview = 0x1d22;

    @IdRes
    public static final int mine_setting_item_title_textview = 0x1d23;

    @IdRes
    public static final int mine_setting_ota_detail_button_mineotabutton = 0x1d24;

    @IdRes
    public static final int mine_setting_ota_detail_current_version_textview = 0x1d25;

    @IdRes
    public static final int mine_setting_ota_detail_refresh_textview = 0x1d26;

    @IdRes
    public static final int mine_setting_ota_detail_success_imageview = 0x1d27;

    @IdRes
    public static final int mine_setting_ota_detail_tips_textview = 0x1d28;

    @IdRes
    public static final int mine_setting_ota_detail_up_arrow_imageview = 0x1d29;

    @IdRes
    public static final int mine_setting_ota_detail_wrapper_linearlayout = 0x1d2a;

    @IdRes
    public static final int mine_setting_ota_empty_linearlayout = 0x1d2b;

    @IdRes
    public static final int mine_setting_ota_list_recyclerview = 0x1d2c;

    @IdRes
    public static final int mine_setting_ota_list_refresh_refreshlayout = 0x1d2d;

    @IdRes
    public static final int mine_topbar = 0x1d2e;

    @IdRes
    public static final int mine_topbar_back_container_rl = 0x1d2f;

    @IdRes
    public static final int mine_topbar_title_tv = 0x1d30;

    @IdRes
    public static final int mini = 0x1d31;

    @IdRes
    public static final int minute = 0x1d32;

    @IdRes
    public static final int mobile_input_box = 0x1d33;

    @IdRes
    public static final int month = 0x1d34;

    @IdRes
    public static final int month_grid = 0x1d35;

    @IdRes
    public static final int month_navigation_bar = 0x1d36;

    @IdRes
    public static final int month_navigation_fragment_toggle = 0x1d37;

    @IdRes
    public static final int month_navigation_next = 0x1d38;

    @IdRes
    public static final int month_navigation_previous = 0x1d39;

    @IdRes
    public static final int month_title = 0x1d3a;

    @IdRes
    public static final int motion_base = 0x1d3b;

    @IdRes
    public static final int mtrl_calendar_day_selector_frame = 0x1d3c;

    @IdRes
    public static final int mtrl_calendar_days_of_week = 0x1d3d;

    @IdRes
    public static final int mtrl_calendar_frame = 0x1d3e;

    @IdRes
    public static final int mtrl_calendar_main_pane = 0x1d3f;

    @IdRes
    public static final int mtrl_calendar_months = 0x1d40;

    @IdRes
    public static final int mtrl_calendar_selection_frame = 0x1d41;

    @IdRes
    public static final int mtrl_calendar_text_input_frame = 0x1d42;

    @IdRes
    public static final int mtrl_calendar_year_selector_frame = 0x1d43;

    @IdRes
    public static final int mtrl_card_checked_layer_id = 0x1d44;

    @IdRes
    public static final int mtrl_child_content_container = 0x1d45;

    @IdRes
    public static final int mtrl_internal_children_alpha_tag = 0x1d46;

    @IdRes
    public static final int mtrl_motion_snapshot_view = 0x1d47;

    @IdRes
    public static final int mtrl_picker_fullscreen = 0x1d48;

    @IdRes
    public static final int mtrl_picker_header = 0x1d49;

    @IdRes
    public static final int mtrl_picker_header_selection_text = 0x1d4a;

    @IdRes
    public static final int mtrl_picker_header_title_and_selection = 0x1d4b;

    @IdRes
    public static final int mtrl_picker_header_toggle = 0x1d4c;

    @IdRes
    public static final int mtrl_picker_text_input_date = 0x1d4d;

    @IdRes
    public static final int mtrl_picker_text_input_range_end = 0x1d4e;

    @IdRes
    public static final int mtrl_picker_text_input_range_start = 0x1d4f;

    @IdRes
    public static final int mtrl_picker_title_text = 0x1d50;

    @IdRes
    public static final int multiply = 0x1d51;

    @IdRes
    public static final int music_progress = 0x1d52;

    @IdRes
    public static final int myCircleProgress = 0x1d53;

    @IdRes
    public static final int my_about = 0x1d54;

    @IdRes
    public static final int my_device_panel = 0x1d55;

    @IdRes
    public static final int my_device_panel_add = 0x1d56;

    @IdRes
    public static final int my_message = 0x1d57;

    @IdRes
    public static final int my_ota = 0x1d58;

    @IdRes
    public static final int my_scroll_view = 0x1d59;

    @IdRes
    public static final int my_userinfo = 0x1d5a;

    @IdRes
    public static final int my_userlogo_imageview = 0x1d5b;

    @IdRes
    public static final int my_username_textview = 0x1d5c;

    @IdRes
    public static final int my_vdevice_panel = 0x1d5d;

    @IdRes
    public static final int name = 0x1d5e;

    @IdRes
    public static final int name_layout = 0x1d5f;

    @IdRes
    public static final int name_textview = 0x1d60;

    @IdRes
    public static final int navigation_header_container = 0x1d61;

    @IdRes
    public static final int negative_btn = 0x1d62;

    @IdRes
    public static final int nested_scroll_parent_layout = 0x1d63;

    @IdRes
    public static final int never = 0x1d64;

    @IdRes
    public static final int never_display = 0x1d65;

    @IdRes
    public static final int next = 0x1d66;

    @IdRes
    public static final int none = 0x1d67;

    @IdRes
    public static final int normal = 0x1d68;

    @IdRes
    public static final int noticeText = 0x1d69;

    @IdRes
    public static final int notification_background = 0x1d6a;

    @IdRes
    public static final int notification_main_column = 0x1d6b;

    @IdRes
    public static final int notification_main_column_container = 0x1d6c;

    @IdRes
    public static final int nowrap = 0x1d6d;

    @IdRes
    public static final int number = 0x1d6e;

    @IdRes
    public static final int numberPassword = 0x1d6f;

    @IdRes
    public static final int numberpicker_input = 0x1d70;

    @IdRes
    public static final int oat_title = 0x1d71;

    @IdRes
    public static final int oauth = 0x1d72;

    @IdRes
    public static final int oauth_1 = 0x1d73;

    @IdRes
    public static final int oauth_1_layout = 0x1d74;

    @IdRes
    public static final int oauth_1_text = 0x1d75;

    @IdRes
    public static final int oauth_2 = 0x1d76;

    @IdRes
    public static final int oauth_2_layout = 0x1d77;

    @IdRes
    public static final int oauth_2_text = 0x1d78;

    @IdRes
    public static final int oauth_3 = 0x1d79;

    @IdRes
    public static final int oauth_3_layout = 0x1d7a;

    @IdRes
    public static final int oauth_3_text = 0x1d7b;

    @IdRes
    public static final int oauth_4 = 0x1d7c;

    @IdRes
    public static final int oauth_4_layout = 0x1d7d;

    @IdRes
    public static final int oauth_4_text = 0x1d7e;

    @IdRes
    public static final int oauth_5 = 0x1d7f;

    @IdRes
    public static final int oauth_5_layout = 0x1d80;

    @IdRes
    public static final int oauth_5_text = 0x1d81;

    @IdRes
    public static final int off = 0x1d82;

    @IdRes
    public static final int on = 0x1d83;

    @IdRes
    public static final int onboardingBackgroundContainer = 0x1d84;

    @IdRes
    public static final int onboardingContentIconContainer = 0x1d85;

    @IdRes
    public static final int onboardingContentTextContainer = 0x1d86;

    @IdRes
    public static final int onboardingPagerIconsContainer = 0x1d87;

    @IdRes
    public static final int onboardingRootView = 0x1d88;

    @IdRes
    public static final int opacitybar = 0x1d89;

    @IdRes
    public static final int open_eye = 0x1d8a;

    @IdRes
    public static final int open_graph = 0x1d8b;

    @IdRes
    public static final int open_history = 0x1d8c;

    @IdRes
    public static final int options1 = 0x1d8d;

    @IdRes
    public static final int options2 = 0x1d8e;

    @IdRes
    public static final int options3 = 0x1d8f;

    @IdRes
    public static final int optionspicker = 0x1d90;

    @IdRes
    public static final int ossUrl = 0x1d91;

    @IdRes
    public static final int other = 0x1d92;

    @IdRes
    public static final int other_plateform_login = 0x1d93;

    @IdRes
    public static final int outline = 0x1d94;

    @IdRes
    public static final int outmost_container = 0x1d95;

    @IdRes
    public static final int outside = 0x1d96;

    @IdRes
    public static final int packed = 0x1d97;

    @IdRes
    public static final int page = 0x1d98;

    @IdRes
    public static final int pageIndicatorView = 0x1d99;

    @IdRes
    public static final int page_indicator = 0x1d9a;

    @IdRes
    public static final int pager_devices = 0x1d9b;

    @IdRes
    public static final int pager_messages = 0x1d9c;

    @IdRes
    public static final int pager_top = 0x1d9d;

    @IdRes
    public static final int parallax = 0x1d9e;

    @IdRes
    public static final int parent = 0x1d9f;

    @IdRes
    public static final int parentPanel = 0x1da0;

    @IdRes
    public static final int parentRelative = 0x1da1;

    @IdRes
    public static final int parent_matrix = 0x1da2;

    @IdRes
    public static final int password = 0x1da3;

    @IdRes
    public static final int password_input_box = 0x1da4;

    @IdRes
    public static final int password_toggle = 0x1da5;

    @IdRes
    public static final int path = 0x1da6;

    @IdRes
    public static final int pathRelative = 0x1da7;

    @IdRes
    public static final int patter_lock_view = 0x1da8;

    @IdRes
    public static final int payment = 0x1da9;

    @IdRes
    public static final int paymentContent = 0x1daa;

    @IdRes
    public static final int pb_load = 0x1dab;

    @IdRes
    public static final int pb_progress = 0x1dac;

    @IdRes
    public static final int percent = 0x1dad;

    @IdRes
    public static final int pin = 0x1dae;

    @IdRes
    public static final int plugin_elect_state = 0x1daf;

    @IdRes
    public static final int plugin_timing_state = 0x1db0;

    @IdRes
    public static final int pointFade = 0x1db1;

    @IdRes
    public static final int pointMove = 0x1db2;

    @IdRes
    public static final int position = 0x1db3;

    @IdRes
    public static final int positive_btn = 0x1db4;

    @IdRes
    public static final int postLayout = 0x1db5;

    @IdRes
    public static final int prg_monitor = 0x1db6;

    @IdRes
    public static final int prg_monitor1 = 0x1db7;

    @IdRes
    public static final int prg_monitor2 = 0x1db8;

    @IdRes
    public static final int prg_monitor3 = 0x1db9;

    @IdRes
    public static final int prg_monitor4 = 0x1dba;

    @IdRes
    public static final int progress = 0x1dbb;

    @IdRes
    public static final int progress_add_device_scan = 0x1dbc;

    @IdRes
    public static final int progress_bar = 0x1dbd;

    @IdRes
    public static final int progress_binding = 0x1dbe;

    @IdRes
    public static final int progress_circular = 0x1dbf;

    @IdRes
    public static final int progress_container = 0x1dc0;

    @IdRes
    public static final int progress_gw_light = 0x1dc1;

    @IdRes
    public static final int progress_home_arming = 0x1dc2;

    @IdRes
    public static final int progress_home_away = 0x1dc3;

    @IdRes
    public static final int progress_home_disarm = 0x1dc4;

    @IdRes
    public static final int progress_horizontal = 0x1dc5;

    @IdRes
    public static final int progress_light_off = 0x1dc6;

    @IdRes
    public static final int progress_light_on = 0x1dc7;

    @IdRes
    public static final int progress_lock2_open = 0x1dc8;

    @IdRes
    public static final int progress_message = 0x1dc9;

    @IdRes
    public static final int progress_option1 = 0x1dca;

    /**
     * Names are sorted as strings, so numbered suffixes do not sort numerically. progress_option10
     * and progress_option11 follow progress_option1 directly, at 0x1dcb and 0x1dcc.
     */
    @IdRes
    public static final int progress_option10 = 0x1dcb;

    /**
     * Last and highest value in this block (0x1dcc). Because values track sort order, adding a
     * name that sorts earlier would shift every later value by one if the table were regenerated.
     * Any compiled code still holding the old inlined numbers would then point at the wrong ids.
     */
    @IdRes
    public static final int progress_option11 = 0x1dcc;
  }
}
