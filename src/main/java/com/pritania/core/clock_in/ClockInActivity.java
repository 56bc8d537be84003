package com.pritania.core.clock_in;

import com.pritania.activity.TitlePageActivity;

/**
 * 打卡活动页: title and back only.
 */
public class ClockInActivity extends TitlePageActivity {

    public ClockInActivity() {
        super("打卡活动");
    }
}
