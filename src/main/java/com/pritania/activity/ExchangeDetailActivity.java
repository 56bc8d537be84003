package com.pritania.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * 兑换详情页 (opened from the winners marquee and 晒单): title and back only.
 */
public class ExchangeDetailActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_title_page;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("兑换详情");
    }
}
