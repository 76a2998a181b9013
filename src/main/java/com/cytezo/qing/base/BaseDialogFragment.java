package com.cytezo.qing.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytezo.qing.app.App;

/**
 * Dialog whose content is getLayoutId(); onViewCreated binds it and runs initView(view).
 * show(tag) needs no fragment manager: it shows on the activity at the top, or on the next one
 * that starts, so code outside any screen can use it. Subclasses set their style in onCreate.
 */
public abstract class BaseDialogFragment extends DialogFragment {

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
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * Shows the dialog on the top activity's fragment manager; while no activity is started (the
     * app is in the background) the next activity that starts shows it.
     */
    public void show(String tag) {
        AppCompatActivity top = App.getInstance().getTopActivity();
        if (top == null) {
            App.getInstance().showOnNextStart(this, tag);
        } else {
            show(top.getSupportFragmentManager(), tag);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}
