package com.pritania.activity;

/**
 * 答题活动页: title and back only.
 */
public class AnswerActivity extends TitlePageActivity {

    public AnswerActivity() {
        super("答题活动");
    }
}
