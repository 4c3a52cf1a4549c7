package com.solralio.payment_sdk;

/**
 * Data binding field IDs: 0 stands for all fields, and the others follow in alphabetical order.
 */
public class BR {
  // this is used when databinding the layout to indicate we want to bind all fields
  public static final int _all;

  // all other field names in alphabetical order
  public static final int deviceInfo;

  static {
    _all = 0;
    deviceInfo = 1;
  }
}
