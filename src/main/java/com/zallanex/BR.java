/*
 * Fixed integer ids for the bindable variables activity and data, with zero meaning all of them.
 */
package com.zallanex;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int data = 2;
}
