package com.calrezo.commonlibrary;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Every field here is a static final int initialised with a literal, so it is a compile-time
 * constant. That is what lets it appear in annotation arguments and switch case labels. It also
 * means the value is copied into each class that reads it, so changing a number here only reaches
 * code that is compiled again.
 */
public final class R2 {
    /**
     * Field names join a group name and an attribute name with an underscore. For example,
     * Toolbar_titleMarginTop is the titleMarginTop attribute of the Toolbar group. Values run from
     * 15953 to 16198 with no gaps, giving 246 entries in declaration order. Each must stay
     * distinct, because two equal constants used as case labels in one switch would fail to
     * compile.
     */
    public static final class styleable {
        /**
         * The android_ prefix marks an attribute from the android namespace. This one stands for
         * android:minHeight within the Toolbar group, and it sorts before the group's own
         * attributes, such as buttonGravity at 15954.
         */
        @StyleableRes
        public static final int Toolbar_android_minHeight = 15953;

        @StyleableRes
        public static final int Toolbar_buttonGravity = 15954;

        @StyleableRes
        public static final int Toolbar_collapseContentDescription = 15955;

        @StyleableRes
        public static final int Toolbar_collapseIcon = 15956;

        @StyleableRes
        public static final int Toolbar_contentInsetEnd = 15957;

        @StyleableRes
        public static final int Toolbar_contentInsetEndWithActions = 15958;

        @StyleableRes
        public static final int Toolbar_contentInsetLeft = 15959;

        @StyleableRes
        public static final int Toolbar_contentInsetRight = 15960;

        @StyleableRes
        public static final int Toolbar_contentInsetStart = 15961;

        @StyleableRes
        public static final int Toolbar_contentInsetStartWithNavigation = 15962;

        @StyleableRes
        public static final int Toolbar_logo = 15963;

        @StyleableRes
        public static final int Toolbar_logoDescription = 15964;

        @StyleableRes
        public static final int Toolbar_maxButtonHeight = 15965;

        @StyleableRes
        public static final int Toolbar_menu = 15966;

        @StyleableRes
        public static final int Toolbar_navigationContentDescription = 15967;

        @StyleableRes
        public static final int Toolbar_navigationIcon = 15968;

        @StyleableRes
        public static final int Toolbar_popupTheme = 15969;

        @StyleableRes
        public static final int Toolbar_subtitle = 15970;

        @StyleableRes
        public static final int Toolbar_subtitleTextAppearance = 15971;

        @StyleableRes
        public static final int Toolbar_subtitleTextColor = 15972;

        @StyleableRes
        public static final int Toolbar_title = 15973;

        @StyleableRes
        public static final int Toolbar_titleMargin = 15974;

        @StyleableRes
        public static final int Toolbar_titleMarginBottom = 15975;

        @StyleableRes
        public static final int Toolbar_titleMarginEnd = 15976;

        @StyleableRes
        public static final int Toolbar_titleMarginStart = 15977;

        @StyleableRes
        public static final int Toolbar_titleMarginTop = 15978;

        /**
         * Toolbar_titleMargins sorts after titleMarginTop at 15978 because uppercase T precedes
         * lowercase s. The plural attribute is a separate entry at 15979, not a continuation of
         * the four single margins.
         */
        @StyleableRes
        public static final int Toolbar_titleMargins = 15979;

        @StyleableRes
        public static final int Toolbar_titleTextAppearance = 15980;

        @StyleableRes
        public static final int Toolbar_titleTextColor = 15981;

        /**
         * The Tooltip group starts at 15982, right after the last Toolbar entry at 15981. Toolbar
         * therefore spans 29 values, from 15953 through 15981.
         */
        @StyleableRes
        public static final int Tooltip_android_layout_margin = 15982;

        @StyleableRes
        public static final int Tooltip_android_minHeight = 15983;

        @StyleableRes
        public static final int Tooltip_android_minWidth = 15984;

        @StyleableRes
        public static final int Tooltip_android_padding = 15985;

        @StyleableRes
        public static final int Tooltip_android_text = 15986;

        @StyleableRes
        public static final int Tooltip_android_textAppearance = 15987;

        @StyleableRes
        public static final int Tooltip_backgroundTint = 15988;

        /**
         * Every Transform entry comes from the android namespace. The group spans 11 values, from
         * 15989 to 15999, and ends just before Transition_android_id at 16000.
         */
        @StyleableRes
        public static final int Transform_android_elevation = 15989;

