package com.pritania.activity;

/**
 * 搜索页: title and back only.
 */
public class SearchActivity extends TitlePageActivity {

    public SearchActivity() {
        super("搜索");
    }
}
