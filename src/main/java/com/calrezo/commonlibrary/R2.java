package com.calrezo.commonlibrary;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * This class holds only int constants reached through static references such as
 * R2.styleable.Constraint_barrierDirection. Each field is static final with a constant
 * initializer, so it is a compile-time constant. That lets it appear in switch case labels and
 * annotation arguments, but it also means the value is copied into every class that uses it.
 * Changing a value here only takes effect in users after they are recompiled.
 */
public final class R2 {
    public static final class styleable {
        /**
         * Every name is the owning component, an underscore, then the attribute name. Fields are
         * listed in name order, not value order, so declaration order cannot be used to find the
         * lowest or next value. Uppercase letters sort before lowercase, which is why "Layout_" and
         * "Behavior_" entries come before plain lowercase attributes of the same component.
         */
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
        /**
         * Every field below is a constant variable, a public static final int set from a literal. Only
         * such constants may be used as annotation element values or as switch case labels, so this class
         * is what lets those sites name a styleable index. Javac copies a constant variable's value into
         * each class that reads it. A changed number here reaches a caller only when that caller is
         * recompiled, and a stale class keeps using the old index.
         */

        /**
         * The class's lowest value. The FlexboxLayout group runs from 14628 to 14639, and its
         * fields sort alphabetically within that span: alignContent 14628, alignItems 14629, up to
         * showDividerVertical 14639.
         */
        @StyleableRes
        public static final int FlexboxLayout_alignContent = 14628;
        @StyleableRes
        public static final int FlexboxLayout_alignItems = 14629;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawable = 14630;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawableHorizontal = 14631;
        @StyleableRes
        public static final int FlexboxLayout_dividerDrawableVertical = 14632;
        @StyleableRes
        public static final int FlexboxLayout_flexDirection = 14633;
        @StyleableRes
        public static final int FlexboxLayout_flexWrap = 14634;
        @StyleableRes
        public static final int FlexboxLayout_justifyContent = 14635;
        @StyleableRes
        public static final int FlexboxLayout_maxLine = 14636;
        @StyleableRes
        public static final int FlexboxLayout_showDivider = 14637;
        @StyleableRes
        public static final int FlexboxLayout_showDividerHorizontal = 14638;
        @StyleableRes
        public static final int FlexboxLayout_showDividerVertical = 14639;
        /**
         * The numbering skips two values here. FlexboxLayout_showDividerVertical is 14639 and this
         * field is 14642, so 14640 and 14641 have no field in this class. Code that walks every
         * integer from 14628 to 14895 meets these two indices with nothing named for them. The
         * range is not dense.
         */
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexGrow = 14642;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_flexShrink = 14643;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_maxHeight = 14644;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_maxWidth = 14645;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_minHeight = 14646;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_minWidth = 14647;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_order = 14648;
        @StyleableRes
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 14649;
        /**
         * This group starts at 14650, directly after FlexboxLayout_Layout_layout_wrapBefore at
         * 14649. Neighbouring groups share one numbering with no spare values between them, apart
         * from 14640 and 14641. A number moved in one group therefore lands on a value already
         * held by the next group.
         */
        @StyleableRes
        public static final int FloatingActionButton_android_enabled = 14650;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 14651;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 14652;
        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 14653;
        @StyleableRes
        public static final int FloatingActionButton_elevation = 14654;
        @StyleableRes
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 14655;
        @StyleableRes
        public static final int FloatingActionButton_fabCustomSize = 14656;
        @StyleableRes
        public static final int FloatingActionButton_fabSize = 14657;
        @StyleableRes
        public static final int FloatingActionButton_hideMotionSpec = 14658;
        @StyleableRes
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 14659;
        @StyleableRes
        public static final int FloatingActionButton_maxImageSize = 14660;
        @StyleableRes
        public static final int FloatingActionButton_pressedTranslationZ = 14661;
        @StyleableRes
        public static final int FloatingActionButton_rippleColor = 14662;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearance = 14663;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearanceOverlay = 14664;
        @StyleableRes
        public static final int FloatingActionButton_showMotionSpec = 14665;
        @StyleableRes
        public static final int FloatingActionButton_useCompatPadding = 14666;
        /**
         * This is the only field with the FloatingActionButton_Behavior_Layout prefix. It takes
         * 14667, one past FloatingActionButton_useCompatPadding at 14666, so its value follows on
         * from the FloatingActionButton fields even though it belongs to a different group.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 14667;
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 14668;
        @StyleableRes
        public static final int FlowLayout_lineSpacing = 14669;
        @StyleableRes
        public static final int FontFamily_fontProviderAuthority = 14670;
        @StyleableRes
        public static final int FontFamily_fontProviderCerts = 14671;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchStrategy = 14672;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchTimeout = 14673;
        @StyleableRes
        public static final int FontFamily_fontProviderPackage = 14674;
        @StyleableRes
        public static final int FontFamily_fontProviderQuery = 14675;
        /**
         * FontFamilyFont is a separate group from FontFamily even though the names share a prefix.
         * It carries both an android_ form and an unprefixed form of font, fontStyle,
         * fontVariationSettings, fontWeight and ttcIndex, and each form has its own index. For
         * example, android_font is 14676 and font is 14681, and every pair is 5 apart
         * (android_ttcIndex 14680, ttcIndex 14685). Mixing up the two forms gives a valid but
         * different index.
         */
        @StyleableRes
        public static final int FontFamilyFont_android_font = 14676;
        @StyleableRes
        public static final int FontFamilyFont_android_fontStyle = 14677;
        @StyleableRes
        public static final int FontFamilyFont_android_fontVariationSettings = 14678;
        @StyleableRes
        public static final int FontFamilyFont_android_fontWeight = 14679;
        @StyleableRes
        public static final int FontFamilyFont_android_ttcIndex = 14680;
        @StyleableRes
        public static final int FontFamilyFont_font = 14681;
        @StyleableRes
        public static final int FontFamilyFont_fontStyle = 14682;
        @StyleableRes
        public static final int FontFamilyFont_fontVariationSettings = 14683;
        @StyleableRes
        public static final int FontFamilyFont_fontWeight = 14684;
        @StyleableRes
        public static final int FontFamilyFont_ttcIndex = 14685;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 14686;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 14687;
        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 14688;
        @StyleableRes
        public static final int Fragment_android_id = 14689;
        @StyleableRes
        public static final int Fragment_android_name = 14690;
        @StyleableRes
        public static final int Fragment_android_tag = 14691;
        @StyleableRes
        public static final int FragmentContainerView_android_name = 14692;
        @StyleableRes
        public static final int FragmentContainerView_android_tag = 14693;
        @StyleableRes
        public static final int GPUImageView_gpuimage_show_loading = 14694;
        @StyleableRes
        public static final int GPUImageView_gpuimage_surface_type = 14695;
        /**
         * GenericDraweeHierarchy holds 29 indices, 14696 through 14724, with no gaps. Corner
         * fields come in both physical and relative spellings, such as roundBottomLeft 14712 and
         * roundBottomStart 14714, and each has its own index.
         */
        @StyleableRes
        public static final int GenericDraweeHierarchy_actualImageScaleType = 14696;
        @StyleableRes
        public static final int GenericDraweeHierarchy_backgroundImage = 14697;
        @StyleableRes
        public static final int GenericDraweeHierarchy_fadeDuration = 14698;
        @StyleableRes
        public static final int GenericDraweeHierarchy_failureImage = 14699;
        @StyleableRes
        public static final int GenericDraweeHierarchy_failureImageScaleType = 14700;
        @StyleableRes
        public static final int GenericDraweeHierarchy_overlayImage = 14701;
        @StyleableRes
        public static final int GenericDraweeHierarchy_placeholderImage = 14702;
        @StyleableRes
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 14703;
        @StyleableRes
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 14704;
        @StyleableRes
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 14705;
        @StyleableRes
        public static final int GenericDraweeHierarchy_progressBarImage = 14706;
        @StyleableRes
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 14707;
        @StyleableRes
        public static final int GenericDraweeHierarchy_retryImage = 14708;
        @StyleableRes
        public static final int GenericDraweeHierarchy_retryImageScaleType = 14709;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundAsCircle = 14710;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundBottomEnd = 14711;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundBottomLeft = 14712;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundBottomRight = 14713;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundBottomStart = 14714;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundTopEnd = 14715;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundTopLeft = 14716;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundTopRight = 14717;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundTopStart = 14718;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 14719;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundedCornerRadius = 14720;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundingBorderColor = 14721;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundingBorderPadding = 14722;
        @StyleableRes
        public static final int GenericDraweeHierarchy_roundingBorderWidth = 14723;
        @StyleableRes
        public static final int GenericDraweeHierarchy_viewAspectRatio = 14724;
        @StyleableRes
        public static final int GifTextureView_gifSource = 14725;
        @StyleableRes
        public static final int GifTextureView_isOpaque = 14726;
        @StyleableRes
        public static final int GifView_freezesAnimation = 14727;
        @StyleableRes
        public static final int GifView_loopCount = 14728;
        /**
         * GradientColor and GradientColorItem are separate groups. GradientColorItem_android_color
         * at 14741 follows GradientColor_android_type at 14740 directly, so the two groups' values
         * are adjacent but never shared.
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 14729;
        @StyleableRes
        public static final int GradientColor_android_centerX = 14730;
        @StyleableRes
        public static final int GradientColor_android_centerY = 14731;
        @StyleableRes
        public static final int GradientColor_android_endColor = 14732;
        @StyleableRes
        public static final int GradientColor_android_endX = 14733;
        @StyleableRes
        public static final int GradientColor_android_endY = 14734;
        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 14735;
        @StyleableRes
        public static final int GradientColor_android_startColor = 14736;
        @StyleableRes
        public static final int GradientColor_android_startX = 14737;
        @StyleableRes
        public static final int GradientColor_android_startY = 14738;
        @StyleableRes
        public static final int GradientColor_android_tileMode = 14739;
        @StyleableRes
        public static final int GradientColor_android_type = 14740;
        @StyleableRes
        public static final int GradientColorItem_android_color = 14741;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 14742;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 14743;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 14744;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 14745;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 14746;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 14747;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 14748;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 14749;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 14750;
        @StyleableRes
        public static final int ILopWheelView_autoAdjustTextSize = 14751;
        @StyleableRes
        public static final int ILopWheelView_cyclic = 14752;
        @StyleableRes
        public static final int ILopWheelView_decimalDigitsNumber = 14753;
        @StyleableRes
        public static final int ILopWheelView_dividerColor = 14754;
        @StyleableRes
        public static final int ILopWheelView_dividerHeight = 14755;
        @StyleableRes
        public static final int ILopWheelView_fixSpringBack = 14756;
        @StyleableRes
        public static final int ILopWheelView_friction = 14757;
        @StyleableRes
        public static final int ILopWheelView_integerFormat = 14758;
        @StyleableRes
        public static final int ILopWheelView_normalTextColor = 14759;
        @StyleableRes
        public static final int ILopWheelView_normalTextSize = 14760;
        @StyleableRes
        public static final int ILopWheelView_selectedItemBackgroundColor = 14761;
        @StyleableRes
        public static final int ILopWheelView_selectedTextColor = 14762;
        @StyleableRes
        public static final int ILopWheelView_selectedTextSize = 14763;
        @StyleableRes
        public static final int ILopWheelView_visibleItemNum = 14764;
        @StyleableRes
        public static final int ImageFilterView_altSrc = 14765;
        @StyleableRes
        public static final int ImageFilterView_brightness = 14766;
        @StyleableRes
        public static final int ImageFilterView_contrast = 14767;
        @StyleableRes
        public static final int ImageFilterView_crossfade = 14768;
        @StyleableRes
        public static final int ImageFilterView_overlay = 14769;
        @StyleableRes
        public static final int ImageFilterView_round = 14770;
        @StyleableRes
        public static final int ImageFilterView_roundPercent = 14771;
        @StyleableRes
        public static final int ImageFilterView_saturation = 14772;
        @StyleableRes
        public static final int ImageFilterView_warmth = 14773;
        @StyleableRes
        public static final int InsLoadingViewAttr_circle_duration = 14774;
        @StyleableRes
        public static final int InsLoadingViewAttr_end_color = 14775;
        @StyleableRes
        public static final int InsLoadingViewAttr_rotate_duration = 14776;
        @StyleableRes
        public static final int InsLoadingViewAttr_start_color = 14777;
        @StyleableRes
        public static final int InsLoadingViewAttr_status = 14778;
        @StyleableRes
        public static final int Insets_paddingBottomSystemWindowInsets = 14779;
        @StyleableRes
        public static final int Insets_paddingLeftSystemWindowInsets = 14780;
        @StyleableRes
        public static final int Insets_paddingRightSystemWindowInsets = 14781;
        @StyleableRes
        public static final int KPSwitchPanelLayout_ignore_recommend_height = 14782;
        /**
         * KeyAttribute, KeyCycle and KeyTimeCycle reuse the same android_ attribute names as
         * separate indices. For example, android_alpha is 14783 here, 14801 in KeyCycle and 14833
         * in KeyTimeCycle, so a suffix alone never identifies an index. The offsets inside each
         * group also differ. Here android_translationX is 9 past android_alpha (14792 - 14783),
         * while in KeyCycle it is 7 past (14808 - 14801), because KeyCycle has no transformPivotX
         * or transformPivotY. A value cannot be found by adding one group's offset to another
         * group's base.
         */
        @StyleableRes
        public static final int KeyAttribute_android_alpha = 14783;
        @StyleableRes
        public static final int KeyAttribute_android_elevation = 14784;
        @StyleableRes
        public static final int KeyAttribute_android_rotation = 14785;
        @StyleableRes
        public static final int KeyAttribute_android_rotationX = 14786;
        @StyleableRes
        public static final int KeyAttribute_android_rotationY = 14787;
        @StyleableRes
        public static final int KeyAttribute_android_scaleX = 14788;
        @StyleableRes
        public static final int KeyAttribute_android_scaleY = 14789;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotX = 14790;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotY = 14791;
        @StyleableRes
        public static final int KeyAttribute_android_translationX = 14792;
        @StyleableRes
        public static final int KeyAttribute_android_translationY = 14793;
        @StyleableRes
        public static final int KeyAttribute_android_translationZ = 14794;
        @StyleableRes
        public static final int KeyAttribute_curveFit = 14795;
        @StyleableRes
        public static final int KeyAttribute_framePosition = 14796;
        @StyleableRes
        public static final int KeyAttribute_motionProgress = 14797;
        @StyleableRes
        public static final int KeyAttribute_motionTarget = 14798;
        @StyleableRes
        public static final int KeyAttribute_transitionEasing = 14799;
        @StyleableRes
        public static final int KeyAttribute_transitionPathRotate = 14800;
        @StyleableRes
        public static final int KeyCycle_android_alpha = 14801;
        @StyleableRes
        public static final int KeyCycle_android_elevation = 14802;
        @StyleableRes
        public static final int KeyCycle_android_rotation = 14803;
        @StyleableRes
        public static final int KeyCycle_android_rotationX = 14804;
        @StyleableRes
        public static final int KeyCycle_android_rotationY = 14805;
        @StyleableRes
        public static final int KeyCycle_android_scaleX = 14806;
        @StyleableRes
        public static final int KeyCycle_android_scaleY = 14807;
        @StyleableRes
        public static final int KeyCycle_android_translationX = 14808;
        @StyleableRes
        public static final int KeyCycle_android_translationY = 14809;
        @StyleableRes
        public static final int KeyCycle_android_translationZ = 14810;
        @StyleableRes
        public static final int KeyCycle_curveFit = 14811;
        @StyleableRes
        public static final int KeyCycle_framePosition = 14812;
        @StyleableRes
        public static final int KeyCycle_motionProgress = 14813;
        @StyleableRes
        public static final int KeyCycle_motionTarget = 14814;
        @StyleableRes
        public static final int KeyCycle_transitionEasing = 14815;
        @StyleableRes
        public static final int KeyCycle_transitionPathRotate = 14816;
        @StyleableRes
        public static final int KeyCycle_waveOffset = 14817;
        @StyleableRes
        public static final int KeyCycle_wavePeriod = 14818;
        @StyleableRes
        public static final int KeyCycle_waveShape = 14819;
        @StyleableRes
        public static final int KeyCycle_waveVariesBy = 14820;
        @StyleableRes
        public static final int KeyPosition_curveFit = 14821;
        @StyleableRes
        public static final int KeyPosition_drawPath = 14822;
        @StyleableRes
        public static final int KeyPosition_framePosition = 14823;
        @StyleableRes
        public static final int KeyPosition_keyPositionType = 14824;
        @StyleableRes
        public static final int KeyPosition_motionTarget = 14825;
        @StyleableRes
        public static final int KeyPosition_pathMotionArc = 14826;
        @StyleableRes
        public static final int KeyPosition_percentHeight = 14827;
        @StyleableRes
        public static final int KeyPosition_percentWidth = 14828;
        @StyleableRes
        public static final int KeyPosition_percentX = 14829;
        @StyleableRes
        public static final int KeyPosition_percentY = 14830;
        @StyleableRes
        public static final int KeyPosition_sizePercent = 14831;
        @StyleableRes
        public static final int KeyPosition_transitionEasing = 14832;
        @StyleableRes
        public static final int KeyTimeCycle_android_alpha = 14833;
        @StyleableRes
        public static final int KeyTimeCycle_android_elevation = 14834;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotation = 14835;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationX = 14836;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationY = 14837;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleX = 14838;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleY = 14839;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationX = 14840;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationY = 14841;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationZ = 14842;
        @StyleableRes
        public static final int KeyTimeCycle_curveFit = 14843;
        @StyleableRes
        public static final int KeyTimeCycle_framePosition = 14844;
        @StyleableRes
        public static final int KeyTimeCycle_motionProgress = 14845;
        @StyleableRes
        public static final int KeyTimeCycle_motionTarget = 14846;
        @StyleableRes
        public static final int KeyTimeCycle_transitionEasing = 14847;
        @StyleableRes
        public static final int KeyTimeCycle_transitionPathRotate = 14848;
        @StyleableRes
        public static final int KeyTimeCycle_waveDecay = 14849;
        @StyleableRes
        public static final int KeyTimeCycle_waveOffset = 14850;
        @StyleableRes
        public static final int KeyTimeCycle_wavePeriod = 14851;
        @StyleableRes
        public static final int KeyTimeCycle_waveShape = 14852;
        @StyleableRes
        public static final int KeyTrigger_framePosition = 14853;
        @StyleableRes
        public static final int KeyTrigger_motionTarget = 14854;
        @StyleableRes
        public static final int KeyTrigger_motion_postLayoutCollision = 14855;
        @StyleableRes
        public static final int KeyTrigger_motion_triggerOnCollision = 14856;
        @StyleableRes
        public static final int KeyTrigger_onCross = 14857;
        @StyleableRes
        public static final int KeyTrigger_onNegativeCross = 14858;
        @StyleableRes
        public static final int KeyTrigger_onPositiveCross = 14859;
        @StyleableRes
        public static final int KeyTrigger_triggerId = 14860;
        @StyleableRes
        public static final int KeyTrigger_triggerReceiver = 14861;
        @StyleableRes
        public static final int KeyTrigger_triggerSlack = 14862;
        /**
         * This entry is out of step with its neighbours. It is listed first in the Layout_android_
         * run but holds 14871, one past Layout_android_layout_width at 14870 and one before
         * Layout_barrierAllowsGoneWidgets at 14872. Source order is not numeric order here, so
         * neither the position of a field nor a sort by name reproduces its value. Always read the
         * number itself.
         */
        @StyleableRes
        public static final int Layout_android_orientation = 14871;
        /**
         * The Layout_android_ run restarts the numbering at 14863, one past
         * KeyTrigger_triggerSlack at 14862. From layout_height through layout_width the values
         * climb by one: 14863 to 14870.
         */
        @StyleableRes
        public static final int Layout_android_layout_height = 14863;
        @StyleableRes
        public static final int Layout_android_layout_marginBottom = 14864;
        @StyleableRes
        public static final int Layout_android_layout_marginEnd = 14865;
        @StyleableRes
        public static final int Layout_android_layout_marginLeft = 14866;
        @StyleableRes
        public static final int Layout_android_layout_marginRight = 14867;
        @StyleableRes
        public static final int Layout_android_layout_marginStart = 14868;
        @StyleableRes
        public static final int Layout_android_layout_marginTop = 14869;
        @StyleableRes
        public static final int Layout_android_layout_width = 14870;
        /**
         * The numbering resumes at 14872, one past Layout_android_orientation at 14871 rather than
         * Layout_android_layout_width at 14870. From here to the end of the class, values rise by
         * one in source order.
         */
        @StyleableRes
        public static final int Layout_barrierAllowsGoneWidgets = 14872;
        @StyleableRes
        public static final int Layout_barrierDirection = 14873;
        @StyleableRes
        public static final int Layout_barrierMargin = 14874;
        @StyleableRes
        public static final int Layout_chainUseRtl = 14875;
        @StyleableRes
        public static final int Layout_constraint_referenced_ids = 14876;
        @StyleableRes
        public static final int Layout_layout_constrainedHeight = 14877;
        @StyleableRes
        public static final int Layout_layout_constrainedWidth = 14878;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_creator = 14879;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 14880;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_creator = 14881;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toBottomOf = 14882;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toTopOf = 14883;
        @StyleableRes
        public static final int Layout_layout_constraintCircle = 14884;
        @StyleableRes
        public static final int Layout_layout_constraintCircleAngle = 14885;
        @StyleableRes
        public static final int Layout_layout_constraintCircleRadius = 14886;
        @StyleableRes
        public static final int Layout_layout_constraintDimensionRatio = 14887;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toEndOf = 14888;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toStartOf = 14889;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_begin = 14890;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_end = 14891;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_percent = 14892;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_default = 14893;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_max = 14894;
        /**
         * This is the highest value in the class. Names sort alphabetically within a group, so
         * constraintHeight_max (14894) comes before constraintHeight_min (14895). The higher
         * number does not mean the larger bound.
         */
        @StyleableRes
        public static final int Layout_layout_constraintHeight_min = 14895;
        // Styleable attribute indices for layout, view and menu resources.

