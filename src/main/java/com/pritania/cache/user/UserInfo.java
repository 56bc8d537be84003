/*
 * Keeps user progress, counters and reward flags in SPUtils. Most keys are built by
 * StringUtil.append from a prefix, the user id and today's yyyyMMdd date, so each counter starts
 * again from its default on a new calendar day. Defaults are 5 for energy, 1 for pk times and 10
 * for draw videos. A membership card is stored as JSON with a write timestamp and is checked each
 * time it is read.
 */
package com.pritania.cache.user;

import android.text.TextUtils;

import com.pritania.cache.score.SpScore;
import com.pritania.model.bean.UserBean;
import com.pritania.model.bean.UserCard;
import com.pritania.util.DateUtil;
import com.pritania.util.JsonUtil;
import com.pritania.util.SPUtils;
import com.pritania.util.StringUtil;

import java.util.Date;

public class UserInfo {

    public static int getGameLevel() {
        return (int) SPUtils.get("game_level", 0);
    }

    public static int getGameLevelDetail(int level) {
        return (int) SPUtils.get("game_level_detail" + level, 0);
    }

    /**
     * Only ever raises the level: with 3 stored, setGameLevel(2) is ignored and setGameLevel(5)
     * stores 5.
     */
    public static void setGameLevel(int level) {
        if (getGameLevel() >= level) {
            return;
        }
        SPUtils.put("game_level", level);
    }

    /**
     * Same raise-only rule, applied to each level on its own key.
     */
    public static void setGameLevelDetail(int level, int detail) {
        if (getGameLevelDetail(level) >= detail) {
            return;
        }
        SPUtils.put("game_level_detail" + level, detail);
    }

