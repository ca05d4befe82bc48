/*
 * Holds integer identifiers for named boolean settings as public static, non-final fields, so any
 * code can reassign them.
 */
package app.calronia;

public final class BoolResources {
    public static int abc_action_bar_embed_tabs = 0x7f060000;
    public static int abc_action_bar_embed_tabs_pre_jb = 0x7f060001;
    public static int abc_action_bar_expanded_action_views_exclusive = 0x7f060002;
    public static int abc_config_actionMenuItemAllCaps = 0x7f060003;
    public static int abc_config_allowActionMenuItemTextWithIcon = 0x7f060004;
    public static int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f060005;
}
