/*
 * Fetches the welfare products for one type id from the integral-activities route and shows them
 * in a three-column grid. The type id and position travel through the fragment arguments:
 * newInstance writes them and onCreate reads them back, so the fragment needs those arguments
 * before onCreate runs. initLayout creates the loading dialog and starts the request. The response
 * callback builds the adapter, which getProd then asks for the chosen product.
 */
package com.pritania.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.ChoiceWelfarePictureAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

public class WelfareChoiceFragment extends BaseFragment {

    @BindView(R.id.rv_choice_skin)
    RecyclerView mRvSkin;

    private ChoiceWelfarePictureAdapter choiceWelfarePictureAdapter;
    /**
     * Argument keys that newInstance and onCreate share, so the two must use the same names.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    private LoadingDialog mLoadingDialog;
    private String mTypeId;
    private int position;

    public static WelfareChoiceFragment newInstance(String typeId, int position) {
        WelfareChoiceFragment fragment = new WelfareChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads what newInstance stored, so getArguments must not be null here.
        mTypeId = getArguments().getString(ARG_TYPE_ID);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    protected void initLayout() {
        // Created before the request starts, so both callbacks have a dialog to cancel.
        mLoadingDialog = new LoadingDialog(getContext());
        queryWelfareList();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_skin;
    }

    public Product getProd() {
        // No product is chosen while the list has not come back.
        return choiceWelfarePictureAdapter == null ? null : choiceWelfarePictureAdapter.getProd();
    }

    /**
     * 查询福利列表
     */
    private void queryWelfareList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",mTypeId);
        // Asks only for the first page of ten items, so the grid never holds more than ten before
        // the trim below.
        map.put("page","1");
        map.put("pageSize","10");

        try {
            MyHttpUtil.getWithToken(HttpAPI.URL_GET_INTEGRAL_ACTIVITIES, map).execute(new ClassCallBack<Result<WelfareProductBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (null != mLoadingDialog) {
                        mLoadingDialog.cancel();
                    }
                    ToastUtil.show(e.getMessage());
                }

                @Override
                public void onResponse(Result<WelfareProductBean> result, int id) {
                    if (null != mLoadingDialog) {
                        mLoadingDialog.cancel();
                    }
                    // Only resultCode 1 with a body counts as success. Any other response builds
                    // no adapter, so the grid stays empty and getProd keeps returning null.
                    if (result != null && result.getResultCode() == 1 && null != result.getResultBody()) {

                        //超过10个直接删除第10个
                        if(result.getResultBody().getList().size()>=10){
                            // Index 9 is the tenth item. A list of 10 becomes 9, and a list of 12
                            // loses its tenth item and keeps 11.
                            result.getResultBody().getList().remove(9);
                        }

                        // Built even when the view is gone, so getProd can still read a choice.
                        choiceWelfarePictureAdapter = new ChoiceWelfarePictureAdapter(getContext(), result.getResultBody().getList());
                        // The bound view can be null by the time the response arrives, so the
                        // adapter is only attached when it exists.
                        if (null != mRvSkin) {
                            mRvSkin.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            mRvSkin.setAdapter(choiceWelfarePictureAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or starting the request is only logged, and no toast is
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
