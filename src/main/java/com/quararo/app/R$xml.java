/*
 * Holds integer resource IDs for the app's XML resource files, one field per file.
 */
package com.quararo.app;

public final class R$xml {
  public static int data_extraction_rules = 2131951617;

  public static int file_paths = 2131951618;

  public static int network_security_config = 2131951621;

  private R$xml() {}
}