        @StyleableRes
        public static final int Transform_android_rotation = 15990;

        @StyleableRes
        public static final int Transform_android_rotationX = 15991;

        @StyleableRes
        public static final int Transform_android_rotationY = 15992;

        @StyleableRes
        public static final int Transform_android_scaleX = 15993;

        @StyleableRes
        public static final int Transform_android_scaleY = 15994;

        @StyleableRes
        public static final int Transform_android_transformPivotX = 15995;

        @StyleableRes
        public static final int Transform_android_transformPivotY = 15996;

        @StyleableRes
        public static final int Transform_android_translationX = 15997;

        @StyleableRes
        public static final int Transform_android_translationY = 15998;

        @StyleableRes
        public static final int Transform_android_translationZ = 15999;

        @StyleableRes
        public static final int Transition_android_id = 16000;

        @StyleableRes
        public static final int Transition_autoTransition = 16001;

        @StyleableRes
        public static final int Transition_constraintSetEnd = 16002;

        @StyleableRes
        public static final int Transition_constraintSetStart = 16003;

        @StyleableRes
        public static final int Transition_duration = 16004;

        @StyleableRes
        public static final int Transition_layoutDuringTransition = 16005;

        @StyleableRes
        public static final int Transition_motionInterpolator = 16006;

        @StyleableRes
        public static final int Transition_pathMotionArc = 16007;

        @StyleableRes
        public static final int Transition_staggered = 16008;

        @StyleableRes
        public static final int Transition_transitionDisable = 16009;

        @StyleableRes
        public static final int Transition_transitionFlags = 16010;

        /**
         * UINavigationBar_navigationIcon and Toolbar_navigationIcon share an attribute name but
         * sit in different groups, so they hold different values: 16014 and 15968.
         */
        @StyleableRes
        public static final int UINavigationBar_actionImageTintList = 16011;

        @StyleableRes
        public static final int UINavigationBar_actionTextTintList = 16012;

        @StyleableRes
        public static final int UINavigationBar_divider = 16013;

        @StyleableRes
        public static final int UINavigationBar_navigationIcon = 16014;

        @StyleableRes
        public static final int UINavigationBar_navigationText = 16015;

        @StyleableRes
        public static final int UINavigationBar_title = 16016;

        @StyleableRes
        public static final int UINavigationBar_titleTextStyle = 16017;

        /**
         * The Variant region entries are four separate values, from 16019 to 16022. The LessThan
         * and MoreThan pairs for height and width are not combined into ranges here.
         */
        @StyleableRes
        public static final int Variant_constraints = 16018;

        @StyleableRes
        public static final int Variant_region_heightLessThan = 16019;

        @StyleableRes
        public static final int Variant_region_heightMoreThan = 16020;

        @StyleableRes
        public static final int Variant_region_widthLessThan = 16021;

        @StyleableRes
        public static final int Variant_region_widthMoreThan = 16022;

        @StyleableRes
        public static final int VerticalRangeSeekBar_rsb_indicator_text_orientation = 16023;

        @StyleableRes
        public static final int VerticalRangeSeekBar_rsb_orientation = 16024;

        @StyleableRes
        public static final int VerticalRangeSeekBar_rsb_tick_mark_orientation = 16025;

        @StyleableRes
        public static final int VerticalSeekBar_circle_color = 16026;

        @StyleableRes
        public static final int VerticalSeekBar_circle_radius = 16027;

        @StyleableRes
        public static final int VerticalSeekBar_dragable = 16028;

        @StyleableRes
        public static final int VerticalSeekBar_image_background = 16029;

        @StyleableRes
        public static final int VerticalSeekBar_lines_bar_color = 16030;

        @StyleableRes
        public static final int VerticalSeekBar_vertical_color = 16031;

        /**
         * The View group lists android namespace attributes first: focusable at 16032 and theme at
         * 16033. Its own paddingEnd, paddingStart and theme follow, so View_android_theme and
         * View_theme are two separate entries that must not be merged.
         */
        @StyleableRes
        public static final int View_android_focusable = 16032;

        @StyleableRes
        public static final int View_android_theme = 16033;

        @StyleableRes
        public static final int View_paddingEnd = 16034;

        @StyleableRes
        public static final int View_paddingStart = 16035;

        @StyleableRes
        public static final int View_theme = 16036;

