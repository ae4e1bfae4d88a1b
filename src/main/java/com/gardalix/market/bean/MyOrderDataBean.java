package com.gardalix.market.bean;

/**
 * An order as the order list (MyOrderBean) and the submit reply (PaySubmitBean) carry it: the
 * fields of MyOrderDetailsBean, so the list's rows bind through MyOrderAdapter.
 */
public class MyOrderDataBean extends MyOrderDetailsBean {
}
