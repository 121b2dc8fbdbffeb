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
     * Collects the dialog's settings; showNow shows it at once, whatever the launch and day counts.
     */
    public static class Builder {
        private final AppCompatActivity activity;
        private int minimumLaunchTimes;
        private int minimumDays;
        private int minimumLaunchTimesToShowAgain;
        private int minimumDaysToShowAgain;
        private RatingThreshold ratingThreshold = RatingThreshold.THREE;
        private RateDialogClickListener rateNowListener;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setMinimumLaunchTimes(int launchTimes) {
            minimumLaunchTimes = launchTimes;
            return this;
        }

        public Builder setMinimumDays(int days) {
            minimumDays = days;
            return this;
        }

        public Builder setMinimumLaunchTimesToShowAgain(int launchTimes) {
            minimumLaunchTimesToShowAgain = launchTimes;
            return this;
        }

        public Builder setMinimumDaysToShowAgain(int days) {
            minimumDaysToShowAgain = days;
            return this;
        }

        public Builder setRatingThreshold(RatingThreshold threshold) {
            ratingThreshold = threshold;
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
