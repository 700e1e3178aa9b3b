package com.calrezo.commonlibrary;

import androidx.annotation.StringRes;

/**
 * Every field below is a static final int set from a literal, so each one is a compile-time
 * constant. Java accepts such values in annotation arguments and in switch case labels. The
 * compiler also copies the number into every class that reads it, so a changed value only reaches
 * callers once they are compiled again.
 */
public final class R2 {

	/**
	 * String ID constants.
	 */
	public static final class string {

		/**
		 * The nested class is named string, in lowercase, which is a legal Java identifier;
		 * callers write R2.string.txt_delete_statement. The values start at 0x2ffc (12284) and
		 * rise by exactly one per field, ending at 0x313c (12604). That gives 321 fields on 321
		 * consecutive values, with no gap and no repeat. If two fields shared a value, a switch
		 * that listed both would fail to compile with a duplicate case label.
		 */
		@StringRes
		public static final int txt_delete_statement = 0x2ffc;

		@StringRes
		public static final int txt_delete_task = 0x2ffd;

		@StringRes
		public static final int txt_device_count = 0x2ffe;

		/**
		 * Values follow the names sorted by character code. Inserting a field between two
		 * neighbours leaves no free value between theirs, so every later field moves up by one.
		 * For example, a name sorting between txt_delete_task and txt_device_count would take
		 * 0x2ffe and push txt_device_count_no_device to 0x3000.
		 */
		@StringRes
		public static final int txt_device_count_no_device = 0x2fff;

		/**
		 * 0x2fff is 12287 and 0x3000 is 12288, so this is still a step of one; only the hex digits
		 * roll over.
		 */
		@StringRes
		public static final int txt_device_icons = 0x3000;

		@StringRes
		public static final int txt_device_offline_detail = 0x3001;

		@StringRes
		public static final int txt_device_offline_help_feedback = 0x3002;

		@StringRes
		public static final int txt_device_offline_help_feedback_img_update_add = 0x3003;

		@StringRes
		public static final int txt_device_offline_help_title = 0x3004;

		@StringRes
		public static final int txt_device_offline_possible_reasons_zigbee = 0x3005;

		@StringRes
		public static final int txt_device_offline_possible_reasons_zigbee2 = 0x3006;

		@StringRes
		public static final int txt_device_offline_wifi_help = 0x3007;

		@StringRes
		public static final int txt_device_offline_zigbee_help = 0x3008;

		@StringRes
		public static final int txt_device_onfline_possible_reasons = 0x3009;

		@StringRes
		public static final int txt_device_onfline_possible_reasons_2 = 0x300a;

		@StringRes
		public static final int txt_dimimmer_switch_bind = 0x300b;

		@StringRes
		public static final int txt_dimimmer_switch_device_bind = 0x300c;

		@StringRes
		public static final int txt_dimimmer_switch_no_bind = 0x300d;

		@StringRes
		public static final int txt_dimimmer_switch_unbind = 0x300e;

		@StringRes
		public static final int txt_disable_user = 0x300f;

		@StringRes
		public static final int txt_dryingrack_air_dry = 0x3010;

		@StringRes
		public static final int txt_dryingrack_decline = 0x3011;

		@StringRes
		public static final int txt_dryingrack_disinfect = 0x3012;

		@StringRes
		public static final int txt_dryingrack_drying = 0x3013;

		@StringRes
		public static final int txt_dryingrack_rise = 0x3014;

		@StringRes
		public static final int txt_ds_save_electricity = 0x3015;

		@StringRes
		public static final int txt_edit_statement = 0x3016;

		@StringRes
		public static final int txt_edit_task = 0x3017;

		@StringRes
		public static final int txt_edit_voice_scene = 0x3018;

		@StringRes
		public static final int txt_email = 0x3019;

		@StringRes
		public static final int txt_email_remind_buy = 0x301a;

		@StringRes
		public static final int txt_email_remind_buy2 = 0x301b;

		@StringRes
		public static final int txt_email_remind_times = 0x301c;

		@StringRes
		public static final int txt_empty_device_add_control_group = 0x301d;

		@StringRes
		public static final int txt_enable_delay = 0x301e;

		@StringRes
		public static final int txt_enable_timer = 0x301f;

		@StringRes
		public static final int txt_enable_user = 0x3020;

