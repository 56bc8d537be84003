package com.pritania.cache.score;

import com.pritania.util.SPUtils;

/**
 * The local coin (金币) balance, as last reported by the server.
 */
public class SpScore {

    private static final String SCORE = "SCORE";

    public static void saveScore(double score) {
        SPUtils.put(SCORE, score);
    }

    public static Double getScore() {
        return (Double) SPUtils.get(SCORE, 0.0d);
    }
}
