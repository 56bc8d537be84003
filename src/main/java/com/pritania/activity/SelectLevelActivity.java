package com.pritania.activity;

/**
 * 一笔画选关页: title and back only.
 */
public class SelectLevelActivity extends TitlePageActivity {

    public SelectLevelActivity() {
        super("选择关卡");
    }
}
