/*
 * Clock-in page built on the title-page base with its own layout. Tapping the clock-in button
 * records today in SpClockIn, and showToday then hides the button and shows the done status.
 */
package com.pritania.core.clock_in;

import android.view.View;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.activity.TitlePageActivity;
import com.pritania.cache.clockin.SpClockIn;

/**
 * 打卡活动页: shows whether today is clocked in and clocks in for today (kept by SpClockIn).
 */
public class ClockInActivity extends TitlePageActivity {

    public ClockInActivity() {
        super("打卡活动");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initLayout() {
        // The clock-in layout must still contain the toolbar and title views that the base
        // initLayout looks up.
        super.initLayout();
        findViewById(R.id.tv_clock_in).setOnClickListener(v -> {
            SpClockIn.saveClockInToday();
            showToday();
        });
        showToday();
    }

    private void showToday() {
        boolean done = SpClockIn.isClockInToday();
        ((TextView) findViewById(R.id.tv_clock_in_status)).setText(done ? "今日已打卡" : "今日未打卡");
        findViewById(R.id.tv_clock_in).setVisibility(done ? View.GONE : View.VISIBLE);
    }
}
