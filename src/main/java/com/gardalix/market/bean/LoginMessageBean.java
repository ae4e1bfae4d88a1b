/*
 * Adds nothing to BaseBean; it only gives that shape its own type name.
 */
package com.gardalix.market.bean;

public class LoginMessageBean extends BaseBean {
}
