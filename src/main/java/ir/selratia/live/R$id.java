/*
 * Holds 942 named int constants and nothing else: no state, no methods, only values that other
 * classes read by name. The values run without gaps from 0x7f0a0000 for ALT to 0x7f0a03ad for
 * zoom, and each is one above the field declared before it. So a value minus 0x7f0a0000 gives the
 * number of fields declared ahead of it. Names are ordered by character code, which puts the
 * all-capital names first and sorts digits and underscores by their code point rather than their
 * meaning. Every field is static final with a literal initializer, so javac copies the number into
 * each class that uses it, and a renumbering here reaches only callers that are recompiled with
 * it.
 */
package ir.selratia.live;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated elsewhere, and its fields are read statically, for example R$id.toolbar. The dollar
 * sign is an ordinary identifier character in Java, so this is a top-level class whose name
 * contains it, not a nested class id inside a class R. Source that refers to it must spell the
 * name with the dollar sign.
 */
public final class R$id {
  /**
   * Base of the sequence at offset 0. ALT through TOP_START take offsets 0 to 13 (0x7f0a0000 to
   * 0x7f0a000d). These fourteen all-capital names come before every lowercase name because capital
   * letters have lower character codes than lowercase ones.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * BOTTOM_END (0x01) comes before BOTTOM_START (0x02) because the text is compared at the first
   * differing character, and 'E' is below 'S'. TOP_END and TOP_START below follow the same rule.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * CTRL, FUNCTION and META hold offsets 3, 4 and 5 only because of where they fall alphabetically
   * among the capital names. The numbers encode nothing else.
   */
  public static final int CTRL = 0x7f0a0003;

  public static final int FUNCTION = 0x7f0a0004;

  public static final int META = 0x7f0a0005;

  /**
   * Like every field here, this is a positive int: the top byte 0x7f leaves the sign bit clear.
   * Because the lowest value in the file is 0x7f0a0000, no field equals zero or any negative
   * number.
   */
  public static final int NO_DEBUG = 0x7f0a0006;

  public static final int SHIFT = 0x7f0a0007;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS have the consecutive values 0x7f0a0008, 0x7f0a0009 and
   * 0x7f0a000a, which share most of their bits. For example, 0x7f0a0008 | 0x7f0a0009 gives
   * 0x7f0a0009, which is just SHOW_PATH, so OR-ing these values does not produce a distinct
   * combined value. Each one is a whole identifier to compare with ==.
   */
  public static final int SHOW_ALL = 0x7f0a0008;

  public static final int SHOW_PATH = 0x7f0a0009;

  public static final int SHOW_PROGRESS = 0x7f0a000a;

  public static final int SYM = 0x7f0a000b;

  public static final int TOP_END = 0x7f0a000c;

  public static final int TOP_START = 0x7f0a000d;

  /**
   * First lowercase name, at offset 0x0e (14), which equals the number of capitalized fields above
   * it. Because the run has no gaps, inserting a field above this point would need this value and
   * every later one renumbered by one.
   */
  public static final int about_app_fragment = 0x7f0a000e;

  public static final int accelerate = 0x7f0a000f;

  /**
   * Offset 0x10 (16). "accessibility_action" sorts before "accessibility_custom" because 'a' is
   * below 'c' at the first differing character.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0010;

  /**
   * Starts a run of 32 numbered names with suffixes 0 through 31, at offsets 0x11 to 0x30. The
   * suffix is not the position in the run: the list is sorted as text, so _0, _1, _10 through _19,
   * _2, _20 through _29, _3, _30, _31 and then _4 to _9 follow one another.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0011;

  public static final int accessibility_custom_action_1 = 0x7f0a0012;

  /**
   * Worked example of the text ordering: _10 is 0x7f0a0013, two above _0 at 0x7f0a0011, while _2
   * only appears at 0x7f0a001d. Computing "value of _0 plus n" therefore lands on the named suffix
   * only for n of 0 or 1; n = 2 gives _10.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0013;

  public static final int accessibility_custom_action_11 = 0x7f0a0014;

  public static final int accessibility_custom_action_12 = 0x7f0a0015;

  public static final int accessibility_custom_action_13 = 0x7f0a0016;

  public static final int accessibility_custom_action_14 = 0x7f0a0017;

  public static final int accessibility_custom_action_15 = 0x7f0a0018;

  public static final int accessibility_custom_action_16 = 0x7f0a0019;

  public static final int accessibility_custom_action_17 = 0x7f0a001a;

  public static final int accessibility_custom_action_18 = 0x7f0a001b;

  public static final int accessibility_custom_action_19 = 0x7f0a001c;

  /**
   * Offset 0x1d. Twelve names precede it in the run (_0, _1 and _10 through _19), so 0x11 + 12 =
   * 0x1d.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001d;

  public static final int accessibility_custom_action_20 = 0x7f0a001e;

  public static final int accessibility_custom_action_21 = 0x7f0a001f;

  public static final int accessibility_custom_action_22 = 0x7f0a0020;

  public static final int accessibility_custom_action_23 = 0x7f0a0021;

  public static final int accessibility_custom_action_24 = 0x7f0a0022;

  public static final int accessibility_custom_action_25 = 0x7f0a0023;

  public static final int accessibility_custom_action_26 = 0x7f0a0024;

  public static final int accessibility_custom_action_27 = 0x7f0a0025;

  public static final int accessibility_custom_action_28 = 0x7f0a0026;

  public static final int accessibility_custom_action_29 = 0x7f0a0027;

  public static final int accessibility_custom_action_3 = 0x7f0a0028;

  /**
   * _30 and _31 sit between _3 and _4 because '3' is followed directly by '0' or '1', and any
   * continuation sorts after the bare "_3". 31 is the highest suffix, which gives 1 + 1 + 10 + 1 +
   * 10 + 1 + 2 + 6 = 32 names.
   */
  public static final int accessibility_custom_action_30 = 0x7f0a0029;

  public static final int accessibility_custom_action_31 = 0x7f0a002a;

  public static final int accessibility_custom_action_4 = 0x7f0a002b;

  public static final int accessibility_custom_action_5 = 0x7f0a002c;

  public static final int accessibility_custom_action_6 = 0x7f0a002d;

  public static final int accessibility_custom_action_7 = 0x7f0a002e;

  public static final int accessibility_custom_action_8 = 0x7f0a002f;

  /**
   * Last of the numbered run, at 0x7f0a0030. The next field, action0, continues at 0x31 with no
   * gap, and the same holds for every neighbouring pair down to the end.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0030;

  /**
   * action0 sorts before actionDown because '0' (0x30) is below 'D' (0x44). actionUp (0x34) sorts
   * before action_bar (0x35) because capital 'U' is below '_' (0x5f). So camelCase names come
   * before underscore names that share their prefix.
   */
  public static final int action0 = 0x7f0a0031;

  public static final int actionDown = 0x7f0a0032;

  public static final int actionDownUp = 0x7f0a0033;

  public static final int actionUp = 0x7f0a0034;

  /**
   * The action_ names run from 0x35 to 0x45. "action_bar" comes before
   * "action_bar_activity_content" because a string that is a prefix of another sorts first.
   */
  public static final int action_bar = 0x7f0a0035;

  public static final int action_bar_activity_content = 0x7f0a0036;

  public static final int action_bar_container = 0x7f0a0037;

  public static final int action_bar_root = 0x7f0a0038;

  public static final int action_bar_spinner = 0x7f0a0039;

  public static final int action_bar_subtitle = 0x7f0a003a;

  public static final int action_bar_title = 0x7f0a003b;

  public static final int action_container = 0x7f0a003c;

  public static final int action_context_bar = 0x7f0a003d;

  public static final int action_divider = 0x7f0a003e;

  public static final int action_image = 0x7f0a003f;

  public static final int action_menu_divider = 0x7f0a0040;

  public static final int action_menu_presenter = 0x7f0a0041;

  public static final int action_mode_bar = 0x7f0a0042;

  public static final int action_mode_bar_stub = 0x7f0a0043;

  public static final int action_mode_close_button = 0x7f0a0044;

  public static final int action_text = 0x7f0a0045;

  /**
   * "actions" comes after every action_ name because 's' (0x73) is above '_' (0x5f).
   */
  public static final int actions = 0x7f0a0046;

