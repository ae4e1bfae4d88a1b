/*
 * Callback contract for a two-button dialog, with one method per button.
 */
package com.gardalix.market.alertdialog;

public interface MyDialogInterface  {
    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
