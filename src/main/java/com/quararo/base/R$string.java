/*
 * Holds the integer resource ID of the base module's one string resource.
 */
package com.quararo.base;

public final class R$string {
  public static int base_loading1 = 2131755038;

  private R$string() {}
}