  public static final int activity_chooser_view_content = 0x7f0a0047;

  public static final int add = 0x7f0a0048;

  public static final int adjust_height = 0x7f0a0049;

  public static final int adjust_width = 0x7f0a004a;

  public static final int afterRelease = 0x7f0a004b;

  public static final int alertTitle = 0x7f0a004c;

  public static final int aligned = 0x7f0a004d;

  public static final int all = 0x7f0a004e;

  public static final int allStates = 0x7f0a004f;

  public static final int always = 0x7f0a0050;

  public static final int animateToEnd = 0x7f0a0051;

  public static final int animateToStart = 0x7f0a0052;

  public static final int antiClockwise = 0x7f0a0053;

  public static final int anticipate = 0x7f0a0054;

  public static final int api_version = 0x7f0a0055;

  /**
   * appBarLayout (0x56) and app_bar_layout (0x58) are separate constants two apart, with app_bar
   * (0x57) between them. They differ as numbers, so a lookup with one never matches an element
   * registered under another.
   */
  public static final int appBarLayout = 0x7f0a0056;

  public static final int app_bar = 0x7f0a0057;

  public static final int app_bar_layout = 0x7f0a0058;

  public static final int arc = 0x7f0a0059;

  public static final int asConfigured = 0x7f0a005a;

  public static final int async = 0x7f0a005b;

  public static final int auto = 0x7f0a005c;

  public static final int autoComplete = 0x7f0a005d;

  public static final int autoCompleteToEnd = 0x7f0a005e;

  public static final int autoCompleteToStart = 0x7f0a005f;

  public static final int back = 0x7f0a0060;

  public static final int background = 0x7f0a0061;

  /**
   * backwardIV at 0x62 uses capital letters in mid-name. Only character order places it, between
   * background (0x61) and bannerImageView (0x63), because 'w' is above 'g' and 'a' is above 'n' is
   * false, so "backw" follows "backg" and precedes "ban".
   */
  public static final int backwardIV = 0x7f0a0062;

  public static final int bannerImageView = 0x7f0a0063;

  public static final int banner_title = 0x7f0a0064;

  public static final int barrier = 0x7f0a0065;

  public static final int baseline = 0x7f0a0066;

  public static final int beginOnFirstDraw = 0x7f0a0067;

  public static final int beginning = 0x7f0a0068;

  public static final int bestChoice = 0x7f0a0069;

  public static final int bevel = 0x7f0a006a;

  public static final int bg_cover_iv = 0x7f0a006b;

  public static final int blocking = 0x7f0a006c;

  public static final int bold = 0x7f0a006d;

  public static final int bold_italic = 0x7f0a006e;

  public static final int bottom = 0x7f0a006f;

  public static final int bottomContainer = 0x7f0a0070;

  /**
   * The five tab names take the consecutive values 0x71 through 0x75 in the order A, B, C, D, X.
   * No names for letters E to W exist between them, so the jump in letters leaves no gap in the
   * numbers.
   */
  public static final int bottom_nav_tab_A = 0x7f0a0071;

  public static final int bottom_nav_tab_B = 0x7f0a0072;

  public static final int bottom_nav_tab_C = 0x7f0a0073;

  public static final int bottom_nav_tab_D = 0x7f0a0074;

  public static final int bottom_nav_tab_X = 0x7f0a0075;

  public static final int bottom_separator = 0x7f0a0076;

  public static final int bottomnavigation = 0x7f0a0077;

  public static final int bounce = 0x7f0a0078;

  public static final int bounceBoth = 0x7f0a0079;

  public static final int bounceEnd = 0x7f0a007a;

  public static final int bounceStart = 0x7f0a007b;

  public static final int browser_actions_header_text = 0x7f0a007c;

  public static final int browser_actions_menu_item_icon = 0x7f0a007d;

  public static final int browser_actions_menu_item_text = 0x7f0a007e;

  public static final int browser_actions_menu_items = 0x7f0a007f;

  public static final int browser_actions_menu_view = 0x7f0a0080;

  /**
   * The btn_ names hold 0x81 to 0x89. The four btn_search_epg_ entries are ordered all, future,
   * now, past (0x84 to 0x87), which is alphabetical, not a sequence in time.
   */
  public static final int btn_epg_link = 0x7f0a0081;

  public static final int btn_fav = 0x7f0a0082;

  public static final int btn_save = 0x7f0a0083;

  public static final int btn_search_epg_all = 0x7f0a0084;

  public static final int btn_search_epg_future = 0x7f0a0085;

  public static final int btn_search_epg_now = 0x7f0a0086;

  public static final int btn_search_epg_past = 0x7f0a0087;

  public static final int btn_share = 0x7f0a0088;

  public static final int btn_sign_in = 0x7f0a0089;

  public static final int buffer = 0x7f0a008a;

  public static final int butt = 0x7f0a008b;

  /**
   * "butt" (0x8b) comes before "butt_news_cat" (0x8c) because a shorter prefix sorts first, and
   * "buttonPanel" (0x8d) comes after both because '_' is below 'o'.
   */
  public static final int butt_news_cat = 0x7f0a008c;

  public static final int buttonPanel = 0x7f0a008d;

  public static final int cache_measures = 0x7f0a008e;

  public static final int callMeasure = 0x7f0a008f;

  public static final int cancel_action = 0x7f0a0090;

  public static final int cancel_button = 0x7f0a0091;

  public static final int carryVelocity = 0x7f0a0092;

  public static final int category_title = 0x7f0a0093;

  public static final int center = 0x7f0a0094;

  public static final int center_horizontal = 0x7f0a0095;

  public static final int center_vertical = 0x7f0a0096;

  public static final int chain = 0x7f0a0097;

  public static final int chain2 = 0x7f0a0098;

  public static final int chains = 0x7f0a0099;

  /**
   * channel_HD (0x9a) comes before channel_image_view because capital 'H' is below lowercase 'i'.
   * channel_image_view (0x9b) and channel_imageview (0x9c) are adjacent but distinct. Their names
   * differ only by the underscore, and '_' (0x5f) sorts before 'v' (0x76).
   */
  public static final int channel_HD = 0x7f0a009a;

  public static final int channel_image_view = 0x7f0a009b;

  public static final int channel_imageview = 0x7f0a009c;

  public static final int channel_name = 0x7f0a009d;

  public static final int channel_program_title = 0x7f0a009e;

  public static final int channel_title = 0x7f0a009f;

  public static final int charCounter = 0x7f0a00a0;

  public static final int checkbox = 0x7f0a00a1;

  public static final int checked = 0x7f0a00a2;

  public static final int chip = 0x7f0a00a3;

  /**
   * chip (0xa3), chip1 to chip3 (0xa4 to 0xa6) and chip_group (0xa7) show digits sorting before
   * the underscore. The bare name takes the lowest value because it is a prefix of the rest.
   */
  public static final int chip1 = 0x7f0a00a4;

  public static final int chip2 = 0x7f0a00a5;

  public static final int chip3 = 0x7f0a00a6;

  public static final int chip_group = 0x7f0a00a7;

  public static final int chronometer = 0x7f0a00a8;

  public static final int circle_center = 0x7f0a00a9;

  public static final int clamp = 0x7f0a00aa;

  public static final int clear_text = 0x7f0a00ab;

  public static final int click_area = 0x7f0a00ac;

  public static final int clickable_pin = 0x7f0a00ad;

  public static final int clip_horizontal = 0x7f0a00ae;

  public static final int clip_vertical = 0x7f0a00af;

  public static final int clockwise = 0x7f0a00b0;

  public static final int closest = 0x7f0a00b1;

  public static final int collapseActionView = 0x7f0a00b2;

  public static final int collapsing_toolbar = 0x7f0a00b3;

  public static final int confirm_button = 0x7f0a00b4;

  public static final int constraint = 0x7f0a00b5;

  public static final int container = 0x7f0a00b6;

  public static final int content = 0x7f0a00b7;

  public static final int contentPanel = 0x7f0a00b8;

  public static final int content_layout = 0x7f0a00b9;

  public static final int contiguous = 0x7f0a00ba;

  public static final int continuousVelocity = 0x7f0a00bb;

  public static final int controls_root = 0x7f0a00bc;