		@StringRes
		public static final int txt_end = 0x3021;

		@StringRes
		public static final int txt_ethernet_network = 0x3022;

		@StringRes
		public static final int txt_every_week = 0x3023;

		@StringRes
		public static final int txt_exec_all = 0x3024;

		@StringRes
		public static final int txt_exec_failed = 0x3025;

		@StringRes
		public static final int txt_exec_scene = 0x3026;

		@StringRes
		public static final int txt_exec_succeed = 0x3027;

		@StringRes
		public static final int txt_explain_setting_show_detail_message = 0x3028;

		@StringRes
		public static final int txt_explain_setting_voice_vibration = 0x3029;

		@StringRes
		public static final int txt_feed_back = 0x302a;

		@StringRes
		public static final int txt_feedback_send = 0x302b;

		@StringRes
		public static final int txt_find_password_with_email = 0x302c;

		@StringRes
		public static final int txt_find_password_with_phone = 0x302d;

		@StringRes
		public static final int txt_fix_position = 0x302e;

		@StringRes
		public static final int txt_frame_mode_auto = 0x302f;

		@StringRes
		public static final int txt_frame_mode_day = 0x3030;

		@StringRes
		public static final int txt_frame_mode_night = 0x3031;

		@StringRes
		public static final int txt_frame_mode_normal = 0x3032;

		@StringRes
		public static final int txt_frame_mode_reverse = 0x3033;

		@StringRes
		public static final int txt_gas720_hand_type_manipulator = 0x3034;

		@StringRes
		public static final int txt_gas720_hand_type_valve = 0x3035;

		@StringRes
		public static final int txt_gas720_manipulator_close = 0x3036;

		@StringRes
		public static final int txt_gas720_manipulator_closing = 0x3037;

		@StringRes
		public static final int txt_gas720_manipulator_open = 0x3038;

		@StringRes
		public static final int txt_gas720_self_check_succeed = 0x3039;

		@StringRes
		public static final int txt_gas720_self_checking = 0x303a;

		@StringRes
		public static final int txt_gas720_valve_close = 0x303b;

		@StringRes
		public static final int txt_gas720_valve_disconnected = 0x303c;

		@StringRes
		public static final int txt_gas720_valve_fail = 0x303d;

		@StringRes
		public static final int txt_gas720_valve_open = 0x303e;

		@StringRes
		public static final int txt_gas_test_alarm = 0x303f;

		@StringRes
		public static final int txt_gas_test_info = 0x3040;

		@StringRes
		public static final int txt_gateway_indicator_light_off = 0x3041;

		@StringRes
		public static final int txt_gateway_indicator_light_on = 0x3042;

		@StringRes
		public static final int txt_gender = 0x3043;

		@StringRes
		public static final int txt_gender_female = 0x3044;

		@StringRes
		public static final int txt_gender_male = 0x3045;

		@StringRes
		public static final int txt_get_verification_code = 0x3046;

		@StringRes
		public static final int txt_go_to_bind = 0x3047;

		@StringRes
		public static final int txt_hcho = 0x3048;

		@StringRes
		public static final int txt_hcho_and_unit = 0x3049;

		@StringRes
		public static final int txt_hcho_history = 0x304a;

		@StringRes
		public static final int txt_head_pic = 0x304b;

		@StringRes
		public static final int txt_calrezo_privacy_policy = 0x304c;

		@StringRes
		public static final int txt_calrezo_service_agreement = 0x304d;

		@StringRes
		public static final int txt_heysmart_color_temperature = 0x304e;

		@StringRes
		public static final int txt_heysmart_feedback_history = 0x304f;

		@StringRes
		public static final int txt_heysmart_privacy_policy = 0x3050;

		@StringRes
		public static final int txt_heysmart_reconnect = 0x3051;

		@StringRes
		public static final int txt_heysmart_rgb_color_chooser = 0x3052;

		@StringRes
		public static final int txt_heysmart_rgb_light = 0x3053;

		@StringRes
		public static final int txt_heysmart_sub_config_step1 = 0x3054;

		@StringRes
		public static final int txt_heysmart_sub_config_step2 = 0x3055;

		@StringRes
		public static final int txt_heysmart_sub_config_step3 = 0x3056;

		@StringRes
		public static final int txt_heysmart_sub_config_succeed_step1 = 0x3057;

