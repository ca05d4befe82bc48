/*
 * Maps each name to one fixed int, so code elsewhere can refer to an entry by symbol rather than
 * by a raw number. Every value shares the upper 16 bits 0x7f0a and differs only in the low 16
 * bits. Across the 99 constants these low halves run from 0x0000 to 0x0062 with no gaps and no
 * repeats. Each field is a static final int set from a literal, so it is a compile-time constant
 * that Java copies into the class files of callers; a changed value only takes effect in code
 * recompiled against it. Declarations follow name order, not numeric order.
 */
package com.app.resources;

/**
 * The class is final and holds only static constants, so every lookup is a direct field read with
 * no state to set up and no call order to respect.
 */
public final class ResourceIds {
  /**
   * The smallest value, 0x7f0a0000, is 2,131,361,792 in decimal; since the top byte 0x7f is below
   * 0x80 the sign bit stays clear, so every constant here is a positive int.
   */
  public static final int AppBaseTheme = 0x7f0a0000;
  /**
   * Low half 0x003a comes right after the unbroken 0x0000 to 0x0039 run, while the next declared
   * name, AppTheme_ActionBar_Overlay, sits at 0x0001, so adjacent declarations can be far apart in
   * value.
   */
  public static final int AppTheme = 0x7f0a003a;
  public static final int AppTheme_ActionBar_Overlay = 0x7f0a0001;
  public static final int ButtonBar = 0x7f0a003b;
  public static final int ButtonBarButton = 0x7f0a003c;
  public static final int Sherlock___TextAppearance_Small = 0x7f0a003d;
  public static final int Sherlock___Theme = 0x7f0a0002;
  /**
   * Numeric order and declaration order disagree here: this entry is 0x0004 while
   * Sherlock___Theme_Light, declared after it, is 0x0003, so no value can be inferred from a
   * neighbour's.
   */
  public static final int Sherlock___Theme_DarkActionBar = 0x7f0a0004;
  public static final int Sherlock___Theme_Light = 0x7f0a0003;
  public static final int Sherlock___Widget_ActionBar = 0x7f0a003e;
  public static final int Sherlock___Widget_ActionMode = 0x7f0a003f;
  public static final int Sherlock___Widget_ActivityChooserView = 0x7f0a0040;
  public static final int Sherlock___Widget_Holo_DropDownItem = 0x7f0a0041;
  public static final int Sherlock___Widget_Holo_ListView = 0x7f0a0042;
  public static final int Sherlock___Widget_Holo_Spinner = 0x7f0a0043;
  public static final int Sherlock___Widget_SearchAutoCompleteTextView = 0x7f0a0044;
  /**
   * From 0x7f0a0045 the next four entries step up by one (0x0046, 0x0047, 0x0048, 0x0049), but
   * name order then interleaves much lower values such as 0x0005 for
   * TextAppearance_Sherlock_Light_Widget_PopupMenu_Large.
   */
  public static final int TextAppearance_Sherlock = 0x7f0a0045;
  public static final int TextAppearance_Sherlock_Light_SearchResult = 0x7f0a0046;
  public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 0x7f0a0047;
  public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 0x7f0a0048;
  public static final int TextAppearance_Sherlock_Light_Small = 0x7f0a0049;
  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f0a0005;
  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f0a0006;
  public static final int TextAppearance_Sherlock_SearchResult = 0x7f0a004a;
  public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 0x7f0a004b;
  public static final int TextAppearance_Sherlock_SearchResult_Title = 0x7f0a004c;
  public static final int TextAppearance_Sherlock_Small = 0x7f0a004d;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f0a0007;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f0a0008;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f0a0009;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f0a000a;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f0a000b;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f0a000c;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f0a000d;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f0a000e;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f0a000f;
  public static final int TextAppearance_Sherlock_Widget_DropDownHint = 0x7f0a004e;
  public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f0a004f;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f0a0010;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f0a0011;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f0a0012;
  public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f0a0050;
  /**
   * This value and the next three rise by one (0x0051, 0x0052, 0x0053, 0x0054), yet
   * Theme_Sherlock_Light_NoActionBar, declared soon after, drops back to 0x0013.
   */
  public static final int Theme_IAPTheme = 0x7f0a0051;
  public static final int Theme_Sherlock = 0x7f0a0052;
  public static final int Theme_Sherlock_Light = 0x7f0a0053;
  public static final int Theme_Sherlock_Light_DarkActionBar = 0x7f0a0054;
  public static final int Theme_Sherlock_Light_NoActionBar = 0x7f0a0013;
  public static final int Theme_Sherlock_NoActionBar = 0x7f0a0014;
  /**
   * Widget alone is 0x7f0a0055, and the Widget_Sherlock entries that follow mix low halves from
   * 0x0015 up to 0x005e, so every lookup has to go through the name.
   */
  public static final int Widget = 0x7f0a0055;
  public static final int Widget_Sherlock_ActionBar = 0x7f0a0015;
  public static final int Widget_Sherlock_ActionBar_Solid = 0x7f0a0016;
  public static final int Widget_Sherlock_ActionBar_TabBar = 0x7f0a0017;
  public static final int Widget_Sherlock_ActionBar_TabText = 0x7f0a0018;
  public static final int Widget_Sherlock_ActionBar_TabView = 0x7f0a0019;
  public static final int Widget_Sherlock_ActionButton = 0x7f0a001a;
  public static final int Widget_Sherlock_ActionButton_CloseMode = 0x7f0a001b;
  public static final int Widget_Sherlock_ActionButton_Overflow = 0x7f0a001c;
  public static final int Widget_Sherlock_ActionMode = 0x7f0a001d;
  public static final int Widget_Sherlock_ActivityChooserView = 0x7f0a0056;
  public static final int Widget_Sherlock_Button_Small = 0x7f0a0057;
  public static final int Widget_Sherlock_DropDownItem_Spinner = 0x7f0a0058;
  public static final int Widget_Sherlock_Light_ActionBar = 0x7f0a001e;
  public static final int Widget_Sherlock_Light_ActionBar_Solid = 0x7f0a001f;
  public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f0a0020;
  public static final int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f0a0021;
  public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f0a0022;
  public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f0a0023;
  public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f0a0024;
  public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f0a0025;
  public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f0a0026;
  public static final int Widget_Sherlock_Light_ActionButton = 0x7f0a0027;
  public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f0a0028;
  public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f0a0029;
  public static final int Widget_Sherlock_Light_ActionMode = 0x7f0a002a;
  public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f0a002b;
  public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f0a0059;
  public static final int Widget_Sherlock_Light_Button_Small = 0x7f0a005a;
  public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f0a005b;
  public static final int Widget_Sherlock_Light_ListPopupWindow = 0x7f0a005c;
  public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f0a002c;
  public static final int Widget_Sherlock_Light_PopupMenu = 0x7f0a002d;
  public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f0a002e;
  public static final int Widget_Sherlock_Light_ProgressBar = 0x7f0a002f;
  public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f0a0030;
  public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 0x7f0a0031;
  public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f0a0032;
  public static final int Widget_Sherlock_ListPopupWindow = 0x7f0a005d;
  public static final int Widget_Sherlock_ListView_DropDown = 0x7f0a0033;
  public static final int Widget_Sherlock_PopupMenu = 0x7f0a0034;
  public static final int Widget_Sherlock_PopupWindow_ActionMode = 0x7f0a0035;
  public static final int Widget_Sherlock_ProgressBar = 0x7f0a0036;
  public static final int Widget_Sherlock_ProgressBar_Horizontal = 0x7f0a0037;
  public static final int Widget_Sherlock_SearchAutoCompleteTextView = 0x7f0a0038;
  public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f0a0039;
  public static final int Widget_Sherlock_TextView_SpinnerItem = 0x7f0a005e;
  /**
   * The four lowercase names sort after all uppercase ones in character order and hold the four
   * largest values, 0x005f through 0x0062; the last, 0x7f0a0062, is 2,131,361,890 in decimal and
   * closes the range.
   */
  public static final int menu_icon_button = 0x7f0a005f;
  public static final int menu_icons_layout = 0x7f0a0060;
  public static final int viral_menu_icon_button = 0x7f0a0061;
  public static final int viral_menu_icons_layout = 0x7f0a0062;
}
