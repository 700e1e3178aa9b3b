package com.calrezo.commonlibrary;

import androidx.annotation.StyleableRes;

/**
 * Holds only compile-time int constants, so the final modifier and the lack of any state or
 * methods are all it needs. Code uses it by referencing the fields directly, never by creating an
 * instance.
 */
public final class R2 {
  /**
   * The names follow the pattern Group_attribute, and each group sits in one contiguous run of
   * values. For example, every SwitchButton_ entry comes before every SwitchCompat_ entry, with no
   * other group interleaved between them.
   */
  public static final class styleable {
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
  }
}