    // 答题体力
    public static int getAnswerEnergy(String userId) {
        // Returns 5 when today's key has no entry yet.
        return (int) SPUtils.get(StringUtil.append("answer_energy_", userId, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    public static void addAnswerEnergy(String userId, int count) {
        // No upper bound: adding 2 on a fresh day stores 7, because the default of 5 is included.
        SPUtils.put(StringUtil.append("answer_energy_", userId, DateUtil.format("yyyyMMdd", new Date())), count + getAnswerEnergy(userId));
    }

    public static void updateAnswerEnergy(String userId) {
        String key = StringUtil.append("answer_energy_", userId, DateUtil.format("yyyyMMdd", new Date()));
        getAnswerEnergy(userId);
        // Overwrites today's value with the daily default of 5.
        SPUtils.put(key, 5);
    }

    public static int subAnswerEnergy(String userId) {
        int answerEnergy = getAnswerEnergy(userId);
        // Floors at 0 and returns the stored result: 5 becomes 4, and 0 stays 0.
        if (answerEnergy > 0) {
            answerEnergy = answerEnergy - 1;
        } else {
            answerEnergy = 0;
        }
        SPUtils.put(StringUtil.append("answer_energy_", userId, DateUtil.format("yyyyMMdd", new Date())), answerEnergy);
        return answerEnergy;
    }

    // 游戏体力
    public static int getGameEnergy(String userId) {
        return (int) SPUtils.get(StringUtil.append("game_energy_", userId, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    public static void addGameEnergy(String userId, int count) {
        // Same additive rule as answer energy, under a separate game_energy_ prefix.
        SPUtils.put(StringUtil.append("game_energy_", userId, DateUtil.format("yyyyMMdd", new Date())), count + getGameEnergy(userId));
    }

    public static int subGameEnergy(String userId) {
        int energy = getGameEnergy(userId);
        if (energy > 0) {
            energy = energy - 1;
        } else {
            energy = 0;
        }
        SPUtils.put(StringUtil.append("game_energy_", userId, DateUtil.format("yyyyMMdd", new Date())), energy);
        return energy;
    }

    public static int getGameEnergyTimes(String userId) {
        return (int) SPUtils.get(StringUtil.append("ge_time_", userId, DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public static void addGetGameEnergyTimes(String userId) {
        // Read-increment-write of today's count of game energy grants, which starts from 0.
        SPUtils.put(StringUtil.append("ge_time_", userId, DateUtil.format("yyyyMMdd", new Date())), getGameEnergyTimes(userId) + 1);
    }

    // 对战次数
    public static int getPkTimes() {
        // Logged-out users read 0. Logged-in users get a daily default of 1.
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("pk_times_", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), 1);
    }

    public static void addPkTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("pk_times_", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), getPkTimes() + 1);
    }

    public static void subPkTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        int pkTimes = getPkTimes();
        // Floors at 0, so a stored 0 is never written as -1.
        SPUtils.put(StringUtil.append("pk_times_", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), pkTimes - 1 >= 0 ? pkTimes - 1 : 0);
    }

    /*
    用户相关
     */
    public static void setUser(UserBean.User user) {
        SPUtils.put("user", JsonUtil.obj2Json(user));
    }

    public static int getCoin() {
        // intValue drops any fractional part of the score, so 12.9 becomes 12.
        return SpScore.getScore().intValue();
    }

    public static int getActive() {
        // This key is per user but not per day, so the value carries across days.
        return (int) SPUtils.get(SpUser.getUserInfo().getId() + "_active", 0);
    }

    public static void saveActive(int active) {
        SPUtils.put(SpUser.getUserInfo().getId() + "_active", active);
    }

    /*
    用户会员
     */
    public static void setCard(UserCard card) {
        // The passed card is stamped with the current time before serializing; getCard compares
        // this stamp with the clock.
        card.setModifyDate(System.currentTimeMillis());
        SPUtils.put(SpUser.getUserInfo().getId() + "card", JsonUtil.obj2Json(card));
    }


    public static void removeCard() {
        String userId = SpUser.getUserInfo().getId();
        SPUtils.remove(userId + "card");
        // Only today's card flags are removed, because each key uses the current date; keys from
        // earlier days are left as they are.
        SPUtils.remove(StringUtil.append("sign_card_reward", userId, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("share_card", userId, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("share_card_reward", userId, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("video_card_times", userId, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("video_card_reward", userId, DateUtil.format("yyyyMMdd", new Date())));
    }

    public static UserCard getCard() {
        UserCard userCard = null;
        String card = (String) SPUtils.get(SpUser.getUserInfo().getId() + "card", "");
        // Returns null for an empty entry, a parse failure, a null result, an expired card or a
        // future stamp. The last two cases also clear the card.
        if (TextUtils.isEmpty(card)) {
            return null;
        }
        try {
            userCard = JsonUtil.json2Bean(card, UserCard.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (userCard == null) {
            return null;
        }
        // 判断会员卡过期时间
        if (userCard.getExpireDate().getTime() < System.currentTimeMillis()) {
            removeCard();
            return null;
        }
        // 当前时间早于存储时间,说明用户篡改了本地时间
        if (userCard.getModifyDate() > System.currentTimeMillis()) {
            removeCard();
            return null;
        }
        return userCard;
    }

    public static boolean isCardShared() {
        if (!SpUser.checkLogin()) {
            return false;
        }
        // These card flags are per user and per day, so each reward can be claimed once a day.
        return (boolean) SPUtils.get(StringUtil.append("share_card", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void shareCard() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("share_card", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardCardShare() {
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("share_card_reward", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardCardShare() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("share_card_reward", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardCardSign() {
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("sign_card_reward", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardCardSign() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("sign_card_reward", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardCardVideo() {
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("video_card_reward", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void rewardCardVideo() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("video_card_reward", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static void addCardVideoTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("video_card_times", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date()));
        // Missing counts start at 0 before the increment.
        SPUtils.put(key, (int) SPUtils.get(key, 0) + 1);
    }

    public static int getCardVideoTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("video_card_times", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    /*
    签到有礼
     */
    public static void rewardMineSignIns() {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("sign_in_mine_reward", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static boolean isRewardMineSignIns() {
        if (!SpUser.checkLogin()) {
            return false;
        }
        return (boolean) SPUtils.get(StringUtil.append("sign_in_mine_reward", SpUser.getUserInfo().getId(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    /**
     * 记录看视频解锁抽抽乐的次数
     *
     * @param num   抽抽乐编号
     * @param count 次数
     */
    public static void setDrawWatchVideoCount(int num, int count) {
        if (!SpUser.checkLogin()) {
            return;
        }
        // Negative counts are clamped to 0.
        if (count < 0) {
            count = 0;
        }
        // This key depends only on num; it includes neither the user id nor the date.
        SPUtils.put("DrawWatchVideoCount" + num, count);
    }

    /**
     * 看视频解锁抽抽乐个数
     *
     * @param num 抽抽乐编号
     * @return 次数
     */
    public static int getDrawWatchVideoCount(int num) {
        if (!SpUser.checkLogin()) {
            // Logged-out users, and any draw with no stored count, read 10.
            return 10;
        }
        return (int) SPUtils.get("DrawWatchVideoCount" + num, 10);
    }
}
