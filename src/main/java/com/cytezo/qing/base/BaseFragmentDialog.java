/*
 * Inflates getLayoutId, binds it with ButterKnife in onViewCreated and hands the view to initView.
 * onCreate fixes the style before the dialog is built. onStart, once the dialog window exists,
 * sets that window's background and size. The unbinder made in onViewCreated is released in
 * onDestroyView, so a dismissed instance can bind a new view when shown again.
 */
package com.cytezo.qing.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytezo.qing.R;

/**
 * Full-width dialog on a transparent window; the layout draws its own background. The content is
 * getLayoutId(); onViewCreated binds it and runs initView(view).
 */
public abstract class BaseFragmentDialog extends DialogFragment {

    /**
     * The host activity.
     */
    protected Context mContext;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is created, so it is built with this theme and no title area; a
        // subclass that calls setStyle after super.onCreate replaces this.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after the dialog is created, so these settings are applied here,
        // on each start, instead of in onCreateView.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width fills the screen; height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the next onViewCreated binds them again.
        mUnbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}
