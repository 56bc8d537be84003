package com.pritania.common;

import android.app.Activity;

import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;

import java.util.Date;

/**
 * Local sign-in state. The video counters (normal and make-up) are kept per day (yyyyMMdd) and the
 * normal one restarts after a successful sign-in. The receive statuses of the day-6 tickets and the
 * day-7 welfare are 1 when claimable, 0 or 2 otherwise.
 */
public class SignInManager {

    private static final String SIGN_IN_VIDEOS = "SIGN_IN_VIDEOS_";
    private static final String SUP_SIGN_IN_VIDEOS = "SUP_SIGN_IN_VIDEOS_";
    private static final String STATUS_RECEIVE_6 = "STATUS_RECEIVE_6_DAYS";
    private static final String STATUS_RECEIVE_7 = "STATUS_RECEIVE_7_DAYS";

    private static volatile SignInManager _instance;

    public static SignInManager getInstance() {
        if (_instance == null) {
            synchronized (SignInManager.class) {
                if (_instance == null) {
                    _instance = new SignInManager();
                }
            }
        }
        return _instance;
    }

    private static String today() {
        return DateUtil.format("yyyyMMdd", new Date());
    }

    public int getSignInVideosTimes() {
        return (int) SPUtils.get(SIGN_IN_VIDEOS + today(), 0);
    }

    public void addSignInVideosTimes() {
        SPUtils.put(SIGN_IN_VIDEOS + today(), getSignInVideosTimes() + 1);
    }

    public int getSupSignInVideosTimes() {
        return (int) SPUtils.get(SUP_SIGN_IN_VIDEOS + today(), 0);
    }

    public void addSupSignInVideosTimes() {
        SPUtils.put(SUP_SIGN_IN_VIDEOS + today(), getSupSignInVideosTimes() + 1);
    }

    /**
     * Called after a successful sign-in: today's video counter starts again from 0.
     */
    public void signIn(Activity activity) {
        SPUtils.put(SIGN_IN_VIDEOS + today(), 0);
    }

    public int getStatusReceive6Days() {
        return (int) SPUtils.get(STATUS_RECEIVE_6, 0);
    }

    public void setStatusReceive6Days(int status) {
        SPUtils.put(STATUS_RECEIVE_6, status);
    }

    public int getStatusReceive7Days() {
        return (int) SPUtils.get(STATUS_RECEIVE_7, 0);
    }

    public void setStatusReceive7Days(int status) {
        SPUtils.put(STATUS_RECEIVE_7, status);
    }
}
