package com.calrezo.commonlibrary;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Every field here is static final and set from an int literal, so each is a compile-time
 * constant. That lets it serve as an annotation argument or a switch case label. It also means
 * javac copies the number into each class that reads it, so a changed value reaches callers only
 * after they are recompiled.
 */
public final class R2 {

    /**
     * String ids run without gaps from 9836 to 9975, 140 entries, and rise with the names. Adding
     * or removing a name in the middle shifts every later value by one. Any id a caller has stored
     * as a number would then point at a different field of this class.
     */
    public static final class string {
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
    }

    /**
     * Style ids run without gaps from 13469 to 13622, 154 entries, ordered by the same
     * character-code rule as the strings. The highest string id is 9975, so no number in this
     * class equals a string id above. Still, an int alone does not show which class it came from;
     * only the annotations record that.
     */
    public static final class style {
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
}
