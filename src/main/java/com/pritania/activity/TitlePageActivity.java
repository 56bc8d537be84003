/*
 * Subclasses pass a fixed title through the constructor, and initLayout puts it into the toolbar
 * of the shared title-page layout.
 */
package com.pritania.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * A page with only a title and a back button.
 */
public abstract class TitlePageActivity extends BaseActivity {

    private final String title;

    protected TitlePageActivity(String title) {
        this.title = title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_title_page;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The navigation icon closes the page directly, without going through onBackPressed.
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
    }
}
