/*
 * One layout resource id, named like the DIALOG_LAYOUT resource name in PushConstants.
 */
package common.push;

public final class PushLayouts {
  public static final int activity_push_dialog=0x7f03001a;
}
