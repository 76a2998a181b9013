/*
 * Shows one collect folder, with its title and subtitle in the header and its articles in a
 * pull-to-refresh list. The folder id comes from the intent that start builds. load sends that id
 * to both presenters, whose callbacks onDir and onFileList fill the header and the list. Each
 * pull-down and each CollectEvent calls load again. The settings dialog leads either to editing
 * the folder in CollectInsertActivity or, after a confirm dialog, to deleting it, and onDirDelete
 * then closes the screen. A successful DownloadEvent marks the matching article as cached and
 * redraws only that row.
 */
package com.cytezo.qing.ui.user.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.bean.user.UserCollectFile;
import com.cytezo.qing.data.event.CollectEvent;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.dialog.CommonSelectDialog;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirContract;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirPresenter;
import com.cytezo.qing.mvp.user.collect.file.CollectFileContract;
import com.cytezo.qing.mvp.user.collect.file.CollectFilePresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.util.TimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏夹文件页
 */
public class CollectFileActivity extends BaseMvpActivity implements
        CollectDirContract.View,
        CollectFileContract.View {
    /**
     * Intent key under which start stores the folder id that initView reads back.
     */
    private static final String INTENT_DIR_ID = "INTENT_DIR_ID";
    /**
     * Folder id from the intent, or 0 when the extra is missing; it goes unchanged into every load
     * and delete call.
     */
    private long dirId;
    /**
     * Folder last delivered by onDir, and null until that callback first runs; the edit screen is
     * opened with this object.
     */
    private UserCollectDir dir;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private CommonAdapter<Article> mAdapter;
    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place and the
     * adapter sees new data without being rebuilt; it is also the playlist handed to the player.
     */
    private List<Article> mArticleList = new ArrayList<>();

    private CollectDirPresenter mDirPresenter;
    private CollectFilePresenter mFilePresenter;
    /**
     * Both dialogs are created once with the activity and reused on every click.
     */
    private CollectDirSettingDialog mSettingDialog = new CollectDirSettingDialog();

    private CommonSelectDialog mDeleteDialog = new CommonSelectDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_collect_file;
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }

    @Override
    protected void addPresenters() {
        // The folder presenter serves the header, edit and delete, and the file presenter serves
        // the article list; both must exist before initView calls load.
        addToPresenters(mDirPresenter = new CollectDirPresenter());
        addToPresenters(mFilePresenter = new CollectFilePresenter());
    }

    @Override
    protected void initView() {
        // 0L is the fallback when the activity is started without start.
        dirId = getIntent().getLongExtra(INTENT_DIR_ID, 0L);

        // The first fetch starts without the refresh spinner; the listener set next only covers
        // later pull-downs.
        load();
        initRefresh();
    }

    /**
     * Fires two independent requests, so the header and the list arrive separately through onDir
     * and onFileList, in either order.
     */
    private void load() {
        mDirPresenter.loadDir(dirId);
        mFilePresenter.loadFileList(dirId);
    }

    private void initRefresh() {
        // Load-more is off because the whole list comes back in one call, leaving only pull-down
        // refresh.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(refreshLayout -> load());
    }

    @Override
    public void onError(Throwable e) {
        // Stops the spinner so the user can pull again; the header and list keep their old
        // contents.
        mRefreshView.finishRefresh();
    }

    @OnClick(R.id.rl_setting)
    void clickSetting() {
        // The listener is set again on every click before the dialog shows, so its callbacks read
        // the current dir and dirId.
        mSettingDialog.setOnClick(new CollectDirSettingDialog.OnSettingClick() {
            @Override
            public void onEditClick(CollectDirSettingDialog dialog) {
                dialog.dismiss();
                CollectInsertActivity.start(mContext, dir);
            }

            @Override
            public void onDeleteClick(CollectDirSettingDialog dialog) {
                dialog.dismiss();
                mDeleteDialog.setTitle("是否删除该收藏夹？")
                        .setLeftText("取消")
                        .setRightText("删除")
                        .setLeftClickListener(DialogFragment::dismissAllowingStateLoss)
                        .setRightClickListener(selectDialog -> {
                            // A successful delete comes back through onDirDelete, which finishes
                            // this activity.
                            mDirPresenter.deleteDir(dirId);
                            selectDialog.dismissAllowingStateLoss();
                        })
                        .show("CommonSelectDialog");
            }
        }).show(getSupportFragmentManager(), "CollectDirSettingDialog");
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    @Override
    public void onDirUpdate() {
        // After the folder is updated, both the header and the list are fetched again.
        load();
    }

    @Override
    public void onDirDelete() {
        finish();
    }

    @Override
    public void onDir(UserCollectDir dir) {
        this.dir = dir;
        mTvTitle.setText(dir.getTitle());
        mTvDesc.setText(dir.getSubtitle());
        // An empty or null subtitle hides the description row instead of leaving a blank line.
        mTvDesc.setVisibility(TextUtils.isEmpty(dir.getSubtitle()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDirSave() {

    }

    @Override
    public void onDirList(List<UserCollectDir> list) {

    }

    @Override
    public void onFileList(List<Article> list) {
        // The spinner stops first, whatever the new list holds.
        mRefreshView.finishRefresh();

        mArticleList.clear();
        mArticleList.addAll(list);

        // The adapter and layout manager are built on the first result only; later results reuse
        // them and just notify.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            mAdapter = new CommonAdapter<Article>(mContext, R.layout.item_user_collect_article, mArticleList) {
                @Override
                protected void convert(ViewHolder holder, Article article, int position) {
                    // tv_cache shows only for downloaded articles. Tapping the content opens the
                    // player with the whole current list, starting at this article.
                    holder.setText(R.id.tv_title, article.getTitle())
                            .setText(R.id.tv_program_title, article.getProgram().getTitle())
                            .setText(R.id.tv_time, TimeUtil.formatTime(article.getTime_create(), "yyyy-MM-dd"))
                            .setVisible(R.id.tv_cache, article.isDownload())
                            .setOnClickListener(R.id.ll_content, v -> CenterControl.getInstance().init(mContext, mArticleList, article, true));
                    switch (article.getMedia_type()) {
                        case Article.MEDIA_TYPE_AUDIO:
                            holder.setBackgroundRes(R.id.tv_type_media_img, R.drawable.ic_program_item_media_audio)
                                    .setText(R.id.tv_type_media, "音频");
                            break;

                        case Article.MEDIA_TYPE_VIDEO:
                            holder.setBackgroundRes(R.id.tv_type_media_img, R.drawable.ic_program_item_media_video)
                                    .setText(R.id.tv_type_media, "视频");
                            break;
                    }
                }
            };
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFileSave() {

    }

    @Override
    public void onDirFileList(List<UserCollectDir> dirList, List<UserCollectFile> fileList) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent event) {
        // After its own folder was deleted the screen is closing and the folder is gone.
        if (isFinishing()) return;
        // Any change to collections reloads both the header and the list.
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Lyric downloads are ignored, so only media-file completions mark an article as cached.
        if (event.isLrc())
            return;

        // Only STATE_SUCCESS is handled; other states change nothing.
        switch (event.getState()) {
            case DownloadEvent.STATE_SUCCESS:
                for (int i = 0; i < mArticleList.size(); i++) {
                    Article article = mArticleList.get(i);
                    // Ids are compared with equals, and the loop stops at the first match.
                    if (article.getId().equals(event.getArticleId())) {
                        article.setDownload(true);
                        // The non-null payload asks RecyclerView to rebind this one row as a
                        // partial change rather than redrawing the whole list.
                        mAdapter.notifyItemChanged(i, new ArrayList());
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the screen for its whole
        // life, including while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The only place in these files that sets INTENT_DIR_ID; callers pass the id of the folder to
     * open.
     */
    public static void start(Context context, long dirId) {
        Intent starter = new Intent(context, CollectFileActivity.class);
        starter.putExtra(INTENT_DIR_ID, dirId);
        context.startActivity(starter);
    }
}