		@StringRes
		public static final int txt_heysmart_sub_config_succeed_step2 = 0x3058;

		@StringRes
		public static final int txt_heysmart_sub_config_succeed_step3 = 0x3059;

		@StringRes
		public static final int txt_heysmart_welcome = 0x305a;

		@StringRes
		public static final int txt_heysmart_widget_provider_set = 0x305b;

		@StringRes
		public static final int txt_higher_concentration = 0x305c;

		@StringRes
		public static final int txt_hint_search = 0x305d;

		@StringRes
		public static final int txt_home_name = 0x305e;

		@StringRes
		public static final int txt_hum_and_unit = 0x305f;

		@StringRes
		public static final int txt_hum_history = 0x3060;

		/**
		 * Sorting is by character code, and '_' (0x5f) comes before 'a' (0x61). So txt_hum_history
		 * (0x3060) sits ahead of txt_human_face_detection (0x3061), even though "hum" is a prefix
		 * of "human".
		 */
		@StringRes
		public static final int txt_human_face_detection = 0x3061;

		@StringRes
		public static final int txt_human_tracking = 0x3062;

		@StringRes
		public static final int txt_input_feedback = 0x3063;

		@StringRes
		public static final int txt_instant_view = 0x3064;

		@StringRes
		public static final int txt_ipc_alarm_prompt_switch = 0x3065;

		@StringRes
		public static final int txt_ipc_alarm_switch = 0x3066;

		@StringRes
		public static final int txt_ipc_cloud_control = 0x3067;

		@StringRes
		public static final int txt_ipc_cloud_storage_buy = 0x3068;

		@StringRes
		public static final int txt_ipc_cloud_storage_buy2 = 0x3069;

		@StringRes
		public static final int txt_ipc_cloud_storage_check_now = 0x306a;

		@StringRes
		public static final int txt_ipc_cloud_storage_check_permission = 0x306b;

		@StringRes
		public static final int txt_ipc_cloud_storage_out_of_date = 0x306c;

		@StringRes
		public static final int txt_ipc_cloud_storage_recharge_now = 0x306d;

		@StringRes
		public static final int txt_ipc_cloud_storage_time_out1 = 0x306e;

		@StringRes
		public static final int txt_ipc_cloud_storage_will_time_out = 0x306f;

		@StringRes
		public static final int txt_ipc_encrypt_switch = 0x3070;

		@StringRes
		public static final int txt_ipc_intercom = 0x3071;

		@StringRes
		public static final int txt_ipc_mic_switch = 0x3072;

		@StringRes
		public static final int txt_ipc_more_device = 0x3073;

		@StringRes
		public static final int txt_ipc_photo = 0x3074;

		@StringRes
		public static final int txt_ipc_shade = 0x3075;

		@StringRes
		public static final int txt_ipc_speaker_switch = 0x3076;

		@StringRes
		public static final int txt_knowledge_hcho = 0x3077;

		@StringRes
		public static final int txt_knowledge_humidity_temperature = 0x3078;

		@StringRes
		public static final int txt_knowledge_pm25 = 0x3079;

		@StringRes
		public static final int txt_knowledge_tvoc = 0x307a;

		@StringRes
		public static final int txt_light_intensity_and_company = 0x307b;

		@StringRes
		public static final int txt_light_level = 0x307c;

		/**
		 * txt_light_level0 through txt_light_level6 are contiguous, 0x307d to 0x3083. So
		 * txt_light_level0 + n equals txt_light_level{n} for n from 0 to 6, for example 0x307d + 4
		 * = 0x3081. '6' (0x36) sorts before '_', so txt_light_level_setting follows at 0x3084. The
		 * bare txt_light_level sits just before, at 0x307c.
		 */
		@StringRes
		public static final int txt_light_level0 = 0x307d;

		@StringRes
		public static final int txt_light_level1 = 0x307e;

		@StringRes
		public static final int txt_light_level2 = 0x307f;

		@StringRes
		public static final int txt_light_level3 = 0x3080;

		@StringRes
		public static final int txt_light_level4 = 0x3081;

		@StringRes
		public static final int txt_light_level5 = 0x3082;

		@StringRes
		public static final int txt_light_level6 = 0x3083;

		@StringRes
		public static final int txt_light_level_setting = 0x3084;

