package org.raltalor.collect.android;

/**
 * Each constant maps a resource name to an int id. The ids take the form 0xPPTTEEEE. Every value
 * here shares the upper half 0x7f09, so only the low 16 bits tell entries apart. That low part is
 * the entry index, and it runs from 0x0000 to 0x027d without gaps. That gives 638 entries, since
 * 0x027d is 637.
 */
public final class R {
 public static final class id {
  /**
   * Uppercase names sort before lowercase ones, so ALT through TOP_START take indexes 0x0000 to
   * 0x0009 ahead of every lowercase name.
   */
  public static final int ALT = 0x7f090000;
  
  public static final int BOTTOM_END = 0x7f090001;
  
  public static final int BOTTOM_START = 0x7f090002;
  
  public static final int CTRL = 0x7f090003;
  
  public static final int FUNCTION = 0x7f090004;
  
  public static final int META = 0x7f090005;
  
  public static final int SHIFT = 0x7f090006;
  
  public static final int SYM = 0x7f090007;
  
  public static final int TOP_END = 0x7f090008;
  
  public static final int TOP_START = 0x7f090009;
  
  /**
   * This is the first lowercase name. It follows TOP_START (0x7f090009), which is why it gets
   * index 0x000a.
   */
  public static final int about_odk = 0x7f09000a;
  
  public static final int accept_location = 0x7f09000b;
  
  public static final int accessibility_action_clickable_span = 0x7f09000c;
  
  /**
   * The numbered names sort as strings, not as numbers. After _0 and _1 come _10 through _19, and
   * only then _2. So _1 is 0x7f09000e, _10 is 0x7f09000f and _2 is 0x7f090019. Don't compute one
   * of these ids by adding an offset to another.
   */
  public static final int accessibility_custom_action_0 = 0x7f09000d;
  
  public static final int accessibility_custom_action_1 = 0x7f09000e;
  
  public static final int accessibility_custom_action_10 = 0x7f09000f;
  
  public static final int accessibility_custom_action_11 = 0x7f090010;
  
  public static final int accessibility_custom_action_12 = 0x7f090011;
  
  public static final int accessibility_custom_action_13 = 0x7f090012;
  
  public static final int accessibility_custom_action_14 = 0x7f090013;
  
  public static final int accessibility_custom_action_15 = 0x7f090014;
  
  public static final int accessibility_custom_action_16 = 0x7f090015;
  
  public static final int accessibility_custom_action_17 = 0x7f090016;
  
  public static final int accessibility_custom_action_18 = 0x7f090017;
  
  public static final int accessibility_custom_action_19 = 0x7f090018;
  
  /**
   * _2 sits after _19 (0x7f090018) because "19" sorts before "2". The single-digit suffixes _3 to
   * _9 are likewise spread among the two-digit ones.
   */
  public static final int accessibility_custom_action_2 = 0x7f090019;
  
  public static final int accessibility_custom_action_20 = 0x7f09001a;
  
  public static final int accessibility_custom_action_21 = 0x7f09001b;
  
  public static final int accessibility_custom_action_22 = 0x7f09001c;
  
  public static final int accessibility_custom_action_23 = 0x7f09001d;
  
  public static final int accessibility_custom_action_24 = 0x7f09001e;
  
  public static final int accessibility_custom_action_25 = 0x7f09001f;
  
  public static final int accessibility_custom_action_26 = 0x7f090020;
  
  public static final int accessibility_custom_action_27 = 0x7f090021;
  
  public static final int accessibility_custom_action_28 = 0x7f090022;
  
  public static final int accessibility_custom_action_29 = 0x7f090023;
  
  /**
   * _3 comes after _29 (0x7f090023) and before _30, for the same string ordering. The numbers run
   * _0 to _31, 32 names in all.
   */
  public static final int accessibility_custom_action_3 = 0x7f090024;
  
  public static final int accessibility_custom_action_30 = 0x7f090025;
  
  public static final int accessibility_custom_action_31 = 0x7f090026;
  
  public static final int accessibility_custom_action_4 = 0x7f090027;
  
  public static final int accessibility_custom_action_5 = 0x7f090028;
  
  public static final int accessibility_custom_action_6 = 0x7f090029;
  
  public static final int accessibility_custom_action_7 = 0x7f09002a;
  
  public static final int accessibility_custom_action_8 = 0x7f09002b;
  
  public static final int accessibility_custom_action_9 = 0x7f09002c;
  
  public static final int accuracy_threshold = 0x7f09002d;
  
  public static final int action0 = 0x7f09002e;
  
  public static final int action_about = 0x7f09002f;
  
  public static final int action_avail_forms = 0x7f090030;
  
  public static final int action_bar = 0x7f090031;
  
  public static final int action_bar_activity_content = 0x7f090032;
  
  public static final int action_bar_container = 0x7f090033;
  
  public static final int action_bar_root = 0x7f090034;
  
  public static final int action_bar_spinner = 0x7f090035;
  
  public static final int action_bar_subtitle = 0x7f090036;
  
  public static final int action_bar_title = 0x7f090037;
  
