/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

public class BuyCarShopArrayEntity implements Serializable{
}