        /**
         * ViewBackgroundHelper comes after View_theme because groups are ordered by group name
         * first. A longer group name that starts with a shorter one follows all of the shorter
         * group's attributes, even though the underscore would otherwise sort after B.
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 16037;

        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 16038;

        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 16039;

        /**
         * ViewPager2 sorts after ViewBackgroundHelper and before ViewStubCompat because the
         * character 2 sorts after B and before S in the case-sensitive order.
         */
        @StyleableRes
        public static final int ViewPager2_android_orientation = 16040;

        @StyleableRes
        public static final int ViewStubCompat_android_id = 16041;

        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 16042;

        @StyleableRes
        public static final int ViewStubCompat_android_layout = 16043;

        @StyleableRes
        public static final int WaterDropView_bottomcircle_x = 16044;

        @StyleableRes
        public static final int WaterDropView_bottomcircle_y = 16045;

        @StyleableRes
        public static final int WaterDropView_max_circle_radius = 16046;

        @StyleableRes
        public static final int WaterDropView_min_circle_radius = 16047;

        @StyleableRes
        public static final int WaterDropView_topcircle_x = 16048;

        @StyleableRes
        public static final int WaterDropView_topcircle_y = 16049;

        @StyleableRes
        public static final int WaterDropView_waterdrop_color = 16050;

        @StyleableRes
        public static final int WaveLineView_wlvBackgroundColor = 16051;

        @StyleableRes
        public static final int WaveLineView_wlvFineLineWidth = 16052;

        @StyleableRes
        public static final int WaveLineView_wlvLineColor = 16053;

        @StyleableRes
        public static final int WaveLineView_wlvMoveSpeed = 16054;

        @StyleableRes
        public static final int WaveLineView_wlvSamplingSize = 16055;

        @StyleableRes
        public static final int WaveLineView_wlvSensibility = 16056;

        @StyleableRes
        public static final int WaveLineView_wlvThickLineWidth = 16057;

        @StyleableRes
        public static final int WaveLoadingView_mlv_borderColor = 16058;

        @StyleableRes
        public static final int WaveLoadingView_mlv_borderWidth = 16059;

        @StyleableRes
        public static final int WaveLoadingView_mlv_progressValue = 16060;

        @StyleableRes
        public static final int WaveLoadingView_mlv_shapeType = 16061;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleBottom = 16062;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleBottomColor = 16063;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleBottomSize = 16064;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleCenter = 16065;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleCenterColor = 16066;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleCenterSize = 16067;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleTop = 16068;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleTopColor = 16069;

        @StyleableRes
        public static final int WaveLoadingView_mlv_titleTopSize = 16070;

        @StyleableRes
        public static final int WaveLoadingView_mlv_waveAmplitude = 16071;

        @StyleableRes
        public static final int WaveLoadingView_mlv_waveColor = 16072;

        @StyleableRes
        public static final int WaveSideBar_sidebar_lazy_respond = 16073;

        @StyleableRes
        public static final int WaveSideBar_sidebar_max_offset = 16074;

        @StyleableRes
        public static final int WaveSideBar_sidebar_position = 16075;

        @StyleableRes
        public static final int WaveSideBar_sidebar_text_color = 16076;

        @StyleableRes
        public static final int WaveView_above_wave_color = 16077;

        @StyleableRes
        public static final int WaveView_blow_wave_color = 16078;

        @StyleableRes
        public static final int WaveView_progressds = 16079;

        @StyleableRes
        public static final int WaveView_wave_height = 16080;

        @StyleableRes
        public static final int WaveView_wave_hz = 16081;

        @StyleableRes
        public static final int WaveView_wave_length = 16082;

        @StyleableRes
        public static final int WheelView_isCyclic = 16083;

        @StyleableRes
        public static final int WheelView_isEnable = 16084;

        @StyleableRes
        public static final int WheelView_itemNumber = 16085;

        @StyleableRes
        public static final int WheelView_lineColor = 16086;

        @StyleableRes
        public static final int WheelView_lineHeight = 16087;

        @StyleableRes
        public static final int WheelView_noEmpty = 16088;

        @StyleableRes
        public static final int WheelView_normalTextColor = 16089;

        @StyleableRes
        public static final int WheelView_normalTextSize = 16090;

        @StyleableRes
        public static final int WheelView_scale = 16091;

        @StyleableRes
        public static final int WheelView_selectedTextColor = 16092;

        @StyleableRes
        public static final int WheelView_selectedTextSize = 16093;

        @StyleableRes
        public static final int WheelView_suffix = 16094;

        @StyleableRes
        public static final int WheelView_suffixPadding = 16095;