  public static final int coordinator = 0x7f0a00bd;

  public static final int coordinatorLayout = 0x7f0a00be;

  public static final int cos = 0x7f0a00bf;

  public static final int counterclockwise = 0x7f0a00c0;

  public static final int currentState = 0x7f0a00c1;

  public static final int custom = 0x7f0a00c2;

  public static final int customPanel = 0x7f0a00c3;

  public static final int custom_toast_container = 0x7f0a00c4;

  public static final int cut = 0x7f0a00c5;

  public static final int dark = 0x7f0a00c6;

  public static final int date_picker_actions = 0x7f0a00c7;

  public static final int debug_text_view = 0x7f0a00c8;

  public static final int decelerate = 0x7f0a00c9;

  public static final int decelerateAndComplete = 0x7f0a00ca;

  public static final int decor_content_parent = 0x7f0a00cb;

  public static final int default_activity_button = 0x7f0a00cc;

  public static final int deltaRelative = 0x7f0a00cd;

  public static final int dependency_ordering = 0x7f0a00ce;

  public static final int description = 0x7f0a00cf;

  public static final int description_value = 0x7f0a00d0;

  public static final int design_bottom_sheet = 0x7f0a00d1;

  public static final int design_menu_item_action_area = 0x7f0a00d2;

  public static final int design_menu_item_action_area_stub = 0x7f0a00d3;

  public static final int design_menu_item_text = 0x7f0a00d4;

  public static final int design_navigation_view = 0x7f0a00d5;

  public static final int determinate = 0x7f0a00d6;

  public static final int developer = 0x7f0a00d7;

  public static final int device_name = 0x7f0a00d8;

  public static final int device_uid = 0x7f0a00d9;

  /**
   * The five dialog_ names hold 0xda to 0xde. The negative and positive button entries sit
   * together because "dialog_n" and "dialog_p" both sort ahead of "dialog_t".
   */
  public static final int dialog_body_tv = 0x7f0a00da;

  public static final int dialog_button = 0x7f0a00db;

  public static final int dialog_negative_btn_tv = 0x7f0a00dc;

  public static final int dialog_positive_btn_tv = 0x7f0a00dd;

  public static final int dialog_title_tv = 0x7f0a00de;

  public static final int dimensions = 0x7f0a00df;

  public static final int direct = 0x7f0a00e0;

  public static final int disableHome = 0x7f0a00e1;

  public static final int disableIntraAutoTransition = 0x7f0a00e2;

  public static final int disablePostScroll = 0x7f0a00e3;

  public static final int disableScroll = 0x7f0a00e4;

  public static final int disjoint = 0x7f0a00e5;

  public static final int done = 0x7f0a00e6;

  /**
   * Eight drag names fill 0xe7 to 0xee in alphabetical order: Anticlockwise, Clockwise, Down, End,
   * Left, Right, Start, Up. Direction pairs such as Left and Right end up next to each other only
   * by coincidence of spelling.
   */
  public static final int dragAnticlockwise = 0x7f0a00e7;

  public static final int dragClockwise = 0x7f0a00e8;

  public static final int dragDown = 0x7f0a00e9;

  public static final int dragEnd = 0x7f0a00ea;

  public static final int dragLeft = 0x7f0a00eb;

  public static final int dragRight = 0x7f0a00ec;

  public static final int dragStart = 0x7f0a00ed;

  public static final int dragUp = 0x7f0a00ee;

  public static final int dropdown_menu = 0x7f0a00ef;

  public static final int duration_txt = 0x7f0a00f0;

  public static final int easeIn = 0x7f0a00f1;

  public static final int easeInOut = 0x7f0a00f2;

  public static final int easeOut = 0x7f0a00f3;

  public static final int east = 0x7f0a00f4;

  /**
   * edit_phone (0xf5) and edt_phone (0xfd) are different constants eight apart. Similar spelling
   * implies no numeric relation between them.
   */
  public static final int edit_phone = 0x7f0a00f5;

  public static final int edit_query = 0x7f0a00f6;

  public static final int edittext_search = 0x7f0a00f7;

  public static final int edt_address = 0x7f0a00f8;

  public static final int edt_birthdate = 0x7f0a00f9;

  public static final int edt_email = 0x7f0a00fa;

  public static final int edt_fname = 0x7f0a00fb;

  public static final int edt_lname = 0x7f0a00fc;

  public static final int edt_phone = 0x7f0a00fd;

  public static final int elastic = 0x7f0a00fe;

  public static final int email = 0x7f0a00ff;

  public static final int email_click = 0x7f0a0100;

  public static final int end = 0x7f0a0101;

  public static final int endToStart = 0x7f0a0102;

  public static final int end_padder = 0x7f0a0103;

  public static final int enterAlways = 0x7f0a0104;

  public static final int enterAlwaysCollapsed = 0x7f0a0105;

  /**
   * The epg_ names occupy 0x106 to 0x10c. epg_program_title (0x10a) precedes epg_program_title2
   * (0x10b) because it is a prefix of the longer name.
   */
  public static final int epg_channels = 0x7f0a0106;

  public static final int epg_program_date = 0x7f0a0107;

  public static final int epg_program_duration = 0x7f0a0108;

  public static final int epg_program_start = 0x7f0a0109;

  public static final int epg_program_title = 0x7f0a010a;

  public static final int epg_program_title2 = 0x7f0a010b;

  public static final int epg_programs = 0x7f0a010c;

  public static final int et_email = 0x7f0a010d;

  public static final int et_old_pass = 0x7f0a010e;

  public static final int et_password = 0x7f0a010f;

  public static final int et_password_again = 0x7f0a0110;

  public static final int exitUntilCollapsed = 0x7f0a0111;

  /**
   * The exo_ run spans 0x112 to 0x12d, 28 names in a row. A value in this range maps back to its
   * name by subtracting 0x7f0a0112 and counting down the run: exo_play at 0x120 is 14 places in,
   * and 14 fields separate it from exo_ad_overlay.
   */
  public static final int exo_ad_overlay = 0x7f0a0112;

  public static final int exo_artwork = 0x7f0a0113;

  public static final int exo_buffering = 0x7f0a0114;

  public static final int exo_content_frame = 0x7f0a0115;

  public static final int exo_controller = 0x7f0a0116;

  public static final int exo_controller_placeholder = 0x7f0a0117;

  public static final int exo_duration = 0x7f0a0118;

  public static final int exo_error_message = 0x7f0a0119;

  public static final int exo_ffwd = 0x7f0a011a;

  public static final int exo_fit_screen_icon = 0x7f0a011b;

  public static final int exo_fullscreen_icon = 0x7f0a011c;

  public static final int exo_next = 0x7f0a011d;

  public static final int exo_overlay = 0x7f0a011e;

  public static final int exo_pause = 0x7f0a011f;

  public static final int exo_play = 0x7f0a0120;

  public static final int exo_position = 0x7f0a0121;

  public static final int exo_prev = 0x7f0a0122;

  public static final int exo_progress = 0x7f0a0123;

  public static final int exo_progress_placeholder = 0x7f0a0124;

  public static final int exo_progress_root = 0x7f0a0125;

  public static final int exo_repeat_toggle = 0x7f0a0126;

  public static final int exo_rew = 0x7f0a0127;

  public static final int exo_setting = 0x7f0a0128;

  public static final int exo_shuffle = 0x7f0a0129;

  public static final int exo_shutter = 0x7f0a012a;

  public static final int exo_subtitles = 0x7f0a012b;

  public static final int exo_track_selection_view = 0x7f0a012c;

  public static final int exo_vr = 0x7f0a012d;

  public static final int expand_activities_button = 0x7f0a012e;

  public static final int expand_text_view = 0x7f0a012f;

  public static final int expanded_menu = 0x7f0a0130;

  public static final int expansionLayout = 0x7f0a0131;

  public static final int fade = 0x7f0a0132;

  /**
   * fastadapter_item (0x133) and fastadapter_item_adapter (0x134) differ only by a suffix, so the
   * shorter name takes the lower value.
   */
  public static final int fastadapter_item = 0x7f0a0133;

  public static final int fastadapter_item_adapter = 0x7f0a0134;

  public static final int favorite_iv = 0x7f0a0135;

  public static final int fill = 0x7f0a0136;

