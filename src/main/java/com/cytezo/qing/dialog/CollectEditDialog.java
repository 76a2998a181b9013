/*
 * Bottom sheet that lets the user choose which collection directories hold one article. When the
 * view is ready, it asks CollectFilePresenter for the directories and the article's existing
 * entries. onDirFileList turns these into CollectExtend rows and preselects a directory when any
 * entry carries its id. Taps flip a row's flag in place, and save sends the flagged directories
 * back through the presenter, whose onFileSave callback closes the sheet. A CollectEvent on the
 * EventBus reloads the list, which discards unsaved toggles.
 */
package com.cytezo.qing.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetMvpFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.bean.user.UserCollectFile;
import com.cytezo.qing.data.event.CollectEvent;
import com.cytezo.qing.mvp.user.collect.file.CollectFileContract;
import com.cytezo.qing.mvp.user.collect.file.CollectFilePresenter;
import com.cytezo.qing.ui.user.collect.CollectInsertActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectEditDialog extends BaseBottomSheetMvpFragment implements CollectFileContract.View {
    public static final String TAG = "CollectEditDialog";
    /**
     * Created in addPresenters and used by every load and save call.
     */
    private CollectFilePresenter mPresenter;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * The rows being shown. The adapter displays this same list, so the toggles made on screen are
     * what clickSave reads.
     */
    private List<CollectExtend> list = new ArrayList<>();
    /**
     * Must be set through setArticleId before the view is created, since initView sends it to the
     * presenter. Otherwise null is sent.
     */
    private String articleId;

    @Override
    protected void addPresenters() {
        mPresenter = new CollectFilePresenter();
        addToPresenters(mPresenter);
    }

    /**
     * Returns this so the call can be chained when building the dialog.
     */
    public CollectEditDialog setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    @Override
    protected void initView(View view) {
        mPresenter.loadFileEditList(articleId);
    }

    @OnClick(R.id.ll_dir_add)
    void clickDirAdd() {
        // Starts CollectInsertActivity. This sheet stays open and refreshes only when a
        // CollectEvent arrives.
        CollectInsertActivity.start(mContext);
    }

    @OnClick(R.id.tv_save)
    void clickSave() {
        // This local list shadows the field and collects only the selected rows. If nothing is
        // selected, or the first load has not finished, an empty list is sent.
        List<UserCollectDir> list = new ArrayList<>();
        for (CollectExtend extend : this.list) {
            if (extend.isSelected()) list.add(extend.getDir());
        }
        mPresenter.saveFileList(articleId, list);
    }

    @Override
    public void onDirFileList(List<UserCollectDir> dirs, List<UserCollectFile> files) {
        // Clearing first means every load replaces the earlier rows, including unsaved toggles.
        list.clear();
        for (UserCollectDir dir : dirs) {
            CollectExtend extend = new CollectExtend();
            extend.setDir(dir);
            // Scans all files for each dir. For example, with 3 dirs and 2 entries whose dir_id
            // matches dir 2, only dir 2 starts selected. Duplicate entries for one dir change
            // nothing, because the loop stops at the first match.
            boolean flag = false;
            for (UserCollectFile file : files) {
                // getId() is unboxed with longValue(), so a dir without an id throws here.
                if (dir.getId().longValue() == file.getDir_id()) {
                    flag = true;
                    break;
                }
            }
            extend.setSelected(flag);
            list.add(extend);
        }
        // A new layout manager and adapter are installed on each load, replacing any earlier ones.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new CommonAdapter<CollectExtend>(mContext, R.layout.item_collect_edit, list) {
            @Override
            protected void convert(ViewHolder holder, CollectExtend collectExtend, int position) {
                holder.setText(R.id.tv_title, collectExtend.getDir().getTitle())
                        .setText(R.id.tv_count, String.valueOf(collectExtend.getDir().getArticle_count()))
                        .setBackgroundRes(R.id.tv_select, collectExtend.isSelected() ? R.drawable.ic_select_s : R.drawable.ic_select_n)
                        .setOnClickListener(R.id.ll_content, v -> {
                            // Flips the flag on the shared row object, then redraws all rows so
                            // the select icon follows.
                            collectExtend.setSelected(!collectExtend.isSelected());
                            notifyDataSetChanged();
                        });
            }
        });
    }

    @Override
    public void onFileSave() {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent event) {
        // Reloads from the presenter, dropping selections not yet saved.
        mPresenter.loadFileEditList(articleId);
    }

    @Override
    public void onFileList(List<Article> list) {

    }

    /**
     * Errors are ignored, so a failed load leaves the previous rows, or none.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Registered in onCreate and unregistered in onDestroy, pairing the two lifecycle calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_collect_edit;
    }

    /**
     * Pairs a directory with the row's selection flag, which is kept here rather than in
     * UserCollectDir.
     */
    static class CollectExtend {
        private UserCollectDir dir;
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public UserCollectDir getDir() {
            return dir;
        }

        public void setDir(UserCollectDir dir) {
            this.dir = dir;
        }
    }
}
