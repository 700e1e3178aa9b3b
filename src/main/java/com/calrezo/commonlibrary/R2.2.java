package com.calrezo.commonlibrary;

import androidx.annotation.StyleableRes;

/**
 * Every field below is a constant variable, a public static final int set from a literal. Only
 * such constants may be used as annotation element values or as switch case labels, so this class
 * is what lets those sites name a styleable index. Javac copies a constant variable's value into
 * each class that reads it. A changed number here reaches a caller only when that caller is
 * recompiled, and a stale class keeps using the old index.
 */
public final class R2 {

    public static final class styleable {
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
    }
}