  public static final int fill_horizontal = 0x7f0a0137;

  public static final int fill_vertical = 0x7f0a0138;

  public static final int filled = 0x7f0a0139;

  public static final int fit = 0x7f0a013a;

  public static final int fitToContents = 0x7f0a013b;

  public static final int fixed = 0x7f0a013c;

  public static final int fixed_height = 0x7f0a013d;

  public static final int fixed_width = 0x7f0a013e;

  public static final int fling_iv = 0x7f0a013f;

  public static final int flip = 0x7f0a0140;

  public static final int floating = 0x7f0a0141;

  public static final int forever = 0x7f0a0142;

  /**
   * The fragment_history_bottom_sheet_ entries come in the order 1, fast, normal, slow, very_fast
   * (0x145 to 0x149). The digit sorts first and the words follow alphabetically, not by speed.
   */
  public static final int fragment_bottom_menu_1 = 0x7f0a0143;

  public static final int fragment_container_view_tag = 0x7f0a0144;

  public static final int fragment_history_bottom_sheet_1 = 0x7f0a0145;

  public static final int fragment_history_bottom_sheet_fast = 0x7f0a0146;

  public static final int fragment_history_bottom_sheet_normal = 0x7f0a0147;

  public static final int fragment_history_bottom_sheet_slow = 0x7f0a0148;

  public static final int fragment_history_bottom_sheet_very_fast = 0x7f0a0149;

  public static final int frame_body = 0x7f0a014a;

  public static final int frame_container = 0x7f0a014b;

  public static final int frame_header = 0x7f0a014c;

  public static final int frost = 0x7f0a014d;

  public static final int generic_list_holder = 0x7f0a014e;

  public static final int ghost_view = 0x7f0a014f;

  public static final int ghost_view_holder = 0x7f0a0150;

  public static final int glide_custom_view_target_tag = 0x7f0a0151;

  public static final int gone = 0x7f0a0152;

  public static final int graph = 0x7f0a0153;

  public static final int graph_wrap = 0x7f0a0154;

  public static final int group_divider = 0x7f0a0155;

  public static final int grouping = 0x7f0a0156;

  public static final int groups = 0x7f0a0157;

  public static final int guideline = 0x7f0a0158;

  public static final int headerIndicator = 0x7f0a0159;

  public static final int header_search_epg_state = 0x7f0a015a;

  public static final int header_title = 0x7f0a015b;

  /**
   * help0 to help3 take 0x15c to 0x15f. Here single-digit suffixes are in numeric order, since no
   * two-digit suffix shares the prefix.
   */
  public static final int help0 = 0x7f0a015c;

  public static final int help1 = 0x7f0a015d;

  public static final int help2 = 0x7f0a015e;

  public static final int help3 = 0x7f0a015f;

  public static final int helper = 0x7f0a0160;

  public static final int helperWithError = 0x7f0a0161;

  public static final int hideable = 0x7f0a0162;

  public static final int home = 0x7f0a0163;

  public static final int homeAsUp = 0x7f0a0164;

  public static final int honorRequest = 0x7f0a0165;

  public static final int horizontal_only = 0x7f0a0166;

  public static final int horizontal_row_category_title = 0x7f0a0167;

  public static final int hour = 0x7f0a0168;

  public static final int ic_back = 0x7f0a0169;

  public static final int ic_cat_favorite = 0x7f0a016a;

  public static final int ic_clear_text = 0x7f0a016b;

  public static final int ic_download = 0x7f0a016c;

  public static final int ic_favorite = 0x7f0a016d;

  public static final int ic_fullscreen = 0x7f0a016e;

  public static final int ic_irin = 0x7f0a016f;

  public static final int ic_refresh = 0x7f0a0170;

  public static final int ic_search = 0x7f0a0171;

  public static final int ic_share = 0x7f0a0172;

  public static final int ic_upload = 0x7f0a0173;

  public static final int ic_video_news_cat_menu = 0x7f0a0174;

  public static final int icon = 0x7f0a0175;

  public static final int icon_group = 0x7f0a0176;

  public static final int icon_only = 0x7f0a0177;

  public static final int iconics_tag_id = 0x7f0a0178;

  public static final int ifRoom = 0x7f0a0179;

  public static final int ignore = 0x7f0a017a;

  public static final int ignoreRequest = 0x7f0a017b;

  public static final int image = 0x7f0a017c;

  /**
   * imageView (0x17d) is followed by imageView10, 11, 12 and 14 (0x17e to 0x181) before imageView2
   * (0x182). No field named imageView1 or imageView13 exists, so the numbering skips no value even
   * though the suffixes skip.
   */
  public static final int imageView = 0x7f0a017d;

  public static final int imageView10 = 0x7f0a017e;

  public static final int imageView11 = 0x7f0a017f;

  public static final int imageView12 = 0x7f0a0180;

  public static final int imageView14 = 0x7f0a0181;

  public static final int imageView2 = 0x7f0a0182;

  public static final int imageView3 = 0x7f0a0183;

  public static final int imageView4 = 0x7f0a0184;

  public static final int imageView5 = 0x7f0a0185;

  public static final int imageView6 = 0x7f0a0186;

  public static final int imageView7 = 0x7f0a0187;

  public static final int imageView8 = 0x7f0a0188;

  public static final int imageView9 = 0x7f0a0189;

  public static final int imgView_shared_about_us = 0x7f0a018a;

  public static final int immediateStop = 0x7f0a018b;

  /**
   * in_medias (0x18c) and in_medias2 (0x18d) are adjacent, the unsuffixed name first.
   */
  public static final int in_medias = 0x7f0a018c;

  public static final int in_medias2 = 0x7f0a018d;

  public static final int included = 0x7f0a018e;

  public static final int indeterminate = 0x7f0a018f;

  public static final int indicator_container = 0x7f0a0190;

  public static final int info = 0x7f0a0191;

  public static final int info_TV = 0x7f0a0192;

  public static final int info_top = 0x7f0a0193;

  public static final int internet_txt = 0x7f0a0194;

  public static final int invisible = 0x7f0a0195;

  public static final int inward = 0x7f0a0196;

  public static final int italic = 0x7f0a0197;

  /**
   * item1 to item4 (0x198 to 0x19b) come before itemTitle (0x19c), and itemTitle comes before
   * item_touch_helper_previous_elevation (0x19d) because 'T' (0x54) is below '_' (0x5f).
   */
  public static final int item1 = 0x7f0a0198;

  public static final int item2 = 0x7f0a0199;

  public static final int item3 = 0x7f0a019a;

  public static final int item4 = 0x7f0a019b;

  public static final int itemTitle = 0x7f0a019c;

  public static final int item_touch_helper_previous_elevation = 0x7f0a019d;

  public static final int iv_news_loading = 0x7f0a019e;

  public static final int iv_play_icon = 0x7f0a019f;

  public static final int iv_touchable = 0x7f0a01a0;

  public static final int iv_video_news_cat = 0x7f0a01a1;

  public static final int iv_video_news_no_media = 0x7f0a01a2;

  public static final int iv_video_news_no_media_blur_story = 0x7f0a01a3;

  public static final int iv_video_news_no_media_story = 0x7f0a01a4;

  public static final int iv_watermark_cover = 0x7f0a01a5;

  public static final int iv_watermark_video = 0x7f0a01a6;

  public static final int jumpToEnd = 0x7f0a01a7;

  public static final int jumpToStart = 0x7f0a01a8;

  public static final int labeled = 0x7f0a01a9;

  public static final int large_title = 0x7f0a01aa;

  public static final int last_activity = 0x7f0a01ab;

  public static final int last_ip = 0x7f0a01ac;

  public static final int lay_controller = 0x7f0a01ad;

  public static final int lay_footer = 0x7f0a01ae;

  public static final int lay_right = 0x7f0a01af;

  public static final int lay_today = 0x7f0a01b0;

  public static final int layout = 0x7f0a01b1;

  public static final int left = 0x7f0a01b2;

  public static final int leftToRight = 0x7f0a01b3;

  public static final int legacy = 0x7f0a01b4;

  public static final int light = 0x7f0a01b5;

  public static final int line1 = 0x7f0a01b6;

  public static final int line3 = 0x7f0a01b7;