  public static final int action_change_base_url = 0x7f090038;
  
  public static final int action_container = 0x7f090039;
  
  public static final int action_context_bar = 0x7f09003a;
  
  public static final int action_divider = 0x7f09003b;
  
  public static final int action_filter = 0x7f09003c;
  
  public static final int action_force_upload = 0x7f09003d;
  
  public static final int action_image = 0x7f09003e;
  
  public static final int action_logout = 0x7f09003f;
  
  public static final int action_maj = 0x7f090040;
  
  public static final int action_menu_divider = 0x7f090041;
  
  public static final int action_menu_presenter = 0x7f090042;
  
  public static final int action_mode_bar = 0x7f090043;
  
  public static final int action_mode_bar_stub = 0x7f090044;
  
  public static final int action_mode_close_button = 0x7f090045;
  
  public static final int action_return_home = 0x7f090046;
  
  public static final int action_search = 0x7f090047;
  
  public static final int action_select_org_unit = 0x7f090048;
  
  public static final int action_text = 0x7f090049;
  
  public static final int action_upload = 0x7f09004a;
  
  public static final int actions = 0x7f09004b;
  
  public static final int activity_chooser_view_content = 0x7f09004c;
  
  public static final int activity_main = 0x7f09004d;
  
  public static final int add = 0x7f09004e;
  
  public static final int add_button = 0x7f09004f;
  
  public static final int add_unit_button = 0x7f090050;
  
  public static final int adjust_height = 0x7f090051;
  
  public static final int adjust_width = 0x7f090052;
  
  public static final int alertTitle = 0x7f090053;
  
  public static final int all = 0x7f090054;
  
  public static final int alphaView = 0x7f090055;
  
  public static final int always = 0x7f090056;
  
  public static final int answer_text = 0x7f090057;
  
  public static final int async = 0x7f090058;
  
  public static final int attributionView = 0x7f090059;
  
  public static final int audioButton = 0x7f09005a;
  
  public static final int audio_video_container = 0x7f09005b;
  
  public static final int auto = 0x7f09005c;
  
  public static final int auto_advance_icon = 0x7f09005d;
  
  public static final int auto_interval = 0x7f09005e;
  
  public static final int auto_options = 0x7f09005f;
  
  public static final int automatic_mode = 0x7f090060;
  
  public static final int back_button = 0x7f090061;
  
  public static final int backspace = 0x7f090062;
  
  public static final int barrier = 0x7f090063;
  
  public static final int beginning = 0x7f090064;
  
  public static final int blocking = 0x7f090065;
  
  public static final int bottom = 0x7f090066;
  
  public static final int browser_actions_header_text = 0x7f090067;
  
  public static final int browser_actions_menu_item_icon = 0x7f090068;
  
  public static final int browser_actions_menu_item_text = 0x7f090069;
  
  public static final int browser_actions_menu_items = 0x7f09006a;
  
  public static final int browser_actions_menu_view = 0x7f09006b;
  
  public static final int btnScan = 0x7f09006c;
  
  public static final int btnSelect = 0x7f09006d;
  
  public static final int btn_accept = 0x7f09006e;
  
  public static final int btn_apply = 0x7f09006f;
  
  public static final int btn_login = 0x7f090070;
  
  public static final int bubble_description = 0x7f090071;
  
  public static final int bubble_image = 0x7f090072;
  
  public static final int bubble_moreinfo = 0x7f090073;
  
  public static final int bubble_subdescription = 0x7f090074;
  
  public static final int bubble_title = 0x7f090075;
  
  public static final int buttonPanel = 0x7f090076;
  
  public static final int buttonholder = 0x7f090077;
  
  public static final int buttons = 0x7f090078;
  
  public static final int cache = 0x7f090079;
  
  public static final int camera_preview = 0x7f09007a;
  
  public static final int cancel_action = 0x7f09007b;
  
  public static final int cancel_button = 0x7f09007c;
  
  public static final int capture_audio = 0x7f09007d;
  
  public static final int capture_image = 0x7f09007e;
  
  public static final int capture_video = 0x7f09007f;
  
  public static final int card = 0x7f090080;
  
  public static final int center = 0x7f090081;
  
  public static final int centerCrop = 0x7f090082;
  
  public static final int center_horizontal = 0x7f090083;
  
  public static final int center_vertical = 0x7f090084;
  
  public static final int chains = 0x7f090085;
  
  public static final int change_org_unit = 0x7f090086;
  
  public static final int change_period = 0x7f090087;
  
  /**
   * checkBox, checkBox2 and checkbox are three separate ids: 0x7f090088, 0x7f090089 and
   * 0x7f09008a. Java names are case-sensitive, so a lookup with one of them never finds a view
   * tagged with another.
   */
  public static final int checkBox = 0x7f090088;
  
  public static final int checkBox2 = 0x7f090089;
  
  /**
   * This differs from checkBox only in letter case. Its value is two above checkBox because
   * checkBox2 sorts between them.
   */
  public static final int checkbox = 0x7f09008a;
  
  public static final int checked = 0x7f09008b;
  