        /**
         * Each constant names a styleable group and one attribute of it, as Group_attribute. The
         * values run from 14896 to 15151, which is 256 values, and each is used exactly once. Every
         * initializer is a literal on a static final int, so each one is a compile-time constant. That
         * lets it serve as an annotation argument or a switch case label, which a non-constant field
         * could not. Two entries with the same value would become duplicate case labels and stop any
         * such switch from compiling.
         */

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
        /**
         * StyleableRes 资源值应该是一个 styleable 类型的资源 id
         **/

        /**
         * Every field here is a static final int set from a literal, so javac treats it as a
         * compile-time constant. That lets it appear in annotation arguments and switch case labels.
         * It also means its value is copied into each class that reads it, so changing a number has no
         * effect on already-compiled callers until they are rebuilt too.
         */
        @StyleableRes
        public static final int MenuView_preserveIconSpacing = 15152;
        @StyleableRes
        public static final int MenuView_subMenuArrow = 15153;
        /**
         * MessageInput holds 31 attributes, 15154 through 15184. The attachment-button and
         * input-button sets have eleven matching names each. Each input-button name is 12 above
         * its attachment twin rather than 11, because inputBackground (15165) sorts between the
         * two sets. For example, attachmentButtonBackground is 15154 and inputButtonBackground is
         * 15166.
         */
        @StyleableRes
        public static final int MessageInput_attachmentButtonBackground = 15154;
        @StyleableRes
        public static final int MessageInput_attachmentButtonDefaultBgColor = 15155;
        @StyleableRes
        public static final int MessageInput_attachmentButtonDefaultBgDisabledColor = 15156;
        @StyleableRes
        public static final int MessageInput_attachmentButtonDefaultBgPressedColor = 15157;
        @StyleableRes
        public static final int MessageInput_attachmentButtonDefaultIconColor = 15158;
        @StyleableRes
        public static final int MessageInput_attachmentButtonDefaultIconDisabledColor = 15159;
        @StyleableRes
        public static final int MessageInput_attachmentButtonDefaultIconPressedColor = 15160;
        @StyleableRes
        public static final int MessageInput_attachmentButtonHeight = 15161;
        @StyleableRes
        public static final int MessageInput_attachmentButtonIcon = 15162;
        @StyleableRes
        public static final int MessageInput_attachmentButtonMargin = 15163;
        @StyleableRes
        public static final int MessageInput_attachmentButtonWidth = 15164;
        @StyleableRes
        public static final int MessageInput_inputBackground = 15165;
        @StyleableRes
        public static final int MessageInput_inputButtonBackground = 15166;
        @StyleableRes
        public static final int MessageInput_inputButtonDefaultBgColor = 15167;
        @StyleableRes
        public static final int MessageInput_inputButtonDefaultBgDisabledColor = 15168;
        @StyleableRes
        public static final int MessageInput_inputButtonDefaultBgPressedColor = 15169;
        @StyleableRes
        public static final int MessageInput_inputButtonDefaultIconColor = 15170;
        @StyleableRes
        public static final int MessageInput_inputButtonDefaultIconDisabledColor = 15171;
        @StyleableRes
        public static final int MessageInput_inputButtonDefaultIconPressedColor = 15172;
        @StyleableRes
        public static final int MessageInput_inputButtonHeight = 15173;
        @StyleableRes
        public static final int MessageInput_inputButtonIcon = 15174;
        @StyleableRes
        public static final int MessageInput_inputButtonMargin = 15175;
        @StyleableRes
        public static final int MessageInput_inputButtonWidth = 15176;
        @StyleableRes
        public static final int MessageInput_inputCursorDrawable = 15177;
        @StyleableRes
        public static final int MessageInput_inputHint = 15178;
        @StyleableRes
        public static final int MessageInput_inputHintColor = 15179;
        @StyleableRes
        public static final int MessageInput_inputMaxLines = 15180;
        @StyleableRes
        public static final int MessageInput_inputText = 15181;
        @StyleableRes
        public static final int MessageInput_inputTextColor = 15182;
        @StyleableRes
        public static final int MessageInput_inputTextSize = 15183;
        @StyleableRes
        public static final int MessageInput_showAttachmentButton = 15184;
        /**
         * MessagesList holds 50 attributes, 15185 through 15234. Only the incoming side has avatar
         * sizes, so it has 23 names against 21 outcoming ones. From incomingBubbleDrawable onward,
         * each outcoming twin is exactly 21 higher: 15192 becomes 15213, and incomingTextColor
         * 15206 becomes outcomingTextColor 15227.
         */
        @StyleableRes
        public static final int MessagesList_dateHeaderFormat = 15185;
        @StyleableRes
        public static final int MessagesList_dateHeaderPadding = 15186;
        @StyleableRes
        public static final int MessagesList_dateHeaderTextColor = 15187;
        @StyleableRes
        public static final int MessagesList_dateHeaderTextSize = 15188;
        @StyleableRes
        public static final int MessagesList_dateHeaderTextStyle = 15189;
        @StyleableRes
        public static final int MessagesList_incomingAvatarHeight = 15190;
        @StyleableRes
        public static final int MessagesList_incomingAvatarWidth = 15191;
        @StyleableRes
        public static final int MessagesList_incomingBubbleDrawable = 15192;
        @StyleableRes
        public static final int MessagesList_incomingBubblePaddingBottom = 15193;
        @StyleableRes
        public static final int MessagesList_incomingBubblePaddingLeft = 15194;
        @StyleableRes
        public static final int MessagesList_incomingBubblePaddingRight = 15195;
        @StyleableRes
        public static final int MessagesList_incomingBubblePaddingTop = 15196;
        @StyleableRes
        public static final int MessagesList_incomingDefaultBubbleColor = 15197;
        @StyleableRes
        public static final int MessagesList_incomingDefaultBubblePressedColor = 15198;
        @StyleableRes
        public static final int MessagesList_incomingDefaultBubbleSelectedColor = 15199;
        @StyleableRes
        public static final int MessagesList_incomingDefaultImageOverlayPressedColor = 15200;
        @StyleableRes
        public static final int MessagesList_incomingDefaultImageOverlaySelectedColor = 15201;
        @StyleableRes
        public static final int MessagesList_incomingImageOverlayDrawable = 15202;
        @StyleableRes
        public static final int MessagesList_incomingImageTimeTextColor = 15203;
        @StyleableRes
        public static final int MessagesList_incomingImageTimeTextSize = 15204;
        @StyleableRes
        public static final int MessagesList_incomingImageTimeTextStyle = 15205;
        @StyleableRes
        public static final int MessagesList_incomingTextColor = 15206;
        @StyleableRes
        public static final int MessagesList_incomingTextLinkColor = 15207;
        @StyleableRes
        public static final int MessagesList_incomingTextSize = 15208;
        @StyleableRes
        public static final int MessagesList_incomingTextStyle = 15209;
        @StyleableRes
        public static final int MessagesList_incomingTimeTextColor = 15210;
        @StyleableRes
        public static final int MessagesList_incomingTimeTextSize = 15211;
        @StyleableRes
        public static final int MessagesList_incomingTimeTextStyle = 15212;
        @StyleableRes
        public static final int MessagesList_outcomingBubbleDrawable = 15213;
        @StyleableRes
        public static final int MessagesList_outcomingBubblePaddingBottom = 15214;
        @StyleableRes
        public static final int MessagesList_outcomingBubblePaddingLeft = 15215;
        @StyleableRes
        public static final int MessagesList_outcomingBubblePaddingRight = 15216;
        @StyleableRes
        public static final int MessagesList_outcomingBubblePaddingTop = 15217;
        @StyleableRes
        public static final int MessagesList_outcomingDefaultBubbleColor = 15218;
        @StyleableRes
        public static final int MessagesList_outcomingDefaultBubblePressedColor = 15219;
        @StyleableRes
        public static final int MessagesList_outcomingDefaultBubbleSelectedColor = 15220;
        @StyleableRes
        public static final int MessagesList_outcomingDefaultImageOverlayPressedColor = 15221;
        @StyleableRes
        public static final int MessagesList_outcomingDefaultImageOverlaySelectedColor = 15222;
        @StyleableRes
        public static final int MessagesList_outcomingImageOverlayDrawable = 15223;
        @StyleableRes
        public static final int MessagesList_outcomingImageTimeTextColor = 15224;
        @StyleableRes
        public static final int MessagesList_outcomingImageTimeTextSize = 15225;
        @StyleableRes
        public static final int MessagesList_outcomingImageTimeTextStyle = 15226;
        @StyleableRes
        public static final int MessagesList_outcomingTextColor = 15227;
        @StyleableRes
        public static final int MessagesList_outcomingTextLinkColor = 15228;
        @StyleableRes
        public static final int MessagesList_outcomingTextSize = 15229;
        @StyleableRes
        public static final int MessagesList_outcomingTextStyle = 15230;
        @StyleableRes
        public static final int MessagesList_outcomingTimeTextColor = 15231;
        @StyleableRes
        public static final int MessagesList_outcomingTimeTextSize = 15232;
        @StyleableRes
        public static final int MessagesList_outcomingTimeTextStyle = 15233;
        @StyleableRes
        public static final int MessagesList_textAutoLink = 15234;
        @StyleableRes
        public static final int MockView_mock_diagonalsColor = 15235;
        @StyleableRes
        public static final int MockView_mock_label = 15236;
        @StyleableRes
        public static final int MockView_mock_labelBackgroundColor = 15237;
        @StyleableRes
        public static final int MockView_mock_labelColor = 15238;
        @StyleableRes
        public static final int MockView_mock_showDiagonals = 15239;
        @StyleableRes
        public static final int MockView_mock_showLabel = 15240;
        /**
         * Names are ordered by whole group name first, then by attribute. That is why Motion_
         * entries precede MotionHelper_ ones even though 'H' sorts before '_' in character codes:
         * "Motion" is a prefix of "MotionHelper" and so comes first.
         */
        @StyleableRes
        public static final int Motion_animate_relativeTo = 15241;
        @StyleableRes
        public static final int Motion_drawPath = 15242;
        @StyleableRes
        public static final int Motion_motionPathRotate = 15243;
        @StyleableRes
        public static final int Motion_motionStagger = 15244;
        @StyleableRes
        public static final int Motion_pathMotionArc = 15245;
        @StyleableRes
        public static final int Motion_transitionEasing = 15246;
        @StyleableRes
        public static final int MotionHelper_onHide = 15247;
        @StyleableRes
        public static final int MotionHelper_onShow = 15248;
        /**
         * MotionLayout_motionProgress (15253) and PropertySet_motionProgress (15377) carry the
         * same attribute name under different groups. They are separate constants, so the group
         * prefix decides which one a caller needs.
         */
        @StyleableRes
        public static final int MotionLayout_applyMotionScene = 15249;
        @StyleableRes
        public static final int MotionLayout_currentState = 15250;
        @StyleableRes
        public static final int MotionLayout_layoutDescription = 15251;
        @StyleableRes
        public static final int MotionLayout_motionDebug = 15252;
        @StyleableRes
        public static final int MotionLayout_motionProgress = 15253;
        @StyleableRes
        public static final int MotionLayout_showPaths = 15254;
        @StyleableRes
        public static final int MotionScene_defaultDuration = 15255;
        @StyleableRes
        public static final int MotionScene_layoutDuringTransition = 15256;
        @StyleableRes
        public static final int MotionTelltales_telltales_tailColor = 15257;
        @StyleableRes
        public static final int MotionTelltales_telltales_tailScale = 15258;
        @StyleableRes
        public static final int MotionTelltales_telltales_velocityMode = 15259;
        @StyleableRes
        public static final int MusicProgressBar_ring_color = 15260;
        @StyleableRes
        public static final int MusicProgressBar_ring_width = 15261;
        @StyleableRes
        public static final int MusicProgressBar_thumb_color = 15262;
        @StyleableRes
        public static final int MusicProgressBar_thumb_radius = 15263;
        /**
         * MyPageIndicatorView (five entries) and PageIndicatorView further down are unrelated
         * groups. Their attributes do not overlap: the latter's names all begin with piv_.
         */
        @StyleableRes
        public static final int MyPageIndicatorView_color_normal = 15264;
        @StyleableRes
        public static final int MyPageIndicatorView_color_selected = 15265;
        @StyleableRes
        public static final int MyPageIndicatorView_divider_width = 15266;
        @StyleableRes
        public static final int MyPageIndicatorView_page_total = 15267;
        @StyleableRes
        public static final int MyPageIndicatorView_selected_width = 15268;
        /**
         * The three android_ entries stand for attributes in the platform android namespace. They
         * sort ahead of elevation and the other app attributes because "android" comes first
         * alphabetically. The group spans 21 values, 15269 through 15289.
         */
        @StyleableRes
        public static final int NavigationView_android_background = 15269;
        @StyleableRes
        public static final int NavigationView_android_fitsSystemWindows = 15270;
        @StyleableRes
        public static final int NavigationView_android_maxWidth = 15271;
        @StyleableRes
        public static final int NavigationView_elevation = 15272;
        @StyleableRes
        public static final int NavigationView_headerLayout = 15273;
        @StyleableRes
        public static final int NavigationView_itemBackground = 15274;
        @StyleableRes
        public static final int NavigationView_itemHorizontalPadding = 15275;
        @StyleableRes
        public static final int NavigationView_itemIconPadding = 15276;
        @StyleableRes
        public static final int NavigationView_itemIconSize = 15277;
        @StyleableRes
        public static final int NavigationView_itemIconTint = 15278;
        @StyleableRes
        public static final int NavigationView_itemMaxLines = 15279;
        @StyleableRes
        public static final int NavigationView_itemShapeAppearance = 15280;
        @StyleableRes
        public static final int NavigationView_itemShapeAppearanceOverlay = 15281;
        @StyleableRes
        public static final int NavigationView_itemShapeFillColor = 15282;
        @StyleableRes
        public static final int NavigationView_itemShapeInsetBottom = 15283;
        @StyleableRes
        public static final int NavigationView_itemShapeInsetEnd = 15284;
        @StyleableRes
        public static final int NavigationView_itemShapeInsetStart = 15285;
        @StyleableRes
        public static final int NavigationView_itemShapeInsetTop = 15286;
        @StyleableRes
        public static final int NavigationView_itemTextAppearance = 15287;
        @StyleableRes
        public static final int NavigationView_itemTextColor = 15288;
        @StyleableRes
        public static final int NavigationView_menu = 15289;
        @StyleableRes
        public static final int NiceSpinner_arrowTint = 15290;
        @StyleableRes
        public static final int NiceSpinner_backgroundSelector = 15291;
        @StyleableRes
        public static final int NiceSpinner_hideArrow = 15292;
        @StyleableRes
        public static final int NiceSpinner_textTint = 15293;
        @StyleableRes
        public static final int OnClick_clickAction = 15294;
        @StyleableRes
        public static final int OnClick_targetId = 15295;
        /**
         * OnSwipe holds 12 attributes, 15296 through 15307.
         */
        @StyleableRes
        public static final int OnSwipe_dragDirection = 15296;
        @StyleableRes
        public static final int OnSwipe_dragScale = 15297;
        @StyleableRes
        public static final int OnSwipe_dragThreshold = 15298;
        @StyleableRes
        public static final int OnSwipe_limitBoundsTo = 15299;
        @StyleableRes
        public static final int OnSwipe_maxAcceleration = 15300;
        @StyleableRes
        public static final int OnSwipe_maxVelocity = 15301;
        @StyleableRes
        public static final int OnSwipe_moveWhenScrollAtTop = 15302;
        @StyleableRes
        public static final int OnSwipe_nestedScrollFlags = 15303;
        @StyleableRes
        public static final int OnSwipe_onTouchUp = 15304;
        @StyleableRes
        public static final int OnSwipe_touchAnchorId = 15305;
        @StyleableRes
        public static final int OnSwipe_touchAnchorSide = 15306;
        @StyleableRes
        public static final int OnSwipe_touchRegionId = 15307;
        /**
         * PageIndicatorView spans 16 values, 15308 through 15323. The attribute part of a name may
         * itself contain underscores, as in piv_rtl_mode. Recovering the group from a field name
         * here therefore means splitting at the first underscore only.
         */
        @StyleableRes
        public static final int PageIndicatorView_piv_animationDuration = 15308;
        @StyleableRes
        public static final int PageIndicatorView_piv_animationType = 15309;
        @StyleableRes
        public static final int PageIndicatorView_piv_autoVisibility = 15310;
        @StyleableRes
        public static final int PageIndicatorView_piv_count = 15311;
        @StyleableRes
        public static final int PageIndicatorView_piv_dynamicCount = 15312;
        @StyleableRes
        public static final int PageIndicatorView_piv_interactiveAnimation = 15313;
        @StyleableRes
        public static final int PageIndicatorView_piv_orientation = 15314;
        @StyleableRes
        public static final int PageIndicatorView_piv_padding = 15315;
        @StyleableRes
        public static final int PageIndicatorView_piv_radius = 15316;
        @StyleableRes
        public static final int PageIndicatorView_piv_rtl_mode = 15317;
        @StyleableRes
        public static final int PageIndicatorView_piv_scaleFactor = 15318;
        @StyleableRes
        public static final int PageIndicatorView_piv_select = 15319;
        @StyleableRes
        public static final int PageIndicatorView_piv_selectedColor = 15320;
        @StyleableRes
        public static final int PageIndicatorView_piv_strokeWidth = 15321;
        @StyleableRes
        public static final int PageIndicatorView_piv_unselectedColor = 15322;
        @StyleableRes
        public static final int PageIndicatorView_piv_viewPager = 15323;
        @StyleableRes
        public static final int PatternLockView_aspectRatio = 15324;
        @StyleableRes
        public static final int PatternLockView_aspectRatioEnabled = 15325;
        @StyleableRes
        public static final int PatternLockView_correctStateColor = 15326;
        @StyleableRes
        public static final int PatternLockView_dotAnimationDuration = 15327;
        @StyleableRes
        public static final int PatternLockView_dotCount = 15328;
        @StyleableRes
        public static final int PatternLockView_dotNormalSize = 15329;
        @StyleableRes
        public static final int PatternLockView_dotSelectedSize = 15330;
        @StyleableRes
        public static final int PatternLockView_normalStateColor = 15331;
        @StyleableRes
        public static final int PatternLockView_pathEndAnimationDuration = 15332;
        @StyleableRes
        public static final int PatternLockView_pathWidth = 15333;
        @StyleableRes
        public static final int PatternLockView_wrongStateColor = 15334;
        /**
         * PlayerControlView and PlayerView share six attribute names, among them
         * controller_layout_id, show_timeout and rewind_increment. Each group still has its own
         * constant, and they are not interchangeable: controller_layout_id is 15335 here but 15342
         * under PlayerView.
         */
        @StyleableRes
        public static final int PlayerControlView_controller_layout_id = 15335;
        @StyleableRes
        public static final int PlayerControlView_fastforward_increment = 15336;
        @StyleableRes
        public static final int PlayerControlView_repeat_toggle_modes = 15337;
        @StyleableRes
        public static final int PlayerControlView_rewind_increment = 15338;
        @StyleableRes
        public static final int PlayerControlView_show_shuffle_button = 15339;
        @StyleableRes
        public static final int PlayerControlView_show_timeout = 15340;
        /**
         * PlayerView holds 18 attributes, 15341 through 15358. The six names it shares with
         * PlayerControlView sit at different offsets inside this block, because PlayerView's own
         * names sort in between them.
         */
        @StyleableRes
        public static final int PlayerView_auto_show = 15341;
        @StyleableRes
        public static final int PlayerView_controller_layout_id = 15342;
        @StyleableRes
        public static final int PlayerView_default_artwork = 15343;
        @StyleableRes
        public static final int PlayerView_fastforward_increment = 15344;
        @StyleableRes
        public static final int PlayerView_hide_during_ads = 15345;
        @StyleableRes
        public static final int PlayerView_hide_on_touch = 15346;
        @StyleableRes
        public static final int PlayerView_keep_content_on_player_reset = 15347;
        @StyleableRes
        public static final int PlayerView_player_layout_id = 15348;
        @StyleableRes
        public static final int PlayerView_repeat_toggle_modes = 15349;
        @StyleableRes
        public static final int PlayerView_resize_mode = 15350;
        @StyleableRes
        public static final int PlayerView_rewind_increment = 15351;
        @StyleableRes
        public static final int PlayerView_show_buffering = 15352;
        @StyleableRes
        public static final int PlayerView_show_shuffle_button = 15353;
        @StyleableRes
        public static final int PlayerView_show_timeout = 15354;
        @StyleableRes
        public static final int PlayerView_shutter_background_color = 15355;
        @StyleableRes
        public static final int PlayerView_surface_type = 15356;
        @StyleableRes
        public static final int PlayerView_use_artwork = 15357;
        @StyleableRes
        public static final int PlayerView_use_controller = 15358;
        /**
         * PopupWindow (three entries) is followed by PopupWindowBackgroundState (one entry,
         * 15362). This follows the same prefix rule as Motion and MotionHelper.
         */
        @StyleableRes
        public static final int PopupWindow_android_popupAnimationStyle = 15359;
        @StyleableRes
        public static final int PopupWindow_android_popupBackground = 15360;
        @StyleableRes
        public static final int PopupWindow_overlapAnchor = 15361;
        @StyleableRes
        public static final int PopupWindowBackgroundState_state_above_anchor = 15362;
        @StyleableRes
        public static final int ProgressWheel_matProg_barColor = 15363;
        @StyleableRes
        public static final int ProgressWheel_matProg_barSpinCycleTime = 15364;
        @StyleableRes
        public static final int ProgressWheel_matProg_barWidth = 15365;
        @StyleableRes
        public static final int ProgressWheel_matProg_circleRadius = 15366;
        @StyleableRes
        public static final int ProgressWheel_matProg_fillRadius = 15367;
        @StyleableRes
        public static final int ProgressWheel_matProg_linearProgress = 15368;
        @StyleableRes
        public static final int ProgressWheel_matProg_progressIndeterminate = 15369;
        @StyleableRes
        public static final int ProgressWheel_matProg_rimColor = 15370;
        @StyleableRes
        public static final int ProgressWheel_matProg_rimWidth = 15371;
        @StyleableRes
        public static final int ProgressWheel_matProg_spinSpeed = 15372;
        @StyleableRes
        public static final int ProgressWheel_matProg_tickSize = 15373;
        /**
         * PropertySet mixes two platform attributes, android_alpha and android_visibility, with
         * app attributes. The android_ ones come first under the same alphabetical rule as in
         * NavigationView.
         */
        @StyleableRes
        public static final int PropertySet_android_alpha = 15374;
        @StyleableRes
        public static final int PropertySet_android_visibility = 15375;
        @StyleableRes
        public static final int PropertySet_layout_constraintTag = 15376;
        @StyleableRes
        public static final int PropertySet_motionProgress = 15377;
        @StyleableRes
        public static final int PropertySet_visibilityMode = 15378;
        /**
         * PtrClassicHeader has a single attribute, 15379. PtrFrameLayout follows directly with
         * eight, 15380 through 15387.
         */
        @StyleableRes
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 15379;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_content = 15380;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_duration_to_close = 15381;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 15382;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_header = 15383;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 15384;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 15385;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 15386;
        @StyleableRes
        public static final int PtrFrameLayout_ptr_resistance = 15387;
        /**
         * PullToRefresh spans 19 values, 15388 through 15406. Its names, such as ptrMode, use a
         * ptr prefix without an underscore. They are distinct from PtrFrameLayout's ptr_ names and
         * share no constants with them.
         */
        @StyleableRes
        public static final int PullToRefresh_ptrAdapterViewBackground = 15388;
        @StyleableRes
        public static final int PullToRefresh_ptrAnimationStyle = 15389;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawable = 15390;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawableBottom = 15391;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawableEnd = 15392;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawableStart = 15393;
        @StyleableRes
        public static final int PullToRefresh_ptrDrawableTop = 15394;
        @StyleableRes
        public static final int PullToRefresh_ptrHeaderBackground = 15395;
        @StyleableRes
        public static final int PullToRefresh_ptrHeaderSubTextColor = 15396;
        @StyleableRes
        public static final int PullToRefresh_ptrHeaderTextAppearance = 15397;
        @StyleableRes
        public static final int PullToRefresh_ptrHeaderTextColor = 15398;
        @StyleableRes
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 15399;
        @StyleableRes
        public static final int PullToRefresh_ptrMode = 15400;
        @StyleableRes
        public static final int PullToRefresh_ptrOverScroll = 15401;
        @StyleableRes
        public static final int PullToRefresh_ptrRefreshableViewBackground = 15402;
        @StyleableRes
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15403;
        @StyleableRes
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 15404;
        @StyleableRes
        public static final int PullToRefresh_ptrShowIndicator = 15405;
        @StyleableRes
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 15406;
        /**
         * RNContainer precedes RangeSeekBar because uppercase 'N' sorts before lowercase 'a' in
         * character-code order. Its only attribute is 15407.
         */
        @StyleableRes
        public static final int RNContainer_debuggable = 15407;
        /**
         * RangeSeekBar carries on from 15408. hintBGPadding, at 15414, is the highest value in the
         * class, so a constant appended after it would take 15415.
         */
        @StyleableRes
        public static final int RangeSeekBar_absoluteMaxValue = 15408;
        @StyleableRes
        public static final int RangeSeekBar_absoluteMinValue = 15409;
        @StyleableRes
        public static final int RangeSeekBar_cellMode = 15410;
        @StyleableRes
        public static final int RangeSeekBar_cells = 15411;
        @StyleableRes
        public static final int RangeSeekBar_hideProgressHint = 15412;
        @StyleableRes
        public static final int RangeSeekBar_hintBGHeight = 15413;
        @StyleableRes
        public static final int RangeSeekBar_hintBGPadding = 15414;
        /**
         * Holder for integer constants only. Being final, it cannot be extended to add or override
         * entries, and it has no instance state or behaviour.
         */
        /**
         * Each name is a group prefix, an underscore, then the attribute name, for example RangeSeekBar
         * plus rsb_max. Values rise by exactly one in the same order as the names, from 15415 here to
         * 15679 at the end, so no two entries share a value. That uniqueness is what lets several of
         * them appear as case labels in one switch without a duplicate-label compile error.
         */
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
        /**
         * Holds only compile-time int constants, so the final modifier and the lack of any state or
         * methods are all it needs. Code uses it by referencing the fields directly, never by creating an
         * instance.
         */
        /**
         * The names follow the pattern Group_attribute, and each group sits in one contiguous run of
         * values. For example, every SwitchButton_ entry comes before every SwitchCompat_ entry, with no
         * other group interleaved between them.
         */
        /**
         * This annotation only marks the field for lint checks, which can then flag a different kind
         * of int resource passed where a styleable index is expected. It does not change the stored
         * value, and the same holds for every other annotation in this class.
         */
        @StyleableRes
        public static final int SwitchButton_kswTextOn = 0x3d40;
        @StyleableRes
        public static final int SwitchButton_kswTextThumbInset = 0x3d41;
        @StyleableRes
        public static final int SwitchButton_kswThumbColor = 0x3d42;
        @StyleableRes
        public static final int SwitchButton_kswThumbDrawable = 0x3d43;
        @StyleableRes
        public static final int SwitchButton_kswThumbHeight = 0x3d44;
        @StyleableRes
        public static final int SwitchButton_kswThumbMargin = 0x3d45;
        @StyleableRes
        public static final int SwitchButton_kswThumbMarginBottom = 0x3d46;
        @StyleableRes
        public static final int SwitchButton_kswThumbMarginLeft = 0x3d47;
        @StyleableRes
        public static final int SwitchButton_kswThumbMarginRight = 0x3d48;
        @StyleableRes
        public static final int SwitchButton_kswThumbMarginTop = 0x3d49;
        @StyleableRes
        public static final int SwitchButton_kswThumbRadius = 0x3d4a;
        @StyleableRes
        public static final int SwitchButton_kswThumbRangeRatio = 0x3d4b;
        @StyleableRes
        public static final int SwitchButton_kswThumbWidth = 0x3d4c;
        @StyleableRes
        public static final int SwitchButton_kswTintColor = 0x3d4d;
        @StyleableRes
        public static final int SwitchCompat_android_textOff = 0x3d4e;
        @StyleableRes
        public static final int SwitchCompat_android_textOn = 0x3d4f;
        @StyleableRes
        public static final int SwitchCompat_android_thumb = 0x3d50;
        @StyleableRes
        public static final int SwitchCompat_showText = 0x3d51;
        @StyleableRes
        public static final int SwitchCompat_splitTrack = 0x3d52;
        @StyleableRes
        public static final int SwitchCompat_switchMinWidth = 0x3d53;
        @StyleableRes
        public static final int SwitchCompat_switchPadding = 0x3d54;
        @StyleableRes
        public static final int SwitchCompat_switchTextAppearance = 0x3d55;
        @StyleableRes
        public static final int SwitchCompat_thumbTextPadding = 0x3d56;
        @StyleableRes
        public static final int SwitchCompat_thumbTint = 0x3d57;
        @StyleableRes
        public static final int SwitchCompat_thumbTintMode = 0x3d58;
        @StyleableRes
        public static final int SwitchCompat_track = 0x3d59;
        @StyleableRes
        public static final int SwitchCompat_trackTint = 0x3d5a;
        @StyleableRes
        public static final int SwitchCompat_trackTintMode = 0x3d5b;
        @StyleableRes
        public static final int SwitchMaterial_useMaterialThemeColors = 0x3d5c;
        @StyleableRes
        public static final int TabItem_android_icon = 0x3d5d;
        @StyleableRes
        public static final int TabItem_android_layout = 0x3d5e;
        @StyleableRes
        public static final int TabItem_android_text = 0x3d5f;
        @StyleableRes
        public static final int TabLayout_tabBackground = 0x3d60;
        @StyleableRes
        public static final int TabLayout_tabContentStart = 0x3d61;
        @StyleableRes
        public static final int TabLayout_tabGravity = 0x3d62;
        @StyleableRes
        public static final int TabLayout_tabIconTint = 0x3d63;
        @StyleableRes
        public static final int TabLayout_tabIconTintMode = 0x3d64;
        @StyleableRes
        public static final int TabLayout_tabIndicator = 0x3d65;
        @StyleableRes
        public static final int TabLayout_tabIndicatorAnimationDuration = 0x3d66;
        @StyleableRes
        public static final int TabLayout_tabIndicatorColor = 0x3d67;
        @StyleableRes
        public static final int TabLayout_tabIndicatorFullWidth = 0x3d68;
        @StyleableRes
        public static final int TabLayout_tabIndicatorGravity = 0x3d69;
        @StyleableRes
        public static final int TabLayout_tabIndicatorHeight = 0x3d6a;
        @StyleableRes
        public static final int TabLayout_tabInlineLabel = 0x3d6b;
        @StyleableRes
        public static final int TabLayout_tabMaxWidth = 0x3d6c;
        @StyleableRes
        public static final int TabLayout_tabMinWidth = 0x3d6d;
        @StyleableRes
        public static final int TabLayout_tabMode = 0x3d6e;
        @StyleableRes
        public static final int TabLayout_tabPadding = 0x3d6f;
        @StyleableRes
        public static final int TabLayout_tabPaddingBottom = 0x3d70;
        @StyleableRes
        public static final int TabLayout_tabPaddingEnd = 0x3d71;
        @StyleableRes
        public static final int TabLayout_tabPaddingStart = 0x3d72;
        @StyleableRes
        public static final int TabLayout_tabPaddingTop = 0x3d73;
        @StyleableRes
        public static final int TabLayout_tabRippleColor = 0x3d74;
        @StyleableRes
        public static final int TabLayout_tabSelectedTextColor = 0x3d75;
        @StyleableRes
        public static final int TabLayout_tabTextAppearance = 0x3d76;
        @StyleableRes
        public static final int TabLayout_tabTextColor = 0x3d77;
        @StyleableRes
        public static final int TabLayout_tabUnboundedRipple = 0x3d78;
        @StyleableRes
        public static final int TagFlowLayout_defaultDrawable = 0x3d79;
        @StyleableRes
        public static final int TagFlowLayout_defaultTextColor = 0x3d7a;
        @StyleableRes
        public static final int TagFlowLayout_maxSelectionCount = 0x3d7b;
        @StyleableRes
        public static final int TagFlowLayout_mode = 0x3d7c;
        @StyleableRes
        public static final int TagFlowLayout_selectDrawable = 0x3d7d;
        @StyleableRes
        public static final int TagFlowLayout_selectTextColor = 0x3d7e;
        @StyleableRes
        public static final int TagFlowLayout_showHighlight = 0x3d7f;
        @StyleableRes
        public static final int TextAppearance_android_fontFamily = 0x3d80;
        @StyleableRes
        public static final int TextAppearance_android_shadowColor = 0x3d81;
        @StyleableRes
        public static final int TextAppearance_android_shadowDx = 0x3d82;
        @StyleableRes
        public static final int TextAppearance_android_shadowDy = 0x3d83;
        @StyleableRes
        public static final int TextAppearance_android_shadowRadius = 0x3d84;
        @StyleableRes
        public static final int TextAppearance_android_textColor = 0x3d85;
        @StyleableRes
        public static final int TextAppearance_android_textColorHint = 0x3d86;
        @StyleableRes
        public static final int TextAppearance_android_textColorLink = 0x3d87;
        @StyleableRes
        public static final int TextAppearance_android_textFontWeight = 0x3d88;
        @StyleableRes
        public static final int TextAppearance_android_textSize = 0x3d89;
        @StyleableRes
        public static final int TextAppearance_android_textStyle = 0x3d8a;
        @StyleableRes
        public static final int TextAppearance_android_typeface = 0x3d8b;
        @StyleableRes
        public static final int TextAppearance_fontFamily = 0x3d8c;
        @StyleableRes
        public static final int TextAppearance_fontVariationSettings = 0x3d8d;
        @StyleableRes
        public static final int TextAppearance_textAllCaps = 0x3d8e;
        @StyleableRes
        public static final int TextAppearance_textLocale = 0x3d8f;
        @StyleableRes
        public static final int TextCircleProgress_bottomHeadColor = 0x3d90;
        @StyleableRes
        public static final int TextCircleProgress_bottomHeadSize = 0x3d91;
        @StyleableRes
        public static final int TextCircleProgress_headColor = 0x3d92;
        @StyleableRes
        public static final int TextCircleProgress_headSize = 0x3d93;
        @StyleableRes
        public static final int TextCircleProgress_subHeadColor = 0x3d94;
        @StyleableRes
        public static final int TextCircleProgress_subHeadSize = 0x3d95;
        @StyleableRes
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 0x3d96;
        @StyleableRes
        public static final int TextInputLayout_android_enabled = 0x3d97;
        @StyleableRes
        public static final int TextInputLayout_android_hint = 0x3d98;
        @StyleableRes
        public static final int TextInputLayout_android_textColorHint = 0x3d99;
        @StyleableRes
        public static final int TextInputLayout_boxBackgroundColor = 0x3d9a;
        @StyleableRes
        public static final int TextInputLayout_boxBackgroundMode = 0x3d9b;
        @StyleableRes
        public static final int TextInputLayout_boxCollapsedPaddingTop = 0x3d9c;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 0x3d9d;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 0x3d9e;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 0x3d9f;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusTopStart = 0x3da0;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeColor = 0x3da1;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeErrorColor = 0x3da2;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeWidth = 0x3da3;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeWidthFocused = 0x3da4;
        @StyleableRes
        public static final int TextInputLayout_counterEnabled = 0x3da5;
        @StyleableRes
        public static final int TextInputLayout_counterMaxLength = 0x3da6;
        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextAppearance = 0x3da7;
        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextColor = 0x3da8;
        @StyleableRes
        public static final int TextInputLayout_counterTextAppearance = 0x3da9;
        @StyleableRes
        public static final int TextInputLayout_counterTextColor = 0x3daa;
        @StyleableRes
        public static final int TextInputLayout_endIconCheckable = 0x3dab;
        @StyleableRes
        public static final int TextInputLayout_endIconContentDescription = 0x3dac;
        @StyleableRes
        public static final int TextInputLayout_endIconDrawable = 0x3dad;
        @StyleableRes
        public static final int TextInputLayout_endIconMode = 0x3dae;
        @StyleableRes
        public static final int TextInputLayout_endIconTint = 0x3daf;
        @StyleableRes
        public static final int TextInputLayout_endIconTintMode = 0x3db0;
        @StyleableRes
        public static final int TextInputLayout_errorContentDescription = 0x3db1;
        @StyleableRes
        public static final int TextInputLayout_errorEnabled = 0x3db2;
        @StyleableRes
        public static final int TextInputLayout_errorIconDrawable = 0x3db3;
        @StyleableRes
        public static final int TextInputLayout_errorIconTint = 0x3db4;
        @StyleableRes
        public static final int TextInputLayout_errorIconTintMode = 0x3db5;
        @StyleableRes
        public static final int TextInputLayout_errorTextAppearance = 0x3db6;
        @StyleableRes
        public static final int TextInputLayout_errorTextColor = 0x3db7;
        @StyleableRes
        public static final int TextInputLayout_helperText = 0x3db8;
        @StyleableRes
        public static final int TextInputLayout_helperTextEnabled = 0x3db9;
        @StyleableRes
        public static final int TextInputLayout_helperTextTextAppearance = 0x3dba;
        @StyleableRes
        public static final int TextInputLayout_helperTextTextColor = 0x3dbb;
        @StyleableRes
        public static final int TextInputLayout_hintAnimationEnabled = 0x3dbc;
        @StyleableRes
        public static final int TextInputLayout_hintEnabled = 0x3dbd;
        @StyleableRes
        public static final int TextInputLayout_hintTextAppearance = 0x3dbe;
        @StyleableRes
        public static final int TextInputLayout_hintTextColor = 0x3dbf;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleContentDescription = 0x3dc0;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleDrawable = 0x3dc1;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleEnabled = 0x3dc2;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleTint = 0x3dc3;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleTintMode = 0x3dc4;
        @StyleableRes
        public static final int TextInputLayout_placeholderText = 0x3dc5;
        @StyleableRes
        public static final int TextInputLayout_placeholderTextAppearance = 0x3dc6;
        @StyleableRes
        public static final int TextInputLayout_placeholderTextColor = 0x3dc7;
        @StyleableRes
        public static final int TextInputLayout_prefixText = 0x3dc8;
        @StyleableRes
        public static final int TextInputLayout_prefixTextAppearance = 0x3dc9;
        @StyleableRes
        public static final int TextInputLayout_prefixTextColor = 0x3dca;
        @StyleableRes
        public static final int TextInputLayout_shapeAppearance = 0x3dcb;
        @StyleableRes
        public static final int TextInputLayout_shapeAppearanceOverlay = 0x3dcc;
        @StyleableRes
        public static final int TextInputLayout_startIconCheckable = 0x3dcd;
        @StyleableRes
        public static final int TextInputLayout_startIconContentDescription = 0x3dce;
        @StyleableRes
        public static final int TextInputLayout_startIconDrawable = 0x3dcf;
        @StyleableRes
        public static final int TextInputLayout_startIconTint = 0x3dd0;
        @StyleableRes
        public static final int TextInputLayout_startIconTintMode = 0x3dd1;
        @StyleableRes
        public static final int TextInputLayout_suffixText = 0x3dd2;
        @StyleableRes
        public static final int TextInputLayout_suffixTextAppearance = 0x3dd3;
        @StyleableRes
        public static final int TextInputLayout_suffixTextColor = 0x3dd4;
        @StyleableRes
        public static final int Theme_actionBarDivider = 0x3dd5;
        @StyleableRes
        public static final int Theme_actionBarItemBackground = 0x3dd6;
        @StyleableRes
        public static final int Theme_actionBarPopupTheme = 0x3dd7;
        @StyleableRes
        public static final int Theme_actionBarSize = 0x3dd8;
        @StyleableRes
        public static final int Theme_actionBarSplitStyle = 0x3dd9;
        @StyleableRes
        public static final int Theme_actionBarStyle = 0x3dda;
        @StyleableRes
        public static final int Theme_actionBarTabBarStyle = 0x3ddb;
        @StyleableRes
        public static final int Theme_actionBarTabStyle = 0x3ddc;
        @StyleableRes
        public static final int Theme_actionBarTabTextStyle = 0x3ddd;
        @StyleableRes
        public static final int Theme_actionBarTheme = 0x3dde;
        @StyleableRes
        public static final int Theme_actionBarWidgetTheme = 0x3ddf;
        @StyleableRes
        public static final int Theme_actionButtonStyle = 0x3de0;
        @StyleableRes
        public static final int Theme_actionDropDownStyle = 0x3de1;
        @StyleableRes
        public static final int Theme_actionMenuTextAppearance = 0x3de2;
        @StyleableRes
        public static final int Theme_actionMenuTextColor = 0x3de3;
        @StyleableRes
        public static final int Theme_actionModeBackground = 0x3de4;
        @StyleableRes
        public static final int Theme_actionModeCloseButtonStyle = 0x3de5;
        @StyleableRes
        public static final int Theme_actionModeCloseDrawable = 0x3de6;
        @StyleableRes
        public static final int Theme_actionModeCopyDrawable = 0x3de7;
        @StyleableRes
        public static final int Theme_actionModeCutDrawable = 0x3de8;
        @StyleableRes
        public static final int Theme_actionModeFindDrawable = 0x3de9;
        @StyleableRes
        public static final int Theme_actionModePasteDrawable = 0x3dea;
        @StyleableRes
        public static final int Theme_actionModePopupWindowStyle = 0x3deb;
        @StyleableRes
        public static final int Theme_actionModeSelectAllDrawable = 0x3dec;
        @StyleableRes
        public static final int Theme_actionModeShareDrawable = 0x3ded;
        @StyleableRes
        public static final int Theme_actionModeSplitBackground = 0x3dee;
        @StyleableRes
        public static final int Theme_actionModeStyle = 0x3def;
        @StyleableRes
        public static final int Theme_actionModeWebSearchDrawable = 0x3df0;
        @StyleableRes
        public static final int Theme_actionOverflowButtonStyle = 0x3df1;
        @StyleableRes
        public static final int Theme_actionOverflowMenuStyle = 0x3df2;
        @StyleableRes
        public static final int Theme_activityChooserViewStyle = 0x3df3;
        @StyleableRes
        public static final int Theme_alertDialogButtonGroupStyle = 0x3df4;
        @StyleableRes
        public static final int Theme_alertDialogCenterButtons = 0x3df5;
        @StyleableRes
        public static final int Theme_alertDialogStyle = 0x3df6;
        @StyleableRes
        public static final int Theme_alertDialogTheme = 0x3df7;
        @StyleableRes
        public static final int Theme_android_windowAnimationStyle = 0x3df8;
        @StyleableRes
        public static final int Theme_android_windowIsFloating = 0x3df9;
        @StyleableRes
        public static final int Theme_autoCompleteTextViewStyle = 0x3dfa;
        @StyleableRes
        public static final int Theme_borderlessButtonStyle = 0x3dfb;
        @StyleableRes
        public static final int Theme_buttonBarButtonStyle = 0x3dfc;
        @StyleableRes
        public static final int Theme_buttonBarNegativeButtonStyle = 0x3dfd;
        @StyleableRes
        public static final int Theme_buttonBarNeutralButtonStyle = 0x3dfe;
        @StyleableRes
        public static final int Theme_buttonBarPositiveButtonStyle = 0x3dff;
        @StyleableRes
        public static final int Theme_buttonBarStyle = 0x3e00;
        @StyleableRes
        public static final int Theme_buttonStyle = 0x3e01;
        @StyleableRes
        public static final int Theme_buttonStyleSmall = 0x3e02;
        @StyleableRes
        public static final int Theme_checkboxStyle = 0x3e03;
        @StyleableRes
        public static final int Theme_checkedTextViewStyle = 0x3e04;
        @StyleableRes
        public static final int Theme_colorAccent = 0x3e05;
        @StyleableRes
        public static final int Theme_colorButtonNormal = 0x3e06;
        @StyleableRes
        public static final int Theme_colorControlActivated = 0x3e07;
        @StyleableRes
        public static final int Theme_colorControlHighlight = 0x3e08;
        @StyleableRes
        public static final int Theme_colorControlNormal = 0x3e09;
        @StyleableRes
        public static final int Theme_colorPrimary = 0x3e0a;
        @StyleableRes
        public static final int Theme_colorPrimaryDark = 0x3e0b;
        @StyleableRes
        public static final int Theme_colorSwitchThumbNormal = 0x3e0c;
        @StyleableRes
        public static final int Theme_controlBackground = 0x3e0d;
        @StyleableRes
        public static final int Theme_dialogPreferredPadding = 0x3e0e;
        @StyleableRes
        public static final int Theme_dialogTheme = 0x3e0f;
        @StyleableRes
        public static final int Theme_dividerHorizontal = 0x3e10;
        @StyleableRes
        public static final int Theme_dividerVertical = 0x3e11;
        @StyleableRes
        public static final int Theme_dropDownListViewStyle = 0x3e12;
        @StyleableRes
        public static final int Theme_dropdownListPreferredItemHeight = 0x3e13;
        @StyleableRes
        public static final int Theme_editTextBackground = 0x3e14;
        @StyleableRes
        public static final int Theme_editTextColor = 0x3e15;
        @StyleableRes
        public static final int Theme_editTextStyle = 0x3e16;
        @StyleableRes
        public static final int Theme_homeAsUpIndicator = 0x3e17;
        @StyleableRes
        public static final int Theme_imageButtonStyle = 0x3e18;
        @StyleableRes
        public static final int Theme_listChoiceBackgroundIndicator = 0x3e19;
        @StyleableRes
        public static final int Theme_listDividerAlertDialog = 0x3e1a;
        @StyleableRes
        public static final int Theme_listPopupWindowStyle = 0x3e1b;
        @StyleableRes
        public static final int Theme_listPreferredItemHeight = 0x3e1c;
        @StyleableRes
        public static final int Theme_listPreferredItemHeightLarge = 0x3e1d;
        @StyleableRes
        public static final int Theme_listPreferredItemHeightSmall = 0x3e1e;
        @StyleableRes
        public static final int Theme_listPreferredItemPaddingLeft = 0x3e1f;
        @StyleableRes
        public static final int Theme_listPreferredItemPaddingRight = 0x3e20;
        @StyleableRes
        public static final int Theme_panelBackground = 0x3e21;
        @StyleableRes
        public static final int Theme_panelMenuListTheme = 0x3e22;
        @StyleableRes
        public static final int Theme_panelMenuListWidth = 0x3e23;
        @StyleableRes
        public static final int Theme_popupMenuStyle = 0x3e24;
        @StyleableRes
        public static final int Theme_popupWindowStyle = 0x3e25;
        @StyleableRes
        public static final int Theme_radioButtonStyle = 0x3e26;
        @StyleableRes
        public static final int Theme_ratingBarStyle = 0x3e27;
        @StyleableRes
        public static final int Theme_searchViewStyle = 0x3e28;
        @StyleableRes
        public static final int Theme_seekBarStyle = 0x3e29;
        @StyleableRes
        public static final int Theme_selectableItemBackground = 0x3e2a;
        @StyleableRes
        public static final int Theme_selectableItemBackgroundBorderless = 0x3e2b;
        @StyleableRes
        public static final int Theme_spinnerDropDownItemStyle = 0x3e2c;
        @StyleableRes
        public static final int Theme_spinnerStyle = 0x3e2d;
        @StyleableRes
        public static final int Theme_switchStyle = 0x3e2e;
        @StyleableRes
        public static final int Theme_textAppearanceLargePopupMenu = 0x3e2f;
        @StyleableRes
        public static final int Theme_textAppearanceListItem = 0x3e30;
        @StyleableRes
        public static final int Theme_textAppearanceListItemSmall = 0x3e31;
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultSubtitle = 0x3e32;
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultTitle = 0x3e33;
        @StyleableRes
        public static final int Theme_textAppearanceSmallPopupMenu = 0x3e34;
        @StyleableRes
        public static final int Theme_textColorAlertDialogListItem = 0x3e35;
        @StyleableRes
        public static final int Theme_textColorSearchUrl = 0x3e36;
        @StyleableRes
        public static final int Theme_toolbarNavigationButtonStyle = 0x3e37;
        @StyleableRes
        public static final int Theme_toolbarStyle = 0x3e38;
        @StyleableRes
        public static final int Theme_windowActionBar = 0x3e39;
        @StyleableRes
        public static final int Theme_windowActionBarOverlay = 0x3e3a;
        @StyleableRes
        public static final int Theme_windowActionModeOverlay = 0x3e3b;
        @StyleableRes
        public static final int Theme_windowFixedHeightMajor = 0x3e3c;
        @StyleableRes
        public static final int Theme_windowFixedHeightMinor = 0x3e3d;
        @StyleableRes
        public static final int Theme_windowFixedWidthMajor = 0x3e3e;
        @StyleableRes
        public static final int Theme_windowFixedWidthMinor = 0x3e3f;
        @StyleableRes
        public static final int Theme_windowMinWidthMajor = 0x3e40;
        @StyleableRes
        public static final int Theme_windowMinWidthMinor = 0x3e41;
        @StyleableRes
        public static final int Theme_windowNoTitle = 0x3e42;
        @StyleableRes
        public static final int ThemeEnforcement_android_textAppearance = 0x3e43;
        @StyleableRes
        public static final int ThemeEnforcement_enforceMaterialTheme = 0x3e44;
        @StyleableRes
        public static final int ThemeEnforcement_enforceTextAppearance = 0x3e45;
        @StyleableRes
        public static final int Themes_WaveView = 0x3e46;
        @StyleableRes
        public static final int TickCircleProgress_tickColor = 0x3e47;
        @StyleableRes
        public static final int TickCircleProgress_tickMarkHeight = 0x3e48;
        @StyleableRes
        public static final int TickCircleProgress_tickWidth = 0x3e49;
        @StyleableRes
        public static final int ToggleButton_animate = 0x3e4a;
        @StyleableRes
        public static final int ToggleButton_borderWidth = 0x3e4b;
        @StyleableRes
        public static final int ToggleButton_offBorderColor = 0x3e4c;
        @StyleableRes
        public static final int ToggleButton_offColor = 0x3e4d;
        @StyleableRes
        public static final int ToggleButton_onColor = 0x3e4e;
        @StyleableRes
        public static final int ToggleButton_spotColor = 0x3e4f;
        @StyleableRes
        public static final int Toolbar_android_gravity = 0x3e50;
        /**
         * Every field here is a static final int initialised with a literal, so it is a compile-time
         * constant. That is what lets it appear in annotation arguments and switch case labels. It also
         * means the value is copied into each class that reads it, so changing a number here only reaches
         * code that is compiled again.
         */
        /**
         * Field names join a group name and an attribute name with an underscore. For example,
         * Toolbar_titleMarginTop is the titleMarginTop attribute of the Toolbar group. Values run from
         * 15953 to 16198 with no gaps, giving 246 entries in declaration order. Each must stay
         * distinct, because two equal constants used as case labels in one switch would fail to
         * compile.
         */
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
    public static final class style {

