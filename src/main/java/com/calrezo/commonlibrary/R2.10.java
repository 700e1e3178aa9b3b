package com.calrezo.commonlibrary;

import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;

/**
 * Holds int constants grouped by resource kind, one nested class per kind. Every field is static
 * final with a literal initializer, so each is a compile-time constant. That lets it appear in
 * switch case labels and annotation arguments. It also means javac copies the value into every
 * class that reads it, so a changed value here reaches a caller only after that caller is
 * recompiled too. The groups use ranges that do not overlap: ALT at 0x00001688, integer from
 * 0x00002358 to 0x00002370, and layout from 0x00002549 to 0x00002668. A bare int does not say
 * which group it came from, so a new entry should stay inside its own group's range.
 */
public final class R2 {

    public static final class id {
        @IdRes
        public static final int ALT = 0x00001688;
    }

    /**
     * Has 25 entries with no gaps and no repeats. Names are in character-code order, and values
     * rise by one in that same order. For example, 0x00002370 - 0x00002358 = 0x18 = 24 steps, plus
     * the first entry, gives 25 fields. Keeping names and values in step makes a missing,
     * duplicated or misplaced entry show up as a break in the sequence.
     */
    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 0x00002358;

        @IntegerRes
        public static final int abc_config_activityShortDur = 0x00002359;

        @IntegerRes
        public static final int abc_max_action_buttons = 0x0000235a;

        @IntegerRes
        public static final int animation_default_duration = 0x0000235b;

        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 0x0000235c;

        @IntegerRes
        public static final int bottom_sheet_slide_duration = 0x0000235d;

        @IntegerRes
        public static final int cancel_button_image_alpha = 0x0000235e;

        @IntegerRes
        public static final int config_tooltipAnimTime = 0x0000235f;

        @IntegerRes
        public static final int design_snackbar_text_max_lines = 0x00002360;

        @IntegerRes
        public static final int design_tab_indicator_anim_duration_ms = 0x00002361;

        /**
         * A resource constant like every other field here, held as an int. It is not a version
         * number.
         */
        @IntegerRes
        public static final int google_play_services_version = 0x00002362;

        @IntegerRes
        public static final int grid_columns = 0x00002363;

        @IntegerRes
        public static final int hide_password_duration = 0x00002364;

        @IntegerRes
        public static final int mtrl_badge_max_character_count = 0x00002365;

        @IntegerRes
        public static final int mtrl_btn_anim_delay_ms = 0x00002366;

        @IntegerRes
        public static final int mtrl_btn_anim_duration_ms = 0x00002367;

        @IntegerRes
        public static final int mtrl_calendar_header_orientation = 0x00002368;

        @IntegerRes
        public static final int mtrl_calendar_selection_text_lines = 0x00002369;

        @IntegerRes
        public static final int mtrl_calendar_year_selector_span = 0x0000236a;

        @IntegerRes
        public static final int mtrl_card_anim_delay_ms = 0x0000236b;

        @IntegerRes
        public static final int mtrl_card_anim_duration_ms = 0x0000236c;

        @IntegerRes
        public static final int mtrl_chip_anim_duration = 0x0000236d;

        @IntegerRes
        public static final int mtrl_tab_indicator_anim_duration_ms = 0x0000236e;

