/*
 * purchase ignores its arguments and returns whatever setPaid last stored, false initially.
 */
package com.android.vending.billing;

import android.content.Context;

/**
 * Stand-in for the app store's billing service. No store is reached: a purchase is answered
 * unpaid, unless a test's own call to setPaid said otherwise.
 */
public final class Billing {

    private static boolean paid;

    private Billing() {
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Asks for the product; true when it is paid. */
    public static boolean purchase(Context context, String productId) {
        return paid;
    }
}