  public static final int chip = 0x7f09008c;
  
  public static final int chip1 = 0x7f09008d;
  
  public static final int chip2 = 0x7f09008e;
  
  public static final int chip3 = 0x7f09008f;
  
  public static final int chip_group = 0x7f090090;
  
  public static final int chip_instances_count = 0x7f090091;
  
  public static final int chip_status = 0x7f090092;
  
  public static final int chip_status_all = 0x7f090093;
  
  public static final int chip_status_finished = 0x7f090094;
  
  public static final int chip_status_total = 0x7f090095;
  
  public static final int chip_status_unfinished = 0x7f090096;
  
  public static final int chip_status_uploaded = 0x7f090097;
  
  public static final int choose_image = 0x7f090098;
  
  public static final int choose_sound = 0x7f090099;
  
  public static final int choose_video = 0x7f09009a;
  
  public static final int chronometer = 0x7f09009b;
  
  public static final int circularProgressBar = 0x7f09009c;
  
  public static final int clear = 0x7f09009d;
  
  public static final int clear_text = 0x7f09009e;
  
  public static final int clip_horizontal = 0x7f09009f;
  
  public static final int clip_vertical = 0x7f0900a0;
  
  public static final int close_box = 0x7f0900a1;
  
  public static final int collapseActionView = 0x7f0900a2;
  
  public static final int collection_status = 0x7f0900a3;
  
  public static final int colorPreview = 0x7f0900a4;
  
  public static final int compassView = 0x7f0900a5;
  
  public static final int confirm_button = 0x7f0900a6;
  
  public static final int container = 0x7f0900a7;
  
  public static final int content = 0x7f0900a8;
  
  public static final int contentPanel = 0x7f0900a9;
  
  public static final int coordinator = 0x7f0900aa;
  
  public static final int countTextView = 0x7f0900ab;
  
  public static final int currentDuration = 0x7f0900ac;
  
  public static final int current_value = 0x7f0900ad;
  
  public static final int custom = 0x7f0900ae;
  
  public static final int customPanel = 0x7f0900af;
  
  public static final int custom_text_view = 0x7f0900b0;
  
  public static final int cut = 0x7f0900b1;
  
  public static final int cv_clear = 0x7f0900b2;
  
  public static final int cv_save_and_close = 0x7f0900b3;
  
  public static final int cv_set_color = 0x7f0900b4;
  
  public static final int dark = 0x7f0900b5;
  
  public static final int data_button = 0x7f0900b6;
  
  public static final int dateTextView = 0x7f0900b7;
  
  public static final int date_gregorian = 0x7f0900b8;
  
  public static final int date_picker_actions = 0x7f0900b9;
  
  public static final int day_picker = 0x7f0900ba;
  
  public static final int decor_content_parent = 0x7f0900bb;
  
  public static final int default_activity_button = 0x7f0900bc;
  
  public static final int delete = 0x7f0900bd;
  
  public static final int delete_button = 0x7f0900be;
  
  public static final int description = 0x7f0900bf;
  
  public static final int design_bottom_sheet = 0x7f0900c0;
  
  public static final int design_menu_item_action_area = 0x7f0900c1;
  
  public static final int design_menu_item_action_area_stub = 0x7f0900c2;
  
  public static final int design_menu_item_text = 0x7f0900c3;
  
  public static final int design_navigation_view = 0x7f0900c4;
  
  public static final int dialog_button = 0x7f0900c5;
  
  public static final int dimensions = 0x7f0900c6;
  
  public static final int direct = 0x7f0900c7;
  
  public static final int disableHome = 0x7f0900c8;
  
  public static final int divider = 0x7f0900c9;
  
  public static final int download_button = 0x7f0900ca;
  
  public static final int drawView = 0x7f0900cb;
  
  public static final int dropdown_menu = 0x7f0900cc;
  
  public static final int editText = 0x7f0900cd;
  
  public static final int edit_query = 0x7f0900ce;
  
  public static final int empty_sub_unit_container = 0x7f0900cf;
  
  public static final int end = 0x7f0900d0;
  
  public static final int end_padder = 0x7f0900d1;
  
  public static final int enterAlways = 0x7f0900d2;
  
  public static final int enterAlwaysCollapsed = 0x7f0900d3;
  
  public static final int enter_data = 0x7f0900d4;
  
  public static final int et_base_url = 0x7f0900d5;
  
  public static final int et_password = 0x7f0900d6;
  
  public static final int et_username = 0x7f0900d7;
  
  public static final int exitButton = 0x7f0900d8;
  
  public static final int exitUntilCollapsed = 0x7f0900d9;
  
  public static final int expand_activities_button = 0x7f0900da;
  
  public static final int expanded_menu = 0x7f0900db;
  
  public static final int fab = 0x7f0900dc;
  
  public static final int fab_actions = 0x7f0900dd;
  
  public static final int fab_clear = 0x7f0900de;
  
  public static final int fab_pick = 0x7f0900df;
  
  public static final int fab_save_and_close = 0x7f0900e0;
  
  public static final int fab_set_color = 0x7f0900e1;
  