        @StyleableRes
        public static final int WheelView_unitHeight = 16096;

        /**
         * Lowercase group names follow all uppercase ones in case-sensitive order. Numbering
         * continues straight across that boundary, from WheelView_unitHeight at 16096 to 16097
         * here. Inserting an entry anywhere above would shift every later value by one.
         */
        @StyleableRes
        public static final int circle_view_style_circlecolor = 16097;

        @StyleableRes
        public static final int circle_view_style_circleradius = 16098;

        @StyleableRes
        public static final int circle_view_style_color = 16099;

        @StyleableRes
        public static final int circle_view_style_radius = 16100;

        @StyleableRes
        public static final int colorpicker_line_height = 16101;

        @StyleableRes
        public static final int colorpicker_selector = 16102;

        @StyleableRes
        public static final int colorpicker_selector_height = 16103;

        @StyleableRes
        public static final int colorpicker_selector_padding = 16104;

        @StyleableRes
        public static final int colorpicker_src = 16105;

        @StyleableRes
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 16106;

        @StyleableRes
        public static final int com_facebook_like_view_com_facebook_foreground_color = 16107;

        @StyleableRes
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 16108;

        @StyleableRes
        public static final int com_facebook_like_view_com_facebook_object_id = 16109;

        @StyleableRes
        public static final int com_facebook_like_view_com_facebook_object_type = 16110;

        @StyleableRes
        public static final int com_facebook_like_view_com_facebook_style = 16111;

        @StyleableRes
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 16112;

        @StyleableRes
        public static final int com_facebook_login_view_com_facebook_login_text = 16113;

        @StyleableRes
        public static final int com_facebook_login_view_com_facebook_logout_text = 16114;

        @StyleableRes
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 16115;

        @StyleableRes
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 16116;

        @StyleableRes
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 16117;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_fill_password_text = 16118;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_fill_password_text_color = 16119;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_input_box_clear_btn_color = 16120;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_1_bg = 16121;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_2_bg = 16122;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_3_bg = 16123;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_4_bg = 16124;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_5_bg = 16125;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_plateform = 16126;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_text_color = 16127;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_text_text_color = 16128;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_other_plateform_login_text_color = 16129;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_register_text_color = 16130;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_reset_password_text_color = 16131;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_main_bg = 16132;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_next_step_bg = 16133;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_send_sms_code_color = 16134;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_back_text_color = 16135;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_bg = 16136;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_text_color = 16137;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_title = 16138;

        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_visibility = 16139;

        @StyleableRes
        public static final int gridPasswordView_gpvGridColor = 16140;

        @StyleableRes
        public static final int gridPasswordView_gpvLineColor = 16141;

        @StyleableRes
        public static final int gridPasswordView_gpvLineWidth = 16142;

        @StyleableRes
        public static final int gridPasswordView_gpvPasswordLength = 16143;

        @StyleableRes
        public static final int gridPasswordView_gpvPasswordTransformation = 16144;

        @StyleableRes
        public static final int gridPasswordView_gpvPasswordType = 16145;

        @StyleableRes
        public static final int gridPasswordView_gpvTextColor = 16146;

        @StyleableRes
        public static final int gridPasswordView_gpvTextSize = 16147;

        @StyleableRes
        public static final int inputBox_ali_sdk_openaccount_attrs_hint = 16148;

        @StyleableRes
        public static final int inputBox_ali_sdk_openaccount_attrs_inputType = 16149;

        @StyleableRes
        public static final int inputBox_ali_sdk_openaccount_attrs_input_maxLength = 16150;

        @StyleableRes
        public static final int inputBox_ali_sdk_openaccount_attrs_leftIconText = 16151;

        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_hint = 16152;

        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_historyViewId = 16153;

        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_inputType = 16154;

        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_input_maxLength = 16155;

        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_leftIconText = 16156;

        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_storeKey = 16157;

        @StyleableRes
        public static final int password_edit_text_hide_drawable = 16158;

        @StyleableRes
        public static final int password_edit_text_hide_text = 16159;

        @StyleableRes
        public static final int password_edit_text_password_visible = 16160;

        @StyleableRes
        public static final int password_edit_text_show_as_text = 16161;

        @StyleableRes
        public static final int password_edit_text_show_drawable = 16162;

        @StyleableRes
        public static final int password_edit_text_show_text = 16163;

        @StyleableRes
        public static final int pickerview_pickerview_dividerColor = 16164;

        @StyleableRes
        public static final int pickerview_pickerview_gravity = 16165;