  public static final int line_row = 0x7f0a01b8;

  public static final int line_row_segment_left = 0x7f0a01b9;

  public static final int line_row_segment_right = 0x7f0a01ba;

  public static final int linear = 0x7f0a01bb;

  public static final int listMode = 0x7f0a01bc;

  public static final int list_item = 0x7f0a01bd;

  /**
   * list_no_item_text_view (0x1be) is followed by three _epg_ variants for channels, program and
   * tag (0x1bf to 0x1c1). progress_view_epg_, recyclerview_list_epg_ and root_recycle_no_item_epg_
   * names repeat the same three-suffix pattern further down.
   */
  public static final int list_no_item_text_view = 0x7f0a01be;

  public static final int list_no_item_text_view_epg_channels = 0x7f0a01bf;

  public static final int list_no_item_text_view_epg_program = 0x7f0a01c0;

  public static final int list_no_item_text_view_epg_tag = 0x7f0a01c1;

  public static final int load_more_iv = 0x7f0a01c2;

  public static final int load_more_tv = 0x7f0a01c3;

  public static final int load_more_view = 0x7f0a01c4;

  public static final int locale = 0x7f0a01c5;

  public static final int login_btn = 0x7f0a01c6;

  public static final int ltr = 0x7f0a01c7;

  public static final int main = 0x7f0a01c8;

  public static final int marqueList = 0x7f0a01c9;

  public static final int marquee = 0x7f0a01ca;

  public static final int masked = 0x7f0a01cb;

  public static final int match_constraint = 0x7f0a01cc;

  public static final int match_parent = 0x7f0a01cd;

  public static final int match_view = 0x7f0a01ce;

  public static final int material_clock_display = 0x7f0a01cf;

  public static final int material_clock_face = 0x7f0a01d0;

  public static final int material_clock_hand = 0x7f0a01d1;

  public static final int material_clock_period_am_button = 0x7f0a01d2;

  public static final int material_clock_period_pm_button = 0x7f0a01d3;

  public static final int material_clock_period_toggle = 0x7f0a01d4;

  /**
   * Starts 47 material_drawer_ names, from 0x1d5 to 0x203. material_drawer_account_header (0x1d5)
   * comes before its own nine longer variants because it is a prefix of each.
   */
  public static final int material_drawer_account_header = 0x7f0a01d5;

  public static final int material_drawer_account_header_background = 0x7f0a01d6;

  public static final int material_drawer_account_header_current = 0x7f0a01d7;

  public static final int material_drawer_account_header_email = 0x7f0a01d8;

  public static final int material_drawer_account_header_name = 0x7f0a01d9;

  public static final int material_drawer_account_header_small_first = 0x7f0a01da;

  public static final int material_drawer_account_header_small_second = 0x7f0a01db;

  public static final int material_drawer_account_header_small_third = 0x7f0a01dc;

  public static final int material_drawer_account_header_text_section = 0x7f0a01dd;

  public static final int material_drawer_account_header_text_switcher = 0x7f0a01de;

  public static final int material_drawer_animation = 0x7f0a01df;

  public static final int material_drawer_arrow = 0x7f0a01e0;

  public static final int material_drawer_arrow_container = 0x7f0a01e1;

  public static final int material_drawer_badge = 0x7f0a01e2;

  public static final int material_drawer_badge_container = 0x7f0a01e3;

  public static final int material_drawer_description = 0x7f0a01e4;

  public static final int material_drawer_divider = 0x7f0a01e5;

  public static final int material_drawer_email = 0x7f0a01e6;

  public static final int material_drawer_icon = 0x7f0a01e7;

  public static final int material_drawer_inner_shadow = 0x7f0a01e8;

  public static final int material_drawer_item_container = 0x7f0a01e9;

  public static final int material_drawer_item_divider = 0x7f0a01ea;

  public static final int material_drawer_item_expandable = 0x7f0a01eb;

  public static final int material_drawer_item_expandable_badge = 0x7f0a01ec;

  public static final int material_drawer_item_mini = 0x7f0a01ed;

  public static final int material_drawer_item_mini_profile = 0x7f0a01ee;

  public static final int material_drawer_item_primary = 0x7f0a01ef;

  public static final int material_drawer_item_primary_switch = 0x7f0a01f0;

  public static final int material_drawer_item_primary_toggle = 0x7f0a01f1;

  public static final int material_drawer_item_profile = 0x7f0a01f2;

  public static final int material_drawer_item_profile_setting = 0x7f0a01f3;

  public static final int material_drawer_item_secondary = 0x7f0a01f4;

  public static final int material_drawer_item_secondary_switch = 0x7f0a01f5;

  public static final int material_drawer_item_secondary_toggle = 0x7f0a01f6;

  public static final int material_drawer_item_section = 0x7f0a01f7;

  public static final int material_drawer_layout = 0x7f0a01f8;

  public static final int material_drawer_menu_default_group = 0x7f0a01f9;

  public static final int material_drawer_name = 0x7f0a01fa;

  public static final int material_drawer_profileIcon = 0x7f0a01fb;

  public static final int material_drawer_profile_header = 0x7f0a01fc;

  public static final int material_drawer_profile_item_divider = 0x7f0a01fd;

  public static final int material_drawer_recycler_view = 0x7f0a01fe;

  public static final int material_drawer_slider_layout = 0x7f0a01ff;

  /**
   * Value 0x7f0a0200, offset 512. The carry from 0x1ff to 0x200 changes two hex digits at once,
   * yet it is still one more than material_drawer_slider_layout above.
   */
  public static final int material_drawer_sticky_footer = 0x7f0a0200;

  public static final int material_drawer_sticky_header = 0x7f0a0201;

  public static final int material_drawer_switch = 0x7f0a0202;

  public static final int material_drawer_toggle = 0x7f0a0203;

  public static final int material_hour_text_input = 0x7f0a0204;

  public static final int material_hour_tv = 0x7f0a0205;

  public static final int material_label = 0x7f0a0206;

  public static final int material_minute_text_input = 0x7f0a0207;

  public static final int material_minute_tv = 0x7f0a0208;

  public static final int material_textinput_timepicker = 0x7f0a0209;

  public static final int material_timepicker_cancel_button = 0x7f0a020a;

  public static final int material_timepicker_container = 0x7f0a020b;

  public static final int material_timepicker_edit_text = 0x7f0a020c;

  public static final int material_timepicker_mode_button = 0x7f0a020d;

  public static final int material_timepicker_ok_button = 0x7f0a020e;

  public static final int material_timepicker_view = 0x7f0a020f;

  public static final int material_value_index = 0x7f0a0210;

  public static final int materialize_root = 0x7f0a0211;

  public static final int media_actions = 0x7f0a0212;

  public static final int message = 0x7f0a0213;

  public static final int middle = 0x7f0a0214;

  public static final int mini = 0x7f0a0215;

  public static final int minute = 0x7f0a0216;

  public static final int mirror = 0x7f0a0217;

  public static final int miter = 0x7f0a0218;

  public static final int month_grid = 0x7f0a0219;

  public static final int month_navigation_bar = 0x7f0a021a;

  public static final int month_navigation_fragment_toggle = 0x7f0a021b;

  public static final int month_navigation_next = 0x7f0a021c;

  public static final int month_navigation_previous = 0x7f0a021d;

  public static final int month_title = 0x7f0a021e;

  public static final int motion_base = 0x7f0a021f;

  /**
   * The mtrl_ names run from 0x220 to 0x236. "mtrl_" sorts after "motion_base" because 't' is
   * above 'o' at the second character.
   */
  public static final int mtrl_anchor_parent = 0x7f0a0220;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0221;

  public static final int mtrl_calendar_days_of_week = 0x7f0a0222;

  public static final int mtrl_calendar_frame = 0x7f0a0223;

  public static final int mtrl_calendar_main_pane = 0x7f0a0224;

  public static final int mtrl_calendar_months = 0x7f0a0225;

  public static final int mtrl_calendar_selection_frame = 0x7f0a0226;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a0227;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0228;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0229;

  public static final int mtrl_child_content_container = 0x7f0a022a;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a022b;

  public static final int mtrl_motion_snapshot_view = 0x7f0a022c;

  public static final int mtrl_picker_fullscreen = 0x7f0a022d;

