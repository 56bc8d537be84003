package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.core.main.MainActivity;
import com.pritania.plugs.login.LoginPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends StandInTest {

    @Test
    public void launchReachesMainLoggedInAsTourist() {
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> SpToken.getToken() != null && !SpToken.getToken().isEmpty(), 10000);
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());
        assertEquals(SpUser.getUserInfo().getId(), server.userOfToken(SpToken.getToken()));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
    }

    @Test
    public void rewardVideoThroughAdManageEndsInOnReward() {
        MainActivity main = StartApp.launchToMain();
        boolean[] rewarded = new boolean[1];
        AdManage.getInstance().showRewardVideoAd(main, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                rewarded[0] = true;
            }
        });
        StartApp.idleUntil(() -> rewarded[0], 10000);
        assertTrue(rewarded[0]);
    }
}