		@StringRes
		public static final int txt_light_turn_on = 0x3085;

		@StringRes
		public static final int txt_limit_position_not_set = 0x3086;

		@StringRes
		public static final int txt_link_condition_add_common_used = 0x3087;

		@StringRes
		public static final int txt_link_ring = 0x3088;

		@StringRes
		public static final int txt_local_scene_control = 0x3089;

		@StringRes
		public static final int txt_lock2_no_user = 0x308a;

		@StringRes
		public static final int txt_lock2_state_close = 0x308b;

		@StringRes
		public static final int txt_lock2_state_open = 0x308c;

		@StringRes
		public static final int txt_lock2_temporary_password = 0x308d;

		@StringRes
		public static final int txt_lock2_user_add = 0x308e;

		@StringRes
		public static final int txt_lock2_user_manage = 0x308f;

		@StringRes
		public static final int txt_lock2_valid_always = 0x3090;

		/**
		 * '2' (0x32) sorts before '_' (0x5f), so every txt_lock2_ field comes ahead of
		 * txt_lock_user_type. The two groups are therefore not interleaved.
		 */
		@StringRes
		public static final int txt_lock_user_type = 0x3091;

		@StringRes
		public static final int txt_lock_user_type_stress = 0x3092;

		@StringRes
		public static final int txt_low_limit_position_not_set = 0x3093;

		@StringRes
		public static final int txt_low_limit_position_setted = 0x3094;

		@StringRes
		public static final int txt_low_temp_alarm_status = 0x3095;

		@StringRes
		public static final int txt_mail_remind_recharge = 0x3096;

		@StringRes
		public static final int txt_match_tips = 0x3097;

		@StringRes
		public static final int txt_memory_card_remain = 0x3098;

		@StringRes
		public static final int txt_memory_card_status = 0x3099;

		/**
		 * txt_memory_card_status_0 to _3 run 0x309a to 0x309d. The suffix equals the offset from
		 * txt_memory_card_status_0, so status_2 is 0x309a + 2 = 0x309c.
		 */
		@StringRes
		public static final int txt_memory_card_status_0 = 0x309a;

		@StringRes
		public static final int txt_memory_card_status_1 = 0x309b;

		@StringRes
		public static final int txt_memory_card_status_2 = 0x309c;

		@StringRes
		public static final int txt_memory_card_status_3 = 0x309d;

		@StringRes
		public static final int txt_memory_card_total = 0x309e;

		@StringRes
		public static final int txt_metrting_plug_company = 0x309f;

		@StringRes
		public static final int txt_metrting_plugin_countdown_time = 0x30a0;

		@StringRes
		public static final int txt_metrting_plugin_elect = 0x30a1;

		@StringRes
		public static final int txt_metrting_plugin_state1 = 0x30a2;

		/**
		 * No txt_metrting_plugin_state2 exists, so state3 is only one above state1 (0x30a3 against
		 * 0x30a2). Adding a suffix number to state1 gives the wrong field here. state1 + 2 would
		 * be 0x30a4, which is txt_metrting_plugin_timing.
		 */
		@StringRes
		public static final int txt_metrting_plugin_state3 = 0x30a3;

		@StringRes
		public static final int txt_metrting_plugin_timing = 0x30a4;

		@StringRes
		public static final int txt_migu_copyright = 0x30a5;

		@StringRes
		public static final int txt_mine_device_message = 0x30a6;

		@StringRes
		public static final int txt_mine_device_share = 0x30a7;

		@StringRes
		public static final int txt_mine_more_service = 0x30a8;

		@StringRes
		public static final int txt_mine_small_components = 0x30a9;

		@StringRes
		public static final int txt_month = 0x30aa;

		@StringRes
		public static final int txt_month_power_elect_statistics = 0x30ab;

		@StringRes
		public static final int txt_motion_detect_sensitivity = 0x30ac;

		/**
		 * txt_motion_detect_sensitivity_1 to _5 run 0x30ad to 0x30b1. Level n is
		 * txt_motion_detect_sensitivity_1 + (n - 1), so level 5 is 0x30ad + 4 = 0x30b1. The
		 * unsuffixed txt_motion_detect_sensitivity is 0x30ac, one below level 1.
		 */
		@StringRes
		public static final int txt_motion_detect_sensitivity_1 = 0x30ad;

