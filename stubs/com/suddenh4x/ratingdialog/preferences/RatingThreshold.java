/*
 * Small replacement for the rating dialog library (com.suddenh4x.ratingdialog), which no registry
 * here serves. Only the members the app calls.
 */
package com.suddenh4x.ratingdialog.preferences;

/**
 * Ratings below the threshold count as unhappy.
 */
public enum RatingThreshold {
    /**
     * Only THREE here; the library has more values.
     */
    THREE
}
