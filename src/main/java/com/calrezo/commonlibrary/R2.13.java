package com.calrezo.commonlibrary;

/**
 * Holds resource identifiers as plain int constants, one nested class per resource type. Every
 * field is static final and set from a literal, so each is a compile-time constant. That lets it
 * appear in annotation attributes and switch case labels, which a non-constant int cannot. It also
 * means javac copies the number into every class that reads it. Editing a value here only reaches
 * a caller once that caller is recompiled.
 */
public final class R2 {

    /**
     * Dimension identifiers. The names are in alphabetical order and the values run without gaps
     * from 3546 up to 3816, one per field (3816 - 3546 + 1 = 271 entries). Putting a new name in
     * the middle while keeping that pattern shifts every later value by one, so all code using
     * these constants has to be rebuilt with it. Each value must stay distinct from every other in
     * this class and in the color class.
     */
    public static final class dimen {
		@androidx.annotation.DimenRes
        public static final int normal_dialog_width=3546;
		@androidx.annotation.DimenRes
        public static final int notification_action_icon_size=3547;
		@androidx.annotation.DimenRes
        public static final int notification_action_text_size=3548;
		@androidx.annotation.DimenRes
        public static final int notification_bar_icon_text_size=3549;
		@androidx.annotation.DimenRes
        public static final int notification_big_circle_margin=3550;
		@androidx.annotation.DimenRes
        public static final int notification_content_margin_start=3551;
		@androidx.annotation.DimenRes
        public static final int notification_large_icon_height=3552;
		@androidx.annotation.DimenRes
        public static final int notification_large_icon_width=3553;
		@androidx.annotation.DimenRes
        public static final int notification_main_column_padding_top=3554;
		@androidx.annotation.DimenRes
        public static final int notification_media_narrow_margin=3555;
		@androidx.annotation.DimenRes
        public static final int notification_right_icon_size=3556;
		@androidx.annotation.DimenRes
        public static final int notification_right_side_padding_top=3557;
		@androidx.annotation.DimenRes
        public static final int notification_small_icon_background_padding=3558;
		@androidx.annotation.DimenRes
        public static final int notification_small_icon_size_as_large=3559;
		@androidx.annotation.DimenRes
        public static final int notification_subtext_size=3560;
		@androidx.annotation.DimenRes
        public static final int notification_top_pad=3561;
		@androidx.annotation.DimenRes
        public static final int notification_top_pad_large_text=3562;
		@androidx.annotation.DimenRes
        public static final int notify_down_right_text_width=3563;
		@androidx.annotation.DimenRes
        public static final int notify_height=3564;
		@androidx.annotation.DimenRes
        public static final int one_and_a_half_grid_unit=3565;
		@androidx.annotation.DimenRes
        public static final int p2p_call_anim_height=3566;
		@androidx.annotation.DimenRes
        public static final int p2p_call_bottom_bar_height=3567;
		@androidx.annotation.DimenRes
        public static final int p2p_call_btn_left_right_margin=3568;
		@androidx.annotation.DimenRes
        public static final int p2p_call_btn_top_bottom_margin=3569;
		@androidx.annotation.DimenRes
        public static final int p2p_call_header_width_height=3570;
		@androidx.annotation.DimenRes
        public static final int p2p_call_top_bar_height=3571;
		@androidx.annotation.DimenRes
        public static final int p2p_control_bar_margin_bottom=3572;
		@androidx.annotation.DimenRes
        public static final int p2p_control_bar_margin_top=3573;
		@androidx.annotation.DimenRes
        public static final int p2p_control_bar_width=3574;
		@androidx.annotation.DimenRes
        public static final int p2p_control_top_item_height=3575;
		@androidx.annotation.DimenRes
        public static final int p2p_control_top_item_width=3576;
		@androidx.annotation.DimenRes
        public static final int p2p_monitor_bar_height=3577;
		@androidx.annotation.DimenRes
        public static final int p2p_monitor_bar_width=3578;
		@androidx.annotation.DimenRes
        public static final int p2p_monitor_voice_state_width_and_height=3579;
		@androidx.annotation.DimenRes
        public static final int p2p_video_bar_height=3580;
		@androidx.annotation.DimenRes
        public static final int p2p_video_bar_width=3581;
		@androidx.annotation.DimenRes
        public static final int p2p_video_local_surface_height=3582;
		@androidx.annotation.DimenRes
        public static final int p2p_video_local_surface_width=3583;
		@androidx.annotation.DimenRes
        public static final int page_border=3584;
		@androidx.annotation.DimenRes
        public static final int page_horizontal_side_blank=3585;
		@androidx.annotation.DimenRes
        public static final int page_margin_left=3586;
		@androidx.annotation.DimenRes
        public static final int page_margin_right=3587;
		@androidx.annotation.DimenRes
        public static final int page_vertical_side_blank=3588;
		@androidx.annotation.DimenRes
        public static final int pattern_lock_dot_selected_size=3589;
		@androidx.annotation.DimenRes
        public static final int pattern_lock_dot_size=3590;
		@androidx.annotation.DimenRes
        public static final int pattern_lock_path_width=3591;
		@androidx.annotation.DimenRes
        public static final int pb_list_date_pick_btn_width=3592;
		@androidx.annotation.DimenRes
        public static final int pb_list_date_pick_title_height=3593;
		@androidx.annotation.DimenRes
        public static final int pb_list_datepick_item_height=3594;
		@androidx.annotation.DimenRes
        public static final int pb_list_datepick_year_width=3595;
		@androidx.annotation.DimenRes
        public static final int pb_list_item_height=3596;
		@androidx.annotation.DimenRes
        public static final int pb_list_search_bar_height=3597;
		@androidx.annotation.DimenRes
        public static final int pb_top_info_bar_height=3598;
		@androidx.annotation.DimenRes
        public static final int phone_send_wifi_width=3599;
		@androidx.annotation.DimenRes
        public static final int pickerview_textsize=3600;
		@androidx.annotation.DimenRes
        public static final int pickerview_topbar_btn_textsize=3601;
		@androidx.annotation.DimenRes
        public static final int pickerview_topbar_height=3602;
		@androidx.annotation.DimenRes
        public static final int pickerview_topbar_padding=3603;
		@androidx.annotation.DimenRes
        public static final int pickerview_topbar_title_textsize=3604;
		@androidx.annotation.DimenRes
        public static final int progress_circle_interval=3605;
		@androidx.annotation.DimenRes
        public static final int progress_circle_radius=3606;
		@androidx.annotation.DimenRes
        public static final int progress_width_height=3607;
		@androidx.annotation.DimenRes
        public static final int pss_liner_heigh=3608;
		@androidx.annotation.DimenRes
        public static final int pull_down_header_height=3609;
		@androidx.annotation.DimenRes
        public static final int pull_down_refresh_threshold=3610;
		@androidx.annotation.DimenRes
        public static final int qr_code_edit_height=3611;
		@androidx.annotation.DimenRes
        public static final int quick_item_bottom_margin=3612;
		@androidx.annotation.DimenRes
        public static final int quick_item_height=3613;
		@androidx.annotation.DimenRes
        public static final int quick_item_icon_padding=3614;
		@androidx.annotation.DimenRes
        public static final int quick_item_text_size=3615;
		@androidx.annotation.DimenRes
        public static final int quick_item_width=3616;
		@androidx.annotation.DimenRes
        public static final int radio_button_conner_radius=3617;
		@androidx.annotation.DimenRes
        public static final int radio_button_stroke_border=3618;
		@androidx.annotation.DimenRes
        public static final int rec_margin_bottom=3619;
		@androidx.annotation.DimenRes
        public static final int recent_call_state_img_height=3620;
		@androidx.annotation.DimenRes
        public static final int recent_call_state_img_width=3621;
		@androidx.annotation.DimenRes
        public static final int recent_item_height=3622;
		@androidx.annotation.DimenRes
        public static final int recent_item_user_icon_width_height=3623;
		@androidx.annotation.DimenRes
        public static final int recycle_item_h=3624;
		@androidx.annotation.DimenRes
        public static final int register_result_textsize=3625;
		@androidx.annotation.DimenRes
        public static final int remote_control_margin_home=3626;
		@androidx.annotation.DimenRes
        public static final int remote_control_paddin_horizontal=3627;
		/**
		 * The number in this name is not the stored value. The field holds 3628, its slot in the
		 * dimen sequence, and is used as a dimension identifier like the others.
		 */
		@androidx.annotation.DimenRes
        public static final int rl_55dip=3628;
		@androidx.annotation.DimenRes
        public static final int rn_tab_radius=3629;
		@androidx.annotation.DimenRes
        public static final int router_guide_desc_size=3630;
		@androidx.annotation.DimenRes
        public static final int router_guide_title_size=3631;
		@androidx.annotation.DimenRes
        public static final int router_info_height=3632;
		@androidx.annotation.DimenRes
        public static final int router_text_size=3633;
		@androidx.annotation.DimenRes
        public static final int router_text_size_1=3634;
		@androidx.annotation.DimenRes
        public static final int scene_add_text_main=3635;
		@androidx.annotation.DimenRes
        public static final int scene_add_text_sub=3636;
		@androidx.annotation.DimenRes
        public static final int scene_line=3637;
		@androidx.annotation.DimenRes
        public static final int scene_operation_title_height=3638;
		@androidx.annotation.DimenRes
        public static final int scene_small_margin=3639;
		@androidx.annotation.DimenRes
        public static final int search_list_bar_width=3640;
		@androidx.annotation.DimenRes
        public static final int select_dialog_title_h=3641;
		@androidx.annotation.DimenRes
        public static final int select_message_height=3642;
		@androidx.annotation.DimenRes
        public static final int selected_day_radius=3643;
		@androidx.annotation.DimenRes
        public static final int selector_dialog_content_height=3644;
		@androidx.annotation.DimenRes
        public static final int selector_dialog_item_height=3645;
		@androidx.annotation.DimenRes
        public static final int selector_dialog_margin=3646;
		@androidx.annotation.DimenRes
        public static final int selector_dialog_separator_height=3647;
		@androidx.annotation.DimenRes
        public static final int selector_dialog_title_height=3648;
		@androidx.annotation.DimenRes
        public static final int selector_dialog_width=3649;
		@androidx.annotation.DimenRes
        public static final int sensor_switch_item=3650;
		@androidx.annotation.DimenRes
        public static final int separator_height=3651;
		@androidx.annotation.DimenRes
        public static final int set=3652;
		@androidx.annotation.DimenRes
        public static final int set_alarm_header_height=3653;
		@androidx.annotation.DimenRes
        public static final int set_alarm_header_width=3654;
		@androidx.annotation.DimenRes
        public static final int set_alarm_item_height=3655;
		@androidx.annotation.DimenRes
        public static final int setting_item_detail_icon_margin_right=3656;
		@androidx.annotation.DimenRes
        public static final int setting_item_detail_margin_left=3657;
		@androidx.annotation.DimenRes
        public static final int setting_item_detail_margin_right=3658;
		@androidx.annotation.DimenRes
        public static final int setting_item_detail_text_size=3659;
		@androidx.annotation.DimenRes
        public static final int setting_item_single_line_with_icon_height=3660;
		@androidx.annotation.DimenRes
        public static final int setting_item_single_line_without_icon_height=3661;
		@androidx.annotation.DimenRes
        public static final int setting_item_title_height=3662;
		@androidx.annotation.DimenRes
        public static final int setting_item_title_margin_left=3663;
		@androidx.annotation.DimenRes
        public static final int setting_item_title_text_margin_bottom=3664;
		@androidx.annotation.DimenRes
        public static final int setting_item_title_text_margin_top=3665;
		@androidx.annotation.DimenRes
        public static final int setting_item_title_text_size=3666;
		@androidx.annotation.DimenRes
        public static final int setting_item_two_line_with_icon_height=3667;
		@androidx.annotation.DimenRes
        public static final int setting_title_height=3668;
		@androidx.annotation.DimenRes
        public static final int setting_title_text_margin_left=3669;
		@androidx.annotation.DimenRes
        public static final int setting_title_text_size=3670;
		@androidx.annotation.DimenRes
        public static final int shadow_width=3671;
		@androidx.annotation.DimenRes
        public static final int shake_handle_height=3672;
		@androidx.annotation.DimenRes
        public static final int shake_handle_width=3673;
		/**
		 * As with the other names that carry a number, the int here is the identifier 3674, not
		 * 12.
		 */
		@androidx.annotation.DimenRes
        public static final int size_12=3674;
		@androidx.annotation.DimenRes
        public static final int slidingmenu_offset=3675;
		@androidx.annotation.DimenRes
        public static final int slidingmenu_offset_right=3676;
		@androidx.annotation.DimenRes
        public static final int smart_key_layout_height=3677;
		/**
		 * Holds identifier 3678, not 14. The name does not set the stored value.
		 */
		@androidx.annotation.DimenRes
        public static final int sp_14=3678;
		@androidx.annotation.DimenRes
        public static final int space=3679;
		@androidx.annotation.DimenRes
        public static final int std_titlebar_icon_size=3680;
		@androidx.annotation.DimenRes
        public static final int std_titlebar_margin_left_right=3681;
		@androidx.annotation.DimenRes
        public static final int std_titlebar_new_msg_margin_top=3682;
		@androidx.annotation.DimenRes
        public static final int std_titlebar_redpoint_margin_right=3683;
		@androidx.annotation.DimenRes
        public static final int std_titlebar_redpoint_margin_top=3684;
		@androidx.annotation.DimenRes
        public static final int std_titlebar_sub_title_margin_bottom=3685;
		@androidx.annotation.DimenRes
        public static final int std_titlebar_title_size=3686;
		@androidx.annotation.DimenRes
        public static final int std_word_001=3687;
		@androidx.annotation.DimenRes
        public static final int std_word_002=3688;
		@androidx.annotation.DimenRes
        public static final int std_word_003=3689;
		@androidx.annotation.DimenRes
        public static final int std_word_004=3690;
		@androidx.annotation.DimenRes
        public static final int std_word_005=3691;
		@androidx.annotation.DimenRes
        public static final int std_word_006=3692;
		@androidx.annotation.DimenRes
        public static final int std_word_007=3693;
		@androidx.annotation.DimenRes
        public static final int std_word_008=3694;
		@androidx.annotation.DimenRes
        public static final int std_word_009=3695;
		@androidx.annotation.DimenRes
        public static final int std_word_010=3696;
		@androidx.annotation.DimenRes
        public static final int sub_title_bar_text_size=3697;
		@androidx.annotation.DimenRes
        public static final int subtitle_corner_radius=3698;
		@androidx.annotation.DimenRes
        public static final int subtitle_outline_width=3699;
		@androidx.annotation.DimenRes
        public static final int subtitle_shadow_offset=3700;
		@androidx.annotation.DimenRes
        public static final int subtitle_shadow_radius=3701;
		@androidx.annotation.DimenRes
        public static final int sys_msg_content_min_height=3702;
		@androidx.annotation.DimenRes
        public static final int sys_msg_item_height=3703;
		@androidx.annotation.DimenRes
        public static final int system_layout_center_height=3704;
		@androidx.annotation.DimenRes
        public static final int system_message_img_height=3705;
		@androidx.annotation.DimenRes
        public static final int system_message_img_width=3706;
		@androidx.annotation.DimenRes
        public static final int system_message_mark_height=3707;
		@androidx.annotation.DimenRes
        public static final int system_message_mark_text_size=3708;
		@androidx.annotation.DimenRes
        public static final int system_message_mark_width=3709;
		@androidx.annotation.DimenRes
        public static final int tab_btn_margin=3710;
		@androidx.annotation.DimenRes
        public static final int tab_btn_padding=3711;
		@androidx.annotation.DimenRes
        public static final int tab_btn_width=3712;
		@androidx.annotation.DimenRes
        public static final int tab_button_height=3713;
		@androidx.annotation.DimenRes
        public static final int tab_height=3714;
		@androidx.annotation.DimenRes
        public static final int tab_icon_height=3715;
		@androidx.annotation.DimenRes
        public static final int tab_icon_width=3716;
		@androidx.annotation.DimenRes
        public static final int tab_text_size=3717;
		@androidx.annotation.DimenRes
        public static final int tell_detail_item_height=3718;
		@androidx.annotation.DimenRes
        public static final int tell_detail_user_icon_width_height=3719;
		@androidx.annotation.DimenRes
        public static final int test_mtrl_calendar_day_cornerSize=3720;
		/**
		 * Holds identifier 3721, the next step after text_16sp's predecessor in the sequence, not
		 * 16.
		 */
		@androidx.annotation.DimenRes
        public static final int text_16sp=3721;
		@androidx.annotation.DimenRes
        public static final int text_alarm_record_size=3722;
		@androidx.annotation.DimenRes
        public static final int text_big=3723;
		@androidx.annotation.DimenRes
        public static final int text_huge=3724;
		@androidx.annotation.DimenRes
        public static final int text_linespace=3725;
		@androidx.annotation.DimenRes
        public static final int text_mode_drawable_pad=3726;
		@androidx.annotation.DimenRes
        public static final int text_mode_pad=3727;
		@androidx.annotation.DimenRes
        public static final int text_normal=3728;
		@androidx.annotation.DimenRes
        public static final int text_padding_left=3729;
		@androidx.annotation.DimenRes
        public static final int text_qr_code_margin_left=3730;
		@androidx.annotation.DimenRes
        public static final int text_qr_code_remind=3731;
		@androidx.annotation.DimenRes
        public static final int text_save_size=3732;
		@androidx.annotation.DimenRes
        public static final int text_set_margin_left=3733;
		@androidx.annotation.DimenRes
        public static final int text_size=3734;
		@androidx.annotation.DimenRes
        public static final int text_size_10=3735;
		@androidx.annotation.DimenRes
        public static final int text_size_account_info=3736;
		@androidx.annotation.DimenRes
        public static final int text_size_comfirm=3737;
		@androidx.annotation.DimenRes
        public static final int text_size_day=3738;
		@androidx.annotation.DimenRes
        public static final int text_size_day_name=3739;
		@androidx.annotation.DimenRes
        public static final int text_size_edit=3740;
		@androidx.annotation.DimenRes
        public static final int text_size_large=3741;
		@androidx.annotation.DimenRes
        public static final int text_size_listen=3742;
		@androidx.annotation.DimenRes
        public static final int text_size_month=3743;
		@androidx.annotation.DimenRes
        public static final int text_size_normal=3744;
		@androidx.annotation.DimenRes
        public static final int text_size_set=3745;
		@androidx.annotation.DimenRes
        public static final int text_size_small=3746;
		@androidx.annotation.DimenRes
        public static final int text_size_small_edit=3747;
		@androidx.annotation.DimenRes
        public static final int text_size_tag=3748;
		@androidx.annotation.DimenRes
        public static final int text_title_size=3749;
		@androidx.annotation.DimenRes
        public static final int tf_margin_bottom=3750;
		@androidx.annotation.DimenRes
        public static final int three_add_icon_height=3751;
		@androidx.annotation.DimenRes
        public static final int three_grid_unit=3752;
		@androidx.annotation.DimenRes
        public static final int three_layout_height=3753;
		@androidx.annotation.DimenRes
        public static final int time_zone_button_text_size=3754;
		@androidx.annotation.DimenRes
        public static final int time_zone_text_size=3755;
		@androidx.annotation.DimenRes
        public static final int title_bar_text_size=3756;
		@androidx.annotation.DimenRes
        public static final int title_bar_top_padding=3757;
		@androidx.annotation.DimenRes
        public static final int title_height=3758;
		@androidx.annotation.DimenRes
        public static final int title_item_height=3759;
		@androidx.annotation.DimenRes
        public static final int title_text_size=3760;
		@androidx.annotation.DimenRes
        public static final int title_text_size_normal=3761;
		@androidx.annotation.DimenRes
        public static final int title_text_size_small=3762;
		@androidx.annotation.DimenRes
        public static final int title_text_size_to_long=3763;
		@androidx.annotation.DimenRes
        public static final int titlebar_button_margin_left=3764;
		@androidx.annotation.DimenRes
        public static final int titlebar_button_margin_right=3765;
		@androidx.annotation.DimenRes
        public static final int titlebar_button_padding_horizontal=3766;
		@androidx.annotation.DimenRes
        public static final int titlebar_height=3767;
		@androidx.annotation.DimenRes
        public static final int titlebar_return_area_size=3768;
		@androidx.annotation.DimenRes
        public static final int toast_height=3769;
		@androidx.annotation.DimenRes
        public static final int toggle_password_margin_horizontal=3770;
		@androidx.annotation.DimenRes
        public static final int tool_size=3771;
		@androidx.annotation.DimenRes
        public static final int toolbar_height=3772;
		@androidx.annotation.DimenRes
        public static final int toolbar_item_2_left_margin=3773;
		@androidx.annotation.DimenRes
        public static final int toolbar_item_4_left_margin=3774;
		@androidx.annotation.DimenRes
        public static final int toolbar_text_margin_top=3775;
		@androidx.annotation.DimenRes
        public static final int tooltip_corner_radius=3776;
		@androidx.annotation.DimenRes
        public static final int tooltip_horizontal_padding=3777;
		@androidx.annotation.DimenRes
        public static final int tooltip_margin=3778;
		@androidx.annotation.DimenRes
        public static final int tooltip_precise_anchor_extra_offset=3779;
		@androidx.annotation.DimenRes
        public static final int tooltip_precise_anchor_threshold=3780;
		@androidx.annotation.DimenRes
        public static final int tooltip_vertical_padding=3781;
		@androidx.annotation.DimenRes
        public static final int tooltip_y_offset_non_touch=3782;
		@androidx.annotation.DimenRes
        public static final int tooltip_y_offset_touch=3783;
		@androidx.annotation.DimenRes
        public static final int top_btn_size=3784;
		@androidx.annotation.DimenRes
        public static final int top_info_bar_height=3785;
		@androidx.annotation.DimenRes
        public static final int tv_info_height=3786;
		@androidx.annotation.DimenRes
        public static final int tv_magin_top=3787;
		@androidx.annotation.DimenRes
        public static final int tx_preset_location_height=3788;
		@androidx.annotation.DimenRes
        public static final int tx_preset_location_maginright=3789;
		@androidx.annotation.DimenRes
        public static final int tx_preset_location_width=3790;
		@androidx.annotation.DimenRes
        public static final int ucrop_default_crop_frame_stoke_width=3791;
		@androidx.annotation.DimenRes
        public static final int ucrop_default_crop_grid_stoke_width=3792;
		@androidx.annotation.DimenRes
        public static final int ucrop_padding_crop_frame=3793;
		@androidx.annotation.DimenRes
        public static final int ui_nav_bar_control_size=3794;
		@androidx.annotation.DimenRes
        public static final int ui_nav_bar_height=3795;
		@androidx.annotation.DimenRes
        public static final int ui_nav_bar_image_control_margins=3796;
		@androidx.annotation.DimenRes
        public static final int ui_nav_bar_nav_back_size=3797;
		@androidx.annotation.DimenRes
        public static final int ui_nav_bar_title_size=3798;
		@androidx.annotation.DimenRes
        public static final int ui_nav_menu_view_inset_end_icon=3799;
		@androidx.annotation.DimenRes
        public static final int ui_nav_menu_view_inset_end_text=3800;
		@androidx.annotation.DimenRes
        public static final int ui_nav_menu_view_inset_start_icon=3801;
		@androidx.annotation.DimenRes
        public static final int ui_nav_menu_view_inset_start_text=3802;
		@androidx.annotation.DimenRes
        public static final int unbind_phone_btn_width=3803;
		@androidx.annotation.DimenRes
        public static final int update_dialog_content_height=3804;
		@androidx.annotation.DimenRes
        public static final int update_dialog_title_height=3805;
		@androidx.annotation.DimenRes
        public static final int update_dialog_width=3806;
		@androidx.annotation.DimenRes
        public static final int verify_code_edit_width=3807;
		@androidx.annotation.DimenRes
        public static final int verify_resend_btn_height=3808;
		@androidx.annotation.DimenRes
        public static final int verify_resend_btn_width=3809;
		@androidx.annotation.DimenRes
        public static final int video_format_height=3810;
		@androidx.annotation.DimenRes
        public static final int view_margin_right=3811;
		@androidx.annotation.DimenRes
        public static final int waiting_connect_padding=3812;
		@androidx.annotation.DimenRes
        public static final int wall_one_image_size_short_of_writereview=3813;
		@androidx.annotation.DimenRes
        public static final int wheel_item_height=3814;
		@androidx.annotation.DimenRes
        public static final int widget_date_time_picker_text_size=3815;
		/**
		 * Last dimension entry and the top of the range, 3816. A name that sorts after this one
		 * would take 3817 if the gap-free sequence is kept.
		 */
		@androidx.annotation.DimenRes
        public static final int windows_title=3816;
	}

