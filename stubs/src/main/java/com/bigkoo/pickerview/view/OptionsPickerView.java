// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves.
// A one-column option picker: a NumberPicker in the custom layout (or one added to its
// "optionspicker" container) shows the options; show() lays the layout at the bottom of the
// activity over a dimmed backdrop (or in a dialog when isDialog); returnData() reports the
// chosen index to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * The library's picker draws its own wheel views, but this stub shows the options in a platform
 * NumberPicker, which it finds in or adds to the custom layout.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final boolean dialogMode;
    private final boolean outSideCancelable;
    private final FrameLayout backdrop;
    private final View contentView;
    private final NumberPicker wheel;
    private int selected;
    private List<T> options;
    private Dialog dialog;
    private boolean showing;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, boolean dialogMode,
                             boolean outSideCancelable, int selectOption) {
        this.context = context;
        this.selectListener = selectListener;
        this.dialogMode = dialogMode;
        this.outSideCancelable = outSideCancelable;
        this.selected = Math.max(0, selectOption);
        backdrop = new FrameLayout(context);
        backdrop.setBackgroundColor(0x60000000);
        backdrop.setClickable(true);
        backdrop.setOnClickListener(v -> {
            if (this.outSideCancelable) {
                dismiss();
            }
        });
        contentView = LayoutInflater.from(context).inflate(layoutRes, backdrop, false);
        contentView.setClickable(true);
        wheel = findOrAddWheel(context, contentView);
        if (customListener != null) {
            customListener.customLayout(contentView);
        }
    }

    /**
     * The layout's NumberPicker; a layout without one gets one added to its "optionspicker"
     * container.
     */
    private static NumberPicker findOrAddWheel(Context context, View contentView) {
        NumberPicker found = findWheel(contentView);
        if (found != null) {
            return found;
        }
        int containerId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
        View container = containerId == 0 ? null : contentView.findViewById(containerId);
        if (!(container instanceof ViewGroup)) {
            return null;
        }
        NumberPicker added = new NumberPicker(context);
        added.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ((ViewGroup) container).addView(added, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return added;
    }

    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = findWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Keeps the list itself, as the library's adapter does: items added later show when the picker opens. */
    public void setPicker(List<T> options) {
        this.options = options;
        fill();
    }

    private void fill() {
        if (wheel == null || options == null) {
            return;
        }
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels come from String.valueOf only, while the library's wheel shows an
            // IPickerViewData item by its getPickerViewText().
            labels[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length > 0 ? labels : null);
        wheel.setWrapSelectorWheel(false);
        selected = Math.min(selected, Math.max(0, labels.length - 1));
        wheel.setValue(selected);
    }

    public void show() {
        if (showing) {
            return;
        }
        fill();
        if (dialogMode) {
            dialog = new Dialog(context);
            dialog.setCancelable(outSideCancelable);
            dialog.setContentView(contentView);
            dialog.setOnDismissListener(d -> {
                showing = false;
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            });
            dialog.show();
        } else {
            if (contentView.getParent() == null) {
                backdrop.addView(contentView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decor.addView(backdrop, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dialog != null) {
            Dialog shown = dialog;
            dialog = null;
            shown.dismiss();
        } else {
            ViewGroup parent = (ViewGroup) backdrop.getParent();
            if (parent != null) {
                parent.removeView(backdrop);
            }
        }
    }

    /** Reports the option now selected on the wheel. */
    public void returnData() {
        if (wheel != null) {
            selected = wheel.getValue();
        }
        if (selectListener != null) {
            // Here the second and third indexes are always 0 and the view is always null, while
            // the library passes its wheels' current items and the clicked view.
            selectListener.onOptionsSelect(selected, 0, 0, null);
        }
    }
}
