package com.calrezo.commonlibrary;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * Holds int constants grouped by resource kind in the nested classes attr, color and bool. Every
 * field is static final with a literal initializer, so each is a compile-time constant. That lets
 * it appear in annotation arguments and switch case labels, and it also means javac copies the
 * number into every class that reads it. After a value here changes, all code that references it
 * must be recompiled, or that code keeps the old number.
 */
public final class R2 {

  public static final class attr {
    /**
     * Values in this class run from 136 to 354 with no gaps: 219 fields, one number each, so no
     * two attr names share a value. The numbers rise in the same order as the names sort by
     * character code, which puts the capitalised names ahead of the lowercase ones.
     */
    @AttrRes
    public static final int DialogsListView = 136;
    @AttrRes
    public static final int MessageInput = 137;
    @AttrRes
    public static final int MessagesList = 138;
    @AttrRes
    public static final int SwipeBackLayoutStyle = 139;
    @AttrRes
    public static final int WaveView = 140;
    /**
     * This is the first lowercase name, and it comes right after WaveView = 140 because uppercase
     * letters sort before lowercase ones. The ascending numbering follows that case-sensitive
     * order, not a case-blind alphabetical one.
     */
    @AttrRes
    public static final int above_wave_color = 141;
    @AttrRes
    public static final int absoluteMaxValue = 142;
    @AttrRes
    public static final int absoluteMinValue = 143;
    @AttrRes
    public static final int actionBarDivider = 144;
    @AttrRes
    public static final int actionBarItemBackground = 145;
    @AttrRes
    public static final int actionBarPopupTheme = 146;
    @AttrRes
    public static final int actionBarSize = 147;
    @AttrRes
    public static final int actionBarSplitStyle = 148;
    @AttrRes
    public static final int actionBarStyle = 149;
    @AttrRes
    public static final int actionBarTabBarStyle = 150;
    @AttrRes
    public static final int actionBarTabStyle = 151;
    @AttrRes
    public static final int actionBarTabTextStyle = 152;
    @AttrRes
    public static final int actionBarTheme = 153;
    @AttrRes
    public static final int actionBarWidgetTheme = 154;
    @AttrRes
    public static final int actionButtonStyle = 155;
    @AttrRes
    public static final int actionDropDownStyle = 156;
    @AttrRes
    public static final int actionImageTintList = 157;
    @AttrRes
    public static final int actionLayout = 158;
    @AttrRes
    public static final int actionMenuTextAppearance = 159;
    @AttrRes
    public static final int actionMenuTextColor = 160;
    @AttrRes
    public static final int actionModeBackground = 161;
    @AttrRes
    public static final int actionModeCloseButtonStyle = 162;
    @AttrRes
    public static final int actionModeCloseDrawable = 163;
    @AttrRes
    public static final int actionModeCopyDrawable = 164;
    @AttrRes
    public static final int actionModeCutDrawable = 165;
    @AttrRes
    public static final int actionModeFindDrawable = 166;
    @AttrRes
    public static final int actionModePasteDrawable = 167;
    @AttrRes
    public static final int actionModePopupWindowStyle = 168;
    @AttrRes
    public static final int actionModeSelectAllDrawable = 169;
    @AttrRes
    public static final int actionModeShareDrawable = 170;
    @AttrRes
    public static final int actionModeSplitBackground = 171;
    @AttrRes
    public static final int actionModeStyle = 172;
    @AttrRes
    public static final int actionModeWebSearchDrawable = 173;
    @AttrRes
    public static final int actionOverflowButtonStyle = 174;
    @AttrRes
    public static final int actionOverflowMenuStyle = 175;
    @AttrRes
    public static final int actionProviderClass = 176;
    @AttrRes
    public static final int actionTextColorAlpha = 177;
    @AttrRes
    public static final int actionTextTintList = 178;
    @AttrRes
    public static final int actionViewClass = 179;
    @AttrRes
    public static final int activityChooserViewStyle = 180;
    @AttrRes
    public static final int actualImageResource = 181;
    @AttrRes
    public static final int actualImageScaleType = 182;
    @AttrRes
    public static final int actualImageUri = 183;
    @AttrRes
    public static final int ad_marker_color = 184;
    @AttrRes
    public static final int ad_marker_width = 185;
    @AttrRes
    public static final int alertDialogButtonGroupStyle = 186;
    @AttrRes
    public static final int alertDialogCenterButtons = 187;
    @AttrRes
    public static final int alertDialogStyle = 188;
    @AttrRes
    public static final int alertDialogTheme = 189;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_fill_password_text = 190;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_fill_password_text_color = 191;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_hint = 192;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_historyViewId = 193;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_inputType = 194;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_input_box_clear_btn_color = 195;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_input_maxLength = 196;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_leftIconText = 197;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_oauth_1_bg = 198;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_oauth_2_bg = 199;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_oauth_3_bg = 200;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_oauth_4_bg = 201;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_oauth_5_bg = 202;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_oauth_plateform = 203;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_oauth_text_color = 204;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_oauth_text_text_color = 205;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_other_plateform_login_text_color = 206;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_register_text_color = 207;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_login_reset_password_text_color = 208;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_main_bg = 209;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_next_step_bg = 210;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_send_sms_code_color = 211;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_storeKey = 212;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_title_bar_back_text_color = 213;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_title_bar_bg = 214;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_title_bar_text_color = 215;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_title_bar_title = 216;
    @AttrRes
    public static final int ali_sdk_openaccount_attrs_title_bar_visibility = 217;
    @AttrRes
    public static final int alignContent = 218;
    @AttrRes
    public static final int alignItems = 219;
    @AttrRes
    public static final int allowStacking = 220;
    @AttrRes
    public static final int aloadview2_errorBackground = 221;
    @AttrRes
    public static final int aloadview2_errorIcon = 222;
    @AttrRes
    public static final int aloadview2_errorIconSize = 223;
    @AttrRes
    public static final int aloadview2_errorTipText = 224;
    @AttrRes
    public static final int aloadview2_errorTipTextColor = 225;
    @AttrRes
    public static final int aloadview2_errorTipTextSize = 226;
    @AttrRes
    public static final int aloadview2_loadBackground = 227;
    @AttrRes
    public static final int aloadview2_loadingIcon = 228;
    @AttrRes
    public static final int aloadview2_loadingIconSize = 229;
    @AttrRes
    public static final int aloadview2_loadingTipText = 230;
    @AttrRes
    public static final int aloadview2_loadingTipTextColor = 231;
    @AttrRes
    public static final int aloadview2_loadingTipTextSize = 232;
    @AttrRes
    public static final int aloadview2_retryBackground = 233;
    @AttrRes
    public static final int aloadview2_retryText = 234;
    @AttrRes
    public static final int aloadview2_retryTextColor = 235;
    @AttrRes
    public static final int aloadview2_retryTextSize = 236;
    @AttrRes
    public static final int alpha = 237;
    @AttrRes
    public static final int alphabeticModifiers = 238;
    @AttrRes
    public static final int altSrc = 239;
    @AttrRes
    public static final int animate = 240;
    @AttrRes
    public static final int animate_relativeTo = 241;
    @AttrRes
    public static final int animationMode = 242;
    @AttrRes
    public static final int animation_onHide = 243;
    @AttrRes
    public static final int animation_onShow = 244;
    @AttrRes
    public static final int appBarLayoutStyle = 245;
    @AttrRes
    public static final int applyMotionScene = 246;
    @AttrRes
    public static final int arcMode = 247;
    @AttrRes
    public static final int arc_degree_scale_space = 248;
    @AttrRes
    public static final int arc_width = 249;
    @AttrRes
    public static final int arrowHeadLength = 250;
    @AttrRes
    public static final int arrowShaftLength = 251;
    @AttrRes
    public static final int arrowTint = 252;
    @AttrRes
    public static final int aspectRatio = 253;
    @AttrRes
    public static final int aspectRatioEnabled = 254;
    @AttrRes
    public static final int attachmentButtonBackground = 255;
    @AttrRes
    public static final int attachmentButtonDefaultBgColor = 256;
    @AttrRes
    public static final int attachmentButtonDefaultBgDisabledColor = 257;
    @AttrRes
    public static final int attachmentButtonDefaultBgPressedColor = 258;
    @AttrRes
    public static final int attachmentButtonDefaultIconColor = 259;
    @AttrRes
    public static final int attachmentButtonDefaultIconDisabledColor = 260;
    @AttrRes
    public static final int attachmentButtonDefaultIconPressedColor = 261;
    @AttrRes
    public static final int attachmentButtonHeight = 262;
    @AttrRes
    public static final int attachmentButtonIcon = 263;
    @AttrRes
    public static final int attachmentButtonMargin = 264;
    @AttrRes
    public static final int attachmentButtonWidth = 265;
    @AttrRes
    public static final int attributeName = 266;
    @AttrRes
    public static final int autoAdjustTextSize = 267;
    @AttrRes
    public static final int autoCompleteTextViewStyle = 268;
    @AttrRes
    public static final int autoSizeMaxTextSize = 269;
    @AttrRes
    public static final int autoSizeMinTextSize = 270;
    @AttrRes
    public static final int autoSizePresetSizes = 271;
    @AttrRes
    public static final int autoSizeStepGranularity = 272;
    @AttrRes
    public static final int autoSizeTextType = 273;
    @AttrRes
    public static final int autoTextColor = 274;
    @AttrRes
    public static final int autoTextSize = 275;
    @AttrRes
    public static final int autoTransition = 276;
    @AttrRes
    public static final int auto_show = 277;
    @AttrRes
    public static final int awesome_text = 278;
    @AttrRes
    public static final int background = 279;
    @AttrRes
    public static final int backgroundColor = 280;
    @AttrRes
    public static final int backgroundImage = 281;
    @AttrRes
    public static final int backgroundInsetBottom = 282;
    @AttrRes
    public static final int backgroundInsetEnd = 283;
    @AttrRes
    public static final int backgroundInsetStart = 284;
    @AttrRes
    public static final int backgroundInsetTop = 285;
    @AttrRes
    public static final int backgroundOverlayColorAlpha = 286;
    @AttrRes
    public static final int backgroundSelector = 287;
    @AttrRes
    public static final int backgroundSplit = 288;
    @AttrRes
    public static final int backgroundStacked = 289;
    @AttrRes
    public static final int backgroundTint = 290;
    @AttrRes
    public static final int backgroundTintMode = 291;
    @AttrRes
    public static final int badgeBackgroundColor = 292;
    @AttrRes
    public static final int badgeGravity = 293;
    @AttrRes
    public static final int badgeStyle = 294;
    @AttrRes
    public static final int badgeTextColor = 295;
    @AttrRes
    public static final int barLength = 296;
    @AttrRes
    public static final int bar_height = 297;
    @AttrRes
    public static final int bar_length = 298;
    @AttrRes
    public static final int bar_orientation_horizontal = 299;
    @AttrRes
    public static final int bar_pointer_halo_radius = 300;
    @AttrRes
    public static final int bar_pointer_radius = 301;
    @AttrRes
    public static final int bar_thickness = 302;
    @AttrRes
    public static final int barrierAllowsGoneWidgets = 303;
    @AttrRes
    public static final int barrierDirection = 304;
    @AttrRes
    public static final int barrierMargin = 305;
    @AttrRes
    public static final int behavior_autoHide = 306;
    @AttrRes
    public static final int behavior_autoShrink = 307;
    @AttrRes
    public static final int behavior_draggable = 308;
    @AttrRes
    public static final int behavior_expandedOffset = 309;
    @AttrRes
    public static final int behavior_fitToContents = 310;
    @AttrRes
    public static final int behavior_halfExpandedRatio = 311;
    @AttrRes
    public static final int behavior_hideable = 312;
    @AttrRes
    public static final int behavior_overlapTop = 313;
    @AttrRes
    public static final int behavior_peekHeight = 314;
    @AttrRes
    public static final int behavior_saveFlags = 315;
    @AttrRes
    public static final int behavior_skipCollapsed = 316;
    @AttrRes
    public static final int bgColor = 317;
    @AttrRes
    public static final int bg_dot_color = 318;
    @AttrRes
    public static final int bg_dot_radius = 319;
    @AttrRes
    public static final int bga_pb_isCapRounded = 320;
    @AttrRes
    public static final int bga_pb_isHiddenText = 321;
    @AttrRes
    public static final int bga_pb_mode = 322;
    @AttrRes
    public static final int bga_pb_radius = 323;
    @AttrRes
    public static final int bga_pb_reachedColor = 324;
    @AttrRes
    public static final int bga_pb_reachedHeight = 325;
    @AttrRes
    public static final int bga_pb_startAngle = 326;
    @AttrRes
    public static final int bga_pb_textColor = 327;
    @AttrRes
    public static final int bga_pb_textMargin = 328;
    @AttrRes
    public static final int bga_pb_textSize = 329;
    @AttrRes
    public static final int bga_pb_unReachedColor = 330;
    @AttrRes
    public static final int bga_pb_unReachedHeight = 331;
    @AttrRes
    public static final int blow_wave_color = 332;
    @AttrRes
    public static final int bonePluginAPIDemo = 333;
    @AttrRes
    public static final int bonePluginUIDemo = 334;
    @AttrRes
    public static final int borderWidth = 335;
    @AttrRes
    public static final int border_color = 336;
    @AttrRes
    public static final int border_overlay = 337;
    @AttrRes
    public static final int border_width = 338;
    @AttrRes
    public static final int borderlessButtonStyle = 339;
    @AttrRes
    public static final int bottomAppBarStyle = 340;
    @AttrRes
    public static final int bottomHeadColor = 341;
    @AttrRes
    public static final int bottomHeadSize = 342;
    @AttrRes
    public static final int bottomNavigationStyle = 343;
    @AttrRes
    public static final int bottomSheetDialogTheme = 344;
    @AttrRes
    public static final int bottomSheetStyle = 345;
    @AttrRes
    public static final int bottomcircle_x = 346;
    @AttrRes
    public static final int bottomcircle_y = 347;
    @AttrRes
    public static final int boxBackgroundColor = 348;
    @AttrRes
    public static final int boxBackgroundMode = 349;
    @AttrRes
    public static final int boxCollapsedPaddingTop = 350;
    @AttrRes
    public static final int boxCornerRadiusBottomEnd = 351;
    @AttrRes
    public static final int boxCornerRadiusBottomStart = 352;
    @AttrRes
    public static final int boxCornerRadiusTopEnd = 353;
    /**
     * Last attr field: 354 = 136 + 218, so a new attr number added after this one would be 355.
     * Any later name would have to keep the sort order to match the pattern above.
     */
    @AttrRes
    public static final int boxCornerRadiusTopStart = 354;
  }