  public static final int fade = 0x7f0900e2;
  
  public static final int fastForwardBtn = 0x7f0900e3;
  
  public static final int fastRewindBtn = 0x7f0900e4;
  
  public static final int feedbackTextView = 0x7f0900e5;
  
  public static final int fill = 0x7f0900e6;
  
  public static final int fill_horizontal = 0x7f0900e7;
  
  public static final int fill_vertical = 0x7f0900e8;
  
  public static final int filled = 0x7f0900e9;
  
  public static final int fitCenter = 0x7f0900ea;
  
  public static final int fitToContents = 0x7f0900eb;
  
  public static final int fitXY = 0x7f0900ec;
  
  public static final int fixed = 0x7f0900ed;
  
  public static final int floating = 0x7f0900ee;
  
  public static final int forever = 0x7f0900ef;
  
  public static final int formListView = 0x7f0900f0;
  
  public static final int form_back_button = 0x7f0900f1;
  
  public static final int form_forward_button = 0x7f0900f2;
  
  public static final int form_subtitle = 0x7f0900f3;
  
  public static final int form_subtitle2 = 0x7f0900f4;
  
  public static final int form_title = 0x7f0900f5;
  
  public static final int form_update_alert = 0x7f0900f6;
  
  public static final int forms = 0x7f0900f7;
  
  public static final int forms_button = 0x7f0900f8;
  
  public static final int fragment_container = 0x7f0900f9;
  
  public static final int fragment_container_view_tag = 0x7f0900fa;
  
  public static final int get_forms = 0x7f0900fb;
  
  public static final int get_forms_spacer = 0x7f0900fc;
  
  public static final int get_location = 0x7f0900fd;
  
  public static final int get_point = 0x7f0900fe;
  
  public static final int ghost_view = 0x7f0900ff;
  
  public static final int ghost_view_holder = 0x7f090100;
  
  public static final int gone = 0x7f090101;
  
  public static final int group_divider = 0x7f090102;
  
  public static final int groups = 0x7f090103;
  
  public static final int guidance_text_layout = 0x7f090104;
  
  public static final int guidance_text_view = 0x7f090105;
  
  public static final int help_icon = 0x7f090106;
  
  public static final int help_text_view = 0x7f090107;
  
  public static final int hexEdit = 0x7f090108;
  
  public static final int hideable = 0x7f090109;
  
  public static final int home = 0x7f09010a;
  
  public static final int homeAsUp = 0x7f09010b;
  
  public static final int hueSatView = 0x7f09010c;
  
  public static final int hybrid = 0x7f09010d;
  
  public static final int icon = 0x7f09010e;
  
  public static final int icon_container = 0x7f09010f;
  
  public static final int icon_group = 0x7f090110;
  
  public static final int icon_only = 0x7f090111;
  
  public static final int icon_text = 0x7f090112;
  
  public static final int ifRoom = 0x7f090113;
  
  public static final int image = 0x7f090114;
  
  public static final int imageView = 0x7f090115;
  
  public static final int info = 0x7f090116;
  
  public static final int infowindow_description = 0x7f090117;
  
  public static final int infowindow_title = 0x7f090118;
  
  public static final int instances = 0x7f090119;
  
  public static final int invisible = 0x7f09011a;
  
  public static final int italic = 0x7f09011b;
  
  public static final int item_touch_helper_previous_elevation = 0x7f09011c;
  
  public static final int ivQRcode = 0x7f09011d;
  
  public static final int iv_login_logo = 0x7f09011e;
  
  public static final int jumpBeginningButton = 0x7f09011f;
  
  public static final int jumpEndButton = 0x7f090120;
  
  public static final int label = 0x7f090121;
  
  public static final int labeled = 0x7f090122;
  
  public static final int largeLabel = 0x7f090123;
  
  public static final int layer_menu = 0x7f090124;
  
  public static final int layers = 0x7f090125;
  
  public static final int layout = 0x7f090126;
  
  public static final int left = 0x7f090127;
  
  public static final int light = 0x7f090128;
  
  /**
   * line1 and line3 are consecutive (0x7f090129, 0x7f09012a) because no line2 exists. Neighbouring
   * values say nothing about which names exist between them.
   */
  public static final int line1 = 0x7f090129;
  
  public static final int line3 = 0x7f09012a;
  
  public static final int linearlayout = 0x7f09012b;
  
  public static final int list = 0x7f09012c;
  
  public static final int listMode = 0x7f09012d;
  
  public static final int list_container = 0x7f09012e;
  
  public static final int list_item = 0x7f09012f;
  
  public static final int literal = 0x7f090130;
  
  public static final int llParent = 0x7f090131;
  
  public static final int loading_lyt = 0x7f090132;
  
  public static final int location_info = 0x7f090133;
  
  public static final int location_status = 0x7f090134;
  
  public static final int logoView = 0x7f090135;
  
  public static final int main_layout = 0x7f090136;
  
  public static final int main_menu_header = 0x7f090137;
  
  public static final int manage_forms = 0x7f090138;
  
