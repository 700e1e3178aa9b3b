package com.calrezo.commonlibrary;

import androidx.annotation.StyleableRes;

/**
 * StyleableRes 资源值应该是一个 styleable 类型的资源 id
 **/
public final class R2 {

    /**
     * Every field here is a static final int set from a literal, so javac treats it as a
     * compile-time constant. That lets it appear in annotation arguments and switch case labels.
     * It also means its value is copied into each class that reads it, so changing a number has no
     * effect on already-compiled callers until they are rebuilt too.
     */
    public static final class styleable {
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
    }
}