		@StringRes
		public static final int txt_motion_detect_sensitivity_2 = 0x30ae;

		@StringRes
		public static final int txt_motion_detect_sensitivity_3 = 0x30af;

		@StringRes
		public static final int txt_motion_detect_sensitivity_4 = 0x30b0;

		@StringRes
		public static final int txt_motion_detect_sensitivity_5 = 0x30b1;

		@StringRes
		public static final int txt_music = 0x30b2;

		@StringRes
		public static final int txt_music_list = 0x30b3;

		@StringRes
		public static final int txt_music_radio = 0x30b4;

		@StringRes
		public static final int txt_music_sheet = 0x30b5;

		@StringRes
		public static final int txt_name_control_group_color_temp = 0x30b6;

		@StringRes
		public static final int txt_name_control_group_metrting_plugin = 0x30b7;

		@StringRes
		public static final int txt_name_control_group_night_light = 0x30b8;

		@StringRes
		public static final int txt_name_control_group_plugin = 0x30b9;

		/**
		 * Field names are case-sensitive. The uppercase tail here is part of the identifier and
		 * cannot be written in lowercase at a call site. It sorts after
		 * txt_name_control_group_plugin because that name is a prefix of it.
		 */
		@StringRes
		public static final int txt_name_control_group_plugin_HS6ESK_EF = 0x30ba;

		@StringRes
		public static final int txt_name_control_group_rgb = 0x30bb;

		@StringRes
		public static final int txt_nick_name2 = 0x30bc;

		/**
		 * The _0 and _1 pairs here and in the occupancy fields below are adjacent values, one
		 * apart. Adding a 0/1 state to the _0 field gives the matching field, for example 0x30bd +
		 * 1 = 0x30be.
		 */
		@StringRes
		public static final int txt_no_disturb_status_0 = 0x30bd;

		@StringRes
		public static final int txt_no_disturb_status_1 = 0x30be;

		@StringRes
		public static final int txt_not_in_room_devices = 0x30bf;

		@StringRes
		public static final int txt_notice_foruse = 0x30c0;

		@StringRes
		public static final int txt_occupancy_light_level = 0x30c1;

		@StringRes
		public static final int txt_occupancy_state0 = 0x30c2;

		@StringRes
		public static final int txt_occupancy_state1 = 0x30c3;

		@StringRes
		public static final int txt_occupancy_status0 = 0x30c4;

		@StringRes
		public static final int txt_occupancy_status1 = 0x30c5;

		@StringRes
		public static final int txt_on_off_switch_light_state = 0x30c6;

		@StringRes
		public static final int txt_one_key_config = 0x30c7;

		@StringRes
		public static final int txt_open = 0x30c8;

		@StringRes
		public static final int txt_order_cancel = 0x30c9;

		@StringRes
		public static final int txt_order_check = 0x30ca;

		@StringRes
		public static final int txt_order_payed = 0x30cb;

		@StringRes
		public static final int txt_order_refund = 0x30cc;

		@StringRes
		public static final int txt_order_time_out = 0x30cd;

		@StringRes
		public static final int txt_order_wait_pay = 0x30ce;

		@StringRes
		public static final int txt_out_alarm_delay = 0x30cf;

		@StringRes
		public static final int txt_out_alarm_delay_0 = 0x30d0;

		@StringRes
		public static final int txt_password_expiration_time = 0x30d1;

		@StringRes
		public static final int txt_pay_succeed = 0x30d2;

		@StringRes
		public static final int txt_phone_number = 0x30d3;

		@StringRes
		public static final int txt_phone_remind_buy = 0x30d4;

		@StringRes
		public static final int txt_phone_remind_buy2 = 0x30d5;

		@StringRes
		public static final int txt_phone_remind_recharge = 0x30d6;

		@StringRes
		public static final int txt_phone_remind_times = 0x30d7;

		@StringRes
		public static final int txt_phone_reminder = 0x30d8;

		@StringRes
		public static final int txt_pm25_and_unit = 0x30d9;

		@StringRes
		public static final int txt_pm25_history = 0x30da;

		@StringRes
		public static final int txt_prompt = 0x30db;

		@StringRes
		public static final int txt_push_number = 0x30dc;

		@StringRes
		public static final int txt_rc_bottom_more = 0x30dd;

