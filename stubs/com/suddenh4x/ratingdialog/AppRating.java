/*
 * Small replacement for the rating dialog library (com.suddenh4x.ratingdialog), which no registry
 * here serves. Only the members the app calls.
 */
package com.suddenh4x.ratingdialog;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.suddenh4x.ratingdialog.buttons.RateDialogClickListener;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

public class AppRating {

    /**
     * showNow shows the dialog at once, so the launch and day conditions and the threshold are
     * not kept.
     */
    public static class Builder {
        private final AppCompatActivity activity;
        private RateDialogClickListener rateNowListener;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        /**
         * These setters drop their value; the library keeps them for its condition checks.
         */
        public Builder setMinimumLaunchTimes(int launchTimes) {
            return this;
        }

        public Builder setMinimumDays(int days) {
            return this;
        }

        public Builder setMinimumLaunchTimesToShowAgain(int launchTimes) {
            return this;
        }

        public Builder setMinimumDaysToShowAgain(int days) {
            return this;
        }

        public Builder setRatingThreshold(RatingThreshold threshold) {
            return this;
        }

        public Builder overwriteRateNowButtonClickListener(RateDialogClickListener listener) {
            rateNowListener = listener;
            return this;
        }

        public void showNow() {
            new AlertDialog.Builder(activity)
                    .setTitle("Enjoying the app?")
                    .setMessage("Please rate it in the store.")
                    .setPositiveButton("Rate now", (dialog, which) -> {
                        if (rateNowListener != null) {
                            rateNowListener.onClick();
                        }
                    })
                    .setNegativeButton("Later", null)
                    .show();
        }
    }
}