	/**
	 * Color identifiers, in alphabetical order with gap-free values from 1938 up to 1989 (1989 -
	 * 1938 + 1 = 52 entries). This range lies wholly below the dimen range (3546 to 3816), so no
	 * value is shared between the two classes. New colors have to keep that separation, or the two
	 * classes would hold the same int for different resources.
	 */
	public static final class color {
		@androidx.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_dark=1938;
		@androidx.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_light=1939;
		@androidx.annotation.ColorRes
        public static final int abc_btn_colored_borderless_text_material=1940;
		@androidx.annotation.ColorRes
        public static final int abc_btn_colored_text_material=1941;
		@androidx.annotation.ColorRes
        public static final int abc_color_highlight_material=1942;
		@androidx.annotation.ColorRes
        public static final int abc_decor_view_status_guard=1943;
		@androidx.annotation.ColorRes
        public static final int abc_decor_view_status_guard_light=1944;
		@androidx.annotation.ColorRes
        public static final int abc_hint_foreground_material_dark=1945;
		@androidx.annotation.ColorRes
        public static final int abc_hint_foreground_material_light=1946;
		@androidx.annotation.ColorRes
        public static final int abc_input_method_navigation_guard=1947;
		@androidx.annotation.ColorRes
        public static final int abc_primary_text_disable_only_material_dark=1948;
		@androidx.annotation.ColorRes
        public static final int abc_primary_text_disable_only_material_light=1949;
		@androidx.annotation.ColorRes
        public static final int abc_primary_text_material_dark=1950;
		@androidx.annotation.ColorRes
        public static final int abc_primary_text_material_light=1951;
		@androidx.annotation.ColorRes
        public static final int abc_search_url_text=1952;
		@androidx.annotation.ColorRes
        public static final int abc_search_url_text_normal=1953;
		@androidx.annotation.ColorRes
        public static final int abc_search_url_text_pressed=1954;
		@androidx.annotation.ColorRes
        public static final int abc_search_url_text_selected=1955;
		@androidx.annotation.ColorRes
        public static final int abc_secondary_text_material_dark=1956;
		@androidx.annotation.ColorRes
        public static final int abc_secondary_text_material_light=1957;
		@androidx.annotation.ColorRes
        public static final int abc_tint_btn_checkable=1958;
		@androidx.annotation.ColorRes
        public static final int abc_tint_default=1959;
		@androidx.annotation.ColorRes
        public static final int abc_tint_edittext=1960;
		@androidx.annotation.ColorRes
        public static final int abc_tint_seek_thumb=1961;
		@androidx.annotation.ColorRes
        public static final int abc_tint_spinner=1962;
		@androidx.annotation.ColorRes
        public static final int abc_tint_switch_thumb=1963;
		@androidx.annotation.ColorRes
        public static final int abc_tint_switch_track=1964;
		@androidx.annotation.ColorRes
        public static final int accent_material_dark=1965;
		@androidx.annotation.ColorRes
        public static final int accent_material_light=1966;
		@androidx.annotation.ColorRes
        public static final int activity_bg=1967;
		@androidx.annotation.ColorRes
        public static final int air_one_auto=1968;
		@androidx.annotation.ColorRes
        public static final int air_one_cool=1969;
		@androidx.annotation.ColorRes
        public static final int air_one_dry=1970;
		@androidx.annotation.ColorRes
        public static final int air_one_heating=1971;
		@androidx.annotation.ColorRes
        public static final int air_one_wind=1972;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_bg_list=1973;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_bg_stroke=1974;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_black=1975;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_button_bg=1976;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_button_bg_click=1977;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_button_bg_disable=1978;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_button_text=1979;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_button_text_color_selector=1980;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_button_text_disable=1981;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_device_list_delete_bt_bg=1982;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_device_list_item_normal=1983;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_device_list_item_pressed=1984;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_frame_edge=1985;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_green_button=1986;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_grey=1987;
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_hw_button_color_disable=1988;
		/**
		 * Last color entry and the top of the color range, 1989. Adding a name that sorts after it
		 * would take 1990. That still stays below 3546, the first dimension value.
		 */
		@androidx.annotation.ColorRes
        public static final int ali_sdk_openaccount_hw_button_color_normal=1989;
    }

}