		@StringRes
		public static final int txt_rc_bottom_one = 0x30de;

		@StringRes
		public static final int txt_rc_code_name_accompaniment = 0x30df;

		@StringRes
		public static final int txt_rc_code_name_contents = 0x30e0;

		/**
		 * The capital E in imageEffects (0x45) is compared only after "imag" against "info" has
		 * already decided the order. That is why this field lands between contents (0x30e0) and
		 * info (0x30e2).
		 */
		@StringRes
		public static final int txt_rc_code_name_imageEffects = 0x30e1;

		@StringRes
		public static final int txt_rc_code_name_info = 0x30e2;

		@StringRes
		public static final int txt_rc_code_name_record = 0x30e3;

		@StringRes
		public static final int txt_rc_code_name_screenEnlagring = 0x30e4;

		@StringRes
		public static final int txt_rc_code_name_soundEffects = 0x30e5;

		@StringRes
		public static final int txt_rc_code_name_stereo = 0x30e6;

		@StringRes
		public static final int txt_rc_code_name_surround = 0x30e7;

		/**
		 * Uppercase letters have lower character codes than lowercase ones. So
		 * txt_rc_device_SLR_camera (0x30e8) comes before txt_rc_device_air_cleaner (0x30e9), not
		 * among the s-names.
		 */
		@StringRes
		public static final int txt_rc_device_SLR_camera = 0x30e8;

		@StringRes
		public static final int txt_rc_device_air_cleaner = 0x30e9;

		@StringRes
		public static final int txt_rc_device_amplifier = 0x30ea;

		@StringRes
		public static final int txt_rc_device_box = 0x30eb;

		@StringRes
		public static final int txt_rc_device_dvd = 0x30ec;

		@StringRes
		public static final int txt_rc_device_electric_fan = 0x30ed;

		@StringRes
		public static final int txt_rc_device_hot_water_heater = 0x30ee;

		@StringRes
		public static final int txt_rc_device_light = 0x30ef;

		@StringRes
		public static final int txt_rc_device_projector = 0x30f0;

		@StringRes
		public static final int txt_rc_device_set_top_box = 0x30f1;

		@StringRes
		public static final int txt_rc_device_tv = 0x30f2;

		@StringRes
		public static final int txt_reason_fail_add_wifi_device = 0x30f3;

		@StringRes
		public static final int txt_reason_fail_add_zigbee_device = 0x30f4;

		@StringRes
		public static final int txt_recharge_continue = 0x30f5;

		@StringRes
		public static final int txt_recharge_return = 0x30f6;

		@StringRes
		public static final int txt_recommend_icon = 0x30f7;

		@StringRes
		public static final int txt_recommendation = 0x30f8;

		@StringRes
		public static final int txt_recommendation_all_switch_power_off = 0x30f9;

		@StringRes
		public static final int txt_recommendation_all_switch_power_on = 0x30fa;

		@StringRes
		public static final int txt_recommendation_auto_switch_power_on = 0x30fb;

		@StringRes
		public static final int txt_recommendation_curtain_close = 0x30fc;

		@StringRes
		public static final int txt_recommendation_curtain_open = 0x30fd;

		@StringRes
		public static final int txt_recommendation_switch_power_off = 0x30fe;

		@StringRes
		public static final int txt_recommendation_switch_power_on = 0x30ff;

		@StringRes
		public static final int txt_register_account = 0x3100;

		@StringRes
		public static final int txt_relay_switch_mode = 0x3101;

		@StringRes
		public static final int txt_relay_switch_mode0 = 0x3102;

		@StringRes
		public static final int txt_relay_switch_mode1 = 0x3103;

		/**
		 * txt_relay_switch_status_change0 and change1 follow their unsuffixed base at 0x3104. The
		 * same pattern holds for txt_relay_switch_mode0 and mode1 after txt_relay_switch_mode
		 * (0x3101): base + 1 is the 0 entry and base + 2 is the 1 entry.
		 */
		@StringRes
		public static final int txt_relay_switch_status_change = 0x3104;

		@StringRes
		public static final int txt_relay_switch_status_change0 = 0x3105;

		@StringRes
		public static final int txt_relay_switch_status_change1 = 0x3106;

		@StringRes
		public static final int txt_repeat = 0x3107;

		@StringRes
		public static final int txt_reset_name = 0x3108;