        /**
         * Style constants occupy 12733 to 12751, 19 entries with no gaps, apart from the styleable
         * range. Keep any added value unique in both tables, so a mixed-up argument never lands on a
         * real constant of the other kind.
         */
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

        /**
         * Style ids run without gaps from 13469 to 13622, 154 entries, ordered by the same
         * character-code rule as the strings. The highest string id is 9975, so no number in this
         * class equals a string id above. Still, an int alone does not show which class it came from;
         * only the annotations record that.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Solid = 13469;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Surface = 13470;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 13471;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 13472;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 13473;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 13474;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 13475;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 13476;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 13477;
        @StyleRes
        public static final int Widget_MaterialComponents_Badge = 13478;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar = 13479;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 13480;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 13481;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView = 13482;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 13483;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 13484;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet = 13485;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 13486;
        @StyleRes
        public static final int Widget_MaterialComponents_Button = 13487;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_Icon = 13488;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 13489;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 13490;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton = 13491;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 13492;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 13493;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 13494;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 13495;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 13496;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 13497;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 13498;
        @StyleRes
        public static final int Widget_MaterialComponents_CardView = 13499;
        @StyleRes
        public static final int Widget_MaterialComponents_CheckedTextView = 13500;
        @StyleRes
        public static final int Widget_MaterialComponents_ChipGroup = 13501;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Action = 13502;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Choice = 13503;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Entry = 13504;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Filter = 13505;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 13506;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 13507;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 13508;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 13509;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 13510;
        @StyleRes
        public static final int Widget_MaterialComponents_FloatingActionButton = 13511;
        @StyleRes
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 13512;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 13513;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar = 13514;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 13515;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 13516;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 13517;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 13518;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 13519;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 13520;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 13521;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 13522;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 13523;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 13524;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 13525;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 13526;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 13527;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 13528;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 13529;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 13530;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 13531;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationView = 13532;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu = 13533;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 13534;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 13535;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 13536;
        @StyleRes
        public static final int Widget_MaterialComponents_ShapeableImageView = 13537;
        @StyleRes
        public static final int Widget_MaterialComponents_Slider = 13538;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar = 13539;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 13540;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_TextView = 13541;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout = 13542;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_Colored = 13543;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 13544;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 13545;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 13546;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 13547;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 13548;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 13549;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 13550;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 13551;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 13552;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 13553;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 13554;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 13555;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 13556;
        @StyleRes
        public static final int Widget_MaterialComponents_TextView = 13557;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar = 13558;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Primary = 13559;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 13560;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Surface = 13561;
        @StyleRes
        public static final int Widget_MaterialComponents_Tooltip = 13562;
        /**
         * Widget_Support_CoordinatorLayout (13563) follows every Widget_MaterialComponents name
         * because 'S' sorts after 'M'. Its number is just one above
         * Widget_MaterialComponents_Tooltip (13562).
         */
        @StyleRes
        public static final int Widget_Support_CoordinatorLayout = 13563;
        @StyleRes
        public static final int Widget_TabPageIndicator = 13564;
        /**
         * XQProgressDialogSimple (13565) is the last name with an uppercase first letter.
         * add_dialog (13566) begins the lowercase names, since any uppercase initial sorts before
         * any lowercase one. A new lowercase name belongs somewhere from here on, and an uppercase
         * one belongs above.
         */
        @StyleRes
        public static final int XQProgressDialogSimple = 13565;
        @StyleRes
        public static final int add_dialog = 13566;
        @StyleRes
        public static final int aloadview2_dark = 13567;
        @StyleRes
        public static final int aloadview2_light = 13568;
        @StyleRes
        public static final int auth_dialog = 13569;
        @StyleRes
        public static final int bg_white_itme = 13570;
        @StyleRes
        public static final int black_text_style = 13571;
        @StyleRes
        public static final int choose_gateway_dialog_fragment = 13572;
        @StyleRes
        public static final int circle_progressbar_large = 13573;
        @StyleRes
        public static final int com_facebook_activity_theme = 13574;
        @StyleRes
        public static final int com_facebook_auth_dialog = 13575;
        @StyleRes
        public static final int com_facebook_auth_dialog_instructions_textview = 13576;
        @StyleRes
        public static final int com_facebook_button = 13577;
        @StyleRes
        public static final int com_facebook_button_like = 13578;
        @StyleRes
        public static final int com_facebook_button_send = 13579;
        @StyleRes
        public static final int com_facebook_button_share = 13580;
        @StyleRes
        public static final int com_facebook_loginview_default_style = 13581;
        @StyleRes
        public static final int com_facebook_loginview_silver_style = 13582;
        @StyleRes
        public static final int custom_dialog2 = 13583;
        @StyleRes
        public static final int dialog = 13584;
        @StyleRes
        public static final int dialog_animation = 13585;
        @StyleRes
        public static final int dialog_exit_account = 13586;
        @StyleRes
        public static final int dialog_set_head_pic = 13587;
        @StyleRes
        public static final int dialog_set_repeat = 13588;
        @StyleRes
        public static final int link_loading_fulldialog = 13589;
        @StyleRes
        public static final int main_home_room_text_style = 13590;
        @StyleRes
        public static final int page_circle_loading_progress = 13591;
        @StyleRes
        public static final int pickerview_dialogAnim = 13592;
        @StyleRes
        public static final int positionIndicator = 13593;
        @StyleRes
        public static final int positionIndicatorCurrent = 13594;
        @StyleRes
        public static final int redboxButton = 13595;
        @StyleRes
        public static final int std_word_001 = 13596;
        @StyleRes
        public static final int std_word_001_white = 13597;
        @StyleRes
        public static final int std_word_002 = 13598;
        @StyleRes
        public static final int std_word_003 = 13599;
        @StyleRes
        public static final int std_word_004 = 13600;
        @StyleRes
        public static final int std_word_005 = 13601;
        @StyleRes
        public static final int std_word_006 = 13602;
        @StyleRes
        public static final int std_word_007 = 13603;
        @StyleRes
        public static final int std_word_008 = 13604;
        @StyleRes
        public static final int std_word_009 = 13605;
        @StyleRes
        public static final int std_word_010 = 13606;
        @StyleRes
        public static final int tab = 13607;
        @StyleRes
        public static final int text_style_allone = 13608;
        @StyleRes
        public static final int tooltip_bubble_text = 13609;
        @StyleRes
        public static final int ui__navigationBar = 13610;
        @StyleRes
        public static final int ui__navigationBar_ContentView = 13611;
        @StyleRes
        public static final int ui__navigationBar_ImageControl = 13612;
        @StyleRes
        public static final int ui__navigationBar_MenuView = 13613;
        @StyleRes
        public static final int ui__navigationBar_NavigationBack = 13614;
        @StyleRes
        public static final int ui__navigationBar_TextControl = 13615;
        @StyleRes
        public static final int ui__navigationBar_Title = 13616;
        @StyleRes
        public static final int ui__navigationBar_TitleTextAppearance = 13617;
        @StyleRes
        public static final int ui__navigationBar_divider = 13618;
        @StyleRes
        public static final int upsdkDlDialog = 13619;
        @StyleRes
        public static final int view_line = 13620;
        @StyleRes
        public static final int window_background = 13621;
        @StyleRes
        public static final int xmRouterBaseTheme = 13622;
    }
    public static final class string {
        /**
         * Every field here is static final and set from an int literal, so each is a compile-time
         * constant. That lets it serve as an annotation argument or a switch case label. It also means
         * javac copies the number into each class that reads it, so a changed value reaches callers only
         * after they are recompiled.
         */