  public static final int mtrl_picker_header = 0x7f0a022e;

  public static final int mtrl_picker_header_selection_text = 0x7f0a022f;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0230;

  public static final int mtrl_picker_header_toggle = 0x7f0a0231;

  public static final int mtrl_picker_text_input_date = 0x7f0a0232;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a0233;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a0234;

  public static final int mtrl_picker_title_text = 0x7f0a0235;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a0236;

  public static final int multi = 0x7f0a0237;

  public static final int multiply = 0x7f0a0238;

  public static final int navigation_bar_item_icon_view = 0x7f0a0239;

  public static final int navigation_bar_item_labels_group = 0x7f0a023a;

  public static final int navigation_bar_item_large_label_view = 0x7f0a023b;

  public static final int navigation_bar_item_small_label_view = 0x7f0a023c;

  public static final int navigation_header_container = 0x7f0a023d;

  public static final int never = 0x7f0a023e;

  public static final int neverCompleteToEnd = 0x7f0a023f;

  public static final int neverCompleteToStart = 0x7f0a0240;

  public static final int news_date = 0x7f0a0241;

  public static final int news_image_view = 0x7f0a0242;

  public static final int news_source = 0x7f0a0243;

  public static final int news_title = 0x7f0a0244;

  public static final int next = 0x7f0a0245;

  public static final int next_butt = 0x7f0a0246;

  public static final int next_prev_pane = 0x7f0a0247;

  /**
   * noMeidaprogressBar (0x248) comes before noScroll (0x249) and noState (0x24a) because 'M' is
   * below 'S'. All three precede no_internet_iv (0x24b) because capitals are below '_'.
   */
  public static final int noMeidaprogressBar = 0x7f0a0248;

  public static final int noScroll = 0x7f0a0249;

  public static final int noState = 0x7f0a024a;

  public static final int no_internet_iv = 0x7f0a024b;

  public static final int none = 0x7f0a024c;

  public static final int normal = 0x7f0a024d;

  public static final int north = 0x7f0a024e;

  public static final int notification_background = 0x7f0a024f;

  public static final int notification_main_column = 0x7f0a0250;

  public static final int notification_main_column_container = 0x7f0a0251;

  public static final int off = 0x7f0a0252;

  public static final int on = 0x7f0a0253;

  public static final int onInterceptTouchReturnSwipe = 0x7f0a0254;

  public static final int one = 0x7f0a0255;

  public static final int outline = 0x7f0a0256;

  public static final int outward = 0x7f0a0257;

  public static final int oval = 0x7f0a0258;

  public static final int overshoot = 0x7f0a0259;

  public static final int packed = 0x7f0a025a;

  public static final int pager_slideshow = 0x7f0a025b;

  public static final int parallax = 0x7f0a025c;

  public static final int parent = 0x7f0a025d;

  public static final int parentPanel = 0x7f0a025e;

  public static final int parentRelative = 0x7f0a025f;

  public static final int parent_matrix = 0x7f0a0260;

  public static final int password_toggle = 0x7f0a0261;

  public static final int path = 0x7f0a0262;

  public static final int pathRelative = 0x7f0a0263;

  public static final int peekHeight = 0x7f0a0264;

  public static final int peek_view = 0x7f0a0265;

  public static final int percent = 0x7f0a0266;

  public static final int photoView = 0x7f0a0267;

  public static final int pin = 0x7f0a0268;

  public static final int playVideoButton = 0x7f0a0269;

  public static final int playVideoButtonPromo = 0x7f0a026a;

  public static final int playVideoFAB = 0x7f0a026b;

  public static final int play_tv = 0x7f0a026c;

  public static final int play_tv_fling = 0x7f0a026d;

  public static final int player_footer = 0x7f0a026e;

  public static final int player_top = 0x7f0a026f;

  public static final int player_view = 0x7f0a0270;

  public static final int position = 0x7f0a0271;

  public static final int postLayout = 0x7f0a0272;

  public static final int poster_iv = 0x7f0a0273;

  public static final int prev_butt = 0x7f0a0274;

  public static final int program_duration = 0x7f0a0275;

  public static final int program_full_card = 0x7f0a0276;

  public static final int program_image_reflect = 0x7f0a0277;

  public static final int program_imageview = 0x7f0a0278;

  public static final int program_iv = 0x7f0a0279;

  public static final int program_name = 0x7f0a027a;

  public static final int program_social_start = 0x7f0a027b;

  public static final int program_start = 0x7f0a027c;

  public static final int progress_circular = 0x7f0a027d;

  public static final int progress_horizontal = 0x7f0a027e;

  public static final int progress_view = 0x7f0a027f;

  /**
   * progress_view_epg_channels, _epg_program and _epg_tag take 0x280 to 0x282, directly after
   * progress_view (0x27f). The same suffix order, channels then program then tag, gives
   * recyclerview_list_epg_ 0x292 to 0x294.
   */
  public static final int progress_view_epg_channels = 0x7f0a0280;

  public static final int progress_view_epg_program = 0x7f0a0281;

  public static final int progress_view_epg_tag = 0x7f0a0282;

  public static final int progressbar_bottom = 0x7f0a0283;

  public static final int provider_logo = 0x7f0a0284;

  public static final int query = 0x7f0a0285;

  public static final int radio = 0x7f0a0286;

  /**
   * radio (0x286) is followed by radio0 to radio4 (0x287 to 0x28b) and radio_gp0 (0x28c). Digits
   * sort before '_', which keeps the group on consecutive values.
   */
  public static final int radio0 = 0x7f0a0287;

  public static final int radio1 = 0x7f0a0288;

  public static final int radio2 = 0x7f0a0289;

  public static final int radio3 = 0x7f0a028a;

  public static final int radio4 = 0x7f0a028b;

  public static final int radio_gp0 = 0x7f0a028c;

  public static final int ratio = 0x7f0a028d;

  public static final int record_tv = 0x7f0a028e;

  public static final int rectangle = 0x7f0a028f;

  public static final int rectangles = 0x7f0a0290;

  public static final int recyclerview_list = 0x7f0a0291;

  public static final int recyclerview_list_epg_channels = 0x7f0a0292;

  public static final int recyclerview_list_epg_program = 0x7f0a0293;

  public static final int recyclerview_list_epg_tag = 0x7f0a0294;

  public static final int recyclerview_list_medias_review = 0x7f0a0295;

  /**
   * "recycleview" (0x296) comes after every recyclerview_ name. At the eighth character,
   * "recyclerview" has 'r' (0x72) and "recycleview" has 'v' (0x76).
   */
  public static final int recycleview = 0x7f0a0296;

  public static final int register_btn = 0x7f0a0297;

  public static final int relese_note = 0x7f0a0298;

  public static final int relese_note_txt = 0x7f0a0299;

  public static final int remind_tv = 0x7f0a029a;

  public static final int repeat = 0x7f0a029b;

  public static final int reverseSawtooth = 0x7f0a029c;

  public static final int right = 0x7f0a029d;

  public static final int rightToLeft = 0x7f0a029e;

  public static final int right_icon = 0x7f0a029f;

  public static final int right_side = 0x7f0a02a0;

  /**
   * The root names run from 0x2a1 to 0x2b3, 19 fields. rootFirstPage (0x2a2) comes before root_br
   * (0x2a3) because 'F' is below '_'.
   */
  public static final int root = 0x7f0a02a1;

  public static final int rootFirstPage = 0x7f0a02a2;

  public static final int root_br = 0x7f0a02a3;

  public static final int root_buttons = 0x7f0a02a4;

  public static final int root_channel = 0x7f0a02a5;

  public static final int root_content = 0x7f0a02a6;

  public static final int root_epg = 0x7f0a02a7;

  public static final int root_fling = 0x7f0a02a8;

  public static final int root_focous = 0x7f0a02a9;

  public static final int root_frame = 0x7f0a02aa;

  public static final int root_news = 0x7f0a02ab;

  public static final int root_pin = 0x7f0a02ac;

  public static final int root_recycle_no_item = 0x7f0a02ad;

  public static final int root_recycle_no_item_epg_channels = 0x7f0a02ae;

  public static final int root_recycle_no_item_epg_program = 0x7f0a02af;

  public static final int root_recycle_no_item_epg_tag = 0x7f0a02b0;

