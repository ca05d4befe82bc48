/*
 * Integer string resource ids for default push texts, dialog button labels, the received-message
 * text and the API prefix. PushConstants lists matching names as strings, which getStringByName
 * resolves by name at runtime.
 */
package common.push;

public final class PushStrings {
  public static final int ane_push_default_body=0x7f060122;
  public static final int ane_push_default_cancel=0x7f060123;
  public static final int ane_push_default_ok=0x7f060124;
  public static final int ane_push_default_ticker=0x7f060125;
  public static final int ane_push_default_title=0x7f060126;
  public static final int push__api_prefix=0x7f0601a5;
  public static final int push_dialog_block=0x7f060163;
  public static final int push_dialog_cancel=0x7f060164;
  public static final int push_dialog_ok=0x7f060165;
  public static final int push_message_received=0x7f060166;
}