        @IntegerRes
        public static final int show_password_duration = 0x0000236f;

        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0x00002370;
    }

    /**
     * Has 288 entries, kept in the same way as the integer group: names in character-code order,
     * values rising by one with no gaps or repeats. For example, 0x00002668 - 0x00002549 = 0x11F =
     * 287 steps, plus the first entry, gives 288 fields. Because the range is contiguous, a new
     * entry would collide with or shift existing values unless it goes at the end of the range.
     */
    public static final class layout {
        @LayoutRes
        public static final int design_bottom_sheet_dialog = 0x00002549;

        @LayoutRes
        public static final int design_layout_snackbar = 0x0000254a;

        @LayoutRes
        public static final int design_layout_snackbar_include = 0x0000254b;

        @LayoutRes
        public static final int design_layout_tab_icon = 0x0000254c;

        @LayoutRes
        public static final int design_layout_tab_text = 0x0000254d;

        @LayoutRes
        public static final int design_menu_item_action_area = 0x0000254e;

        @LayoutRes
        public static final int design_navigation_item = 0x0000254f;

        @LayoutRes
        public static final int design_navigation_item_header = 0x00002550;

        @LayoutRes
        public static final int design_navigation_item_separator = 0x00002551;

        @LayoutRes
        public static final int design_navigation_item_subheader = 0x00002552;

        @LayoutRes
        public static final int design_navigation_menu = 0x00002553;

        @LayoutRes
        public static final int design_navigation_menu_item = 0x00002554;

        @LayoutRes
        public static final int design_text_input_end_icon = 0x00002555;

        @LayoutRes
        public static final int design_text_input_password_icon = 0x00002556;

        @LayoutRes
        public static final int design_text_input_start_icon = 0x00002557;

        @LayoutRes
        public static final int dev_loading_view = 0x00002558;

        @LayoutRes
        public static final int device_listview_item = 0x00002559;

        @LayoutRes
        public static final int device_panel_layout = 0x0000255a;

        @LayoutRes
        public static final int devicecommon_activity_share_device = 0x0000255b;

        @LayoutRes
        public static final int devicecommon_activity_smartlink = 0x0000255c;

        @LayoutRes
        public static final int devicecommon_activity_timer = 0x0000255d;

        @LayoutRes
        public static final int devicecommon_item_cloth_setting = 0x0000255e;

        @LayoutRes
        public static final int devicecommon_layout_set_link_custom_repeat_dialog = 0x0000255f;

        @LayoutRes
        public static final int devicecommon_layout_set_link_repeat_dialog = 0x00002560;

        @LayoutRes
        public static final int devicecommon_popu_help_home_alarm_setting = 0x00002561;

        @LayoutRes
        public static final int dialog_alarm_ui = 0x00002562;

        @LayoutRes
        public static final int dialog_choise_picker = 0x00002563;

        @LayoutRes
        public static final int dialog_choose_wifi = 0x00002564;

        @LayoutRes
        public static final int dialog_confirm = 0x00002565;

        @LayoutRes
        public static final int dialog_item = 0x00002566;

        @LayoutRes
        public static final int divider = 0x00002567;

        @LayoutRes
        public static final int emoji_category = 0x00002568;

        @LayoutRes
        public static final int emoji_item = 0x00002569;

        @LayoutRes
        public static final int emoji_skin_popup = 0x0000256a;

        @LayoutRes
        public static final int emoji_view = 0x0000256b;

        @LayoutRes
        public static final int equipment_setting_activity = 0x0000256c;

        @LayoutRes
        public static final int equipment_setting_item_view = 0x0000256d;

        @LayoutRes
        public static final int exo_list_divider = 0x0000256e;

        @LayoutRes
        public static final int exo_playback_control_view = 0x0000256f;

        @LayoutRes
        public static final int exo_player_control_view = 0x00002570;

        @LayoutRes
        public static final int exo_player_view = 0x00002571;

        @LayoutRes
        public static final int exo_simple_player_view = 0x00002572;

        @LayoutRes
        public static final int exo_track_selection_dialog = 0x00002573;

        @LayoutRes
        public static final int fileupload_status_layout = 0x00002574;

        @LayoutRes
        public static final int float_window = 0x00002575;

        @LayoutRes
        public static final int fps_view = 0x00002576;

        @LayoutRes
        public static final int fragment_web_view = 0x00002577;

        @LayoutRes
        public static final int frv_view_def_load_more = 0x00002578;

        @LayoutRes
        public static final int gateway_activity_gw = 0x00002579;

        @LayoutRes
        public static final int gateway_activity_gw_control = 0x0000257a;

        @LayoutRes
        public static final int gateway_activity_gw_sound_settings = 0x0000257b;

        @LayoutRes
        public static final int gateway_content_fragment_home = 0x0000257c;

        @LayoutRes
        public static final int gateway_fragment_home = 0x0000257d;

        @LayoutRes
        public static final int gateway_item_sub_device_list = 0x0000257e;

        @LayoutRes
        public static final int gridpasswordview = 0x0000257f;

        @LayoutRes
        public static final int header_layout = 0x00002580;

        @LayoutRes
        public static final int headview_add_device_choose = 0x00002581;

        @LayoutRes
        public static final int heysmart_dialog_alarm = 0x00002582;

        @LayoutRes
        public static final int hms_download_progress = 0x00002583;

        @LayoutRes
        public static final int hometab_fragment_layout = 0x00002584;

        @LayoutRes
        public static final int hsv_palettes_dialog = 0x00002585;

        @LayoutRes
        public static final int hwpush_buttons_layout = 0x00002586;

        @LayoutRes
        public static final int hwpush_icons_layout = 0x00002587;

        @LayoutRes
        public static final int hwpush_layout2 = 0x00002588;

        @LayoutRes
        public static final int hwpush_layout4 = 0x00002589;

        @LayoutRes
        public static final int hwpush_layout7 = 0x0000258a;

        @LayoutRes
        public static final int hwpush_layout8 = 0x0000258b;

        @LayoutRes
        public static final int ilop_ota_activity = 0x0000258c;

        @LayoutRes
        public static final int ilop_ota_dialog = 0x0000258d;

        @LayoutRes
        public static final int ilop_ota_list_activity = 0x0000258e;

        @LayoutRes
        public static final int ilop_ota_list_item = 0x0000258f;

        @LayoutRes
        public static final int ilop_ota_view_button = 0x00002590;

        @LayoutRes
        public static final int ilop_ota_view_topbar = 0x00002591;

        @LayoutRes
        public static final int include_pickerview_topbar = 0x00002592;

        @LayoutRes
        public static final int index_item_action_btn = 0x00002593;

        @LayoutRes
        public static final int index_item_layout = 0x00002594;

        @LayoutRes
        public static final int interface_no_date = 0x00002595;

        @LayoutRes
        public static final int interface_no_device = 0x00002596;

        @LayoutRes
        public static final int interface_no_link = 0x00002597;

        @LayoutRes
        public static final int interface_no_newe = 0x00002598;

        @LayoutRes
        public static final int interface_no_scene = 0x00002599;

        @LayoutRes
        public static final int interface_no_vrcdevice = 0x0000259a;

        @LayoutRes
        public static final int item_citylist = 0x0000259b;

        @LayoutRes
        public static final int item_condition = 0x0000259c;

        @LayoutRes
        public static final int item_date_header = 0x0000259d;

        @LayoutRes
        public static final int item_dialog = 0x0000259e;

        @LayoutRes
        public static final int item_feedback_left = 0x0000259f;

        @LayoutRes
        public static final int item_feedback_right = 0x000025a0;

        @LayoutRes
        public static final int item_grid_device = 0x000025a1;

        @LayoutRes
        public static final int item_grid_scene = 0x000025a2;

        @LayoutRes
        public static final int item_hint_popupwindow = 0x000025a3;

        @LayoutRes
        public static final int item_home_message = 0x000025a4;

        @LayoutRes
        public static final int item_incoming_image_message = 0x000025a5;

        @LayoutRes
        public static final int item_incoming_text_message = 0x000025a6;

        @LayoutRes
        public static final int item_lrc_line = 0x000025a7;

        @LayoutRes
        public static final int item_md_dialog = 0x000025a8;

        @LayoutRes
        public static final int item_message_alarm = 0x000025a9;

        @LayoutRes
        public static final int item_message_center = 0x000025aa;

        @LayoutRes
        public static final int item_message_device_share = 0x000025ab;

        @LayoutRes
        public static final int item_more_menu = 0x000025ac;

        @LayoutRes
        public static final int item_outcoming_image_message = 0x000025ad;

        @LayoutRes
        public static final int item_outcoming_text_message = 0x000025ae;

        @LayoutRes
        public static final int item_palettes_dialog = 0x000025af;

        @LayoutRes
        public static final int item_react_wheelview = 0x000025b0;

        @LayoutRes
        public static final int item_room_edit = 0x000025b1;

        @LayoutRes
        public static final int item_root_hintpopupwindow = 0x000025b2;

        @LayoutRes
        public static final int item_scene = 0x000025b3;

        @LayoutRes
        public static final int kprogresshud_hud = 0x000025b4;

        @LayoutRes
        public static final int lamps_activity = 0x000025b5;

        @LayoutRes
        public static final int lamps_switch_view = 0x000025b6;

        /**
         * The name is spelled as it stands, and callers compile against that exact spelling. It
         * comes before layout_basepickerview because '_' sorts below 't' in character-code order.
         */
        @LayoutRes
        public static final int layou_bottom_room_add = 0x000025b7;

        @LayoutRes
        public static final int layout_basepickerview = 0x000025b8;

        @LayoutRes
        public static final int layout_bottom_add = 0x000025b9;

        @LayoutRes
        public static final int layout_circleprogress_text = 0x000025ba;

        @LayoutRes
        public static final int layout_exit_account_dialog = 0x000025bb;

        @LayoutRes
        public static final int layout_familiar_recycler = 0x000025bc;

        @LayoutRes
        public static final int layout_horizontal_load_more_view = 0x000025bd;

        @LayoutRes
        public static final int layout_mddialog = 0x000025be;

        @LayoutRes
        public static final int layout_set_head_pic_dialog = 0x000025bf;

        @LayoutRes
        public static final int layout_spotlight = 0x000025c0;

        @LayoutRes
        public static final int layout_target = 0x000025c1;

        @LayoutRes
        public static final int link_actionbar_layout = 0x000025c2;

        @LayoutRes
        public static final int link_loading_status_fragment = 0x000025c3;

        @LayoutRes
        public static final int link_refresh_layout_loadmore_view = 0x000025c4;

        @LayoutRes
        public static final int link_status_view = 0x000025c5;

        @LayoutRes
        public static final int link_status_view_empty = 0x000025c6;

        @LayoutRes
        public static final int link_status_view_error = 0x000025c7;

        @LayoutRes
        public static final int link_tab_page = 0x000025c8;

        @LayoutRes
        public static final int link_toast = 0x000025c9;

        @LayoutRes
        public static final int link_view_simpleloadview = 0x000025ca;

        @LayoutRes
        public static final int list_wifi_item = 0x000025cb;

        @LayoutRes
        public static final int login_activity = 0x000025cc;

        @LayoutRes
        public static final int lrc_container = 0x000025cd;

        @LayoutRes
        public static final int menu_dialog = 0x000025ce;

        @LayoutRes
        public static final int menu_dialog_item = 0x000025cf;

        @LayoutRes
        public static final int menu_dialog_login = 0x000025d0;

        @LayoutRes
        public static final int menu_dialog_slidebtn_item = 0x000025d1;

        @LayoutRes
        public static final int messenger_button_send_blue_large = 0x000025d2;

        @LayoutRes
        public static final int messenger_button_send_blue_round = 0x000025d3;

        @LayoutRes
        public static final int messenger_button_send_blue_small = 0x000025d4;

        @LayoutRes
        public static final int messenger_button_send_white_large = 0x000025d5;

        @LayoutRes
        public static final int messenger_button_send_white_round = 0x000025d6;

        @LayoutRes
        public static final int messenger_button_send_white_small = 0x000025d7;

        @LayoutRes
        public static final int ml_alert_dialog = 0x000025d8;

        @LayoutRes
        public static final int ml_alert_dialog_input_view = 0x000025d9;

        @LayoutRes
        public static final int ml_center_item = 0x000025da;

        @LayoutRes
        public static final int ml_select_dialog = 0x000025db;

        @LayoutRes
        public static final int ml_select_dialog_center = 0x000025dc;

        @LayoutRes
        public static final int ml_select_dialog_item = 0x000025dd;

        @LayoutRes
        public static final int ml_select_dialog_multichoice = 0x000025de;

        @LayoutRes
        public static final int ml_select_dialog_singlechoice = 0x000025df;

        /**
         * The double underscore is part of the field name. By the same ordering rule, "ms" sorts
         * before "mtrl", so this entry opens the mtrl_ run rather than following it.
         */
        @LayoutRes
        public static final int ms__list_item = 0x000025e0;

        @LayoutRes
        public static final int mtrl_alert_dialog = 0x000025e1;

        @LayoutRes
        public static final int mtrl_alert_dialog_actions = 0x000025e2;

        @LayoutRes
        public static final int mtrl_alert_dialog_title = 0x000025e3;

        @LayoutRes
        public static final int mtrl_alert_select_dialog_item = 0x000025e4;

        @LayoutRes
        public static final int mtrl_alert_select_dialog_multichoice = 0x000025e5;

        @LayoutRes
        public static final int mtrl_alert_select_dialog_singlechoice = 0x000025e6;

        @LayoutRes
        public static final int mtrl_calendar_day = 0x000025e7;

        /**
         * The "day_of_week" and "days_of_week" names differ only by the character after "day".
         * Because '_' sorts below 's', mtrl_calendar_day_of_week comes first, and the two values
         * stay one apart in that order.
         */
        @LayoutRes
        public static final int mtrl_calendar_day_of_week = 0x000025e8;

        @LayoutRes
        public static final int mtrl_calendar_days_of_week = 0x000025e9;

        @LayoutRes
        public static final int mtrl_calendar_horizontal = 0x000025ea;

        @LayoutRes
        public static final int mtrl_calendar_month = 0x000025eb;

        @LayoutRes
        public static final int mtrl_calendar_month_labeled = 0x000025ec;

        @LayoutRes
        public static final int mtrl_calendar_month_navigation = 0x000025ed;

        @LayoutRes
        public static final int mtrl_calendar_months = 0x000025ee;

        @LayoutRes
        public static final int mtrl_calendar_vertical = 0x000025ef;

        @LayoutRes
        public static final int mtrl_calendar_year = 0x000025f0;

        @LayoutRes
        public static final int mtrl_layout_snackbar = 0x000025f1;

        @LayoutRes
        public static final int mtrl_layout_snackbar_include = 0x000025f2;

        @LayoutRes
        public static final int mtrl_picker_actions = 0x000025f3;

        @LayoutRes
        public static final int mtrl_picker_dialog = 0x000025f4;

        @LayoutRes
        public static final int mtrl_picker_fullscreen = 0x000025f5;

        @LayoutRes
        public static final int mtrl_picker_header_dialog = 0x000025f6;

        @LayoutRes
        public static final int mtrl_picker_header_fullscreen = 0x000025f7;

        @LayoutRes
        public static final int mtrl_picker_header_selection_text = 0x000025f8;

        @LayoutRes
        public static final int mtrl_picker_header_title_text = 0x000025f9;

        @LayoutRes
        public static final int mtrl_picker_header_toggle = 0x000025fa;

        @LayoutRes
        public static final int mtrl_picker_text_input_date = 0x000025fb;

        @LayoutRes
        public static final int mtrl_picker_text_input_date_range = 0x000025fc;

        @LayoutRes
        public static final int myaccounttab_fragment_layout = 0x000025fd;

        @LayoutRes
        public static final int myfragment_tab_layout = 0x000025fe;

        @LayoutRes
        public static final int newton_cradle_loading = 0x000025ff;

        @LayoutRes
        public static final int notification_action = 0x00002600;

        @LayoutRes
        public static final int notification_action_tombstone = 0x00002601;

        @LayoutRes
        public static final int notification_media_action = 0x00002602;

        @LayoutRes
        public static final int notification_media_cancel_action = 0x00002603;

        @LayoutRes
        public static final int notification_template_big_media = 0x00002604;

        @LayoutRes
        public static final int notification_template_big_media_custom = 0x00002605;

        @LayoutRes
        public static final int notification_template_big_media_narrow = 0x00002606;

        @LayoutRes
        public static final int notification_template_big_media_narrow_custom = 0x00002607;

        @LayoutRes
        public static final int notification_template_custom_big = 0x00002608;

        @LayoutRes
        public static final int notification_template_icon_group = 0x00002609;

        @LayoutRes
        public static final int notification_template_lines = 0x0000260a;

        @LayoutRes
        public static final int notification_template_lines_media = 0x0000260b;

        @LayoutRes
        public static final int notification_template_media = 0x0000260c;

        @LayoutRes
        public static final int notification_template_media_custom = 0x0000260d;

        @LayoutRes
        public static final int notification_template_part_chronometer = 0x0000260e;

        @LayoutRes
        public static final int notification_template_part_time = 0x0000260f;

        @LayoutRes
        public static final int numberpicker_layout = 0x00002610;

        @LayoutRes
        public static final int onboarding_main_layout = 0x00002611;

        @LayoutRes
        public static final int onboarding_pager_layout = 0x00002612;

        @LayoutRes
        public static final int onboarding_text_content_layout = 0x00002613;

        @LayoutRes
        public static final int page_rn_activity = 0x00002614;

        @LayoutRes
        public static final int page_rn_dialog_loading = 0x00002615;

        @LayoutRes
        public static final int page_rn_layout_dialog = 0x00002616;

        @LayoutRes
        public static final int page_rn_loading = 0x00002617;

        @LayoutRes
        public static final int page_rn_loading_error = 0x00002618;

        @LayoutRes
        public static final int page_rn_loading_progress = 0x00002619;

        @LayoutRes
        public static final int pickerview_options = 0x0000261a;

        @LayoutRes
        public static final int pickerview_time = 0x0000261b;

        @LayoutRes
        public static final int pop_citypicker = 0x0000261c;

        @LayoutRes
        public static final int pop_jdcitypicker = 0x0000261d;

        @LayoutRes
        public static final int pop_jdcitypicker_item = 0x0000261e;

        @LayoutRes
        public static final int pull_header = 0x0000261f;

        @LayoutRes
        public static final int push_expandable_big_image_notification = 0x00002620;

        @LayoutRes
        public static final int push_expandable_big_text_notification = 0x00002621;

        @LayoutRes
        public static final int push_pure_pic_notification = 0x00002622;

        @LayoutRes
        public static final int recyclerview = 0x00002623;

        @LayoutRes
        public static final int redbox_item_frame = 0x00002624;

        @LayoutRes
        public static final int redbox_item_title = 0x00002625;

        @LayoutRes
        public static final int redbox_view = 0x00002626;

        @LayoutRes
        public static final int rncontainer_debug_ip_dialog = 0x00002627;

        @LayoutRes
        public static final int rncontainer_env_dialog = 0x00002628;

        @LayoutRes
        public static final int scan_activity = 0x00002629;

        @LayoutRes
        public static final int scan_frgment = 0x0000262a;

        @LayoutRes
        public static final int sdk_activity_skill_two_level = 0x0000262b;

        @LayoutRes
        public static final int sdk_framework_ali_sdk_openaccount_mobile_country_item2 = 0x0000262c;

        @LayoutRes
        public static final int sdk_framework_ali_sdk_openaccount_mobile_country_selector2 = 0x0000262d;

        @LayoutRes
        public static final int sdk_framework_ali_sdk_openaccount_title_layout_2 = 0x0000262e;

        @LayoutRes
        public static final int sdk_framework_country_list = 0x0000262f;

        @LayoutRes
        public static final int sdk_framework_header_view = 0x00002630;

        @LayoutRes
        public static final int sdk_framework_header_view_location_fail = 0x00002631;

        @LayoutRes
        public static final int sdk_framework_list_item = 0x00002632;

        @LayoutRes
        public static final int sdk_framework_overlay = 0x00002633;

        @LayoutRes
        public static final int select_dialog_item_material = 0x00002634;

        @LayoutRes
        public static final int select_dialog_multichoice_material = 0x00002635;

        @LayoutRes
        public static final int select_dialog_singlechoice_material = 0x00002636;

        @LayoutRes
        public static final int simple_toolbar = 0x00002637;

        @LayoutRes
        public static final int slide_view_merge = 0x00002638;

        @LayoutRes
        public static final int sortlistview_item = 0x00002639;

        @LayoutRes
        public static final int spinner_list_item = 0x0000263a;

        @LayoutRes
        public static final int start_activity = 0x0000263b;

        @LayoutRes
        public static final int std_titlebar_device_color = 0x0000263c;

        @LayoutRes
        public static final int std_titlebar_device_color_two = 0x0000263d;

        @LayoutRes
        public static final int std_titlebar_device_white = 0x0000263e;

        @LayoutRes
        public static final int std_titlebar_device_white_two = 0x0000263f;

        @LayoutRes
        public static final int sub_title_bar_black = 0x00002640;

        @LayoutRes
        public static final int support_simple_spinner_dropdown_item = 0x00002641;

        @LayoutRes
        public static final int tab_item = 0x00002642;

        @LayoutRes
        public static final int temphum_layout_item_temp_hum_record = 0x00002643;

        @LayoutRes
        public static final int test_action_chip = 0x00002644;

        @LayoutRes
        public static final int test_chip_zero_corner_radius = 0x00002645;

        @LayoutRes
        public static final int test_design_checkbox = 0x00002646;

        @LayoutRes
        public static final int test_design_radiobutton = 0x00002647;

        @LayoutRes
        public static final int test_reflow_chipgroup = 0x00002648;

        @LayoutRes
        public static final int test_toolbar = 0x00002649;

        @LayoutRes
        public static final int test_toolbar_custom_background = 0x0000264a;

        @LayoutRes
        public static final int test_toolbar_elevation = 0x0000264b;

        @LayoutRes
        public static final int test_toolbar_surface = 0x0000264c;

        @LayoutRes
        public static final int text_view_with_line_height_from_appearance = 0x0000264d;

        @LayoutRes
        public static final int text_view_with_line_height_from_layout = 0x0000264e;

        @LayoutRes
        public static final int text_view_with_line_height_from_style = 0x0000264f;

        @LayoutRes
        public static final int text_view_with_theme_line_height = 0x00002650;

        @LayoutRes
        public static final int text_view_without_line_height = 0x00002651;

        /**
         * This comes after all the text_view_ entries because "text_" sorts below "textv". It is a
         * different field from text_view_without_line_height and the other text_view_ names,
         * despite the similar spelling.
         */
        @LayoutRes
        public static final int textview = 0x00002652;

        @LayoutRes
        public static final int time_picker = 0x00002653;

        @LayoutRes
        public static final int title_bar_black = 0x00002654;

        @LayoutRes
        public static final int title_bar_segment_control = 0x00002655;

        @LayoutRes
        public static final int title_bar_transparent_black = 0x00002656;

        @LayoutRes
        public static final int title_bar_transparent_white = 0x00002657;

        @LayoutRes
        public static final int toast_layout = 0x00002658;

        @LayoutRes
        public static final int tooltip = 0x00002659;

        @LayoutRes
        public static final int topbar_layout_view = 0x0000265a;

        @LayoutRes
        public static final int ucrop_view = 0x0000265b;

        @LayoutRes
        public static final int upsdk_app_dl_progress_dialog = 0x0000265c;

        @LayoutRes
        public static final int upsdk_ota_update_view = 0x0000265d;

        @LayoutRes
        public static final int view_device_offline = 0x0000265e;

        @LayoutRes
        public static final int view_expandable = 0x0000265f;

        @LayoutRes
        public static final int view_load_more = 0x00002660;

        @LayoutRes
        public static final int view_message_input = 0x00002661;

        @LayoutRes
        public static final int view_showalbumpic = 0x00002662;

        @LayoutRes
        public static final int voice_progress_bar = 0x00002663;

        @LayoutRes
        public static final int x_recycler_view_item = 0x00002664;

        /**
         * This follows x_recycler_view_item and comes before the xq_ entries, since '_' sorts
         * below 'q'. The three xq_ layouts that close the class hold the highest values in the
         * layout range.
         */
        @LayoutRes
        public static final int x_recycler_view_load_more = 0x00002665;

        @LayoutRes
        public static final int xq_progress_dialog = 0x00002666;

        @LayoutRes
        public static final int xq_progress_dialog_simple = 0x00002667;

        @LayoutRes
        public static final int xq_progress_horizital_dialog = 0x00002668;
    }
}