        @StyleableRes
        public static final int pickerview_pickerview_lineSpacingMultiplier = 16166;

        @StyleableRes
        public static final int pickerview_pickerview_textColorCenter = 16167;

        @StyleableRes
        public static final int pickerview_pickerview_textColorOut = 16168;

        @StyleableRes
        public static final int pickerview_pickerview_textSize = 16169;

        @StyleableRes
        public static final int pile_displayCount = 16170;

        @StyleableRes
        public static final int pile_interval = 16171;

        @StyleableRes
        public static final int pile_scaleStep = 16172;

        @StyleableRes
        public static final int pile_sizeRatio = 16173;

        @StyleableRes
        public static final int scene_leftDistance = 16174;

        @StyleableRes
        public static final int scene_leftMargin = 16175;

        @StyleableRes
        public static final int scene_rightDistance = 16176;

        @StyleableRes
        public static final int scene_textColorscene = 16177;

        @StyleableRes
        public static final int scene_textSizescene = 16178;

        @StyleableRes
        public static final int scene_verticalDistance = 16179;

        /**
         * Each entry in this group joins the prefix ucrop_UCropView with an attribute that itself
         * begins with ucrop_. The doubled prefix is part of the name as it stands.
         */
        @StyleableRes
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 16180;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 16181;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_dimmed_color = 16182;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_frame_color = 16183;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 16184;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_grid_color = 16185;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_grid_column_count = 16186;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_grid_row_count = 16187;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 16188;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_oval_dimmed_layer = 16189;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_show_frame = 16190;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_show_grid = 16191;

        @StyleableRes
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 16192;

        @StyleableRes
        public static final int waveRipple_wave_color = 16193;

        @StyleableRes
        public static final int waveRipple_wave_duration = 16194;

        @StyleableRes
        public static final int waveRipple_wave_inner_radius = 16195;

        @StyleableRes
        public static final int waveRipple_wave_number = 16196;

        @StyleableRes
        public static final int waveRipple_wave_width = 16197;

        /**
         * This is the last styleable value, 16198. An entry appended after it in name order would
         * take 16199.
         */
        @StyleableRes
        public static final int wheelview_gravity = 16198;
    }

    /**
     * Style constants occupy 12733 to 12751, 19 entries with no gaps, apart from the styleable
     * range. Keep any added value unique in both tables, so a mixed-up argument never lands on a
     * real constant of the other kind.
     */
    public static final class style {
        @StyleRes
        public static final int APIClientSwitch = 12733;

        @StyleRes
        public static final int ASlideDialog = 12734;

        @StyleRes
        public static final int AVLoadingIndicatorView = 12735;

        /**
         * A dot in a style name becomes an underscore in the field name, so this field covers a
         * style written as AVLoadingIndicatorView.Large. A style literally named with an
         * underscore would map to the same field, so two such names cannot both exist.
         */
        @StyleRes
        public static final int AVLoadingIndicatorView_Large = 12736;

        @StyleRes
        public static final int AVLoadingIndicatorView_Small = 12737;

        @StyleRes
        public static final int About_Info_TextView = 12738;

        @StyleRes
        public static final int About_Info_Value_TextView = 12739;

        @StyleRes
        public static final int AccountDevice = 12740;

        @StyleRes
        public static final int ActionSheetDialogAnimation = 12741;

        /**
         * AlertDialog_AppCompat and AlertDialog_AppCompat_Light are separate constants, 12742 and
         * 12743. The dotted parent and child names each get their own field.
         */
        @StyleRes
        public static final int AlertDialog_AppCompat = 12742;

        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 12743;

        @StyleRes
        public static final int AliUserMaterialAppThemeBase = 12744;

        @StyleRes
        public static final int AndroidThemeColorAccentYellow = 12745;

        @StyleRes
        public static final int AnimBottom = 12746;

        /**
         * The three Animation_AppCompat entries are consecutive, from 12747 to 12749. They sort by
         * the part after the second underscore: Dialog, DropDownUp, Tooltip.
         */
        @StyleRes
        public static final int Animation_AppCompat_Dialog = 12747;

        @StyleRes
        public static final int Animation_AppCompat_DropDownUp = 12748;

        @StyleRes
        public static final int Animation_AppCompat_Tooltip = 12749;

        @StyleRes
        public static final int Animation_Catalyst_RedBox = 12750;

        /**
         * This is the last style value, 12751. The table holds 19 styles counted from 12733.
         */
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog = 12751;
    }
}
