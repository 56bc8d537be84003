/*
 * Runs the redeem-code dialog: onCreateView loads the code list at once and wires the close and
 * confirm buttons, loadCodes fills the list or reveals one code and reloads, and exchange submits
 * the typed code behind a loading spinner. Success refreshes the score through ScoreModel and
 * BaseApplication and the activity value through ActiveModel before the dialog dismisses itself;
 * failures only show a toast.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.adapter.ExchangeCodeGetAdapter;
import com.pritania.entity.FreeCodeListData;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Redeem-code dialog: lists the user's free codes (app/getCardList), where 领取 reveals one, and
 * sends the code typed in to app/exchangeCardNum. On success the dialog closes and the coin and
 * activity totals are fetched again, since a code may grant either.
 */
public class ScoreExchangeDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogStyle is set here because setStyle has to run before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_score_exchange, container, false);
        EditText etCode = view.findViewById(R.id.dse_code);
        RecyclerView rvCodes = view.findViewById(R.id.dse_code_list);
        ExchangeCodeGetAdapter codeAdapter = new ExchangeCodeGetAdapter();
        // Only the get button inside each row triggers the child click below.
        codeAdapter.addChildClickViewIds(R.id.exchange_free_code_get);
        // Tapping get reloads the whole list with that row's id, so the revealed code arrives in a
        // fresh list rather than a row update.
        codeAdapter.setOnItemChildClickListener((adapter, v, position) -> loadCodes(codeAdapter, codeAdapter.getData().get(position).getId()));
        rvCodes.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCodes.setAdapter(codeAdapter);
        // Id 0 loads the list without revealing any code.
        loadCodes(codeAdapter, 0);
        view.findViewById(R.id.dse_close_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.dse_confirm_btn).setOnClickListener(v -> {
            // Whitespace around the code is cut; a code of only spaces counts as empty and just
            // shows a toast.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入兑换码");
                return;
            }
            exchange(code);
        });
        return view;
    }

    /**
     * Shows the user's free codes; an id over 0 asks the server to reveal that code first.
     */
    private void loadCodes(ExchangeCodeGetAdapter adapter, int id) {
        HashMap<String, String> params = new HashMap<>();
        // No id parameter is sent for 0 or negative ids.
        if (id > 0) {
            params.put("id", String.valueOf(id));
        }
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_CARD_LIST, params).execute(new ClassCallBack<Result<FreeCodeListData>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("获取失败，请稍后再试");
            }

            @Override
            public void onResponse(Result<FreeCodeListData> response, int id) {
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    // setNewInstance replaces the rows, so each load shows the server's current
                    // list.
                    adapter.setNewInstance(response.getResultBody().getList());
                } else if (response != null) {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    private void exchange(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNum", code);
        // getActivity may be null here; the spinner then never appears.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.URL_EXCHANGE_CARD_NUM, params).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("兑换失败，请稍后再试");
            }

            @Override
            public void onResponse(Result<Object> response, int id) {
                // The spinner closes before any branch, so every reply path hides it.
                loadingDialog.cancel();
                if (response == null) {
                    ToastUtil.show("兑换失败，请稍后再试");
                    return;
                }
                if (response.getResultCode() == 1) {
                    ToastUtil.show("兑换成功");
                    // BaseApplication.updateScore runs only once the score call delivers its bean.
                    new ScoreModel().getUserScoreInfo(getContext(), bean -> BaseApplication.updateScore());
                    ActiveModel.getInstance().getUserActivity();
                    // Closing last lets the toast and both refreshes start first.
                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        // Width is 80% of the screen, cut to an int: 1080 px gives 864; the height keeps the
        // window's own value.
        attr.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(attr);
    }
}