  public static final int manage_forms_button = 0x7f090139;
  
  public static final int manual_mode = 0x7f09013a;
  
  public static final int map_container = 0x7f09013b;
  
  public static final int mark_finished = 0x7f09013c;
  
  public static final int markup_image = 0x7f09013d;
  
  public static final int masked = 0x7f09013e;
  
  public static final int max_value = 0x7f09013f;
  
  public static final int md_button_layout = 0x7f090140;
  
  public static final int md_button_negative = 0x7f090141;
  
  public static final int md_button_neutral = 0x7f090142;
  
  public static final int md_button_positive = 0x7f090143;
  
  public static final int md_checkbox_prompt = 0x7f090144;
  
  public static final int md_content_layout = 0x7f090145;
  
  public static final int md_control = 0x7f090146;
  
  public static final int md_icon_title = 0x7f090147;
  
  public static final int md_recyclerview_content = 0x7f090148;
  
  public static final int md_root = 0x7f090149;
  
  public static final int md_scrollview_content = 0x7f09014a;
  
  public static final int md_scrollview_frame_content = 0x7f09014b;
  
  public static final int md_text_message = 0x7f09014c;
  
  public static final int md_text_title = 0x7f09014d;
  
  public static final int md_title = 0x7f09014e;
  
  public static final int md_title_layout = 0x7f09014f;
  
  public static final int mediaLayout = 0x7f090150;
  
  public static final int media_actions = 0x7f090151;
  
  public static final int menu_about = 0x7f090152;
  
  public static final int menu_add_child = 0x7f090153;
  
  public static final int menu_admin_preferences = 0x7f090154;
  
  public static final int menu_change_view = 0x7f090155;
  
  public static final int menu_delete_child = 0x7f090156;
  
  public static final int menu_filter = 0x7f090157;
  
  public static final int menu_general_preferences = 0x7f090158;
  
  public static final int menu_go_up = 0x7f090159;
  
  public static final int menu_goto = 0x7f09015a;
  
  public static final int menu_item_share = 0x7f09015b;
  
  public static final int menu_preferences = 0x7f09015c;
  
  public static final int menu_save = 0x7f09015d;
  
  public static final int menu_save_preferences = 0x7f09015e;
  
  public static final int menu_sort = 0x7f09015f;
  
  public static final int message = 0x7f090160;
  
  public static final int middle = 0x7f090161;
  
  public static final int min_value = 0x7f090162;
  
  public static final int mini = 0x7f090163;
  
  public static final int missingImage = 0x7f090164;
  
  public static final int month_grid = 0x7f090165;
  
  public static final int month_navigation_bar = 0x7f090166;
  
  public static final int month_navigation_fragment_toggle = 0x7f090167;
  
  public static final int month_navigation_next = 0x7f090168;
  
  public static final int month_navigation_previous = 0x7f090169;
  
  public static final int month_picker = 0x7f09016a;
  
  public static final int month_title = 0x7f09016b;
  
  public static final int moreButton = 0x7f09016c;
  
  public static final int mtrl_calendar_day_selector_frame = 0x7f09016d;
  
  public static final int mtrl_calendar_days_of_week = 0x7f09016e;
  
  public static final int mtrl_calendar_frame = 0x7f09016f;
  
  public static final int mtrl_calendar_main_pane = 0x7f090170;
  
  public static final int mtrl_calendar_months = 0x7f090171;
  
  public static final int mtrl_calendar_selection_frame = 0x7f090172;
  
  public static final int mtrl_calendar_text_input_frame = 0x7f090173;
  
  public static final int mtrl_calendar_year_selector_frame = 0x7f090174;
  
  public static final int mtrl_card_checked_layer_id = 0x7f090175;
  
  public static final int mtrl_child_content_container = 0x7f090176;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f090177;
  
  public static final int mtrl_picker_fullscreen = 0x7f090178;
  
  public static final int mtrl_picker_header = 0x7f090179;
  
  public static final int mtrl_picker_header_selection_text = 0x7f09017a;
  
  public static final int mtrl_picker_header_title_and_selection = 0x7f09017b;
  
  public static final int mtrl_picker_header_toggle = 0x7f09017c;
  
  public static final int mtrl_picker_text_input_date = 0x7f09017d;
  
  public static final int mtrl_picker_text_input_range_end = 0x7f09017e;
  
  public static final int mtrl_picker_text_input_range_start = 0x7f09017f;
  
  public static final int mtrl_picker_title_text = 0x7f090180;
  
  public static final int multiply = 0x7f090181;
  
  public static final int nameEditText = 0x7f090182;
  
  public static final int nameTextView = 0x7f090183;
  
  public static final int navigation_header_container = 0x7f090184;
  
  public static final int navigation_view = 0x7f090185;
  
  public static final int never = 0x7f090186;
  
  public static final int noScroll = 0x7f090187;
  
  public static final int no_connection_view = 0x7f090188;
  
  public static final int no_data_tv = 0x7f090189;
  
  public static final int none = 0x7f09018a;
  
  public static final int normal = 0x7f09018b;
  