        /**
         * String ids run without gaps from 9836 to 9975, 140 entries, and rise with the names. Adding
         * or removing a name in the middle shifts every later value by one. Any id a caller has stored
         * as a number would then point at a different field of this class.
         */
        @StringRes
        public static final int ALRMING_17 = 9836;
        @StringRes
        public static final int ALRMING_18 = 9837;
        @StringRes
        public static final int ALRMING_19 = 9838;
        @StringRes
        public static final int ALRMING_20 = 9839;
        /**
         * ALRMING_22 is 9840, just one above ALRMING_20 (9839). A suffix with no entry leaves no
         * gap, so a suffix number cannot be turned into an id by adding it to a base value.
         */
        @StringRes
        public static final int ALRMING_22 = 9840;
        @StringRes
        public static final int ALRMING_24 = 9841;
        @StringRes
        public static final int ALRMING_28 = 9842;
        @StringRes
        public static final int ALRMING_49 = 9843;
        @StringRes
        public static final int ALRMING_50 = 9844;
        /**
         * ALRM_RESUME_17 (9845) follows ALRMING_50 (9844) because names are compared by character
         * code. 'I' (73) sorts before '_' (95), so every ALRMING name comes first.
         */
        @StringRes
        public static final int ALRM_RESUME_17 = 9845;
        @StringRes
        public static final int ALRM_RESUME_18 = 9846;
        @StringRes
        public static final int ALRM_RESUME_19 = 9847;
        @StringRes
        public static final int ALRM_RESUME_20 = 9848;
        @StringRes
        public static final int ALRM_RESUME_22 = 9849;
        @StringRes
        public static final int ALRM_RESUME_24 = 9850;
        @StringRes
        public static final int ALRM_RESUME_28 = 9851;
        /**
         * ARM_50 (9852) comes after ALRM_RESUME_28 (9851) and before Air_Purifier_Anion (9853). In
         * character codes, uppercase 'R' (82) is below lowercase 'i' (105), so case is not ignored
         * when ordering. A new name placed by any other rule would break the rise of values with
         * names.
         */
        @StringRes
        public static final int ARM_50 = 9852;
        @StringRes
        public static final int Air_Purifier_Anion = 9853;
        @StringRes
        public static final int Automated_diary = 9854;
        @StringRes
        public static final int Automation = 9855;
        @StringRes
        public static final int CN = 9856;
        @StringRes
        public static final int CUSTOMER_DEVICE_NUM_LIMIT = 9857;
        @StringRes
        public static final int CUSTOMER_DEVICE_REMOTE_NUM_LIMIT = 9858;
        @StringRes
        public static final int Cancel_self_check = 9859;
        @StringRes
        public static final int Charge_in = 9860;
        @StringRes
        public static final int Check = 9861;
        @StringRes
        public static final int Check_firmware_upgrade = 9862;
        @StringRes
        public static final int Clear = 9863;
        @StringRes
        public static final int Click_Cancel = 9864;
        @StringRes
        public static final int Close = 9865;
        @StringRes
        public static final int Common = 9866;
        @StringRes
        public static final int Common_problem = 9867;
        @StringRes
        public static final int Completestudy = 9868;
        @StringRes
        public static final int CopyTheRemoteControl = 9869;
        @StringRes
        public static final int Create_family = 9870;
        @StringRes
        public static final int Create_room = 9871;
        @StringRes
        public static final int Current_68 = 9872;
        @StringRes
        public static final int Custom_button = 9873;
        @StringRes
        public static final int DEV_tempOVER_68 = 9874;
        @StringRes
        public static final int DISARM_50 = 9875;
        @StringRes
        public static final int DOWN = 9876;
        @StringRes
        public static final int Daily = 9877;
        @StringRes
        public static final int Delete_device = 9878;
        @StringRes
        public static final int Determine_closing_manipulator = 9879;
        @StringRes
        public static final int Device_sharing = 9880;
        @StringRes
        public static final int Disarm = 9881;
        @StringRes
        public static final int Drop_down = 9882;
        @StringRes
        public static final int Edat = 9883;
        @StringRes
        public static final int Endstudy = 9884;
        @StringRes
        public static final int Enter_Family_Name = 9885;
        @StringRes
        public static final int Err_Large_customer_orders_do_not_exist = 9886;
        @StringRes
        public static final int Err_Payment_information_does_not_exist = 9887;
        @StringRes
        public static final int Err_Shortage_of_Mailbox_delivery = 9888;
        @StringRes
        public static final int Err_Shortage_of_Phone_Push = 9889;
        @StringRes
        public static final int Err_Shortage_of_Sms_Push = 9890;
        @StringRes
        public static final int Err_User_order_information_already_exists = 9891;
        @StringRes
        public static final int Err_User_order_information_does_not_exist = 9892;
        @StringRes
        public static final int FAN_AUO = 9893;
        @StringRes
        public static final int FAN_HI = 9894;
        @StringRes
        public static final int FAN_LOW = 9895;
        @StringRes
        public static final int FAN_MID = 9896;
        @StringRes
        public static final int FalseLock_70 = 9897;
        @StringRes
        public static final int Family_management = 9898;
        @StringRes
        public static final int Fault_H_1044 = 9899;
        @StringRes
        public static final int Fault_X_1044 = 9900;
        @StringRes
        public static final int FlashLightApp = 9901;
        @StringRes
        public static final int Friday = 9902;
        @StringRes
        public static final int Gas_Fault = 9903;
        @StringRes
        public static final int Gas_Manipulator_connecting = 9904;
        @StringRes
        public static final int Gas_Manipulator_not_connected = 9905;
        @StringRes
        public static final int Gas_Normal = 9906;
        @StringRes
        public static final int Gas_Serious = 9907;
        @StringRes
        public static final int Gas_Slight = 9908;
        @StringRes
        public static final int HOMEARM_50 = 9909;
        @StringRes
        public static final int Home = 9910;
        @StringRes
        public static final int Hostage_70 = 9911;
        @StringRes
        public static final int LEFT = 9912;
        /**
         * The suffix sets differ between series. LOW_POWER has _23 but no _22 or _24, while
         * ALRMING has _22 and _24 but no _23. Code that picks an entry by series and suffix cannot
         * assume every series covers the same suffixes.
         */
        @StringRes
        public static final int LOW_POWER_17 = 9913;
        @StringRes
        public static final int LOW_POWER_18 = 9914;
        @StringRes
        public static final int LOW_POWER_19 = 9915;
        @StringRes
        public static final int LOW_POWER_20 = 9916;
        @StringRes
        public static final int LOW_POWER_23 = 9917;
        @StringRes
        public static final int LOW_POWER_28 = 9918;
        @StringRes
        public static final int LOW_POWER_49 = 9919;
        @StringRes
        public static final int LOW_POWER_50 = 9920;
        @StringRes
        public static final int Loading = 9921;
        @StringRes
        public static final int Long_press_self_chek = 9922;
        @StringRes
        public static final int Model_matching = 9923;
        @StringRes
        public static final int Moderatelypolluted = 9924;
        @StringRes
        public static final int Modify_name = 9925;
        @StringRes
        public static final int Monday = 9926;
        @StringRes
        public static final int Mute = 9927;
        @StringRes
        public static final int MyDevice = 9928;
        @StringRes
        public static final int MyScene = 9929;
        @StringRes
        public static final int My_room = 9930;
        @StringRes
        public static final int OK = 9931;
        @StringRes
        public static final int One_button_lights_off = 9932;
        @StringRes
        public static final int Open = 9933;
        @StringRes
        public static final int OutAway = 9934;
        @StringRes
        public static final int PeiZhi = 9935;
        @StringRes
        public static final int Permission_denied = 9936;
        @StringRes
        public static final int Permission_is_granted = 9937;
        @StringRes
        public static final int Please_add_within_5_meters = 9938;
        @StringRes
        public static final int Please_choose_where_you_are = 9939;
        @StringRes
        public static final int Power_68 = 9940;
        @StringRes
        public static final int Press_hold_remote = 9941;
        @StringRes
        public static final int Product_manual = 9942;
        @StringRes
        public static final int REC = 9943;
        @StringRes
        public static final int RIGHT = 9944;
        @StringRes
        public static final int Recent_update = 9945;
        @StringRes
        public static final int Release_refresh = 9946;
        @StringRes
        public static final int Restudy = 9947;
        @StringRes
        public static final int Room_wallpaper = 9948;
        @StringRes
        public static final int Saturday = 9949;
        @StringRes
        public static final int Save = 9950;
        @StringRes
        public static final int Scene = 9951;
        @StringRes
        public static final int Select_device = 9952;
        @StringRes
        public static final int Select_existing_wallpaper = 9953;
        @StringRes
        public static final int Seriouspollution = 9954;
        @StringRes
        public static final int Shared_devices = 9955;
        @StringRes
        public static final int SmartHone_app_one_is_enough = 9956;
        /**
         * Numeric suffixes are ordered as text. So _1, _10, _11, _17, _18 and _19 all come before
         * _2 (9963), and _49 (9974) sits between _4 (9973) and _5 (9975). Taking SubDevOffline_1 +
         * 1 gives 9958, which is SubDevOffline_10, not SubDevOffline_2.
         */
        @StringRes
        public static final int SubDevOffline_1 = 9957;
        @StringRes
        public static final int SubDevOffline_10 = 9958;
        @StringRes
        public static final int SubDevOffline_11 = 9959;
        @StringRes
        public static final int SubDevOffline_17 = 9960;
        @StringRes
        public static final int SubDevOffline_18 = 9961;
        @StringRes
        public static final int SubDevOffline_19 = 9962;
        @StringRes
        public static final int SubDevOffline_2 = 9963;
        @StringRes
        public static final int SubDevOffline_20 = 9964;
        @StringRes
        public static final int SubDevOffline_22 = 9965;
        @StringRes
        public static final int SubDevOffline_23 = 9966;
        @StringRes
        public static final int SubDevOffline_24 = 9967;
        @StringRes
        public static final int SubDevOffline_25 = 9968;
        @StringRes
        public static final int SubDevOffline_26 = 9969;
        @StringRes
        public static final int SubDevOffline_27 = 9970;
        @StringRes
        public static final int SubDevOffline_28 = 9971;
        @StringRes
        public static final int SubDevOffline_3 = 9972;
        @StringRes
        public static final int SubDevOffline_4 = 9973;
        @StringRes
        public static final int SubDevOffline_49 = 9974;
        @StringRes
        public static final int SubDevOffline_5 = 9975;
        /**
         * Every field below is a static final int set from a literal, so each one is a compile-time
         * constant. Java accepts such values in annotation arguments and in switch case labels. The
         * compiler also copies the number into every class that reads it, so a changed value only reaches
         * callers once they are compiled again.
         */

