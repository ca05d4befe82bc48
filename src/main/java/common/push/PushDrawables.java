/*
 * Integer drawable resource ids for ten numbered push icons. NotificationHelper.getIconResource
 * falls back to push__icon_01 when a message names no icon or names one that cannot be found.
 */
package common.push;

public final class PushDrawables {
  public static final int push__icon_01=0x7f0200f8;
  public static final int push__icon_02=0x7f0200f9;
  public static final int push__icon_03=0x7f0200fa;
  public static final int push__icon_04=0x7f0200fb;
  public static final int push__icon_05=0x7f0200fc;
  public static final int push__icon_06=0x7f0200fd;
  public static final int push__icon_07=0x7f0200fe;
  public static final int push__icon_08=0x7f0200ff;
  public static final int push__icon_09=0x7f020100;
  public static final int push__icon_10=0x7f020101;
}
