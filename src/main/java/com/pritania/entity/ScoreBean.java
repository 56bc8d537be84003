package com.pritania.entity;

/**
 * Reply of the coin endpoints: rewardScore is the amount just credited, integral the new balance.
 */
public class ScoreBean {
    private double rewardScore;
    private double integral;

    public double getRewardScore() {
        return rewardScore;
    }

    public double getIntegral() {
        return integral;
    }
}
