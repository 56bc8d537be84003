package com.pritania.entity;

/**
 * Period reward (user_exchange/receiveNew). The JSON has two coin fields: getIntegral is the
 * amount won, integral the new coin balance.
 */
public class RankingResultBean {
    private int ranking;
    private int getIntegral;
    private double integral;
    private int drawCount;

    public int getRanking() {
        return ranking;
    }

    public int getGetIntegral() {
        return getIntegral;
    }

    public double getIntegral() {
        return integral;
    }

    public int getDrawCount() {
        return drawCount;
    }
}
