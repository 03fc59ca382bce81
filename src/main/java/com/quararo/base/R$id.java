/*
 * Holds the view IDs that the loading dialog binding looks up in its layout.
 */
package com.quararo.base;

public final class R$id {
  public static int loadingAnim = 2131231142;

  public static int loadingText = 2131231143;

  private R$id() {}
}
