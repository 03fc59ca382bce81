/*
 * Holds the integer resource ID for the base module's animation resource.
 */
package com.quararo.base;

public final class R$anim {
  public static int rotate_loading = 2130772042;

  private R$anim() {}
}
