package com.calrezo.commonlibrary;

import androidx.annotation.StyleableRes;

/**
 * Holder for integer constants only. Being final, it cannot be extended to add or override
 * entries, and it has no instance state or behaviour.
 */
public final class R2 {
  /**
   * Each name is a group prefix, an underscore, then the attribute name, for example RangeSeekBar
   * plus rsb_max. Values rise by exactly one in the same order as the names, from 15415 here to
   * 15679 at the end, so no two entries share a value. That uniqueness is what lets several of
   * them appear as case labels in one switch without a duplicate-label compile error.
   */
  public static final class styleable {
    @StyleableRes
    public static final int RangeSeekBar_hintBGWith = 15415;
    @StyleableRes
    public static final int RangeSeekBar_lineColorEdge = 15416;
    @StyleableRes
    public static final int RangeSeekBar_lineColorSelected = 15417;
    @StyleableRes
    public static final int RangeSeekBar_markTextArray = 15418;
    @StyleableRes
    public static final int RangeSeekBar_markTextArrayColor = 15419;
    @StyleableRes
    public static final int RangeSeekBar_progressHintResId = 15420;
    @StyleableRes
    public static final int RangeSeekBar_range_seek_bar_type = 15421;
    @StyleableRes
    public static final int RangeSeekBar_reserve = 15422;
    @StyleableRes
    public static final int RangeSeekBar_rsb_gravity = 15423;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_arrow_size = 15424;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_background_color = 15425;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_drawable = 15426;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_height = 15427;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_margin = 15428;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_padding_bottom = 15429;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_padding_left = 15430;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_padding_right = 15431;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_padding_top = 15432;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_radius = 15433;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_show_mode = 15434;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_text_color = 15435;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_text_size = 15436;
    @StyleableRes
    public static final int RangeSeekBar_rsb_indicator_width = 15437;
    @StyleableRes
    public static final int RangeSeekBar_rsb_max = 15438;
    /**
     * rsb_min is listed after rsb_max because entries follow character order of the full name, and
     * "rsb_ma" sorts before "rsb_mi". Insert new names by that order rather than by meaning, or
     * the one-step numbering stops matching the name order.
     */
    @StyleableRes
    public static final int RangeSeekBar_rsb_min = 15439;
    @StyleableRes
    public static final int RangeSeekBar_rsb_min_interval = 15440;
    @StyleableRes
    public static final int RangeSeekBar_rsb_mode = 15441;
    @StyleableRes
    public static final int RangeSeekBar_rsb_progress_color = 15442;
    @StyleableRes
    public static final int RangeSeekBar_rsb_progress_default_color = 15443;
    @StyleableRes
    public static final int RangeSeekBar_rsb_progress_drawable = 15444;
    @StyleableRes
    public static final int RangeSeekBar_rsb_progress_drawable_default = 15445;
    @StyleableRes
    public static final int RangeSeekBar_rsb_progress_height = 15446;
    @StyleableRes
    public static final int RangeSeekBar_rsb_progress_radius = 15447;
    @StyleableRes
    public static final int RangeSeekBar_rsb_step_auto_bonding = 15448;
    @StyleableRes
    public static final int RangeSeekBar_rsb_step_color = 15449;
    @StyleableRes
    public static final int RangeSeekBar_rsb_step_drawable = 15450;
    @StyleableRes
    public static final int RangeSeekBar_rsb_step_height = 15451;
    @StyleableRes
    public static final int RangeSeekBar_rsb_step_radius = 15452;
    @StyleableRes
    public static final int RangeSeekBar_rsb_step_width = 15453;
    @StyleableRes
    public static final int RangeSeekBar_rsb_steps = 15454;
    @StyleableRes
    public static final int RangeSeekBar_rsb_thumb_drawable = 15455;
    @StyleableRes
    public static final int RangeSeekBar_rsb_thumb_height = 15456;
    @StyleableRes
    public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 15457;
    @StyleableRes
    public static final int RangeSeekBar_rsb_thumb_scale_ratio = 15458;
    @StyleableRes
    public static final int RangeSeekBar_rsb_thumb_width = 15459;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_gravity = 15460;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 15461;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 15462;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_mode = 15463;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_number = 15464;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_text_array = 15465;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_text_color = 15466;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_text_margin = 15467;
    @StyleableRes
    public static final int RangeSeekBar_rsb_tick_mark_text_size = 15468;
    @StyleableRes
    public static final int RangeSeekBar_seekBarHeight = 15469;
    @StyleableRes
    public static final int RangeSeekBar_seekBarLeftAndRightPadding = 15470;
    @StyleableRes
    public static final int RangeSeekBar_seekBarMode = 15471;
    @StyleableRes
    public static final int RangeSeekBar_seekBarResId = 15472;
    /**
     * seek_max, seek_min and seek_textSize come after seekBarResId in the sequence. In character
     * order, 'B' (0x42) sorts before '_' (0x5F), so these groups must not be reordered by eye.
     */
    @StyleableRes
    public static final int RangeSeekBar_seek_max = 15473;
    @StyleableRes
    public static final int RangeSeekBar_seek_min = 15474;
    @StyleableRes
    public static final int RangeSeekBar_seek_textSize = 15475;
    @StyleableRes
    public static final int RangeSeekBar_singleThumb = 15476;
    @StyleableRes
    public static final int RangeSeekBar_textPadding = 15477;
    @StyleableRes
    public static final int RangeSeekBar_thumbPrimaryColor = 15478;
    @StyleableRes
    public static final int RangeSeekBar_thumbSecondaryColor = 15479;
    @StyleableRes
    public static final int RangeSeekBar_thumbSize = 15480;
    /**
     * A group may hold a single attribute, as RangeSlider does here. The constant is still an
     * entry of its own with its own value, not an offset inside the neighbouring RangeSeekBar
     * group.
     */
    @StyleableRes
    public static final int RangeSlider_values = 15481;
    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 15482;
    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 15483;
    /**
     * An "android_" part after the group prefix names an attribute from the platform's android
     * namespace, such as android:clipToPadding, as opposed to one declared by the app or a
     * library. The underscore stands in for the colon, because a colon cannot appear in a Java
     * identifier.
     */
    @StyleableRes
    public static final int RecyclerView_android_clipToPadding = 15484;
    @StyleableRes
    public static final int RecyclerView_android_descendantFocusability = 15485;
    @StyleableRes
    public static final int RecyclerView_android_orientation = 15486;
    @StyleableRes
    public static final int RecyclerView_fastScrollEnabled = 15487;
    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 15488;
    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 15489;
    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 15490;
    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 15491;
    @StyleableRes
    public static final int RecyclerView_layoutManager = 15492;
    @StyleableRes
    public static final int RecyclerView_reverseLayout = 15493;
    @StyleableRes
    public static final int RecyclerView_spanCount = 15494;
    @StyleableRes
    public static final int RecyclerView_stackFromEnd = 15495;
    @StyleableRes
    public static final int RollerShutterView_roller_degree_divide = 15496;
    @StyleableRes
    public static final int RollerShutterView_roller_degree_height = 15497;
    @StyleableRes
    public static final int RollerShutterView_roller_fixed_point_height = 15498;
    @StyleableRes
    public static final int RollerShutterView_roller_fixed_point_radius = 15499;
    @StyleableRes
    public static final int RollerShutterView_roller_fixed_point_width = 15500;
    @StyleableRes
    public static final int RollerShutterView_roller_height = 15501;
    @StyleableRes
    public static final int RollerShutterView_roller_last_degree_height = 15502;
    @StyleableRes
    public static final int RollerShutterView_roller_last_degree_radius = 15503;
    @StyleableRes
    public static final int RollerShutterView_roller_last_degree_width = 15504;
    @StyleableRes
    public static final int RotateLoading_loading_color = 15505;
    @StyleableRes
    public static final int RotateLoading_loading_width = 15506;
    @StyleableRes
    public static final int RotateLoading_shadow_position = 15507;
    @StyleableRes
    public static final int RoundProgressBar_max = 15508;
    @StyleableRes
    public static final int RoundProgressBar_roundBackgroundColor = 15509;
    @StyleableRes
    public static final int RoundProgressBar_roundColor = 15510;
    @StyleableRes
    public static final int RoundProgressBar_roundProgressColor = 15511;
    @StyleableRes
    public static final int RoundProgressBar_roundWidth = 15512;
    /**
     * RoundProgressBar_style names an attribute called style within this group. It is a separate
     * entry from a view's style attribute used in layout XML, so the two should not be confused
     * when looking it up.
     */
    @StyleableRes
    public static final int RoundProgressBar_style = 15513;
    @StyleableRes
    public static final int RoundProgressBar_textColor = 15514;
    @StyleableRes
    public static final int RoundProgressBar_textIsDisplayable = 15515;
    @StyleableRes
    public static final int RoundProgressBar_textSize = 15516;
    @StyleableRes
    public static final int ScrimInsetsFrameLayout_insetForeground = 15517;
    @StyleableRes
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 15518;
    @StyleableRes
    public static final int SearchView_android_focusable = 15519;
    @StyleableRes
    public static final int SearchView_android_imeOptions = 15520;
    @StyleableRes
    public static final int SearchView_android_inputType = 15521;
    @StyleableRes
    public static final int SearchView_android_maxWidth = 15522;
    @StyleableRes
    public static final int SearchView_closeIcon = 15523;
    @StyleableRes
    public static final int SearchView_commitIcon = 15524;
    @StyleableRes
    public static final int SearchView_defaultQueryHint = 15525;
    @StyleableRes
    public static final int SearchView_goIcon = 15526;
    @StyleableRes
    public static final int SearchView_iconifiedByDefault = 15527;
    @StyleableRes
    public static final int SearchView_layout = 15528;
    @StyleableRes
    public static final int SearchView_queryBackground = 15529;
    @StyleableRes
    public static final int SearchView_queryHint = 15530;
    @StyleableRes
    public static final int SearchView_searchHintIcon = 15531;
    @StyleableRes
    public static final int SearchView_searchIcon = 15532;
    @StyleableRes
    public static final int SearchView_submitBackground = 15533;
    @StyleableRes
    public static final int SearchView_suggestionRowLayout = 15534;
    @StyleableRes
    public static final int SearchView_voiceIcon = 15535;
    @StyleableRes
    public static final int SeekArcs_max_min_progress_font_size = 15536;
    @StyleableRes
    public static final int SeekArcs_max_progress = 15537;
    @StyleableRes
    public static final int SeekArcs_progress_background_color = 15538;
    @StyleableRes
    public static final int SeekArcs_progress_color = 15539;
    @StyleableRes
    public static final int SeekArcs_progress_company = 15540;
    @StyleableRes
    public static final int SeekArcs_progress_company_font_size = 15541;
    @StyleableRes
    public static final int SeekArcs_progress_control_font_size = 15542;
    @StyleableRes
    public static final int SeekArcs_progress_control_visible = 15543;
    @StyleableRes
    public static final int SeekArcs_progress_font_size = 15544;
    @StyleableRes
    public static final int SeekArcs_progress_image = 15545;
    @StyleableRes
    public static final int SeekArcs_progress_visible = 15546;
    @StyleableRes
    public static final int SeekArcs_progress_width = 15547;
    @StyleableRes
    public static final int SeekArcs_timer_font_size = 15548;
    @StyleableRes
    public static final int SeekArcs_wind_speed_step_background_color = 15549;
    @StyleableRes
    public static final int SeekArcs_wind_speed_step_color = 15550;
    @StyleableRes
    public static final int SeekArcs_wind_speed_step_height = 15551;
    @StyleableRes
    public static final int SeekArcs_wind_speed_step_max = 15552;
    @StyleableRes
    public static final int SeekArcs_wind_speed_step_width = 15553;
    /**
     * SegmentControl mixes the platform's textSize with its own attributes. The android_ entry
     * sorts first because the lowercase letter 'a' sorts before 'c'.
     */
    @StyleableRes
    public static final int SegmentControl_android_textSize = 15554;
    @StyleableRes
    public static final int SegmentControl_colors = 15555;
    @StyleableRes
    public static final int SegmentControl_cornerRadius = 15556;
    @StyleableRes
    public static final int SegmentControl_direction = 15557;
    @StyleableRes
    public static final int SegmentControl_gaps = 15558;
    @StyleableRes
    public static final int SegmentControl_horizonGap = 15559;
    @StyleableRes
    public static final int SegmentControl_texts = 15560;
    @StyleableRes
    public static final int SegmentControl_verticalGap = 15561;
    @StyleableRes
    public static final int SegmentedGroup_sc_border_width = 15562;
    @StyleableRes
    public static final int SegmentedGroup_sc_checked_text_color = 15563;
    @StyleableRes
    public static final int SegmentedGroup_sc_corner_radius = 15564;
    @StyleableRes
    public static final int SegmentedGroup_sc_tint_color = 15565;
    @StyleableRes
    public static final int SegmentedGroup_sc_unchecked_tint_color = 15566;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamily = 15567;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 15568;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyBottomRight = 15569;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyTopLeft = 15570;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyTopRight = 15571;
    @StyleableRes
    public static final int ShapeAppearance_cornerSize = 15572;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeBottomLeft = 15573;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeBottomRight = 15574;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeTopLeft = 15575;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeTopRight = 15576;
    @StyleableRes
    public static final int ShapeableImageView_shapeAppearance = 15577;
    @StyleableRes
    public static final int ShapeableImageView_shapeAppearanceOverlay = 15578;
    @StyleableRes
    public static final int ShapeableImageView_strokeColor = 15579;
    @StyleableRes
    public static final int ShapeableImageView_strokeWidth = 15580;
    @StyleableRes
    public static final int SignInButton_buttonSize = 15581;
    @StyleableRes
    public static final int SignInButton_colorScheme = 15582;
    @StyleableRes
    public static final int SignInButton_scopeUris = 15583;
    @StyleableRes
    public static final int SimpleDraweeView_actualImageResource = 15584;
    @StyleableRes
    public static final int SimpleDraweeView_actualImageScaleType = 15585;
    @StyleableRes
    public static final int SimpleDraweeView_actualImageUri = 15586;
    @StyleableRes
    public static final int SimpleDraweeView_backgroundImage = 15587;
    @StyleableRes
    public static final int SimpleDraweeView_fadeDuration = 15588;
    @StyleableRes
    public static final int SimpleDraweeView_failureImage = 15589;
    @StyleableRes
    public static final int SimpleDraweeView_failureImageScaleType = 15590;
    @StyleableRes
    public static final int SimpleDraweeView_overlayImage = 15591;
    @StyleableRes
    public static final int SimpleDraweeView_placeholderImage = 15592;
    @StyleableRes
    public static final int SimpleDraweeView_placeholderImageScaleType = 15593;
    @StyleableRes
    public static final int SimpleDraweeView_pressedStateOverlayImage = 15594;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarAutoRotateInterval = 15595;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarImage = 15596;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarImageScaleType = 15597;
    @StyleableRes
    public static final int SimpleDraweeView_retryImage = 15598;
    @StyleableRes
    public static final int SimpleDraweeView_retryImageScaleType = 15599;
    @StyleableRes
    public static final int SimpleDraweeView_roundAsCircle = 15600;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomEnd = 15601;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomLeft = 15602;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomRight = 15603;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomStart = 15604;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopEnd = 15605;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopLeft = 15606;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopRight = 15607;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopStart = 15608;
    @StyleableRes
    public static final int SimpleDraweeView_roundWithOverlayColor = 15609;
    @StyleableRes
    public static final int SimpleDraweeView_roundedCornerRadius = 15610;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderColor = 15611;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderPadding = 15612;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderWidth = 15613;
    @StyleableRes
    public static final int SimpleDraweeView_viewAspectRatio = 15614;
    @StyleableRes
    public static final int Slider_android_enabled = 15615;
    @StyleableRes
    public static final int Slider_android_stepSize = 15616;
    @StyleableRes
    public static final int Slider_android_value = 15617;
    @StyleableRes
    public static final int Slider_android_valueFrom = 15618;
    @StyleableRes
    public static final int Slider_android_valueTo = 15619;
    @StyleableRes
    public static final int Slider_haloColor = 15620;
    @StyleableRes
    public static final int Slider_haloRadius = 15621;
    @StyleableRes
    public static final int Slider_labelBehavior = 15622;
    @StyleableRes
    public static final int Slider_labelStyle = 15623;
    @StyleableRes
    public static final int Slider_thumbColor = 15624;
    @StyleableRes
    public static final int Slider_thumbElevation = 15625;
    @StyleableRes
    public static final int Slider_thumbRadius = 15626;
    @StyleableRes
    public static final int Slider_tickColor = 15627;
    @StyleableRes
    public static final int Slider_tickColorActive = 15628;
    @StyleableRes
    public static final int Slider_tickColorInactive = 15629;
    @StyleableRes
    public static final int Slider_trackColor = 15630;
    @StyleableRes
    public static final int Slider_trackColorActive = 15631;
    @StyleableRes
    public static final int Slider_trackColorInactive = 15632;
    @StyleableRes
    public static final int Slider_trackHeight = 15633;
    @StyleableRes
    public static final int SmoothCheckBox_color_checked = 15634;
    @StyleableRes
    public static final int SmoothCheckBox_color_tick = 15635;
    @StyleableRes
    public static final int SmoothCheckBox_color_unchecked = 15636;
    @StyleableRes
    public static final int SmoothCheckBox_color_unchecked_stroke = 15637;
    @StyleableRes
    public static final int SmoothCheckBox_duration = 15638;
    @StyleableRes
    public static final int SmoothCheckBox_stroke_width = 15639;
    @StyleableRes
    public static final int Snackbar_snackbarButtonStyle = 15640;
    @StyleableRes
    public static final int Snackbar_snackbarStyle = 15641;
    @StyleableRes
    public static final int Snackbar_snackbarTextViewStyle = 15642;
    /**
     * SnackbarLayout follows Snackbar because the shorter name is a prefix of the longer one and
     * sorts first. Any new group name that shares such a prefix must be placed by the same rule.
     */
    @StyleableRes
    public static final int SnackbarLayout_actionTextColorAlpha = 15643;
    @StyleableRes
    public static final int SnackbarLayout_android_maxWidth = 15644;
    @StyleableRes
    public static final int SnackbarLayout_animationMode = 15645;
    @StyleableRes
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 15646;
    @StyleableRes
    public static final int SnackbarLayout_backgroundTint = 15647;
    @StyleableRes
    public static final int SnackbarLayout_backgroundTintMode = 15648;
    @StyleableRes
    public static final int SnackbarLayout_elevation = 15649;
    @StyleableRes
    public static final int SnackbarLayout_maxActionInlineWidth = 15650;
    @StyleableRes
    public static final int Spinner_android_dropDownWidth = 15651;
    @StyleableRes
    public static final int Spinner_android_entries = 15652;
    @StyleableRes
    public static final int Spinner_android_popupBackground = 15653;
    @StyleableRes
    public static final int Spinner_android_prompt = 15654;
    @StyleableRes
    public static final int Spinner_popupTheme = 15655;
    @StyleableRes
    public static final int SpinnerLoader_isdynamic = 15656;
    @StyleableRes
    public static final int SpinnerLoader_point_color = 15657;
    /**
     * State_android_id and State_constraints form their own group, which is distinct from
     * StateListDrawable and StateSet below. The group is the whole text before the first
     * underscore, not a common leading word.
     */
    @StyleableRes
    public static final int State_android_id = 15658;
    @StyleableRes
    public static final int State_constraints = 15659;
    @StyleableRes
    public static final int StateListDrawable_android_constantSize = 15660;
    @StyleableRes
    public static final int StateListDrawable_android_dither = 15661;
    @StyleableRes
    public static final int StateListDrawable_android_enterFadeDuration = 15662;
    @StyleableRes
    public static final int StateListDrawable_android_exitFadeDuration = 15663;
    @StyleableRes
    public static final int StateListDrawable_android_variablePadding = 15664;
    @StyleableRes
    public static final int StateListDrawable_android_visible = 15665;
    @StyleableRes
    public static final int StateListDrawableItem_android_drawable = 15666;
    @StyleableRes
    public static final int StateSet_defaultState = 15667;
    @StyleableRes
    public static final int SwipeMenuLayout_contentViewId = 15668;
    @StyleableRes
    public static final int SwipeMenuLayout_leftViewId = 15669;
    @StyleableRes
    public static final int SwipeMenuLayout_rightViewId = 15670;
    /**
     * This group has a single, long attribute name. Its length has no effect on its value, which
     * is still the previous value plus one.
     */
    @StyleableRes
    public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 15671;
    /**
     * The SwitchButton attributes all carry the ksw prefix as part of their attribute names. Refer
     * to them by the full name as written, since the prefix is not a separate group.
     */
    @StyleableRes
    public static final int SwitchButton_kswAnimationDuration = 15672;
    @StyleableRes
    public static final int SwitchButton_kswBackColor = 15673;
    @StyleableRes
    public static final int SwitchButton_kswBackDrawable = 15674;
    @StyleableRes
    public static final int SwitchButton_kswBackRadius = 15675;
    @StyleableRes
    public static final int SwitchButton_kswFadeBack = 15676;
    @StyleableRes
    public static final int SwitchButton_kswTextAdjust = 15677;
    @StyleableRes
    public static final int SwitchButton_kswTextExtra = 15678;
    /**
     * Last entry of the class, holding the highest value at 15679. A new constant added anywhere
     * in the sequence must still get a value not used by any other field here, or switch
     * statements that list both will no longer compile.
     */
    @StyleableRes
    public static final int SwitchButton_kswTextOff = 15679;
  }
}