        /**
         * String ID constants.
         */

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
    public static final class id {
        /**
         * Holds int constants grouped by resource kind, one nested class per kind. Every field is static
         * final with a literal initializer, so each is a compile-time constant. That lets it appear in
         * switch case labels and annotation arguments. It also means javac copies the value into every
         * class that reads it, so a changed value here reaches a caller only after that caller is
         * recompiled too. The groups use ranges that do not overlap: ALT at 0x00001688, integer from
         * 0x00002358 to 0x00002370, and layout from 0x00002549 to 0x00002668. A bare int does not say
         * which group it came from, so a new entry should stay inside its own group's range.
         */

        @IdRes
        public static final int ALT = 0x00001688;
        /**
         * Every field here is a static final int with a constant initializer, so Java inlines the value
         * into any class that reads it. Changing a value has no effect on already-compiled callers until
         * they are recompiled too. These constants are usable where Java demands a compile-time constant,
         * such as an annotation argument or a switch case label.
         */
        /**
         * Holds only view id constants. The values are dense and rise by exactly one per field in
         * declaration order. The whole block, from item_hum_out_weather through progress_option11, spans
         * 0x1c54 (7252) to 0x1dcc (7628), which is 0x1dcc - 0x1c54 + 1 = 377 entries. Two names with the
         * same value would be indistinguishable wherever the ids are compared, so a new entry needs a
         * value not already used.
         */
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