  public static final int root_semgent = 0x7f0a02b1;

  public static final int root_toolbar = 0x7f0a02b2;

  public static final int root_vod = 0x7f0a02b3;

  public static final int round = 0x7f0a02b4;

  public static final int rounded = 0x7f0a02b5;

  public static final int row_epg_tag_date = 0x7f0a02b6;

  public static final int row_index_key = 0x7f0a02b7;

  public static final int rtl = 0x7f0a02b8;

  public static final int save_non_transition_alpha = 0x7f0a02b9;

  public static final int save_overlay_view = 0x7f0a02ba;

  public static final int sawtooth = 0x7f0a02bb;

  public static final int scale = 0x7f0a02bc;

  public static final int screen = 0x7f0a02bd;

  public static final int scroll = 0x7f0a02be;

  public static final int scrollIndicatorDown = 0x7f0a02bf;

  public static final int scrollIndicatorUp = 0x7f0a02c0;

  public static final int scrollView = 0x7f0a02c1;

  public static final int scrollView_program = 0x7f0a02c2;

  public static final int scroll_gallery_view = 0x7f0a02c3;

  public static final int scrollable = 0x7f0a02c4;

  public static final int search_badge = 0x7f0a02c5;

  public static final int search_bar = 0x7f0a02c6;

  public static final int search_btn = 0x7f0a02c7;

  public static final int search_button = 0x7f0a02c8;

  public static final int search_close_btn = 0x7f0a02c9;

  public static final int search_edit_frame = 0x7f0a02ca;

  public static final int search_go_btn = 0x7f0a02cb;

  public static final int search_ic = 0x7f0a02cc;

  public static final int search_mag_icon = 0x7f0a02cd;

  public static final int search_plate = 0x7f0a02ce;

  public static final int search_src_text = 0x7f0a02cf;

  public static final int search_voice_btn = 0x7f0a02d0;

  public static final int segment_name = 0x7f0a02d1;

  public static final int select_dialog_listview = 0x7f0a02d2;

  public static final int select_tracks_button = 0x7f0a02d3;

  public static final int selected = 0x7f0a02d4;

  public static final int selection_type = 0x7f0a02d5;

  public static final int separator = 0x7f0a02d6;

  /**
   * The seven service_ names take 0x2d7 to 0x2dd. service_iv_ entries come before service_tv_ ones
   * because 'i' is below 't'.
   */
  public static final int service_iv_btn_action_pause = 0x7f0a02d7;

  public static final int service_iv_btn_action_play = 0x7f0a02d8;

  public static final int service_iv_btn_close = 0x7f0a02d9;

  public static final int service_iv_ch_logo = 0x7f0a02da;

  public static final int service_iv_ch_logo_bg = 0x7f0a02db;

  public static final int service_tv_left_title = 0x7f0a02dc;

  public static final int service_tv_right_title = 0x7f0a02dd;

  public static final int service_tv_top_title = 0x7f0a02de;

  public static final int settingIV = 0x7f0a02df;

  public static final int sharedValueSet = 0x7f0a02e0;

  public static final int sharedValueUnset = 0x7f0a02e1;

  public static final int shortcut = 0x7f0a02e2;

  public static final int showCustom = 0x7f0a02e3;

  public static final int showHome = 0x7f0a02e4;

  public static final int showTitle = 0x7f0a02e5;

  public static final int signup_btn = 0x7f0a02e6;

  public static final int sin = 0x7f0a02e7;

  public static final int single = 0x7f0a02e8;

  public static final int site_click = 0x7f0a02e9;

  public static final int skip = 0x7f0a02ea;

  public static final int skipCollapsed = 0x7f0a02eb;

  public static final int skipped = 0x7f0a02ec;

  public static final int slide = 0x7f0a02ed;

  public static final int snackbar_action = 0x7f0a02ee;

  public static final int snackbar_text = 0x7f0a02ef;

  public static final int snap = 0x7f0a02f0;

  public static final int snapMargins = 0x7f0a02f1;

  public static final int sort_iv = 0x7f0a02f2;

  public static final int source_imageview = 0x7f0a02f3;

  public static final int south = 0x7f0a02f4;

  /**
   * sp (0x2f5), sp1 (0x2f6), spacer (0x2f7) and special_effects_controller_view_tag (0x2f8) show
   * the same rule: the bare prefix first, then the digit, then letters in code order.
   */
  public static final int sp = 0x7f0a02f5;

  public static final int sp1 = 0x7f0a02f6;

  public static final int spacer = 0x7f0a02f7;

  public static final int special_effects_controller_view_tag = 0x7f0a02f8;

  public static final int spherical_view = 0x7f0a02f9;

  public static final int spinner_EPG = 0x7f0a02fa;

  public static final int spline = 0x7f0a02fb;

  public static final int split_action_bar = 0x7f0a02fc;

  public static final int spread = 0x7f0a02fd;

  public static final int spread_inside = 0x7f0a02fe;

  public static final int spring = 0x7f0a02ff;

  public static final int square = 0x7f0a0300;

  public static final int src_atop = 0x7f0a0301;

  public static final int src_in = 0x7f0a0302;

  public static final int src_over = 0x7f0a0303;

  public static final int standard = 0x7f0a0304;

  public static final int start = 0x7f0a0305;

  public static final int startHorizontal = 0x7f0a0306;

  public static final int startLogo = 0x7f0a0307;

  public static final int startLogoTitle = 0x7f0a0308;

  public static final int startToEnd = 0x7f0a0309;

  public static final int startVertical = 0x7f0a030a;

  public static final int staticLayout = 0x7f0a030b;

  public static final int staticPostLayout = 0x7f0a030c;

  public static final int status_bar_latest_event_content = 0x7f0a030d;

  public static final int stop = 0x7f0a030e;

  public static final int storyTitle = 0x7f0a030f;

  public static final int story_imageview = 0x7f0a0310;

  public static final int stretch = 0x7f0a0311;

  public static final int subUpcominglay = 0x7f0a0312;

  public static final int submenuarrow = 0x7f0a0313;

  public static final int submit_area = 0x7f0a0314;

  public static final int supportScrollUp = 0x7f0a0315;

  public static final int surface_view = 0x7f0a0316;

  public static final int tabMode = 0x7f0a0317;

  public static final int tabs_program = 0x7f0a0318;

  /**
   * Starts 14 tag_ names from 0x319 to 0x326. Reading any of these constants from another class
   * does not run this class's static initialization, because each is a constant variable whose
   * value is inlined at compile time.
   */
  public static final int tag_accessibility_actions = 0x7f0a0319;

  public static final int tag_accessibility_clickable_spans = 0x7f0a031a;

  public static final int tag_accessibility_heading = 0x7f0a031b;

  public static final int tag_accessibility_pane_title = 0x7f0a031c;

  public static final int tag_on_apply_window_listener = 0x7f0a031d;

  public static final int tag_on_receive_content_listener = 0x7f0a031e;

  public static final int tag_on_receive_content_mime_types = 0x7f0a031f;

  public static final int tag_screen_reader_focusable = 0x7f0a0320;

  public static final int tag_state_description = 0x7f0a0321;

  public static final int tag_title = 0x7f0a0322;

  public static final int tag_transition_group = 0x7f0a0323;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0324;

  public static final int tag_unhandled_key_listeners = 0x7f0a0325;

  public static final int tag_window_insets_animation_callback = 0x7f0a0326;

  public static final int telegram = 0x7f0a0327;

  public static final int telegram_click = 0x7f0a0328;

  public static final int test_checkbox_android_button_tint = 0x7f0a0329;

  public static final int test_checkbox_app_button_tint = 0x7f0a032a;

  public static final int test_radiobutton_android_button_tint = 0x7f0a032b;

  public static final int test_radiobutton_app_button_tint = 0x7f0a032c;

  public static final int text = 0x7f0a032d;

  public static final int text2 = 0x7f0a032e;

  public static final int textEnd = 0x7f0a032f;

  public static final int textSpacerNoButtons = 0x7f0a0330;

  public static final int textSpacerNoTitle = 0x7f0a0331;

  public static final int textStart = 0x7f0a0332;

  public static final int textTop = 0x7f0a0333;

