// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves.
// Gets the inflated custom layout once, to hook up its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
