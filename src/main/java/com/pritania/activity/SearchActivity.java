/*
 * Shows a two-column product grid that is refilled from the search endpoint each time the search
 * button is pressed. Each search uses the box's trimmed text at the moment of the press. A
 * response that passes the checks replaces the whole list.
 */
package com.pritania.activity;

import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.listener.WelfareChildClickListener;
import com.pritania.listener.WelfareListener;
import com.pritania.util.ToastUtil;

import okhttp3.Call;

/**
 * 搜索页: the keyword typed in goes to HttpAPI.URL_SEARCH, and the products found are listed in the
 * home page's rows, with its listeners (detail, exchange, coin and activity checks).
 */
public class SearchActivity extends TitlePageActivity {

    /**
     * WelfareAdapter shows the home guide only for the home list (2).
     */
    private static final int FROM_SEARCH = 0;

    /**
     * Created in initLayout; each accepted search result replaces its data.
     */
    private WelfareAdapter mAdapter;

    public SearchActivity() {
        super("搜索");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        EditText etSearch = findViewById(R.id.et_search);
        RecyclerView rvSearch = findViewById(R.id.rv_search);
        mAdapter = new WelfareAdapter(this, FROM_SEARCH, new WelfareChildClickListener(this));
        mAdapter.setOnItemClickListener(new WelfareListener(this));
        rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
        rvSearch.setAdapter(mAdapter);
        // The text is read at press time, so each press searches what is typed then. An empty box
        // still sends a request, with an empty keyword.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
    }

    private void search(String keyword) {
        // Uri.encode percent-escapes the keyword so spaces, '&' and non-ASCII text stay one URL
        // value; "a b" becomes "a%20b".
        MyHttpUtil.getWithToken(HttpAPI.URL_SEARCH + Uri.encode(keyword), null).execute(new ClassCallBack<Result<WelfareProductBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Shows the exception's own message.
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<WelfareProductBean> result, int id) {
                // A result code other than 1, or a null body, keeps the previous results and shows
                // no message.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    // The no-data layout is attached only once a search has answered. Before the
                    // first search the grid stays blank instead of showing "no data"; an empty
                    // result list then shows it.
                    mAdapter.setEmptyView(R.layout.item_no_data);
                    mAdapter.setNewInstance(result.getResultBody().getList());
                }
            }
        });
    }
}
