/*
 * Adds nothing to BaseBean; it gives that type its own name.
 */
package com.gardalix.market.bean;

public class ZanBean extends BaseBean {
}
