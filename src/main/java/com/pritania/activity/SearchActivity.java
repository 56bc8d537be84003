package com.pritania.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * 搜索页: title and back only.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_title_page;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("搜索");
    }
}
