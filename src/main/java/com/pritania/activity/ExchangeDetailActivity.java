package com.pritania.activity;

/**
 * 兑换详情页 (opened from the winners marquee and 晒单): title and back only.
 */
public class ExchangeDetailActivity extends TitlePageActivity {

    public ExchangeDetailActivity() {
        super("兑换详情");
    }
}
