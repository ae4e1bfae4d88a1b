/*
 * An empty type with no fields or methods of its own.
 */
package com.gardalix.market.bean;

public class PaySubmitDataBean {
}
