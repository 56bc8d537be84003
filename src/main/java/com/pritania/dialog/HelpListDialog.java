/*
 * Bottom-anchored sheet that lists the help records passed to setData and shows how many there
 * are. It also has an invite button, which is grayed out and disabled when isFinished is true.
 * initView reads whatever setData stored, so if nothing was set the count shows 0 and the no-data
 * layout appears. Tapping invite dismisses the sheet and calls the share listener; tapping close
 * only dismisses it.
 */
package com.pritania.dialog;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.R;
import com.pritania.adapter.RankHelpListAdapter;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.FastClickUtil;
import com.pritania.util.Util;
import com.pritania.util.log.KLog;

import java.util.List;

public class HelpListDialog extends BaseDialogFragment {


    @BindView(R.id.dhl_invite_help_btn)
    TextView inviteHelpBtn;
    @BindView(R.id.dhl_help_times)
    TextView helpTimes;
    @BindView(R.id.dhl_list)
    RecyclerView listRecyclerView;
    /**
     * When true, the invite button gets the gray image and is disabled, so the share listener
     * cannot be reached.
     */
    private boolean isFinished;
    private List<RankHelpListInfo> rankHelpList;

    private SimpleListener onShareListener;

    public void setData(boolean isFinished, List<RankHelpListInfo> rankHelpList,SimpleListener onShareListener) {
        this.isFinished = isFinished;
        this.rankHelpList = rankHelpList;
        this.onShareListener = onShareListener;
    }

    @Override
    protected void setWinLayoutParams(WindowManager.LayoutParams wlp) {
        // Only the gravity is changed here; every other window parameter keeps the value it was
        // given.
        wlp.gravity = Gravity.BOTTOM;
    }

    @Override
    protected void initView(View v) {
        inviteHelpBtn.setBackgroundResource(isFinished ? R.mipmap.bt_helpgray :R.mipmap.bt_help);
        inviteHelpBtn.setEnabled(!isFinished);
        // A null list and an empty list both count as zero. A three-item list shows 3 inside the
        // highlighted font tag.
        int listSize = Util.isEmpty(rankHelpList) ? 0 : rankHelpList.size();
        helpTimes.setText(Html.fromHtml("已获得助力<font color=\"#FFFF6F\">"+listSize+"</font>次"));
        KLog.d("--HelpListDialog-initView--- "+Util.isEmpty(rankHelpList));

        listRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created even for a null list; the empty case is handled just below.
        RankHelpListAdapter adapter = new RankHelpListAdapter(rankHelpList);
        listRecyclerView.setAdapter(adapter);
        // For a null or empty list, the adapter's data is cleared and the no-data layout replaces
        // the rows.
        if (Util.isEmpty(rankHelpList)){
            adapter.getData().clear();
            adapter.setEmptyView(R.layout.item_no_data);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_help_list;
    }

    @Override
    public int getTheme() {
        return R.style.BaseDialogStyle;
    }

    @OnClick({R.id.dhl_invite_help_btn, R.id.djl_close_btn})
    public void onViewClicked(View view) {
        // Taps that FastClickUtil flags as too quick for this view id return early, so neither
        // dismissal nor sharing runs.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.dhl_invite_help_btn:
                // The sheet is dismissed before the share callback runs, and the callback is
                // skipped if no listener was supplied.
                dismissAllowingStateLoss();
                if (onShareListener != null){
                    onShareListener.onListen();
                }
                break;
            case R.id.djl_close_btn:
                dismissAllowingStateLoss();
                break;
        }
    }
}
