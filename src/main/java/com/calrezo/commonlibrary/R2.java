package com.calrezo.commonlibrary;

import androidx.annotation.StyleableRes;

/**
 * This class holds only int constants reached through static references such as
 * R2.styleable.Constraint_barrierDirection. Each field is static final with a constant
 * initializer, so it is a compile-time constant. That lets it appear in switch case labels and
 * annotation arguments, but it also means the value is copied into every class that uses it.
 * Changing a value here only takes effect in users after they are recompiled.
 */
public final class R2 {
    /**
     * Every name is the owning component, an underscore, then the attribute name. Fields are
     * listed in name order, not value order, so declaration order cannot be used to find the
     * lowest or next value. Uppercase letters sort before lowercase, which is why "Layout_" and
     * "Behavior_" entries come before plain lowercase attributes of the same component.
     */
    public static final class styleable {
        @StyleableRes
        public static final int Constraint_barrierDirection = 0x0000375d;
        @StyleableRes
        public static final int Constraint_barrierMargin = 0x0000375e;
        @StyleableRes
        public static final int Constraint_chainUseRtl = 0x0000375f;
        @StyleableRes
        public static final int Constraint_constraint_referenced_ids = 0x00003760;
        @StyleableRes
        public static final int Constraint_drawPath = 0x00003761;
        @StyleableRes
        public static final int Constraint_flow_firstHorizontalBias = 0x00003762;
        @StyleableRes
        public static final int Constraint_flow_firstHorizontalStyle = 0x00003763;
        @StyleableRes
        public static final int Constraint_flow_firstVerticalBias = 0x00003764;
        @StyleableRes
        public static final int Constraint_flow_firstVerticalStyle = 0x00003765;
        @StyleableRes
        public static final int Constraint_flow_horizontalAlign = 0x00003766;
        @StyleableRes
        public static final int Constraint_flow_horizontalBias = 0x00003767;
        @StyleableRes
        public static final int Constraint_flow_horizontalGap = 0x00003768;
        @StyleableRes
        public static final int Constraint_flow_horizontalStyle = 0x00003769;
        @StyleableRes
        public static final int Constraint_flow_lastHorizontalBias = 0x0000376a;
        @StyleableRes
        public static final int Constraint_flow_lastHorizontalStyle = 0x0000376b;
        @StyleableRes
        public static final int Constraint_flow_lastVerticalBias = 0x0000376c;
        @StyleableRes
        public static final int Constraint_flow_lastVerticalStyle = 0x0000376d;
        @StyleableRes
        public static final int Constraint_flow_maxElementsWrap = 0x0000376e;
        @StyleableRes
        public static final int Constraint_flow_verticalAlign = 0x0000376f;
        @StyleableRes
        public static final int Constraint_flow_verticalBias = 0x00003770;
        @StyleableRes
        public static final int Constraint_flow_verticalGap = 0x00003771;
        @StyleableRes
        public static final int Constraint_flow_verticalStyle = 0x00003772;
        @StyleableRes
        public static final int Constraint_flow_wrapMode = 0x00003773;
        @StyleableRes
        public static final int Constraint_layout_constrainedHeight = 0x00003774;
        @StyleableRes
        public static final int Constraint_layout_constrainedWidth = 0x00003775;
        @StyleableRes
        public static final int Constraint_layout_constraintBaseline_creator = 0x00003776;
        @StyleableRes
        public static final int Constraint_layout_constraintBaseline_toBaselineOf = 0x00003777;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_creator = 0x00003778;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_toBottomOf = 0x00003779;
        @StyleableRes
        public static final int Constraint_layout_constraintBottom_toTopOf = 0x0000377a;
        @StyleableRes
        public static final int Constraint_layout_constraintCircle = 0x0000377b;
        @StyleableRes
        public static final int Constraint_layout_constraintCircleAngle = 0x0000377c;
        @StyleableRes
        public static final int Constraint_layout_constraintCircleRadius = 0x0000377d;
        @StyleableRes
        public static final int Constraint_layout_constraintDimensionRatio = 0x0000377e;
        @StyleableRes
        public static final int Constraint_layout_constraintEnd_toEndOf = 0x0000377f;
        @StyleableRes
        public static final int Constraint_layout_constraintEnd_toStartOf = 0x00003780;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_begin = 0x00003781;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_end = 0x00003782;
        @StyleableRes
        public static final int Constraint_layout_constraintGuide_percent = 0x00003783;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_default = 0x00003784;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_max = 0x00003785;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_min = 0x00003786;
        @StyleableRes
        public static final int Constraint_layout_constraintHeight_percent = 0x00003787;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_bias = 0x00003788;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_chainStyle = 0x00003789;
        @StyleableRes
        public static final int Constraint_layout_constraintHorizontal_weight = 0x0000378a;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_creator = 0x0000378b;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_toLeftOf = 0x0000378c;
        @StyleableRes
        public static final int Constraint_layout_constraintLeft_toRightOf = 0x0000378d;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_creator = 0x0000378e;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_toLeftOf = 0x0000378f;
        @StyleableRes
        public static final int Constraint_layout_constraintRight_toRightOf = 0x00003790;
        @StyleableRes
        public static final int Constraint_layout_constraintStart_toEndOf = 0x00003791;
        @StyleableRes
        public static final int Constraint_layout_constraintStart_toStartOf = 0x00003792;
        @StyleableRes
        public static final int Constraint_layout_constraintTag = 0x00003793;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_creator = 0x00003794;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_toBottomOf = 0x00003795;
        @StyleableRes
        public static final int Constraint_layout_constraintTop_toTopOf = 0x00003796;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_bias = 0x00003797;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_chainStyle = 0x00003798;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_weight = 0x00003799;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_default = 0x0000379a;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_max = 0x0000379b;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_min = 0x0000379c;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_percent = 0x0000379d;
        @StyleableRes
        public static final int Constraint_layout_editor_absoluteX = 0x0000379e;
        @StyleableRes
        public static final int Constraint_layout_editor_absoluteY = 0x0000379f;
        @StyleableRes
        public static final int Constraint_layout_goneMarginBottom = 0x000037a0;
        @StyleableRes
        public static final int Constraint_layout_goneMarginEnd = 0x000037a1;
        @StyleableRes
        public static final int Constraint_layout_goneMarginLeft = 0x000037a2;
        @StyleableRes
        public static final int Constraint_layout_goneMarginRight = 0x000037a3;
        @StyleableRes
        public static final int Constraint_layout_goneMarginStart = 0x000037a4;
        @StyleableRes
        public static final int Constraint_layout_goneMarginTop = 0x000037a5;
        /**
         * The Constraint group runs without gaps from 0x375d to 0x37ac. That is 0x4f + 1 = 80
         * values, one per Constraint field. The next group does not continue at 0x37ad but starts
         * at 0x3879. Never derive one constant by adding an offset to a constant from another
         * group.
         */
        @StyleableRes
        public static final int Constraint_motionProgress = 0x000037a6;
        @StyleableRes
        public static final int Constraint_motionStagger = 0x000037a7;
        @StyleableRes
        public static final int Constraint_pathMotionArc = 0x000037a8;
        @StyleableRes
        public static final int Constraint_pivotAnchor = 0x000037a9;
        @StyleableRes
        public static final int Constraint_transitionEasing = 0x000037aa;
        @StyleableRes
        public static final int Constraint_transitionPathRotate = 0x000037ab;
        @StyleableRes
        public static final int Constraint_visibilityMode = 0x000037ac;
        /**
         * These CoordinatorLayout_Layout_ entries take 0x387b to 0x3881.
         * CoordinatorLayout_keylines and CoordinatorLayout_statusBarBackground, listed after them,
         * take the lower values 0x3879 and 0x387a. Within this component the value order is the
         * reverse of the listing order, so always use the named field rather than counting
         * positions.
         */
        @StyleableRes
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x0000387b;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x0000387c;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x0000387d;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x0000387e;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x0000387f;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00003880;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00003881;
        @StyleableRes
        public static final int CoordinatorLayout_keylines = 0x00003879;
        @StyleableRes
        public static final int CoordinatorLayout_statusBarBackground = 0x0000387a;
        @StyleableRes
        public static final int CustomAttribute_attributeName = 0x00003882;
        @StyleableRes
        public static final int CustomAttribute_customBoolean = 0x00003883;
        @StyleableRes
        public static final int CustomAttribute_customColorDrawableValue = 0x00003884;
        @StyleableRes
        public static final int CustomAttribute_customColorValue = 0x00003885;
        @StyleableRes
        public static final int CustomAttribute_customDimension = 0x00003886;
        @StyleableRes
        public static final int CustomAttribute_customFloatValue = 0x00003887;
        @StyleableRes
        public static final int CustomAttribute_customIntegerValue = 0x00003888;
        @StyleableRes
        public static final int CustomAttribute_customPixelDimension = 0x00003889;
        @StyleableRes
        public static final int CustomAttribute_customStringValue = 0x0000388a;
        @StyleableRes
        public static final int DachshundTabLayout_ddAnimatedIndicator = 0x0000388b;
        @StyleableRes
        public static final int DachshundTabLayout_ddCenterAlign = 0x0000388c;
        @StyleableRes
        public static final int DachshundTabLayout_ddIndicatorColor = 0x0000388d;
        @StyleableRes
        public static final int DachshundTabLayout_ddIndicatorHeight = 0x0000388e;
        /**
         * The DayPickerView group runs from 0x388f to 0x38a1, 19 consecutive values. Its
         * attributes mix colors, sizes and a boolean flag under one prefix, so the constant alone
         * does not tell what type of value the attribute holds.
         */
        @StyleableRes
        public static final int DayPickerView_calendarHeight = 0x0000388f;
        @StyleableRes
        public static final int DayPickerView_colorBusyDaysBg = 0x00003890;
        @StyleableRes
        public static final int DayPickerView_colorBusyDaysText = 0x00003891;
        @StyleableRes
        public static final int DayPickerView_colorCurrentDay = 0x00003892;
        @StyleableRes
        public static final int DayPickerView_colorInValidDaysBg = 0x00003893;
        @StyleableRes
        public static final int DayPickerView_colorInValidDaysText = 0x00003894;
        @StyleableRes
        public static final int DayPickerView_colorNormalDayText = 0x00003895;
        @StyleableRes
        public static final int DayPickerView_colorPreviousDayText = 0x00003896;
        @StyleableRes
        public static final int DayPickerView_colorSelectedDayBackground = 0x00003897;
        @StyleableRes
        public static final int DayPickerView_colorSelectedDayText = 0x00003898;
        @StyleableRes
        public static final int DayPickerView_colorWeekText = 0x00003899;
        @StyleableRes
        public static final int DayPickerView_colorYearMonthText = 0x0000389a;
        @StyleableRes
        public static final int DayPickerView_enablePreviousDay = 0x0000389b;
        @StyleableRes
        public static final int DayPickerView_headerMonthHeight = 0x0000389c;
        @StyleableRes
        public static final int DayPickerView_selectedDayRadius = 0x0000389d;
        @StyleableRes
        public static final int DayPickerView_textSizeDay = 0x0000389e;
        @StyleableRes
        public static final int DayPickerView_textSizeTag = 0x0000389f;
        @StyleableRes
        public static final int DayPickerView_textSizeWeek = 0x000038a0;
        @StyleableRes
        public static final int DayPickerView_textSizeYearMonth = 0x000038a1;
        @StyleableRes
        public static final int DebugLayout_bonePluginAPIDemo = 0x000038a2;
        @StyleableRes
        public static final int DebugLayout_bonePluginUIDemo = 0x000038a3;
        @StyleableRes
        public static final int DebugLayout_title = 0x000038a4;
        @StyleableRes
        public static final int DebugLayout_titleFontSize = 0x000038a5;
        @StyleableRes
        public static final int DefaultTimeBar_ad_marker_color = 0x000038a6;
        @StyleableRes
        public static final int DefaultTimeBar_ad_marker_width = 0x000038a7;
        @StyleableRes
        public static final int DefaultTimeBar_bar_height = 0x000038a8;
        @StyleableRes
        public static final int DefaultTimeBar_buffered_color = 0x000038a9;
        @StyleableRes
        public static final int DefaultTimeBar_played_ad_marker_color = 0x000038aa;
        @StyleableRes
        public static final int DefaultTimeBar_played_color = 0x000038ab;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_color = 0x000038ac;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_disabled_size = 0x000038ad;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_dragged_size = 0x000038ae;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_drawable = 0x000038af;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_enabled_size = 0x000038b0;
        @StyleableRes
        public static final int DefaultTimeBar_touch_target_height = 0x000038b1;
        @StyleableRes
        public static final int DefaultTimeBar_unplayed_color = 0x000038b2;
        @StyleableRes
        public static final int DesignTheme_bottomSheetDialogTheme = 0x000038b3;
        @StyleableRes
        public static final int DesignTheme_bottomSheetStyle = 0x000038b4;
        @StyleableRes
        public static final int DesignTheme_textColorError = 0x000038b5;
        /**
         * The DialogsList group is the largest block after Constraint, from 0x38b6 to 0x38d4,
         * which is 0x1e + 1 = 31 values. Read and unread variants of the same attribute, such as
         * dialogDateColor (0x38b8) and dialogUnreadDateColor (0x38ce), are separate constants.
         */
        @StyleableRes
        public static final int DialogsList_dialogAvatarHeight = 0x000038b6;
        @StyleableRes
        public static final int DialogsList_dialogAvatarWidth = 0x000038b7;
        @StyleableRes
        public static final int DialogsList_dialogDateColor = 0x000038b8;
        @StyleableRes
        public static final int DialogsList_dialogDateSize = 0x000038b9;
        @StyleableRes
        public static final int DialogsList_dialogDateStyle = 0x000038ba;
        @StyleableRes
        public static final int DialogsList_dialogDividerColor = 0x000038bb;
        @StyleableRes
        public static final int DialogsList_dialogDividerEnabled = 0x000038bc;
        @StyleableRes
        public static final int DialogsList_dialogDividerLeftPadding = 0x000038bd;
        @StyleableRes
        public static final int DialogsList_dialogDividerRightPadding = 0x000038be;
        @StyleableRes
        public static final int DialogsList_dialogItemBackground = 0x000038bf;
        @StyleableRes
        public static final int DialogsList_dialogMessageAvatarEnabled = 0x000038c0;
        @StyleableRes
        public static final int DialogsList_dialogMessageAvatarHeight = 0x000038c1;
        @StyleableRes
        public static final int DialogsList_dialogMessageAvatarWidth = 0x000038c2;
        @StyleableRes
        public static final int DialogsList_dialogMessageTextColor = 0x000038c3;
        @StyleableRes
        public static final int DialogsList_dialogMessageTextSize = 0x000038c4;
        @StyleableRes
        public static final int DialogsList_dialogMessageTextStyle = 0x000038c5;
        @StyleableRes
        public static final int DialogsList_dialogTitleTextColor = 0x000038c6;
        @StyleableRes
        public static final int DialogsList_dialogTitleTextSize = 0x000038c7;
        @StyleableRes
        public static final int DialogsList_dialogTitleTextStyle = 0x000038c8;
        @StyleableRes
        public static final int DialogsList_dialogUnreadBubbleBackgroundColor = 0x000038c9;
        @StyleableRes
        public static final int DialogsList_dialogUnreadBubbleEnabled = 0x000038ca;
        @StyleableRes
        public static final int DialogsList_dialogUnreadBubbleTextColor = 0x000038cb;
        @StyleableRes
        public static final int DialogsList_dialogUnreadBubbleTextSize = 0x000038cc;
        @StyleableRes
        public static final int DialogsList_dialogUnreadBubbleTextStyle = 0x000038cd;
        @StyleableRes
        public static final int DialogsList_dialogUnreadDateColor = 0x000038ce;
        @StyleableRes
        public static final int DialogsList_dialogUnreadDateStyle = 0x000038cf;
        @StyleableRes
        public static final int DialogsList_dialogUnreadItemBackground = 0x000038d0;
        @StyleableRes
        public static final int DialogsList_dialogUnreadMessageTextColor = 0x000038d1;
        @StyleableRes
        public static final int DialogsList_dialogUnreadMessageTextStyle = 0x000038d2;
        @StyleableRes
        public static final int DialogsList_dialogUnreadTitleTextColor = 0x000038d3;
        @StyleableRes
        public static final int DialogsList_dialogUnreadTitleTextStyle = 0x000038d4;
        @StyleableRes
        public static final int DivisionCircle_arc_degree_scale_space = 0x000038d5;
        @StyleableRes
        public static final int DivisionCircle_arc_width = 0x000038d6;
        @StyleableRes
        public static final int DivisionCircle_current_degree_scale = 0x000038d7;
        @StyleableRes
        public static final int DivisionCircle_degree_scale_circle_radius = 0x000038d8;
        @StyleableRes
        public static final int DivisionCircle_degree_scale_is_temp = 0x000038d9;
        @StyleableRes
        public static final int DivisionCircle_degree_scale_space_scale = 0x000038da;
        @StyleableRes
        public static final int DivisionCircle_max_degree_scale = 0x000038db;
        @StyleableRes
        public static final int DivisionCircle_min_degree_scale = 0x000038dc;
        @StyleableRes
        public static final int DivisionCircle_string_current_degree_scale = 0x000038dd;
        @StyleableRes
        public static final int DivisionCircle_txt_current_degree_scale_size = 0x000038de;
        @StyleableRes
        public static final int DivisionCircle_txt_degree_scale_size = 0x000038df;
        @StyleableRes
        public static final int DotCircularProgressBar_bg_dot_color = 0x000038e0;
        @StyleableRes
        public static final int DotCircularProgressBar_bg_dot_radius = 0x000038e1;
        @StyleableRes
        public static final int DotCircularProgressBar_divider_dot_width = 0x000038e2;
        @StyleableRes
        public static final int DotCircularProgressBar_progress_dot_color = 0x000038e3;
        @StyleableRes
        public static final int DotCircularProgressBar_progress_dot_radius = 0x000038e4;
        /**
         * DrableButton_drawableid (0x38e5) and DrableButton_drawableidp (0x38e6) differ only by a
         * trailing letter, as do textcolor and textcolorp. The names are used as they stand, so
         * choosing the wrong one of a pair still compiles.
         */
        @StyleableRes
        public static final int DrableButton_drawableid = 0x000038e5;
        @StyleableRes
        public static final int DrableButton_drawableidp = 0x000038e6;
        @StyleableRes
        public static final int DrableButton_orientation = 0x000038e7;
        @StyleableRes
        public static final int DrableButton_textcolor = 0x000038e8;
        @StyleableRes
        public static final int DrableButton_textcolorp = 0x000038e9;
        @StyleableRes
        public static final int DrableButton_textid = 0x000038ea;
        @StyleableRes
        public static final int DrawerArrowToggle_arrowHeadLength = 0x000038eb;
        @StyleableRes
        public static final int DrawerArrowToggle_arrowShaftLength = 0x000038ec;
        @StyleableRes
        public static final int DrawerArrowToggle_barLength = 0x000038ed;
        @StyleableRes
        public static final int DrawerArrowToggle_color = 0x000038ee;
        @StyleableRes
        public static final int DrawerArrowToggle_drawableSize = 0x000038ef;
        @StyleableRes
        public static final int DrawerArrowToggle_gapBetweenBars = 0x000038f0;
        @StyleableRes
        public static final int DrawerArrowToggle_spinBars = 0x000038f1;
        @StyleableRes
        public static final int DrawerArrowToggle_thickness = 0x000038f2;
        @StyleableRes
        public static final int DrawerLayout_elevation = 0x000038f3;
        /**
         * The DropDownMenu attributes all carry a "dd" prefix after the underscore. This differs
         * from DachshundTabLayout, whose attributes also start with "dd" but belong to another
         * component and use other values (0x388b to 0x388e).
         */
        @StyleableRes
        public static final int DropDownMenu_dddividerColor = 0x000038f4;
        @StyleableRes
        public static final int DropDownMenu_ddmaskColor = 0x000038f5;
        @StyleableRes
        public static final int DropDownMenu_ddmenuBackgroundColor = 0x000038f6;
        @StyleableRes
        public static final int DropDownMenu_ddmenuMenuHeightPercent = 0x000038f7;
        @StyleableRes
        public static final int DropDownMenu_ddmenuSelectedIcon = 0x000038f8;
        @StyleableRes
        public static final int DropDownMenu_ddmenuTextSize = 0x000038f9;
        @StyleableRes
        public static final int DropDownMenu_ddmenuUnselectedIcon = 0x000038fa;
        @StyleableRes
        public static final int DropDownMenu_ddtextSelectedColor = 0x000038fb;
        @StyleableRes
        public static final int DropDownMenu_ddtextUnselectedColor = 0x000038fc;
        @StyleableRes
        public static final int DropDownMenu_ddunderlineColor = 0x000038fd;
        /**
         * emojiSize is defined under three prefixes with three different values: 0x38fe for
         * EmojiButton, 0x38ff for EmojiEditText and 0x3900 for EmojiTextView. Code reading the
         * attribute must use the constant matching the component whose attributes it reads, not
         * whichever one shares the attribute name.
         */
        @StyleableRes
        public static final int EmojiButton_emojiSize = 0x000038fe;
        @StyleableRes
        public static final int EmojiEditText_emojiSize = 0x000038ff;
        @StyleableRes
        public static final int EmojiTextView_emojiSize = 0x00003900;
        @StyleableRes
        public static final int ExpandableLayout_el_contentLayout = 0x00003901;
        @StyleableRes
        public static final int ExpandableLayout_el_duration = 0x00003902;
        @StyleableRes
        public static final int ExpandableLayout_el_headerLayout = 0x00003903;
        /**
         * The two Behavior_Layout entries are 0x3909 and 0x390a, above the plain
         * ExtendedFloatingActionButton attributes listed after them (0x3904 to 0x3908). As with
         * CoordinatorLayout, the listing order and the value order disagree here.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 0x00003909;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 0x0000390a;
        /**
         * ExtendedFloatingActionButton_elevation (0x3904) and DrawerLayout_elevation (0x38f3)
         * share an attribute name but are separate constants. They are not interchangeable when
         * reading either component's attributes.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_elevation = 0x00003904;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 0x00003905;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 0x00003906;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_showMotionSpec = 0x00003907;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 0x00003908;
        @StyleableRes
        public static final int FButton_buttonColor = 0x0000390b;
        @StyleableRes
        public static final int FButton_cornerRadiusl = 0x0000390c;
        @StyleableRes
        public static final int FButton_shadowColor = 0x0000390d;
        @StyleableRes
        public static final int FButton_shadowEnabled = 0x0000390e;
        @StyleableRes
        public static final int FButton_shadowHeight = 0x0000390f;
        /**
         * The FamiliarRecyclerView group runs from 0x3910 to 0x3923, 20 consecutive values. All
         * its attribute names start with "frv_", which is part of the constant name and must be
         * kept when referring to it.
         */
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_divider = 0x00003910;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerHeight = 0x00003911;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerHorizontal = 0x00003912;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerHorizontalHeight = 0x00003913;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerHorizontalLeftMargin = 0x00003914;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerHorizontalRightMargin = 0x00003915;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerVertical = 0x00003916;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerVerticalBottomMargin = 0x00003917;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerVerticalHeight = 0x00003918;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_dividerVerticalTopMargin = 0x00003919;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_emptyView = 0x0000391a;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_footerDividersEnabled = 0x0000391b;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_headerDividersEnabled = 0x0000391c;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_isEmptyViewKeepShowHeadOrFooter = 0x0000391d;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_isNotShowGridEndDivider = 0x0000391e;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_isReverseLayout = 0x0000391f;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_itemViewBothSidesMargin = 0x00003920;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_layoutManager = 0x00003921;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_layoutManagerOrientation = 0x00003922;
        @StyleableRes
        public static final int FamiliarRecyclerView_frv_spanCount = 0x00003923;
        /**
         * FlexboxLayout_Layout starts at 0x3930, not right after FamiliarRecyclerView's last value
         * 0x3923. This is another jump between groups, so no constant here can be computed from a
         * neighbour in another group.
         */
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_alignSelf = 0x00003930;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 0x00003931;
    }
}