        @IdRes
        public static final int avi_home_arming = 0x3f00;

        @IdRes
        public static final int avi_home_away = 0x3f01;

        @IdRes
        public static final int avi_home_disarm = 0x3f02;

        @IdRes
        public static final int btn_addDevice = 0x3f03;

        @IdRes
        public static final int btn_amazonalexa = 0x3f04;

        @IdRes
        public static final int btn_away = 0x3f05;

        @IdRes
        public static final int btn_change_background = 0x3f06;

        @IdRes
        public static final int btn_check_app_version = 0x3f07;

        @IdRes
        public static final int btn_check_device_update = 0x3f08;

        @IdRes
        public static final int btn_clear_cache = 0x3f09;

        @IdRes
        public static final int btn_container_auto_update = 0x3f0a;

        @IdRes
        public static final int btn_dingdong = 0x3f0b;

        @IdRes
        public static final int btn_disarm = 0x3f0c;

        @IdRes
        public static final int btn_dueros = 0x3f0d;

        @IdRes
        public static final int btn_eco = 0x3f0e;

        @IdRes
        public static final int btn_ecos = 0x3f0f;

        @IdRes
        public static final int btn_gesture_modify = 0x3f10;

        @IdRes
        public static final int btn_gw_light = 0x3f11;

        @IdRes
        public static final int btn_home = 0x3f12;