  public static final int notification_background = 0x7f09018c;
  
  public static final int notification_main_column = 0x7f09018d;
  
  public static final int notification_main_column_container = 0x7f09018e;
  
  public static final int number_picker = 0x7f09018f;
  
  public static final int odk_view_container = 0x7f090190;
  
  public static final int off = 0x7f090191;
  
  public static final int ok_button = 0x7f090192;
  
  public static final int on = 0x7f090193;
  
  public static final int osm_map_view = 0x7f090194;
  
  public static final int osmdroid = 0x7f090195;
  
  public static final int outline = 0x7f090196;
  
  public static final int packed = 0x7f090197;
  
  public static final int pager = 0x7f090198;
  
  public static final int parallax = 0x7f090199;
  
  public static final int parent = 0x7f09019a;
  
  public static final int parentPanel = 0x7f09019b;
  
  public static final int parent_matrix = 0x7f09019c;
  
  public static final int password_edit = 0x7f09019d;
  
  public static final int password_toggle = 0x7f09019e;
  
  public static final int pathtext = 0x7f09019f;
  
  public static final int pause = 0x7f0901a0;
  
  public static final int pb = 0x7f0901a1;
  
  public static final int peekHeight = 0x7f0901a2;
  
  public static final int percent = 0x7f0901a3;
  
  public static final int periodTextView = 0x7f0901a4;
  
  public static final int pin = 0x7f0901a5;
  
  public static final int place_marker = 0x7f0901a6;
  
  public static final int placement_mode = 0x7f0901a7;
  
  public static final int play = 0x7f0901a8;
  
  public static final int playBtn = 0x7f0901a9;
  
  public static final int play_video = 0x7f0901aa;
  
  public static final int preferences = 0x7f0901ab;
  
  public static final int primary_text = 0x7f0901ac;
  
  /**
   * progressBar (0x7f0901ad) and progress_bar (0x7f0901ae) are distinct ids despite the similar
   * names. Code must use the same spelling as the view it looks up.
   */
  public static final int progressBar = 0x7f0901ad;
  
  public static final int progress_bar = 0x7f0901ae;
  
  public static final int progress_circular = 0x7f0901af;
  
  public static final int progress_horizontal = 0x7f0901b0;
  
  public static final int progress_view = 0x7f0901b1;
  
  public static final int pwd_field = 0x7f0901b2;
  
  public static final int pwd_label = 0x7f0901b3;
  
  public static final int questionholder = 0x7f0901b4;
  
  public static final int radio = 0x7f0901b5;
  
  public static final int radio_group = 0x7f0901b6;
  
  public static final int rank_item_text = 0x7f0901b7;
  
  public static final int record_button = 0x7f0901b8;
  
  public static final int recyclerView = 0x7f0901b9;
  
  public static final int refresh_button = 0x7f0901ba;
  
  public static final int remove_location_updates_button = 0x7f0901bb;
  
  public static final int request_location_updates_button = 0x7f0901bc;
  
  public static final int retry_btn = 0x7f0901bd;
  
  public static final int review_data = 0x7f0901be;
  
  public static final int review_spacer = 0x7f0901bf;
  
  public static final int right = 0x7f0901c0;
  
  public static final int right_icon = 0x7f0901c1;
  
  public static final int right_side = 0x7f0901c2;
  
  public static final int root_button = 0x7f0901c3;
  
  public static final int rounded = 0x7f0901c4;
  
  public static final int row_index_key = 0x7f0901c5;
  
  public static final int rv_units = 0x7f0901c6;
  
  public static final int satellite = 0x7f0901c7;
  
  public static final int save = 0x7f0901c8;
  
  public static final int save_exit_button = 0x7f0901c9;
  
  public static final int save_form_as = 0x7f0901ca;
  
  public static final int save_name = 0x7f0901cb;
  
  public static final int save_non_transition_alpha = 0x7f0901cc;
  
  public static final int save_overlay_view = 0x7f0901cd;
  
  public static final int scale = 0x7f0901ce;
  
  public static final int screen = 0x7f0901cf;
  
  public static final int scroll = 0x7f0901d0;
  
  public static final int scrollIndicatorDown = 0x7f0901d1;
  
  public static final int scrollIndicatorUp = 0x7f0901d2;
  
  /**
   * scrollView and scroller are separate entries. Each value is fixed only by where the name falls
   * in the sorted list.
   */
  public static final int scrollView = 0x7f0901d3;
  
  public static final int scrollable = 0x7f0901d4;
  
  public static final int scroller = 0x7f0901d5;
  
  public static final int search_badge = 0x7f0901d6;
  
  public static final int search_bar = 0x7f0901d7;
  
  public static final int search_button = 0x7f0901d8;
  
  public static final int search_close_btn = 0x7f0901d9;
  
  public static final int search_edit_frame = 0x7f0901da;
  
  public static final int search_go_btn = 0x7f0901db;
  
  public static final int search_mag_icon = 0x7f0901dc;
  
  public static final int search_plate = 0x7f0901dd;
  
  public static final int search_src_text = 0x7f0901de;
  
