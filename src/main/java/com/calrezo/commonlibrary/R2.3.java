package com.calrezo.commonlibrary;

import androidx.annotation.StyleableRes;

// Styleable attribute indices for layout, view and menu resources.
public final class R2 {

    /**
     * Each constant names a styleable group and one attribute of it, as Group_attribute. The
     * values run from 14896 to 15151, which is 256 values, and each is used exactly once. Every
     * initializer is a literal on a static final int, so each one is a compile-time constant. That
     * lets it serve as an annotation argument or a switch case label, which a non-constant field
     * could not. Two entries with the same value would become duplicate case labels and stop any
     * such switch from compiling.
     */
    public static final class styleable {

        @StyleableRes
        public static final int Layout_layout_constraintHeight_percent = 14896;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_bias = 14897;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_chainStyle =
                14898;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_weight =
                14899;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_creator = 14900;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toLeftOf = 14901;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toRightOf = 14902;
        @StyleableRes
        public static final int Layout_layout_constraintRight_creator = 14903;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toLeftOf = 14904;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toRightOf = 14905;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toEndOf = 14906;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toStartOf = 14907;
        @StyleableRes
        public static final int Layout_layout_constraintTop_creator = 14908;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toBottomOf = 14909;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toTopOf = 14910;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_bias = 14911;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_chainStyle =
                14912;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_weight =
                14913;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_default = 14914;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_max = 14915;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_min = 14916;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_percent = 14917;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteX = 14918;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteY = 14919;
        @StyleableRes
        public static final int Layout_layout_goneMarginBottom = 14920;
        @StyleableRes
        public static final int Layout_layout_goneMarginEnd = 14921;
        @StyleableRes
        public static final int Layout_layout_goneMarginLeft = 14922;
        @StyleableRes
        public static final int Layout_layout_goneMarginRight = 14923;
        @StyleableRes
        public static final int Layout_layout_goneMarginStart = 14924;
        @StyleableRes
        public static final int Layout_layout_goneMarginTop = 14925;
        /**
         * Layout_maxHeight through Layout_minWidth have no layout_ prefix, unlike the entries
         * above them in this group. The attribute part of a name is taken as it stands and is not
         * normalised to match its neighbours.
         */
        @StyleableRes
        public static final int Layout_maxHeight = 14926;
        @StyleableRes
        public static final int Layout_maxWidth = 14927;
        @StyleableRes
        public static final int Layout_minHeight = 14928;
        @StyleableRes
        public static final int Layout_minWidth = 14929;
        /**
         * From here the group prefix changes but the numbering simply continues.
         * LineChart_font_size is 14930, one past Layout_minWidth at 14929, so no group starts from
         * zero or from a round number.
         */
        @StyleableRes
        public static final int LineChart_font_size = 14930;
        @StyleableRes
        public static final int LineChart_line_color = 14931;
        @StyleableRes
        public static final int LineChart_line_size = 14932;
        @StyleableRes
        public static final int LineChart_node_color = 14933;
        @StyleableRes
        public static final int LineChart_node_size = 14934;
        @StyleableRes
        public static final int LineChart_node_spacing = 14935;
        @StyleableRes
        public static final int LineChart_text_color = 14936;
        @StyleableRes
        public static final int LineChart_text_padding = 14937;
        /**
         * LinearConstraintLayout and LinearLayoutCompat are separate groups that share a leading
         * word. This entry is 14938, while LinearLayoutCompat_android_orientation below is 14942,
         * so the same attribute gets a different value in each group.
         */
        @StyleableRes
        public static final int LinearConstraintLayout_android_orientation =
                14938;
        /**
         * Declaration order is not numeric order here. The four LinearLayoutCompat_Layout_ entries
         * come first in the file but hold 14948 to 14951, after the LinearLayoutCompat_android_
         * entries at 14939 to 14947. Code that assumes each value is one more than the line above
         * it, or that reads a group as a contiguous ascending run in file order, gets this group
         * wrong.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity =
                14948;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height =
                14949;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight =
                14950;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width =
                14951;
        /**
         * An android_ segment marks an attribute from the framework's android: namespace.
         * LinearLayoutCompat_android_orientation and LinearLayoutCompat_divider therefore refer to
         * attributes in different namespaces, even though both belong to the same group.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned =
                14939;
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex =
                14940;
        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 14941;
        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation =
                14942;
        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 14943;
        @StyleableRes
        public static final int LinearLayoutCompat_divider = 14944;
        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 14945;
        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild =
                14946;
        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 14947;
        /**
         * The slv_ attribute names are used exactly as written, spelling included. A constant's
         * name must stay in step with the attribute it stands for, so renaming one side alone
         * separates them.
         */
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_loading_background =
                14952;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_loading_height =
                14953;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_loading_size =
                14954;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_tip_background =
                14955;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_tip_size =
                14956;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loading_icon = 14957;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loading_icon_size =
                14958;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loadtip_icon = 14959;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loadtip_icon_roate_duration =
                14960;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loadtip_icon_size =
                14961;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loadview_location =
                14962;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tip2icon_space = 14963;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tip_color = 14964;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tip_text = 14965;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tip_textsize = 14966;
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tipview_location =
                14967;
        /**
         * Numbering runs straight across group boundaries. LinkSimpleLoadView ends at 14967 and
         * LinkSwitchButton begins at 14968, so adding an entry to one group shifts every value
         * after it.
         */
        @StyleableRes
        public static final int LinkSwitchButton_switchAnimationDuration =
                14968;
        @StyleableRes
        public static final int LinkSwitchButton_switchBackground = 14969;
        @StyleableRes
        public static final int LinkSwitchButton_switchThumb = 14970;
        @StyleableRes
        public static final int LinkSwitchButton_switchThumbPadding = 14971;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset =
                14972;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset =
                14973;
        @StyleableRes
        public static final int LoadingImageView_circleCrop = 14974;
        @StyleableRes
        public static final int LoadingImageView_imageAspectRatio = 14975;
        @StyleableRes
        public static final int LoadingImageView_imageAspectRatioAdjust =
                14976;
        /**
         * The trailing b on these three attribute names is part of the names as they stand. It
         * must be kept when matching them.
         */
        @StyleableRes
        public static final int LovelyProgressBar_lineColorb = 14977;
        @StyleableRes
        public static final int LovelyProgressBar_lineWidthb = 14978;
        @StyleableRes
        public static final int LovelyProgressBar_textSizeb = 14979;
        @StyleableRes
        public static final int LrcView_height_warp_item = 14980;
        @StyleableRes
        public static final int LrcView_is_single_line = 14981;
        @StyleableRes
        public static final int LrcView_lrc_txt_color_high_light = 14982;
        @StyleableRes
        public static final int LrcView_lrc_txt_color_normal = 14983;
        @StyleableRes
        public static final int LrcView_lrc_txt_size = 14984;
        @StyleableRes
        public static final int MLImageView_border_color = 14985;
        @StyleableRes
        public static final int MLImageView_border_width = 14986;
        @StyleableRes
        public static final int MLImageView_press_alpha = 14987;
        @StyleableRes
        public static final int MLImageView_press_color = 14988;
        @StyleableRes
        public static final int MLImageView_radius = 14989;
        @StyleableRes
        public static final int MLImageView_shape_type = 14990;
        /**
         * MaterialAlertDialog and MaterialAlertDialogTheme are two groups, at 14991 to 14994 and
         * 14995 to 14999. A shared leading word in two group names does not merge them into one.
         */
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetBottom =
                14991;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetEnd =
                14992;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetStart =
                14993;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetTop =
                14994;
        /**
         * A name too long for one line is wrapped before the equals sign. The wrapping has no
         * effect on the value.
         */
        @StyleableRes
        public static final int
                MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle =
                        14995;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme =
                14996;
        @StyleableRes
        public static final int
                MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle =
                        14997;
        @StyleableRes
        public static final int
                MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle =
                        14998;
        @StyleableRes
        public static final int
                MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle =
                        14999;
        @StyleableRes
        public static final int MaterialAutoCompleteTextView_android_inputType =
                15000;
        /**
         * Framework attributes and app attributes mix freely within one group. MaterialButton runs
         * 15001 to 15021, with its android_ entries first and the others after them in the same
         * ascending run.
         */
        @StyleableRes
        public static final int MaterialButton_android_background = 15001;
        @StyleableRes
        public static final int MaterialButton_android_checkable = 15002;
        @StyleableRes
        public static final int MaterialButton_android_insetBottom = 15003;
        @StyleableRes
        public static final int MaterialButton_android_insetLeft = 15004;
        @StyleableRes
        public static final int MaterialButton_android_insetRight = 15005;
        @StyleableRes
        public static final int MaterialButton_android_insetTop = 15006;
        @StyleableRes
        public static final int MaterialButton_backgroundTint = 15007;
        @StyleableRes
        public static final int MaterialButton_backgroundTintMode = 15008;
        @StyleableRes
        public static final int MaterialButton_cornerRadius = 15009;
        @StyleableRes
        public static final int MaterialButton_elevation = 15010;
        @StyleableRes
        public static final int MaterialButton_icon = 15011;
        @StyleableRes
        public static final int MaterialButton_iconGravity = 15012;
        @StyleableRes
        public static final int MaterialButton_iconPadding = 15013;
        @StyleableRes
        public static final int MaterialButton_iconSize = 15014;
        @StyleableRes
        public static final int MaterialButton_iconTint = 15015;
        @StyleableRes
        public static final int MaterialButton_iconTintMode = 15016;
        /**
         * An attribute name shared by several groups gets a separate value in each.
         * MaterialButton_rippleColor is 15017 and MaterialCardView_rippleColor is 15048, so using
         * one group's constant with another view's attributes selects the wrong entry.
         */
        @StyleableRes
        public static final int MaterialButton_rippleColor = 15017;
        @StyleableRes
        public static final int MaterialButton_shapeAppearance = 15018;
        @StyleableRes
        public static final int MaterialButton_shapeAppearanceOverlay =
                15019;
        @StyleableRes
        public static final int MaterialButton_strokeColor = 15020;
        @StyleableRes
        public static final int MaterialButton_strokeWidth = 15021;
        @StyleableRes
        public static final int MaterialButtonToggleGroup_checkedButton =
                15022;
        @StyleableRes
        public static final int MaterialButtonToggleGroup_selectionRequired =
                15023;
        @StyleableRes
        public static final int MaterialButtonToggleGroup_singleSelection =
                15024;
        @StyleableRes
        public static final int MaterialCalendar_android_windowFullscreen =
                15025;
        @StyleableRes
        public static final int MaterialCalendar_dayInvalidStyle = 15026;
        @StyleableRes
        public static final int MaterialCalendar_daySelectedStyle = 15027;
        @StyleableRes
        public static final int MaterialCalendar_dayStyle = 15028;
        @StyleableRes
        public static final int MaterialCalendar_dayTodayStyle = 15029;
        @StyleableRes
        public static final int MaterialCalendar_rangeFillColor = 15030;
        @StyleableRes
        public static final int MaterialCalendar_yearSelectedStyle = 15031;
        @StyleableRes
        public static final int MaterialCalendar_yearStyle = 15032;
        @StyleableRes
        public static final int MaterialCalendar_yearTodayStyle = 15033;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetBottom =
                15034;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetLeft =
                15035;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetRight =
                15036;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetTop =
                15037;
        @StyleableRes
        public static final int MaterialCalendarItem_itemFillColor = 15038;
        @StyleableRes
        public static final int MaterialCalendarItem_itemShapeAppearance =
                15039;
        @StyleableRes
        public static final int
                MaterialCalendarItem_itemShapeAppearanceOverlay = 15040;
        @StyleableRes
        public static final int MaterialCalendarItem_itemStrokeColor = 15041;
        @StyleableRes
        public static final int MaterialCalendarItem_itemStrokeWidth = 15042;
        @StyleableRes
        public static final int MaterialCalendarItem_itemTextColor = 15043;
        /**
         * android_checkable shows the same rule across three groups. It is 15002 in
         * MaterialButton, 15044 here and 15127 in MenuItem.
         */
        @StyleableRes
        public static final int MaterialCardView_android_checkable = 15044;
        @StyleableRes
        public static final int MaterialCardView_cardForegroundColor = 15045;
        @StyleableRes
        public static final int MaterialCardView_checkedIcon = 15046;
        @StyleableRes
        public static final int MaterialCardView_checkedIconTint = 15047;
        @StyleableRes
        public static final int MaterialCardView_rippleColor = 15048;
        @StyleableRes
        public static final int MaterialCardView_shapeAppearance = 15049;
        @StyleableRes
        public static final int MaterialCardView_shapeAppearanceOverlay =
                15050;
        @StyleableRes
        public static final int MaterialCardView_state_dragged = 15051;
        @StyleableRes
        public static final int MaterialCardView_strokeColor = 15052;
        @StyleableRes
        public static final int MaterialCardView_strokeWidth = 15053;
        /**
         * MaterialCheckBox and MaterialRadioButton both list buttonTint and
         * useMaterialThemeColors, at 15054 to 15055 and 15088 to 15089. Which constant to use
         * depends on the group.
         */
        @StyleableRes
        public static final int MaterialCheckBox_buttonTint = 15054;
        @StyleableRes
        public static final int MaterialCheckBox_useMaterialThemeColors =
                15055;
        /**
         * MaterialComponentsTheme is the largest group shown, running 15056 to 15087, which is 32
         * entries. Its attributes come in name order rather than grouped by kind, so colour, style
         * and text appearance entries are interleaved.
         */
        @StyleableRes
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme =
                15056;
        @StyleableRes
        public static final int MaterialComponentsTheme_bottomSheetStyle =
                15057;
        @StyleableRes
        public static final int MaterialComponentsTheme_chipGroupStyle = 15058;
        @StyleableRes
        public static final int MaterialComponentsTheme_chipStandaloneStyle =
                15059;
        @StyleableRes
        public static final int MaterialComponentsTheme_chipStyle = 15060;
        @StyleableRes
        public static final int MaterialComponentsTheme_colorAccent = 15061;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_colorBackgroundFloating = 15062;
        @StyleableRes
        public static final int MaterialComponentsTheme_colorPrimary = 15063;
        @StyleableRes
        public static final int MaterialComponentsTheme_colorPrimaryDark =
                15064;
        @StyleableRes
        public static final int MaterialComponentsTheme_colorSecondary = 15065;
        @StyleableRes
        public static final int MaterialComponentsTheme_editTextStyle = 15066;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_floatingActionButtonStyle = 15067;
        @StyleableRes
        public static final int MaterialComponentsTheme_materialButtonStyle =
                15068;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_materialCardViewStyle = 15069;
        @StyleableRes
        public static final int MaterialComponentsTheme_navigationViewStyle =
                15070;
        @StyleableRes
        public static final int MaterialComponentsTheme_scrimBackground =
                15071;
        @StyleableRes
        public static final int MaterialComponentsTheme_snackbarButtonStyle =
                15072;
        @StyleableRes
        public static final int MaterialComponentsTheme_tabStyle = 15073;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceBody1 = 15074;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceBody2 = 15075;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceButton = 15076;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceCaption = 15077;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceHeadline1 = 15078;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceHeadline2 = 15079;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceHeadline3 = 15080;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceHeadline4 = 15081;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceHeadline5 = 15082;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceHeadline6 = 15083;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceOverline = 15084;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceSubtitle1 = 15085;
        @StyleableRes
        public static final int
                MaterialComponentsTheme_textAppearanceSubtitle2 = 15086;
        @StyleableRes
        public static final int MaterialComponentsTheme_textInputStyle =
                15087;
        @StyleableRes
        public static final int MaterialRadioButton_buttonTint = 15088;
        @StyleableRes
        public static final int MaterialRadioButton_useMaterialThemeColors =
                15089;
        /**
         * Each attribute name in this group carries an mrl_ segment after the group prefix. That
         * segment is part of the attribute name and must be kept when matching.
         */
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleAlpha = 15090;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleBackground =
                15091;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleColor = 15092;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleDelayClick =
                15093;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleDimension =
                15094;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleDuration =
                15095;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleFadeDuration =
                15096;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleHover = 15097;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleInAdapter =
                15098;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_rippleOverlay =
                15099;
        @StyleableRes
        public static final int MaterialRippleLayout_mrl_ripplePersistent =
                15100;
        @StyleableRes
        public static final int
                MaterialRippleLayout_mrl_rippleRoundedCorners = 15101;
        /**
         * MaterialShape_shapeAppearance is 15102, while MaterialButton_shapeAppearance is 15018
         * and MaterialCardView_shapeAppearance is 15049. The pairing of base appearance and
         * overlay appears in each group with its own two values.
         */
        @StyleableRes
        public static final int MaterialShape_shapeAppearance = 15102;
        @StyleableRes
        public static final int MaterialShape_shapeAppearanceOverlay = 15103;
        @StyleableRes
        public static final int MaterialSpinner_ms_arrow_tint = 15104;
        @StyleableRes
        public static final int MaterialSpinner_ms_background_color = 15105;
        @StyleableRes
        public static final int MaterialSpinner_ms_background_selector =
                15106;
        @StyleableRes
        public static final int MaterialSpinner_ms_dropdown_height = 15107;
        @StyleableRes
        public static final int MaterialSpinner_ms_dropdown_max_height = 15108;
        @StyleableRes
        public static final int MaterialSpinner_ms_hide_arrow = 15109;
        @StyleableRes
        public static final int MaterialSpinner_ms_text_color = 15110;
        /**
         * Both lineHeight attributes are present as separate entries. The framework one,
         * android_lineHeight, is 15111 and the app one is 15112, so reading one does not cover the
         * other.
         */
        @StyleableRes
        public static final int MaterialTextAppearance_android_lineHeight =
                15111;
        @StyleableRes
        public static final int MaterialTextAppearance_lineHeight = 15112;
        /**
         * MaterialTextView repeats the lineHeight pair, at 15113 and 15115, with
         * android_textAppearance at 15114 between them. Name order puts the two android_ entries
         * together, ahead of lineHeight, rather than placing each attribute beside its namesake.
         */
        @StyleableRes
        public static final int MaterialTextView_android_lineHeight = 15113;
        @StyleableRes
        public static final int MaterialTextView_android_textAppearance =
                15114;
        @StyleableRes
        public static final int MaterialTextView_lineHeight = 15115;
        /**
         * MenuGroup, MenuItem and MenuView each define their own android_id, android_enabled and
         * similar entries. For example, android_id is 15118 under MenuGroup and 15131 under
         * MenuItem.
         */
        @StyleableRes
        public static final int MenuGroup_android_checkableBehavior = 15116;
        @StyleableRes
        public static final int MenuGroup_android_enabled = 15117;
        @StyleableRes
        public static final int MenuGroup_android_id = 15118;
        @StyleableRes
        public static final int MenuGroup_android_menuCategory = 15119;
        @StyleableRes
        public static final int MenuGroup_android_orderInCategory = 15120;
        @StyleableRes
        public static final int MenuGroup_android_visible = 15121;
        /**
         * MenuItem is 23 entries, 15122 to 15144. App attributes such as actionLayout come before
         * the android_ entries here, because the names sort that way and not by namespace.
         */
        @StyleableRes
        public static final int MenuItem_actionLayout = 15122;
        @StyleableRes
        public static final int MenuItem_actionProviderClass = 15123;
        @StyleableRes
        public static final int MenuItem_actionViewClass = 15124;
        @StyleableRes
        public static final int MenuItem_alphabeticModifiers = 15125;
        @StyleableRes
        public static final int MenuItem_android_alphabeticShortcut = 15126;
        @StyleableRes
        public static final int MenuItem_android_checkable = 15127;
        @StyleableRes
        public static final int MenuItem_android_checked = 15128;
        @StyleableRes
        public static final int MenuItem_android_enabled = 15129;
        @StyleableRes
        public static final int MenuItem_android_icon = 15130;
        @StyleableRes
        public static final int MenuItem_android_id = 15131;
        @StyleableRes
        public static final int MenuItem_android_menuCategory = 15132;
        @StyleableRes
        public static final int MenuItem_android_numericShortcut = 15133;
        @StyleableRes
        public static final int MenuItem_android_onClick = 15134;
        @StyleableRes
        public static final int MenuItem_android_orderInCategory = 15135;
        @StyleableRes
        public static final int MenuItem_android_title = 15136;
        @StyleableRes
        public static final int MenuItem_android_titleCondensed = 15137;
        @StyleableRes
        public static final int MenuItem_android_visible = 15138;
        @StyleableRes
        public static final int MenuItem_contentDescription = 15139;
        @StyleableRes
        public static final int MenuItem_iconTint = 15140;
        @StyleableRes
        public static final int MenuItem_iconTintMode = 15141;
        @StyleableRes
        public static final int MenuItem_numericModifiers = 15142;
        @StyleableRes
        public static final int MenuItem_showAsAction = 15143;
        @StyleableRes
        public static final int MenuItem_tooltipText = 15144;
        @StyleableRes
        public static final int MenuView_android_headerBackground = 15145;
        @StyleableRes
        public static final int MenuView_android_horizontalDivider = 15146;
        @StyleableRes
        public static final int MenuView_android_itemBackground = 15147;
        @StyleableRes
        public static final int MenuView_android_itemIconDisabledAlpha =
                15148;
        @StyleableRes
        public static final int MenuView_android_itemTextAppearance = 15149;
        @StyleableRes
        public static final int MenuView_android_verticalDivider = 15150;
        /**
         * 15151 is the highest value shown. Any entry added after it continues from 15152, and an
         * entry inserted earlier moves every value that follows.
         */
        @StyleableRes
        public static final int MenuView_android_windowAnimationStyle = 15151;
    }
}
