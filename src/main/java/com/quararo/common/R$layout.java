/*
 * Holds the layout resource ID that the custom toast binding inflates.
 */
package com.quararo.common;

public final class R$layout {
  public static int toast_custom_info = 2131427488;

  private R$layout() {}
}