  public static final int search_voice_btn = 0x7f0901df;
  
  public static final int secondary_text = 0x7f0901e0;
  
  /**
   * seekBar, seek_bar and seek_bar_no_ticks are three different ids, 0x7f0901e1 to 0x7f0901e3.
   * Switching one reference to a look-alike name changes which view is found.
   */
  public static final int seekBar = 0x7f0901e1;
  
  public static final int seek_bar = 0x7f0901e2;
  
  public static final int seek_bar_no_ticks = 0x7f0901e3;
  
  public static final int select_container = 0x7f0901e4;
  
  public static final int select_dialog_listview = 0x7f0901e5;
  
  public static final int selected = 0x7f0901e6;
  
  public static final int send_button = 0x7f0901e7;
  
  public static final int send_data = 0x7f0901e8;
  
  public static final int shadow_up = 0x7f0901e9;
  
  public static final int shortcut = 0x7f0901ea;
  
  public static final int showCustom = 0x7f0901eb;
  
  public static final int showHome = 0x7f0901ec;
  
  public static final int showTitle = 0x7f0901ed;
  
  public static final int simple_button = 0x7f0901ee;
  
  public static final int skipCollapsed = 0x7f0901ef;
  
  public static final int slide = 0x7f0901f0;
  
  public static final int smallLabel = 0x7f0901f1;
  
  public static final int sms_upload_button = 0x7f0901f2;
  
  public static final int snackbar_action = 0x7f0901f3;
  
  public static final int snackbar_text = 0x7f0901f4;
  
  public static final int snap = 0x7f0901f5;
  
  public static final int snapMargins = 0x7f0901f6;
  
  public static final int spacer = 0x7f0901f7;
  
  public static final int spinner = 0x7f0901f8;
  
  public static final int splash = 0x7f0901f9;
  
  public static final int splash_default = 0x7f0901fa;
  
  public static final int split_action_bar = 0x7f0901fb;
  
  public static final int spread = 0x7f0901fc;
  
  public static final int spread_inside = 0x7f0901fd;
  
  public static final int src_atop = 0x7f0901fe;
  
  public static final int src_in = 0x7f0901ff;
  
  public static final int src_over = 0x7f090200;
  
  public static final int standard = 0x7f090201;
  
  public static final int start = 0x7f090202;
  
  public static final int start_button = 0x7f090203;
  
  public static final int start_fab = 0x7f090204;
  
  public static final int status = 0x7f090205;
  
  public static final int status_bar_latest_event_content = 0x7f090206;
  
  public static final int stretch = 0x7f090207;
  
  public static final int submenuarrow = 0x7f090208;
  
  public static final int submit_area = 0x7f090209;
  
  public static final int summary = 0x7f09020a;
  
  public static final int summaryRecyclerView = 0x7f09020b;
  
  public static final int swatchView = 0x7f09020c;
  
  public static final int switch_flashlight = 0x7f09020d;
  
  public static final int tabMode = 0x7f09020e;
  
  public static final int tab_layout = 0x7f09020f;
  
  public static final int tabs = 0x7f090210;
  
  public static final int tag_accessibility_actions = 0x7f090211;
  
  public static final int tag_accessibility_clickable_spans = 0x7f090212;
  
  public static final int tag_accessibility_heading = 0x7f090213;
  
  public static final int tag_accessibility_pane_title = 0x7f090214;
  
  public static final int tag_screen_reader_focusable = 0x7f090215;
  
  public static final int tag_transition_group = 0x7f090216;
  
  public static final int tag_unhandled_key_event_manager = 0x7f090217;
  
  public static final int tag_unhandled_key_listeners = 0x7f090218;
  
  public static final int terrain = 0x7f090219;
  
  public static final int test_checkbox_android_button_tint = 0x7f09021a;
  
  public static final int test_checkbox_app_button_tint = 0x7f09021b;
  
  /**
   * text and text2 are adjacent (0x7f09021c, 0x7f09021d). textEnd comes next because '2' sorts
   * before 'E', and 'E' before the lowercase letters.
   */
  public static final int text = 0x7f09021c;
  
  public static final int text2 = 0x7f09021d;
  
  public static final int textEnd = 0x7f09021e;
  
  public static final int textSpacerNoButtons = 0x7f09021f;
  
  public static final int textSpacerNoTitle = 0x7f090220;
  
  public static final int textStart = 0x7f090221;
  
  /**
   * textView8 follows textView directly, since no name sorts between them.
   */
  public static final int textView = 0x7f090222;
  
  public static final int textView8 = 0x7f090223;
  
  public static final int text_input_end_icon = 0x7f090224;
  
  public static final int text_input_start_icon = 0x7f090225;
  
  public static final int text_layout = 0x7f090226;
  
  public static final int textinput_counter = 0x7f090227;
  
  public static final int textinput_error = 0x7f090228;
  
  public static final int textinput_helper_text = 0x7f090229;
  
  public static final int textinput_placeholder = 0x7f09022a;
  
  public static final int textinput_prefix_text = 0x7f09022b;
  
