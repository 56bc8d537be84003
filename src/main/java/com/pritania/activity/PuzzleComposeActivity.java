/*
 * Shows how many pieces of a product's puzzle the user holds, with remaining time, the product
 * image and, when present, the latest queue in progress. Setup loads fragment counts either for
 * the product or, when opened for an expired record, for a batch. That result is passed through a
 * queue-info request, and only then does setPuzzleUI fill the screen. The launch value from,
 * together with the bottom button's text, decides where each button leads, and later clicks rely
 * on the ids stored by setPuzzleUI.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.PuzzleComposeAdapter;
import com.pritania.core.main.MainActivity;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.LastQueueInfo;
import com.pritania.entity.PuzzleComposeBean;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.util.DateUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拼图合成页面
 */
public class PuzzleComposeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @BindView(R.id.apc_puzzle_list)
    RecyclerView recyclerView;
    @BindView(R.id.apc_good_image)
    ImageView goodsImage;
    @BindView(R.id.apc_leave_time)
    TextView leaveTimeTv;
    @BindView(R.id.apc_bottom_btn)
    TextView bottomBtn;
    @BindView(R.id.apc_queue_info_tv)
    TextView queueInfoTv;
    @BindView(R.id.apc_tips_tv)
    TextView tipsTv;

    /**
     * Loaded data kept for clicks; until setPuzzleUI runs, bean is null and queueId stays -1,
     * which the click handler checks.
     */
    private FragmentCountBean bean;
    /**
     * Entry point code: this class branches on 0, 1, 2 (expired batch record), 3 and 4; it is 0
     * when the caller passes none.
     */
    private int from;
    private int queueId = -1;
    private int mType = 0;
    private int mPid = -1;
    private int batchId = -1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context.
     */
    public static void launch(Context context, int pid, int from) {
        Intent intent = new Intent(context, PuzzleComposeActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Variant carrying batchId, which initLayout reads only when from is 2.
     */
    public static void launch(Context context, int pid, int batchId, int from) {
        Intent intent = new Intent(context, PuzzleComposeActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("batchId", batchId);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_puzzle_compose;
    }

    @Override
    protected void initLayout() {
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("拼图合成");
        Intent intent = getIntent();
        if (intent != null) {
            mPid = intent.getIntExtra("pid", -1);
            from = intent.getIntExtra("from", 0);
            // from 2 loads by batch id rather than product id; both paths feed getLastQueueInfo.
            if (from == 2) {
                //按批次查看过期碎片记录
                batchId = intent.getIntExtra("batchId", -1);
                getOutTimeFragmentRecordByBatchId();
            } else {
                getFragmentCount();
            }
            // Three-column grid for the fragment tiles; the adapter itself is set later in
            // setPuzzleUI.
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        }
    }

    private void getFragmentCount() {
        // A missing pid extra leaves -1 here, so nothing is requested and the screen keeps its
        // layout defaults.
        if (mPid < 0) {
            return;
        }
        RankingModel.getInstance().getFragmentCount(mActivity, mPid, new Callable<FragmentCountBean>() {
            @Override
            public void call(FragmentCountBean fragmentCountBean) {
                getLastQueueInfo(fragmentCountBean);
            }
        });
    }

    private void getOutTimeFragmentRecordByBatchId() {
        // -1 means no batchId extra was passed.
        if (batchId < 0) {
            return;
        }
        RankingModel.getInstance().getOutTimeFragmentRecordByBatchId(mActivity, batchId, new Callable<FragmentCountBean>() {
            @Override
            public void call(FragmentCountBean fragmentCountBean) {
                getLastQueueInfo(fragmentCountBean);
            }
        });
    }

    private void setPuzzleUI(FragmentCountBean bean, boolean hasQueueInfo) {
        if (bean == null) {
            return;
        }
        this.bean = bean;
        mType = bean.getType();
        queueId = bean.getQueueId();
        // pid 1 uses a bundled ticket image instead of a URL; other products load the trimmed URL
        // when it is not empty.
        if (mPid == 1) {
            goodsImage.setImageResource(R.mipmap.ic_ticket);
        } else if (!TextUtils.isEmpty(bean.getImg())) {
            ImageUtils.loadImg(goodsImage, bean.getImg().trim());
        }

        // A positive countdown shows remaining days. If the formatted text contains 天, it is cut
        // at the first space, so text like "3天 05:10:00" becomes "3天".
        if (bean.getCountDown() > 0) {
            String time = DateUtil.longTimeToDay(bean.getCountDown());
            if (!TextUtils.isEmpty(time) && time.contains("天")) {
                time = time.substring(0, time.indexOf(" "));
            }

            leaveTimeTv.setText("剩余天数："+time);

            bottomBtn.setText("获取其他碎片");
            tipsTv.setVisibility(View.VISIBLE);
        } else {
            // from 0 and the fallback branch show the same texts. Only from 2 marks the item
            // expired, switches the button to the re-exchange text and hides the tip.
            if (from == 0) {
                leaveTimeTv.setText("仅限本场次");
                bottomBtn.setText("获取其他碎片");
                tipsTv.setVisibility(View.VISIBLE);
            } else if (from == 2) {//已过期
                leaveTimeTv.setText("已过期");
                bottomBtn.setText("再兑换一次");
                tipsTv.setVisibility(View.GONE);
            } else {
                leaveTimeTv.setText("仅限本场次");
                bottomBtn.setText("获取其他碎片");
                tipsTv.setVisibility(View.VISIBLE);
            }
        }

        // Tiles are numbered 1, 2, 3… in the map's iteration order, keeping only the counts and
        // dropping the keys: two entries with counts 2 and 0 give tiles ("1", 2) and ("2", 0). An
        // empty or null map sets no adapter.
        Map<String, Integer> map = bean.getFragments();
        List<PuzzleComposeBean> datas = new ArrayList<>();
        if (map != null && map.size() > 0) {
            int index = 1;
            for (Integer count : bean.getFragments().values()) {
                datas.add(new PuzzleComposeBean(String.valueOf(index), count));
                index++;
            }
            PuzzleComposeAdapter adapter = new PuzzleComposeAdapter(datas);
            recyclerView.setAdapter(adapter);
        } 
    }

    private void getLastQueueInfo(FragmentCountBean bean) {
        // Also guarded by pid, so in the batch path a missing pid means setPuzzleUI never runs.
        if (mPid < 0) {
            return;
        }
        RankingModel.getInstance().getLastQueueInfo(mPid, new Callable<LastQueueInfo>() {
            @Override
            public void call(LastQueueInfo lastQueueInfo) {
                if (lastQueueInfo == null) {
                    queueInfoTv.setVisibility(View.GONE);
                } else {
                    queueInfoTv.setVisibility(View.VISIBLE);
                    String num = "";
                    if (!TextUtils.isEmpty(lastQueueInfo.getNum())) {
                        num = lastQueueInfo.getNum();
                    }
                    // A missing number still shows the row, with just the spacing and the
                    // in-progress label.
                    queueInfoTv.setText(num + "          进行中");
                }

                // Runs after the queue row is set, so the puzzle UI is filled only once both
                // requests have answered.
                setPuzzleUI(bean,lastQueueInfo != null);
            }
        });
    }

    @OnClick({R.id.apc_queue_info_tv, R.id.apc_bottom_btn, R.id.apc_my_puzzle_entrance})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.apc_my_puzzle_entrance:
                // Opened with from 1, this entry just closes the page; otherwise it opens the
                // backpack on the puzzle tab.
                if (from == 1) {
                    finish();
                } else {
                    MyBackpackActivity.launch(mActivity, MyBackpackActivity.TAB_PUZZLE);
                }
                break;
            case R.id.apc_bottom_btn:
                // The button's mode is read back from its text: the "获取其他碎片" labels contain 碎片,
                // while the expired label does not.
                if (bottomBtn.getText().toString().contains("碎片")) {
                    if (from == 0) {
                        finish();
                    } else if (from == 1 || from == 2 || from == 3 || from == 4) {
                        // queueId comes from the loaded data and stays -1 until it arrives, so
                        // early taps do nothing.
                        if (queueId > 0) {
                            DrawLotteryActivity.launch(this, mPid, queueId, mType, 2);
                        }
                    }
                } else {//再兑换一次
                    // In the re-exchange branch, from 4 closes the page and every other value
                    // opens the main screen on tab 0.
                    if (from == 4) {
                        finish();
                    } else {
                        MainActivity.launch(mActivity, 0);
                    }
                }
                break;
            case R.id.apc_queue_info_tv:
                // Ignored until the fragment data has loaded, since the ranking page needs the
                // bean's name along with queueId and type.
                if (bean == null) {
                    return;
                }
                RankingActivity.launch(mActivity, queueId, mPid, bean.getName(), mType);
                break;
        }
    }
}
