/*
 * Hosts the cache list screen: one CacheFragment in a ViewPager, plus a top bar whose delete
 * button appears only in article sort mode. Edit and select-all state live here in isEdit and
 * isSelectAll. Each change is broadcast as a CacheEvent carrying a Type code that CacheFragment
 * handles. The activity itself listens for CacheSortEvent to refresh the top bar and leave edit
 * mode, and it registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cytezo.qing.ui.user.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseActivity;
import com.cytezo.qing.base.BaseViewPagerAdapter;
import com.cytezo.qing.data.event.CacheEvent;
import com.cytezo.qing.data.event.CacheSortEvent;
import com.cytezo.qing.data.preference.GeneralPreference;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager mViewPager;

    @BindView(R.id.rl_edit)
    RelativeLayout mRlEdit;

    @BindView(R.id.ll_player)
    LinearLayout mLlPlayer;

    @BindView(R.id.rl_delete)
    RelativeLayout mRlDelete;

    @BindView(R.id.rl_sort)
    RelativeLayout mRlSort;

    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;

    private CacheSortDialog mCacheDialog = new CacheSortDialog();
    private boolean isEdit = false;
    private boolean isSelectAll = false;

    /**
     * Codes carried by CacheEvent; CacheFragment switches on these same values, so changing one
     * here changes what the fragment does.
     */
    class Type {

        // 删除
        static final int DELETE = 0;
        static final int CANCEL = 1;

        static final int SHOW_ALL = 2;
        static final int HIDE_ALL = 3;

        static final int DELETE_SELECT = 4;

    }

    @Override
    protected void initView() {
        initTop();

        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        // Only one page is added, so the pager shows just CacheFragment.
        list.add(new CacheFragment());

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
    }

    private void initTop() {
        // Reads the saved sort mode on each call, so it also reflects a change after a
        // CacheSortEvent.
        switch (GeneralPreference.getCacheSort()) {
            case GeneralPreference.CACHE_SORT_ARTICLE:
                mRlDelete.setVisibility(View.VISIBLE);
                break;
            case GeneralPreference.CACHE_SORT_PROGRAM:
                mRlDelete.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.rl_sort)
    void clickSort() {
        mCacheDialog.show(getSupportFragmentManager(), "CacheSortDialog");
    }

    @OnClick(R.id.rl_delete)
    void clickDelete() {
        // Editing is refused in program mode: a toast is shown and isEdit is not touched.
        if (GeneralPreference.getCacheSort() == GeneralPreference.CACHE_SORT_PROGRAM) {
            App.getInstance().showToast("仅限文章模式");
            return;
        }
        if (isEdit) {
            hideEdit();
        } else {
            showEdit();
        }
    }

    private void showEdit() {
        isEdit = true;
        mRlEdit.setVisibility(View.VISIBLE);
        mLlPlayer.setVisibility(View.GONE);
        EventBus.getDefault().post(new CacheEvent(Type.DELETE));
    }

    private void hideEdit() {
        isEdit = false;
        mRlEdit.setVisibility(View.GONE);
        mLlPlayer.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new CacheEvent(Type.CANCEL));
        // Leaving edit mode also clears every selection, posting HIDE_ALL after CANCEL so the
        // fragment drops its selection marks.
        hideAllSelect();
    }

    @OnClick(R.id.rl_select_all)
    void clickSelectAll() {
        if (isSelectAll) {
            hideAllSelect();
        } else {
            showAllSelect();
        }
    }

    private void showAllSelect() {
        isSelectAll = true;
        // The button text switches to the deselect wording while everything is selected.
        mTvSelectAll.setText("取消全选");
        EventBus.getDefault().post(new CacheEvent(Type.SHOW_ALL));
    }

    private void hideAllSelect() {
        isSelectAll = false;
        mTvSelectAll.setText("全选");
        EventBus.getDefault().post(new CacheEvent(Type.HIDE_ALL));
    }

    @OnClick(R.id.rl_select_delete)
    void clickSelectDelete() {
        EventBus.getDefault().post(new CacheEvent(Type.DELETE_SELECT));
    }

    @OnClick(R.id.rl_select_finish)
    void clickSelectFinish() {
        // While in edit mode, clickDelete takes the hideEdit branch, so this button ends editing.
        clickDelete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CacheSortEvent event) {
        // After a sort change the delete button is shown or hidden for the new mode and edit mode
        // is forced off, which posts CANCEL and HIDE_ALL even if editing was not active.
        initTop();
        hideEdit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_cache;
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CacheActivity.class);
        context.startActivity(intent);
    }

}
