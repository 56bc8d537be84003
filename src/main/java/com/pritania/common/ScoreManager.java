package com.pritania.common;

import android.app.Activity;
import android.content.Context;

import com.pritania.cache.score.SpScore;
import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;

import java.util.Date;
import java.util.Random;

/**
 * Local totals shown across the app: coins (kept by SpScore) and activity (活跃度), plus today's
 * count of rewarded videos that paid coins. The totals are device-wide, so a tourist's values are
 * still there when an account logs in.
 */
public class ScoreManager {

    private static final String ACTIVE = "ACTIVE";
    private static final String VIDEO_TIMES = "SCORE_VIDEO_TIMES_";

    private static volatile ScoreManager _instance;

    private final Random random = new Random();

    public static ScoreManager getInstance() {
        if (_instance == null) {
            synchronized (ScoreManager.class) {
                if (_instance == null) {
                    _instance = new ScoreManager();
                }
            }
        }
        return _instance;
    }

    /**
     * The coin balance in whole coins, as the pages show it.
     */
    public int getScore() {
        return SpScore.getScore().intValue();
    }

    public String getScoreStr() {
        return String.valueOf(getScore());
    }

    public int getActive() {
        return (int) SPUtils.get(ACTIVE, 0);
    }

    public void saveActive(int active) {
        SPUtils.put(ACTIVE, active);
    }

    /**
     * Rewarded videos that paid coins today (see addRandomScore).
     */
    public int getTimes(Context context) {
        return (int) SPUtils.get(VIDEO_TIMES + DateUtil.format("yyyyMMdd", new Date()), 0);
    }

    /**
     * Counts one more rewarded video for today and returns its coin reward, a whole number from
     * 100 to 300.
     */
    public double addRandomScore(Activity activity) {
        SPUtils.put(VIDEO_TIMES + DateUtil.format("yyyyMMdd", new Date()), getTimes(activity) + 1);
        return 100 + random.nextInt(201);
    }
}
