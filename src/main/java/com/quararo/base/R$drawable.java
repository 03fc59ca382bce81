/*
 * Holds the integer resource ID of the base module's single drawable resource.
 */
package com.quararo.base;

public final class R$drawable {
  public static int ic_loading = 2131165379;

  private R$drawable() {}
}
