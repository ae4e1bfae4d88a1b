/*
 * Defines four enum constants with no fields or behaviour attached.
 */
package com.gardalix.market.zxing;

public enum IntentSource {
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE,
}