		@StringRes
		public static final int txt_reset_nickname = 0x3109;

		@StringRes
		public static final int txt_room_count = 0x310a;

		@StringRes
		public static final int txt_room_count_no_room = 0x310b;

		@StringRes
		public static final int txt_room_manage = 0x310c;

		@StringRes
		public static final int txt_save_exit = 0x310d;

		@StringRes
		public static final int txt_save_wifi_info = 0x310e;

		@StringRes
		public static final int txt_scan_config = 0x310f;

		@StringRes
		public static final int txt_screenshots = 0x3110;

		@StringRes
		public static final int txt_search_music_history = 0x3111;

		@StringRes
		public static final int txt_security_setting = 0x3112;

		@StringRes
		public static final int txt_security_verification_face = 0x3113;

		@StringRes
		public static final int txt_security_verification_fingerprint = 0x3114;

		@StringRes
		public static final int txt_security_verification_gesture = 0x3115;

		@StringRes
		public static final int txt_select_device_ability = 0x3116;

		@StringRes
		public static final int txt_select_ring = 0x3117;

		@StringRes
		public static final int txt_self_check = 0x3118;

		@StringRes
		public static final int txt_send_email = 0x3119;

		@StringRes
		public static final int txt_send_email_phone = 0x311a;

		@StringRes
		public static final int txt_send_message = 0x311b;

		@StringRes
		public static final int txt_send_messagge_phone = 0x311c;

		@StringRes
		public static final int txt_service_description = 0x311d;

		@StringRes
		public static final int txt_service_prepare = 0x311e;

		@StringRes
		public static final int txt_service_prepare_disable = 0x311f;

		@StringRes
		public static final int txt_service_recharge = 0x3120;

		@StringRes
		public static final int txt_set = 0x3121;

		@StringRes
		public static final int txt_set_alarm_voice_volume = 0x3122;

		@StringRes
		public static final int txt_set_gw_light_level = 0x3123;

		@StringRes
		public static final int txt_setting_not_disturb = 0x3124;

		@StringRes
		public static final int txt_share_device = 0x3125;

		@StringRes
		public static final int txt_signal_detail = 0x3126;

		@StringRes
		public static final int txt_signal_very_weak = 0x3127;

		@StringRes
		public static final int txt_signal_weak = 0x3128;

		@StringRes
		public static final int txt_singer = 0x3129;

		@StringRes
		public static final int txt_slightly_higher_concentration = 0x312a;

		@StringRes
		public static final int txt_sms_remind_buy = 0x312b;

		@StringRes
		public static final int txt_sms_remind_buy2 = 0x312c;

		@StringRes
		public static final int txt_sms_remind_recharge = 0x312d;

		@StringRes
		public static final int txt_sms_remind_times = 0x312e;

		/**
		 * The txt_speech_error_local_ group runs 0x312f to 0x313c, the last fourteen values. Each
		 * one is distinct, so any one of them can serve as its own case label next to the others.
		 */
		@StringRes
		public static final int txt_speech_error_local_init_fail = 0x312f;

		@StringRes
		public static final int txt_speech_error_local_not_init = 0x3130;

		@StringRes
		public static final int txt_speech_error_local_permission_denied = 0x3131;

		@StringRes
		public static final int txt_speech_error_local_permission_download_license_fail = 0x3132;

		@StringRes
		public static final int txt_speech_error_local_permission_exceed_the_time_limit = 0x3133;

		@StringRes
		public static final int txt_speech_error_local_permission_exec = 0x3134;

		@StringRes
		public static final int txt_speech_error_local_permission_exec_timeout = 0x3135;

		@StringRes
		public static final int txt_speech_error_local_permission_info_empty = 0x3136;

		@StringRes
		public static final int txt_speech_error_local_permission_key_sign_not_match = 0x3137;

		@StringRes
		public static final int txt_speech_error_local_permission_package_name_not_match = 0x3138;

		@StringRes
		public static final int txt_speech_error_local_permission_pause = 0x3139;

		@StringRes
		public static final int txt_speech_error_local_synthesize = 0x313a;

		@StringRes
		public static final int txt_speech_error_local_synthesize_return_not_0 = 0x313b;

		@StringRes
		public static final int txt_speech_error_local_synthesize_stop_denied = 0x313c;

	}
}
