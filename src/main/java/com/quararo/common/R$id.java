/*
 * Holds the view ID that the custom toast binding looks up in its layout.
 */
package com.quararo.common;

public final class R$id {
  public static int msg = 2131231193;

  private R$id() {}
}
