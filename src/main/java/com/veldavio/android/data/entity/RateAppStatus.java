package com.veldavio.android.data.entity;

/**
 * The rate-the-app answers packed as bit flags in one stored int: 1 voted, 2 disliked, 4 liked,
 * 8 remind later.
 */
public class RateAppStatus {

    public static final int VOTED = 1;
    public static final int DISLIKED = 1 << 1;
    public static final int LIKED = 1 << 2;
    public static final int LATER = 1 << 3;

    public final boolean voted;
    public final boolean liked;
    public final boolean disliked;
    public final boolean later;

    public RateAppStatus(int status) {
        voted = (status & VOTED) != 0;
        disliked = (status & DISLIKED) != 0;
        liked = (status & LIKED) != 0;
        later = (status & LATER) != 0;
    }

    @Override
    public String toString() {
        return "RateAppStatus{voted=" + voted + ", liked=" + liked + ", disliked=" + disliked + ", later=" + later + '}';
    }
}
