/*
 * Gives tab fragments a two-step setup. onCreateView inflates the layout without attaching it and
 * binds the ButterKnife fields to that view, then onViewCreated runs initLayout with the fields
 * ready. onDestroyView unbinds, so the fields stop pointing at the old view.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab pages: inflates getLayout(), binds the views, then calls initLayout().
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    protected abstract int getLayout();

    protected abstract void initLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, each time the view is created again, such as when the fragment
        // returns from the back stack.
        initLayout();
    }

    /**
     * Opens a screen without extras.
     */
    protected void toLinkPageNormal(Class<?> cls) {
        // Call only while the fragment is attached, since the Intent is built from getActivity().
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
