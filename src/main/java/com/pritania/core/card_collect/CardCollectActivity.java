/*
 * Card-collection page. On creation it shows the logged-in user's card count, sets up a
 * three-column grid bound to mCardList, and requests the card list, replacing the grid's contents
 * on a successful reply. Both the toolbar arrow and system back go through onBackPressed. That
 * method closes the page directly unless the adapter holds a picked prize. In that case a
 * CardCancelDialog showing the prize's image takes over and finishes the page through its
 * callback.
 */
package com.pritania.core.card_collect;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.CardAdapter;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.dialog.CardCancelDialog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.bean.CardBean;
import com.pritania.model.bean.UserCard;
import com.pritania.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 集卡活动: the prizes cards can be collected for (card/get_cache_cards) and the user's card count.
 * Leaving with a prize picked asks first whether to give that prize up (CardCancelDialog).
 */
public class CardCollectActivity extends BaseActivity {

    /**
     * Handed to CardAdapter once. getCards clears and refills this same list, then calls
     * notifyDataSetChanged.
     */
    private final List<CardBean.Data> mCardList = new ArrayList<>();
    private CardAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_collect;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Unlike TitlePageActivity, the arrow calls onBackPressed, so the give-up prompt covers it
        // too.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_title_name)).setText("集卡活动");

        // Logged-out users see 0 cards, and UserInfo is not read without a login.
        UserCard card = SpUser.checkLogin() ? UserInfo.getCard() : null;
        ((TextView) findViewById(R.id.tv_card_count)).setText("已集卡：" + (card == null ? 0 : card.getCount()) + "张");

        RecyclerView recyclerView = findViewById(R.id.rv_card);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new CardAdapter(this, mCardList);
        recyclerView.setAdapter(mAdapter);
        getCards();
    }

    private void getCards() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.GET_CARDS, new HashMap<>())
                .execute(new ClassCallBack<Result<CardBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<CardBean> response, int id) {
                        loadingDialog.cancel();
                        // Only result code 1 counts as success. Any other code shows the server's
                        // message if it has one, and the old list stays.
                        if (response != null && response.getResultCode() == 1) {
                            mCardList.clear();
                            // A missing body or list leaves the grid empty instead of throwing.
                            if (response.getResultBody() != null && response.getResultBody().getList() != null) {
                                mCardList.addAll(response.getResultBody().getList());
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        CardBean.Data prod = mAdapter == null ? null : mAdapter.getProd();
        if (prod == null) {
            super.onBackPressed();
            return;
        }
        // The page stays open while the dialog is up. finish is passed in as the callback that
        // closes it.
        new CardCancelDialog(prod.getGood_image(), this::finish)
                .show(getSupportFragmentManager(), "CardCancelDialog");
    }
}
