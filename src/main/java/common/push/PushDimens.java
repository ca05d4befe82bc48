/*
 * Integer dimension resource ids; the width caps big-picture images in NotificationHelper.
 */
package common.push;

public final class PushDimens {
  public static final int push__big_picture_height=0x7f07001b;
  public static final int push__big_picture_width=0x7f07001c;
}