        @IdRes
        public static final int btn_ifttt = 0x3f13;

        @IdRes
        public static final int btn_light_c = 0x3f14;

        @IdRes
        public static final int btn_light_o = 0x3f15;

        @IdRes
        public static final int btn_my_wifi = 0x3f16;

        @IdRes
        public static final int btn_noti_control_setting = 0x3f17;

        @IdRes
        public static final int btn_noti_language_setting = 0x3f18;

        @IdRes
        public static final int btn_peizhi = 0x3f19;

        @IdRes
        public static final int btn_phone = 0x3f1a;

        @IdRes
        public static final int btn_push_sever = 0x3f1b;

        @IdRes
        public static final int btn_sms = 0x3f1c;

        @IdRes
        public static final int btn_temp_company = 0x3f1d;

        @IdRes
        public static final int btn_tgoogleassistant = 0x3f1e;

        @IdRes
        public static final int btn_tmallgenie = 0x3f1f;

        @IdRes
        public static final int btn_try_again = 0x3f20;

        @IdRes
        public static final int btn_xiaoaitongxue = 0x3f21;

        @IdRes
        public static final int container_add = 0x3f22;

        @IdRes
        public static final int container_setting_show_detail_message = 0x3f23;

        @IdRes
        public static final int device = 0x3f24;

