/*
 * Holds the layout resource IDs that the two dialog binding classes inflate.
 */
package com.quararo.base;

public final class R$layout {
  public static int dialog_loading_new = 2131427383;

  public static int dialog_null = 2131427384;

  private R$layout() {}
}