  public static final int textinput_suffix_text = 0x7f09022c;
  
  public static final int texture = 0x7f09022d;
  
  public static final int thumbnail = 0x7f09022e;
  
  public static final int time = 0x7f09022f;
  
  public static final int title = 0x7f090230;
  
  public static final int titleDividerNoCustom = 0x7f090231;
  
  public static final int title_template = 0x7f090232;
  
  public static final int toggle_button = 0x7f090233;
  
  public static final int toolbar = 0x7f090234;
  
  public static final int toolbarLayout = 0x7f090235;
  
  public static final int top = 0x7f090236;
  
  public static final int topPanel = 0x7f090237;
  
  public static final int totalDuration = 0x7f090238;
  
  public static final int touch_outside = 0x7f090239;
  
  public static final int track_location = 0x7f09023a;
  
  public static final int transition_current_scene = 0x7f09023b;
  
  public static final int transition_layout_save = 0x7f09023c;
  
  public static final int transition_position = 0x7f09023d;
  
  public static final int transition_scene_layoutid_cache = 0x7f09023e;
  
  public static final int transition_transform = 0x7f09023f;
  
  public static final int tvPasswordWarning = 0x7f090240;
  
  public static final int tv_date_down = 0x7f090241;
  
  public static final int tv_date_up = 0x7f090242;
  
  public static final int tv_form_down = 0x7f090243;
  
  public static final int tv_form_up = 0x7f090244;
  
  public static final int tv_login_title = 0x7f090245;
  
  public static final int tv_message = 0x7f090246;
  
  public static final int tv_no_connection_message = 0x7f090247;
  
  public static final int tv_no_data = 0x7f090248;
  
  public static final int tv_org_down = 0x7f090249;
  
  public static final int tv_org_up = 0x7f09024a;
  
  public static final int tv_ou = 0x7f09024b;
  
  public static final int tv_ou_type = 0x7f09024c;
  
  public static final int tv_period_down = 0x7f09024d;
  
  public static final int tv_period_up = 0x7f09024e;
  
  public static final int tv_progress_label = 0x7f09024f;
  
  public static final int tv_refresh_app = 0x7f090250;
  
  public static final int tv_refresh_forms = 0x7f090251;
  
  public static final int tv_refresh_pyramid = 0x7f090252;
  
  public static final int tv_title = 0x7f090253;
  
  public static final int tv_version = 0x7f090254;
  
  public static final int typeSpinner = 0x7f090255;
  
  public static final int unchecked = 0x7f090256;
  
  public static final int uniform = 0x7f090257;
  
  public static final int unitList = 0x7f090258;
  
  public static final int unlabeled = 0x7f090259;
  
  public static final int up = 0x7f09025a;
  
  public static final int upload_button = 0x7f09025b;
  
  public static final int upper = 0x7f09025c;
  
  public static final int useLogo = 0x7f09025d;
  
  public static final int username_edit = 0x7f09025e;
  
  public static final int valueView = 0x7f09025f;
  
  public static final int version = 0x7f090260;
  
  public static final int videoButton = 0x7f090261;
  
  public static final int view_offset_helper = 0x7f090262;
  
  public static final int view_pager = 0x7f090263;
  
  public static final int view_sent_forms = 0x7f090264;
  
  public static final int visible = 0x7f090265;
  
  public static final int visible_removing_fragment_view_tag = 0x7f090266;
  
  public static final int warning_text = 0x7f090267;
  
  public static final int webView = 0x7f090268;
  
  public static final int wide = 0x7f090269;
  
  public static final int withText = 0x7f09026a;
  
  public static final int withinBounds = 0x7f09026b;
  
  public static final int wrap = 0x7f09026c;
  
  public static final int wrap_content = 0x7f09026d;
  
  public static final int year_picker = 0x7f09026e;
  
  public static final int zero_corner_chip = 0x7f09026f;
  
  public static final int zoom = 0x7f090270;
  
  public static final int zxing_back_button = 0x7f090271;
  
  public static final int zxing_barcode_scanner = 0x7f090272;
  
  public static final int zxing_barcode_surface = 0x7f090273;
  
  public static final int zxing_camera_closed = 0x7f090274;
  
  public static final int zxing_camera_error = 0x7f090275;
  
  public static final int zxing_decode = 0x7f090276;
  
  public static final int zxing_decode_failed = 0x7f090277;
  
  public static final int zxing_decode_succeeded = 0x7f090278;
  
  public static final int zxing_possible_result_points = 0x7f090279;
  
  public static final int zxing_preview_failed = 0x7f09027a;
  
  /**
   * The name is used exactly as spelled here. Any reference must use this spelling or it will not
   * compile against this class.
   */
  public static final int zxing_prewiew_size_ready = 0x7f09027b;
  
  public static final int zxing_status_view = 0x7f09027c;
  
  /**
   * This is the last entry, index 0x027d. A new name that sorts after it would take 0x027e and
   * leave all the other values unchanged. A name sorting anywhere earlier shifts every id after
   * its position by one.
   */
  public static final int zxing_viewfinder_view = 0x7f09027d;
}
}
