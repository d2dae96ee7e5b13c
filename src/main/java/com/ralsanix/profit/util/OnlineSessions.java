package com.ralsanix.profit.util;

/**
 * Language and category of a workout shared online. The ordinals are what the session file names
 * store (SessionListCallback), so new constants go at the end.
 */
public final class OnlineSessions {

    public enum Language {
        ENGLISH, FRENCH, GERMAN, SPANISH, ITALIAN, PORTUGUESE, OTHER
    }

    /** Order of the icons in OnlineSessAdapter. */
    public enum Category {
        NONE, ABS, CHEST, BACK, BICEPS, TRICEPS, DELTOIDS, QUADS, HAMSTRINGS, CALVES, CARDIO,
        FULL_BODY, UPPER_BODY, LOWER_BODY, STRETCHING, HOME_GYM
    }
}
