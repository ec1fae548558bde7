/*
 * Carries the same coupon list as CouponBeanBinder, but as its own distinct type.
 */
package com.quasanex.game.ui.game.details.beanbinder;

public class CoinCouponBeanBinder  extends CouponBeanBinder {
}