  /**
   * textView (0x334), textView5 (0x335) and textView_about (0x336) follow one another because the
   * digit '5' (0x35) is below '_' (0x5f).
   */
  public static final int textView = 0x7f0a0334;

  public static final int textView5 = 0x7f0a0335;

  public static final int textView_about = 0x7f0a0336;

  public static final int text_input_end_icon = 0x7f0a0337;

  public static final int text_input_error_icon = 0x7f0a0338;

  public static final int text_input_start_icon = 0x7f0a0339;

  /**
   * text_input_ names (0x337 to 0x339) come before textinput_ names (0x33a to 0x33f) because '_'
   * is below 'i' at the fifth character.
   */
  public static final int textinput_counter = 0x7f0a033a;

  public static final int textinput_error = 0x7f0a033b;

  public static final int textinput_helper_text = 0x7f0a033c;

  public static final int textinput_placeholder = 0x7f0a033d;

  public static final int textinput_prefix_text = 0x7f0a033e;

  public static final int textinput_suffix_text = 0x7f0a033f;

  public static final int texture_view = 0x7f0a0340;

  public static final int thumbnails_container = 0x7f0a0341;

  public static final int thumbnails_scroll_view = 0x7f0a0342;

  public static final int time = 0x7f0a0343;

  public static final int title = 0x7f0a0344;

  public static final int titleDividerNoCustom = 0x7f0a0345;

  public static final int title_filter = 0x7f0a0346;

  public static final int title_key = 0x7f0a0347;

  public static final int title_template = 0x7f0a0348;

  public static final int today_date = 0x7f0a0349;

  public static final int toggle = 0x7f0a034a;

  /**
   * As a constant expression, this value can appear as a case label in a switch on an int. A
   * switch may not repeat a case value, and every value in this class is distinct, so any set of
   * these fields can share one switch.
   */
  public static final int toolbar = 0x7f0a034b;

  public static final int toolbar_center_icon_ic = 0x7f0a034c;

  public static final int toolbar_ic_menu = 0x7f0a034d;

  public static final int toolbar_layout = 0x7f0a034e;

  public static final int toolbar_menu_iv = 0x7f0a034f;

  public static final int toolbar_search = 0x7f0a0350;

  public static final int toolbar_title = 0x7f0a0351;

  public static final int top = 0x7f0a0352;

  public static final int topPanel = 0x7f0a0353;

  public static final int touch = 0x7f0a0354;

  public static final int touch_outside = 0x7f0a0355;

  public static final int track_selection_dialog_cancel_button = 0x7f0a0356;

  public static final int track_selection_dialog_ok_button = 0x7f0a0357;

  public static final int track_selection_dialog_tab_layout = 0x7f0a0358;

  public static final int track_selection_dialog_view_pager = 0x7f0a0359;

  public static final int transitionToEnd = 0x7f0a035a;

  public static final int transitionToStart = 0x7f0a035b;

  public static final int transition_current_scene = 0x7f0a035c;

  public static final int transition_layout_save = 0x7f0a035d;

  public static final int transition_position = 0x7f0a035e;

  public static final int transition_scene_layoutid_cache = 0x7f0a035f;

  public static final int transition_transform = 0x7f0a0360;

  public static final int triangle = 0x7f0a0361;

  public static final int try_again_btn = 0x7f0a0362;

  public static final int tv_loading = 0x7f0a0363;

  public static final int tv_more = 0x7f0a0364;

  public static final int tv_title = 0x7f0a0365;

  /**
   * txt (0x366), txtData (0x367) and then the txt_ names from 0x368 follow this order because 'D'
   * is below '_'.
   */
  public static final int txt = 0x7f0a0366;

  public static final int txtData = 0x7f0a0367;

  public static final int txt_address = 0x7f0a0368;

  public static final int txt_birthdate = 0x7f0a0369;

  public static final int txt_director = 0x7f0a036a;

  public static final int txt_duration = 0x7f0a036b;

  public static final int txt_email = 0x7f0a036c;

  public static final int txt_forget = 0x7f0a036d;

  public static final int txt_help = 0x7f0a036e;

  public static final int txt_name = 0x7f0a036f;

  public static final int txt_nickname = 0x7f0a0370;

  public static final int txt_or = 0x7f0a0371;

  public static final int txt_phone = 0x7f0a0372;

  public static final int txt_provider = 0x7f0a0373;

  public static final int txt_req = 0x7f0a0374;

  public static final int txt_signup = 0x7f0a0375;

  public static final int txt_title = 0x7f0a0376;

  public static final int txt_year = 0x7f0a0377;

  public static final int type_writer = 0x7f0a0378;

  public static final int unchecked = 0x7f0a0379;

  public static final int uniform = 0x7f0a037a;

  public static final int unlabeled = 0x7f0a037b;

  public static final int untilRelease = 0x7f0a037c;

  public static final int up = 0x7f0a037d;

  public static final int upcoming_dialog = 0x7f0a037e;

  public static final int upcoming_irin = 0x7f0a037f;

  public static final int upcoming_next = 0x7f0a0380;

  public static final int upcoming_progressBar = 0x7f0a0381;

  public static final int upcoming_replay = 0x7f0a0382;

  public static final int upcoming_timer = 0x7f0a0383;

  public static final int update_do_btn = 0x7f0a0384;

  public static final int update_skip_btn = 0x7f0a0385;

  public static final int useLogo = 0x7f0a0386;

  public static final int user_name = 0x7f0a0387;

  public static final int version_name = 0x7f0a0388;

  public static final int vertical_only = 0x7f0a0389;

  public static final int videoNewsType = 0x7f0a038a;

  public static final int videoProgress = 0x7f0a038b;

  public static final int videoView = 0x7f0a038c;

  public static final int video_news_image = 0x7f0a038d;

  public static final int view = 0x7f0a038e;

  /**
   * viewPager (0x38f) and view_pager (0x391) are distinct constants two apart, with
   * view_offset_helper between them. Code that uses one cannot reach an element tagged with the
   * other.
   */
  public static final int viewPager = 0x7f0a038f;

  public static final int view_offset_helper = 0x7f0a0390;

  public static final int view_pager = 0x7f0a0391;

  public static final int view_top = 0x7f0a0392;

  public static final int view_transition = 0x7f0a0393;

  public static final int view_tree_lifecycle_owner = 0x7f0a0394;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a0395;

  public static final int view_tree_view_model_store_owner = 0x7f0a0396;

  public static final int viewpager_program = 0x7f0a0397;

  public static final int visible = 0x7f0a0398;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0399;

  /**
   * The seven vod_ names take 0x39a to 0x3a0. vod_description (0x39a) precedes
   * vod_description_title (0x39b) because it is a prefix of the longer name.
   */
  public static final int vod_description = 0x7f0a039a;

  public static final int vod_description_title = 0x7f0a039b;

  public static final int vod_genre = 0x7f0a039c;

  public static final int vod_image_view = 0x7f0a039d;

  public static final int vod_media_review = 0x7f0a039e;

  public static final int vod_release_year = 0x7f0a039f;

  public static final int vod_title = 0x7f0a03a0;

  public static final int wave = 0x7f0a03a1;

  public static final int west = 0x7f0a03a2;

  public static final int when_playing = 0x7f0a03a3;

  public static final int wide = 0x7f0a03a4;

  public static final int withText = 0x7f0a03a5;

  public static final int withinBounds = 0x7f0a03a6;

  public static final int wrap = 0x7f0a03a7;

  public static final int wrap_content = 0x7f0a03a8;

  public static final int wrap_content_constrained = 0x7f0a03a9;

  /**
   * x_left (0x3aa) and x_right (0x3ab) come after "withinBounds", "wrap" and the other w names
   * because 'x' is above 'w'.
   */
  public static final int x_left = 0x7f0a03aa;

  public static final int x_right = 0x7f0a03ab;

  public static final int zero_corner_chip = 0x7f0a03ac;

  /**
   * Last field, 0x7f0a03ad, offset 941. With ALT at offset 0, that makes 942 fields, and the next
   * unused value in the run is 0x7f0a03ae.
   */
  public static final int zoom = 0x7f0a03ad;

  /**
   * This private no-argument constructor replaces the implicit public one, so no code outside the
   * class can create an instance. The body is empty because the class holds no instance state.
   */
  private R$id() {}
}
