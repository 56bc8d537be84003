package com.pritania.common;

import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;

import java.util.Date;

/**
 * States of the seven free-take bubbles (1-5 videos, 6 sign-in, 7 share): 0 task not done,
 * 1 ready to collect, 2 collected. Kept per day (yyyyMMdd), so every bubble starts at 0 each day.
 */
public class BallManager {

    private static volatile BallManager _instance;

    public static BallManager getInstance() {
        if (_instance == null) {
            synchronized (BallManager.class) {
                if (_instance == null) {
                    _instance = new BallManager();
                }
            }
        }
        return _instance;
    }

    private String key(int ball) {
        return "BALL_STATUS_" + ball + "_" + DateUtil.format("yyyyMMdd", new Date());
    }

    public int getBallStatus(int ball) {
        return (int) SPUtils.get(key(ball), 0);
    }

    public void saveBallStatus(int ball, int status) {
        SPUtils.put(key(ball), status);
    }
}