        @IdRes
        public static final int devicecommon_textview = 0x3f25;

        @IdRes
        public static final int fab_add = 0x3f26;

        @IdRes
        public static final int fab_intercom = 0x3f27;

        @IdRes
        public static final int icl_no_date = 0x3f28;

        @IdRes
        public static final int icl_no_device = 0x3f29;

        @IdRes
        public static final int icl_no_newe = 0x3f2a;

        @IdRes
        public static final int icl_no_vrcdevice = 0x3f2b;

        @IdRes
        public static final int imageAwayArming = 0x3f2c;

        @IdRes
        public static final int imageAwayBg = 0x3f2d;

        @IdRes
        public static final int imageDisarmArming = 0x3f2e;

        @IdRes
        public static final int imageDisarmBg = 0x3f2f;

        @IdRes
        public static final int imageHomeArming = 0x3f30;

        @IdRes
        public static final int imageHomeBg = 0x3f31;

        @IdRes
        public static final int imageView = 0x3f32;

        @IdRes
        public static final int img_config_progress = 0x3f33;

        @IdRes
        public static final int img_gw_light = 0x3f34;

        @IdRes
        public static final int img_gw_light_bg = 0x3f35;

        @IdRes
        public static final int img_icon = 0x3f36;

        @IdRes
        public static final int img_light_C = 0x3f37;

        @IdRes
        public static final int img_light_C_bg = 0x3f38;

        @IdRes
        public static final int img_light_O = 0x3f39;

        @IdRes
        public static final int img_light_O_bg = 0x3f3a;

        @IdRes
        public static final int img_scan_step1 = 0x3f3b;

        @IdRes
        public static final int img_scan_step2 = 0x3f3c;

        @IdRes
        public static final int img_scan_step3 = 0x3f3d;

        @IdRes
        public static final int img_scan_step4 = 0x3f3e;

        @IdRes
        public static final int img_scanstep_1 = 0x3f3f;

        @IdRes
        public static final int img_scanstep_2 = 0x3f40;

        @IdRes
        public static final int img_scanstep_3 = 0x3f41;

        @IdRes
        public static final int img_scanstep_4 = 0x3f42;

        @IdRes
        public static final int img_update_succeed = 0x3f43;

        @IdRes
        public static final int indicator_new = 0x3f44;

        @IdRes
        public static final int indicator_new_OTA = 0x3f45;

        @IdRes
        public static final int llScanStep1 = 0x3f46;

        @IdRes
        public static final int llScanStep2 = 0x3f47;

        @IdRes
        public static final int llScanStep3 = 0x3f48;

        @IdRes
        public static final int llScanStep4 = 0x3f49;

        @IdRes
        public static final int ll_scan_step1 = 0x3f4a;

        @IdRes
        public static final int ll_scan_step2 = 0x3f4b;

        @IdRes
        public static final int ll_scan_step3 = 0x3f4c;

        @IdRes
        public static final int ll_scan_step4 = 0x3f4d;

        @IdRes
        public static final int nestedScrollParentLayout = 0x3f4e;

        @IdRes
        public static final int pwd_smartlink = 0x3f4f;

        @IdRes
        public static final int rbar_update_progress = 0x3f50;

        @IdRes
        public static final int rdo_first_way_switch_control = 0x3f51;

        @IdRes
        public static final int rdo_second_way_switch_control = 0x3f52;

        @IdRes
        public static final int rdo_third_way_switch_control = 0x3f53;

        @IdRes
        public static final int recycler_device = 0x3f54;

        @IdRes
        public static final int recycler_diary = 0x3f55;

        @IdRes
        public static final int recycler_scene = 0x3f56;

        @IdRes
        public static final int rl_Gw_light = 0x3f57;

        @IdRes
        public static final int rl_away = 0x3f58;

        @IdRes
        public static final int rl_disarm = 0x3f59;

        @IdRes
        public static final int rl_home = 0x3f5a;

        @IdRes
        public static final int rl_light_C = 0x3f5b;

        @IdRes
        public static final int rl_light_O = 0x3f5c;

        @IdRes
        public static final int scrollView = 0x3f5d;

        @IdRes
        public static final int subTitleBar_title = 0x3f5e;

        @IdRes
        public static final int sub_Title_bar_title = 0x3f5f;

        @IdRes
        public static final int sub_title_bar_title = 0x3f60;

        @IdRes
        public static final int swipeLayout = 0x3f61;

        @IdRes
        public static final int swipe_layout = 0x3f62;

        @IdRes
        public static final int tab_layout = 0x3f63;

        @IdRes
        public static final int textview = 0x3f64;

        @IdRes
        public static final int three_way_switch_control = 0x3f65;

        @IdRes
        public static final int tips_wifi_ssid_format = 0x3f66;

        @IdRes
        public static final int title_bar = 0x3f67;

        @IdRes
        public static final int title_bar_more = 0x3f68;

        @IdRes
        public static final int title_bar_new = 0x3f69;

        @IdRes
        public static final int title_bar_redpoint = 0x3f6a;

        @IdRes
        public static final int title_bar_return = 0x3f6b;

        @IdRes
        public static final int title_bar_share = 0x3f6c;

        @IdRes
        public static final int title_bar_title = 0x3f6d;

        @IdRes
        public static final int title_bar_title_spinner = 0x3f6e;

        @IdRes
        public static final int title_tv_Right = 0x3f6f;

        @IdRes
        public static final int title_tv_right = 0x3f70;

        @IdRes
        public static final int toggle_home_auto_scan = 0x3f71;

        @IdRes
        public static final int toggle_setting_au_update = 0x3f72;

        @IdRes
        public static final int toggle_setting_show_detail_message = 0x3f73;

        @IdRes
        public static final int toggle_setting_vibration = 0x3f74;

        @IdRes
        public static final int toggle_setting_voice = 0x3f75;

        @IdRes
        public static final int tv_away = 0x3f76;

        @IdRes
        public static final int tv_bin = 0x3f77;

        @IdRes
        public static final int tv_content_instruction = 0x3f78;

        @IdRes
        public static final int tv_device = 0x3f79;

        @IdRes
        public static final int tv_disarm = 0x3f7a;

        @IdRes
        public static final int tv_gw_light = 0x3f7b;

        @IdRes
        public static final int tv_home = 0x3f7c;

        @IdRes
        public static final int tv_light_C = 0x3f7d;

        @IdRes
        public static final int tv_light_O = 0x3f7e;

        @IdRes
        public static final int tv_scan_step1 = 0x3f7f;

        @IdRes
        public static final int tv_scan_step2 = 0x3f80;

        @IdRes
        public static final int tv_scan_step3 = 0x3f81;

        @IdRes
        public static final int tv_scan_step4 = 0x3f82;

        @IdRes
        public static final int tv_scanstep_1 = 0x3f83;

        @IdRes
        public static final int tv_scanstep_2 = 0x3f84;

        @IdRes
        public static final int tv_scanstep_3 = 0x3f85;

        @IdRes
        public static final int tv_scanstep_4 = 0x3f86;

        @IdRes
        public static final int tv_ssid = 0x3f87;

        @IdRes
        public static final int tv_switch = 0x3f88;

        @IdRes
        public static final int tv_title_instruction = 0x3f89;

        @IdRes
        public static final int tv_weather = 0x3f8a;

        @IdRes
        public static final int tv_weather_address = 0x3f8b;

        @IdRes
        public static final int tv_weather_other = 0x3f8c;

        @IdRes
        public static final int tv_weather_temp = 0x3f8d;

        @IdRes
        public static final int tv_weather_unit = 0x3f8e;

        @IdRes
        public static final int txt_add = 0x3f8f;

        @IdRes
        public static final int txt_app_version = 0x3f90;

        @IdRes
        public static final int txt_cache_info = 0x3f91;

        @IdRes
        public static final int txt_clear_cache = 0x3f92;

        @IdRes
        public static final int txt_home_auto_scan = 0x3f93;

        @IdRes
        public static final int txt_progress = 0x3f94;

        @IdRes
        public static final int txt_progress_info = 0x3f95;

        @IdRes
        public static final int txt_prompt = 0x3f96;

        @IdRes
        public static final int txt_setting_show_detail_message = 0x3f97;

        @IdRes
        public static final int txt_setting_show_detail_message_notice = 0x3f98;

        @IdRes
        public static final int txt_setting_vibration = 0x3f99;

        @IdRes
        public static final int txt_setting_voice = 0x3f9a;

        @IdRes
        public static final int txt_temp_company = 0x3f9b;

        @IdRes
        public static final int txt_temp_company_info = 0x3f9c;

        @IdRes
        public static final int txt_tips = 0x3f9d;

        @IdRes
        public static final int txt_update = 0x3f9e;

        @IdRes
        public static final int view1 = 0x3f9f;

        @IdRes
        public static final int viewPager = 0x3fa0;

        @IdRes
        public static final int view_top_line = 0x3fa1;

        @IdRes
        public static final int wave1 = 0x3fa2;

        @IdRes
        public static final int wave2 = 0x3fa3;

        @IdRes
        public static final int wave3 = 0x3fa4;

        @IdRes
        public static final int wave4 = 0x3fa5;

        @IdRes
        public static final int wave5 = 0x3fa6;

        @IdRes
        public static final int wave6 = 0x3fa7;

        @IdRes
        public static final int web_common_problem = 0x3fa8;
    }
    public static final class integer {

        /**
         * Has 25 entries with no gaps and no repeats. Names are in character-code order, and values
         * rise by one in that same order. For example, 0x00002370 - 0x00002358 = 0x18 = 24 steps, plus
         * the first entry, gives 25 fields. Keeping names and values in step makes a missing,
         * duplicated or misplaced entry show up as a break in the sequence.
         */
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
    public static final class layout {

        /**
         * Has 288 entries, kept in the same way as the integer group: names in character-code order,
         * values rising by one with no gaps or repeats. For example, 0x00002668 - 0x00002549 = 0x11F =
         * 287 steps, plus the first entry, gives 288 fields. Because the range is contiguous, a new
         * entry would collide with or shift existing values unless it goes at the end of the range.
         */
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
    public static final class drawable {
        /**
         * Holds int constants grouped by resource type, so code refers to them as R2.drawable.<name>. The
         * class is final, so these groups cannot be extended by subclassing.
         */

        /**
         * The nested class name is lowercase on purpose, so references read R2.drawable.<name>. Renaming
         * it breaks every such reference. The fields run from 0xf00 to 0x101c, each one greater than the
         * last, which makes 285 constants (0x101c - 0xf00 = 284, plus one).
         */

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
    public static final class dimen {
        /**
         * Holds resource identifiers as plain int constants, one nested class per resource type. Every
         * field is static final and set from a literal, so each is a compile-time constant. That lets it
         * appear in annotation attributes and switch case labels, which a non-constant int cannot. It also
         * means javac copies the number into every class that reads it. Editing a value here only reaches
         * a caller once that caller is recompiled.
         */

        /**
         * Dimension identifiers. The names are in alphabetical order and the values run without gaps
         * from 3546 up to 3816, one per field (3816 - 3546 + 1 = 271 entries). Putting a new name in
         * the middle while keeping that pattern shifts every later value by one, so all code using
         * these constants has to be rebuilt with it. Each value must stay distinct from every other in
         * this class and in the color class.
         */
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
    public static final class color {

        /**
         * Color identifiers, in alphabetical order with gap-free values from 1938 up to 1989 (1989 -
         * 1938 + 1 = 52 entries). This range lies wholly below the dimen range (3546 to 3816), so no
         * value is shared between the two classes. New colors have to keep that separation, or the two
         * classes would hold the same int for different resources.
         */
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

        /**
         * Values run from 2652 to 2746 with no gaps: 95 fields in name order. This range lies above both
         * the attr range (136 to 354) and the bool range (1929 to 1937), so no number in this file
         * belongs to two classes. The classes are not listed in numeric order: bool comes last in the
         * file but holds lower numbers than color.
         */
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
    public static final class attr {
        /**
         * Holds int constants grouped by resource kind in the nested classes attr, color and bool. Every
         * field is static final with a literal initializer, so each is a compile-time constant. That lets
         * it appear in annotation arguments and switch case labels, and it also means javac copies the
         * number into every class that reads it. After a value here changes, all code that references it
         * must be recompiled, or that code keeps the old number.
         */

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
