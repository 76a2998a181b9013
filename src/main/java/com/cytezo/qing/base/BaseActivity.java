package com.cytezo.qing.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytezo.qing.R;
import com.cytezo.qing.ui.player.BottomPlayerFragment;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of every screen. onCreate sets getLayoutId() as the content view, binds it, sets up the
 * status bar and, when isMediaShow() is true, adds the mini-player into R.id.ll_player.
 * initView() runs from onPostCreate, so it comes after the whole of the subclass's onCreate
 * (which is where screens register with EventBus).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The activity itself.
     */
    protected Context mContext;

    protected ImmersionBar mImmersionBar;

    private Unbinder mUnbinder;

    /**
     * Set by setStatusDisabled() before super.onCreate: the screen draws under a transparent
     * status bar instead of the default one.
     */
    private boolean isStatusDisabled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Bound before the mini-player is added, so ids shared with its layout resolve to the
        // screen's own views.
        mUnbinder = ButterKnife.bind(this);

        mImmersionBar = ImmersionBar.with(this);
        if (isStatusDisabled) {
            mImmersionBar.transparentStatusBar().init();
        } else {
            initStatusBar();
        }

        if (isMediaShow()) {
            FragmentManager manager = getSupportFragmentManager();
            // After a recreation the fragment manager has already restored it.
            if (manager.findFragmentByTag(BottomPlayerFragment.TAG) == null) {
                // A plain commit runs in onStart, so the mini-player has its view before
                // initView can post player events.
                manager.beginTransaction()
                        .add(R.id.ll_player, new BottomPlayerFragment(), BottomPlayerFragment.TAG)
                        .commit();
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Call before super.onCreate.
     */
    protected void setStatusDisabled() {
        isStatusDisabled = true;
    }

    /**
     * The default status bar: white, dark text, content below it.
     */
    protected void initStatusBar() {
        mImmersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * True adds the mini-player into the layout's R.id.ll_player.
     */
    protected abstract boolean isMediaShow();
}
