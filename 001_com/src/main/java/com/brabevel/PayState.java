package com.brabevel;

/**
 * Pay flags: Paying is set while an order's pay page is open, so the order is checked on return.
 */
public class PayState {
    public static boolean Paying = false;
}
