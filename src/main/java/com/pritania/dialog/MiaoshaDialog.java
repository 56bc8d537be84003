/*
 * Shows a centered reminder with a fixed title, optional body text and confirm label, an ad
 * container, and a hidden video icon. The body, label and listener come from the three-argument
 * constructor. The no-argument constructor leaves them unset, so the layout's own text stays.
 * setListener can set or replace the listener. The confirm area calls the listener if there is one
 * and then dismisses; close and cancel only dismiss. onStart sizes the window to 85% of the screen
 * width with wrapped height.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.R;
import com.pritania.util.FastClickUtil;

public class MiaoshaDialog extends DialogFragment {

  private FrameLayout mFlAd;
  /**
   * If null or empty, the body keeps the layout's default text.
   */
  private String content;
  private String confirm;

  public MiaoshaDialog() {
  }

  public MiaoshaDialog(String content, String confirm, Listener listener) {
    this.content = content;
    this.listener = listener;
    this.confirm = confirm;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置 dialog 的样式
    setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // 设置背景全透明
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // 将自定义的layout传入进来
    View view = inflater.inflate(R.layout.dialog_gold, container, false);
    TextView tv_content = view.findViewById(R.id.tv_content);
    ImageView iv_close = view.findViewById(R.id.iv_close);
    TextView btn_cancel = view.findViewById(R.id.btn_cancel);
    ImageView iv_video = view.findViewById(R.id.iv_video);
    View ll_ok = view.findViewById(R.id.ll_ok);
    TextView tv_title = view.findViewById(R.id.tv_title);
    TextView btn_ok = view.findViewById(R.id.btn_ok);
    mFlAd = view.findViewById(R.id.express_container);
    tv_title.setText("温馨提醒");
    // An empty or null label leaves the layout's button text unchanged.
    if (!TextUtils.isEmpty(confirm)) {
      btn_ok.setText(confirm);
    }
    // The video icon from the shared layout is always hidden in this dialog.
    iv_video.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(content)) {
      tv_content.setText(content);
    }
    iv_close.setOnClickListener((View v) -> {
      dismissAllowingStateLoss();
    });
    btn_cancel.setOnClickListener((View v) -> {
      dismissAllowingStateLoss();
    });
    ll_ok.setOnClickListener((View v) -> {
      // Taps flagged by FastClickUtil for this id return early, so neither the listener nor the
      // dismissal runs for them.
      if (FastClickUtil.isFastClick(ll_ok.getId()))return;
      if(listener != null){
        // The listener runs before the dialog dismisses.
        listener.onConfirm();
      }
      dismissAllowingStateLoss();
    });

    // Loads the info-flow ad into the express container as part of building the view.
    InfoFlowAdHelper.initAd(getActivity(), mFlAd);
    return view;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onStart() {
    super.onStart();
    Window dialogWindow = getDialog().getWindow();
    // 设置背景透明
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // 获取屏幕尺寸
    DisplayMetrics dm = new DisplayMetrics();
    // For example, a 1080-pixel-wide screen gives a width of 918 pixels.
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // 居中
    lp.gravity = Gravity.CENTER;
    // 按照 屏幕的 0.85 进行设置 dialog 的宽度
    lp.width = (int) (dm.widthPixels * 0.85);
    // Height is set explicitly to wrap the content, alongside the width computed above.
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(lp);
  }


  // 回调接口
  private Listener listener;

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * The single callback, called only from the confirm area.
   */
  public interface Listener {
    void onConfirm();
  }
}
