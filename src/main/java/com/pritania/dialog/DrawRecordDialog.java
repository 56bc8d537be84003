/*
 * Lists draw records in a centered popup at 80% of the display width, with an info-flow ad in its
 * own container and a close button. The records given to the constructor go to a DrawRecordAdapter
 * when the view is built. The ad is started each time the view is created.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.R;
import com.pritania.adapter.DrawRecordAdapter;
import com.pritania.entity.FragmentRecordData;

import java.util.List;
import java.util.Objects;

public class DrawRecordDialog extends DialogFragment {

    /**
     * This field is null when the no-argument constructor is used, and it is passed to the adapter
     * unchanged.
     */
    private List<FragmentRecordData.RecordInfo> dataList;

    private FrameLayout mFlAd;


    /**
     * For the fragment system, which rebuilds a dialog it restores with this one; the records come
     * only through the other constructor.
     */
    public DrawRecordDialog() {
    }

    /**
     * The records are fixed at creation and have no setter.
     */
    public DrawRecordDialog(List<FragmentRecordData.RecordInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // Restored by the system, the dialog has no records: it closes, and the page's record
        // button opens it again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws at once if the fragment has no dialog, rather than failing later
        // on a null window.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_draw_record, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        RecyclerView rvList = rootView.findViewById(R.id.ddr_list);
        mFlAd = rootView.findViewById(R.id.ddr_ad);
        // The close button only dismisses, and no result is reported to the host.
        rootView.findViewById(R.id.ddr_close_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        // The ad is given the host activity and the container, so the dialog must be attached
        // here; requireActivity throws otherwise.
        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
        rvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The list goes to the adapter directly, with no empty or null check here.
        DrawRecordAdapter drawRecordAdapter = new DrawRecordAdapter(dataList);
        rvList.setAdapter(drawRecordAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // On a 1080-pixel-wide display this gives (int)(1080 * 0.8) = 864 pixels; the height is
        // left to the style and layout.
        attributes.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(attributes);
    }


}
