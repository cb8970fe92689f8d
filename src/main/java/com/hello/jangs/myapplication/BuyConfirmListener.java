/*
 * Handles a confirm click on a dialog by asking the store for a purchase. It records the purchase
 * in the stage's preferences only when it succeeds, then hands the same click on to
 * BuyCancelListener.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;

import com.android.vending.billing.Billing;

/**
 * The Buy button of the stage-25 offer: asks the store for the ad-free purchase and stores
 * "Purchase" = 1 once it is paid; then play goes on as with BuyCancelListener.
 */
class BuyConfirmListener implements DialogInterface.OnClickListener {
    final TileTouchListener listener;
    BuyConfirmListener(TileTouchListener listener) { this.listener = listener; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a true result from Billing.purchase stores Purchase = 1; on a false result the
        // stored value stays as it was.
        if (Billing.purchase(listener.stage.context, "remove_ads")) {
            listener.stage.prefsEditor.putInt("Purchase", 1);
            listener.stage.prefsEditor.commit();
        }
        // Runs whether or not the purchase succeeded, so both buttons carry play on in the same
        // way.
        new BuyCancelListener(listener).onClick(dialog, which);
    }
}