  /**
   * Values run from 2652 to 2746 with no gaps: 95 fields in name order. This range lies above both
   * the attr range (136 to 354) and the bool range (1929 to 1937), so no number in this file
   * belongs to two classes. The classes are not listed in numeric order: bool comes last in the
   * file but holds lower numbers than color.
   */
  public static final class color {
    @ColorRes
    public static final int status_text = 2652;
    @ColorRes
    public static final int std_word_001 = 2653;
    @ColorRes
    public static final int std_word_001_white = 2654;
    @ColorRes
    public static final int std_word_002 = 2655;
    @ColorRes
    public static final int std_word_002_brad = 2656;
    @ColorRes
    public static final int std_word_003 = 2657;
    @ColorRes
    public static final int std_word_004 = 2658;
    @ColorRes
    public static final int std_word_005 = 2659;
    @ColorRes
    public static final int std_word_006 = 2660;
    @ColorRes
    public static final int std_word_007 = 2661;
    @ColorRes
    public static final int std_word_008 = 2662;
    @ColorRes
    public static final int std_word_009 = 2663;
    @ColorRes
    public static final int std_word_010 = 2664;
    @ColorRes
    public static final int sub_title_bar_text_color = 2665;
    @ColorRes
    public static final int sub_title_bar_text_color_white = 2666;
    @ColorRes
    public static final int switch_thumb_disabled_material_dark = 2667;
    @ColorRes
    public static final int switch_thumb_disabled_material_light = 2668;
    @ColorRes
    public static final int switch_thumb_material_dark = 2669;
    @ColorRes
    public static final int switch_thumb_material_light = 2670;
    @ColorRes
    public static final int switch_thumb_normal_material_dark = 2671;
    @ColorRes
    public static final int switch_thumb_normal_material_light = 2672;
    @ColorRes
    public static final int switchbtn_back_color = 2673;
    @ColorRes
    public static final int tabs_click = 2674;
    @ColorRes
    public static final int temp_hum_chart_hum_line_color = 2675;
    @ColorRes
    public static final int temp_hum_chart_hum_y_line_color = 2676;
    @ColorRes
    public static final int temp_hum_chart_point_color = 2677;
    @ColorRes
    public static final int temp_hum_chart_temp_line_color = 2678;
    @ColorRes
    public static final int temp_hum_chart_temp_y_line_color = 2679;
    @ColorRes
    public static final int temp_hum_records_hum_txt_color = 2680;
    @ColorRes
    public static final int temp_hum_records_temp_txt_color = 2681;
    @ColorRes
    public static final int temp_hum_records_txt_color = 2682;
    @ColorRes
    public static final int test_mtrl_calendar_day = 2683;
    @ColorRes
    public static final int test_mtrl_calendar_day_selected = 2684;
    @ColorRes
    public static final int text_18807a = 2685;
    @ColorRes
    public static final int text_black = 2686;
    @ColorRes
    public static final int text_color_02 = 2687;
    @ColorRes
    public static final int text_color_black = 2688;
    @ColorRes
    public static final int text_color_gray = 2689;
    @ColorRes
    public static final int text_color_light = 2690;
    @ColorRes
    public static final int text_color_white = 2691;
    @ColorRes
    public static final int text_newgray = 2692;
    @ColorRes
    public static final int text_normal = 2693;
    @ColorRes
    public static final int three_switch_control_rdo_selector = 2694;
    @ColorRes
    public static final int tooltip_background_dark = 2695;
    @ColorRes
    public static final int tooltip_background_light = 2696;
    @ColorRes
    public static final int trans = 2697;
    @ColorRes
    public static final int transparent = 2698;
    @ColorRes
    public static final int transparent_text_18807a = 2699;
    @ColorRes
    public static final int txt_about_copyright = 2700;
    @ColorRes
    public static final int txt_about_logo_font_color = 2701;
    @ColorRes
    public static final int txt_color = 2702;
    @ColorRes
    public static final int txt_gas_720_control = 2703;
    @ColorRes
    public static final int txt_hint_color = 2704;
    @ColorRes
    public static final int txt_hint_color2 = 2705;
    @ColorRes
    public static final int txt_metrting_plugin_switch_color = 2706;
    @ColorRes
    public static final int txt_on_off_switch_off_state_color = 2707;
    @ColorRes
    public static final int txt_on_off_switch_off_state_color_2 = 2708;
    @ColorRes
    public static final int txt_price_discount = 2709;
    @ColorRes
    public static final int txt_rbtn_device_category = 2710;
    @ColorRes
    public static final int txt_recharge_succeed = 2711;
    @ColorRes
    public static final int txt_recommend_icon_color = 2712;
    @ColorRes
    public static final int txt_voice_control_rc_device_normal = 2713;
    @ColorRes
    public static final int txt_voice_control_tittle_color = 2714;
    @ColorRes
    public static final int txt_wireless_switch = 2715;
    @ColorRes
    public static final int txt_wireless_switch_all_off = 2716;
    @ColorRes
    public static final int ucrop_color_default_crop_frame = 2717;
    @ColorRes
    public static final int ucrop_color_default_crop_grid = 2718;
    @ColorRes
    public static final int ucrop_color_default_dimmed = 2719;
    @ColorRes
    public static final int ucrop_color_default_logo = 2720;
    @ColorRes
    public static final int ui_nav_bar_color_accent = 2721;
    @ColorRes
    public static final int ui_nav_bar_color_control = 2722;
    @ColorRes
    public static final int upsdk_blue_text_007dff = 2723;
    @ColorRes
    public static final int upsdk_category_button_select_pressed = 2724;
    @ColorRes
    public static final int upsdk_white = 2725;
    @ColorRes
    public static final int ure_textcolor = 2726;
    @ColorRes
    public static final int viewfinder_laser = 2727;
    @ColorRes
    public static final int viewfinder_mask = 2728;
    @ColorRes
    public static final int warm_grey = 2729;
    @ColorRes
    public static final int warm_grey_two = 2730;
    @ColorRes
    public static final int white = 2731;
    @ColorRes
    public static final int white40 = 2732;
    @ColorRes
    public static final int white_20_transparent = 2733;
    @ColorRes
    public static final int white_30_transparent = 2734;
    @ColorRes
    public static final int white_40_transparent = 2735;
    @ColorRes
    public static final int white_50_transparent = 2736;
    @ColorRes
    public static final int white_60_transparent = 2737;
    @ColorRes
    public static final int white_80_transparent = 2738;
    @ColorRes
    public static final int white_90_transparent = 2739;
    @ColorRes
    public static final int white_three = 2740;
    @ColorRes
    public static final int whitec0 = 2741;
    @ColorRes
    public static final int x_recycler_color_loading_color1 = 2742;
    @ColorRes
    public static final int x_recycler_color_loading_color2 = 2743;
    @ColorRes
    public static final int x_recycler_color_loading_color3 = 2744;
    @ColorRes
    public static final int x_recycler_color_text_gray = 2745;
    @ColorRes
    public static final int zigbeete_on = 2746;
  }

  public static final class bool {
    @BoolRes
    public static final int abc_action_bar_embed_tabs = 1929;
    @BoolRes
    public static final int abc_action_bar_embed_tabs_pre_jb = 1930;
    @BoolRes
    public static final int abc_action_bar_expanded_action_views_exclusive = 1931;
    @BoolRes
    public static final int abc_allow_stacked_button_bar = 1932;
    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps = 1933;
    @BoolRes
    public static final int abc_config_allowActionMenuItemTextWithIcon = 1934;
    @BoolRes
    public static final int abc_config_closeDialogWhenTouchOutside = 1935;
    @BoolRes
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1936;
    @BoolRes
    public static final int mtrl_btn_textappearance_all_caps = 1937;
  }
}
