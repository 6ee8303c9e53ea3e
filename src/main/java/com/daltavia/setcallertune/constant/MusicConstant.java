package com.daltavia.setcallertune.constant;

public class MusicConstant {

    /**
     * Every this many leaves from the player, the exit ad is tried.
     */
    public static final int BACK_COUNT = 3;
    private static int sBackCount = 0;

    /**
     * Counts one leave from the player; true on every BACK_COUNT-th, and the count starts again.
     */
    public static boolean isBackCountZero() {
        // With BACK_COUNT 3 the count runs 1, 2, 0, so the third, sixth and every further third
        // call return true.
        sBackCount = (sBackCount + 1) % BACK_COUNT;
        return sBackCount == 0;
    }
}
