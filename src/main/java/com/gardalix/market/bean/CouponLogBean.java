/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.gardalix.market.bean;

public class CouponLogBean {
}
