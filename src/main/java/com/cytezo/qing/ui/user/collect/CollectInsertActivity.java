/*
 * Creates a new collect folder or edits an existing one on the same screen, with the mode chosen
 * by the boolean extra that the two start overloads set. In edit mode initView fills both fields
 * from the parcelable folder and locks the title when the folder's type is 0. clickSave either
 * sends the title and description to saveDir, or writes them into the folder and calls updateDir.
 * The success callback of either path closes the screen, and the other contract callbacks do
 * nothing.
 */
package com.cytezo.qing.ui.user.collect;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirContract;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirPresenter;

import java.util.List;

public class CollectInsertActivity extends BaseMvpActivity implements CollectDirContract.View {
    private static final String INTENT_FROM_INSERT = "INTENT_FROM_INSERT";
    private static final String INTENT_COLLECT_DIR = "INTENT_COLLECT_DIR";
    /**
     * True for create mode; it defaults to true when the extra is missing, so a bare intent opens
     * create mode.
     */
    private boolean isInsert;
    /**
     * Folder being edited, taken from the intent; it stays null in create mode.
     */
    private UserCollectDir dir;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_desc)
    EditText mEditDesc;

    private CollectDirPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_collect_insert;
    }

    @Override
    protected boolean isMediaShow() {
        // Returns false here, while the folder screen returns true.
        return false;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter = new CollectDirPresenter());
    }

    @Override
    protected void initView() {
        isInsert = getIntent().getBooleanExtra(INTENT_FROM_INSERT, true);

        if (!isInsert) {
            mTvTitle.setText("编辑收藏夹");

            dir = getIntent().getParcelableExtra(INTENT_COLLECT_DIR);
            if (dir != null) {
                mEditTitle.setText(dir.getTitle());
                mEditDesc.setText(dir.getSubtitle());

                // Type-0 folders keep their title: the field cannot take focus and is greyed,
                // while the description stays editable.
                if (dir.getType() == 0) {
                    mEditTitle.setFocusable(false);
                    mEditTitle.setTextColor(ContextCompat.getColor(mContext, R.color.textGrey));
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @OnClick(R.id.rl_save)
    void clickSave() {
        // Both texts are sent exactly as typed; nothing here trims them or rejects empty input.
        String title = mEditTitle.getText().toString();
        String desc = mEditDesc.getText().toString();

        if (isInsert) {
            mPresenter.saveDir(title, desc);
        } else {
            // The folder object is changed in place and sent whole, so its other fields go to
            // updateDir unchanged.
            dir.setTitle(title);
            dir.setSubtitle(desc);
            mPresenter.updateDir(dir);
        }
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    @Override
    public void onDirSave() {
        // Closes only on success; onError does nothing, so a failed save leaves the screen open
        // with the input kept.
        finish();
    }

    @Override
    public void onDirUpdate() {
        finish();
    }

    @Override
    public void onDir(UserCollectDir dir) {

    }

    @Override
    public void onDirList(List<UserCollectDir> list) {

    }

    @Override
    public void onDirDelete() {

    }

    /**
     * Opens create mode; no folder is passed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CollectInsertActivity.class);
        starter.putExtra(INTENT_FROM_INSERT, true);
        context.startActivity(starter);
    }

    /**
     * Opens edit mode for the given folder, which travels as a parcelable extra.
     */
    public static void start(Context context, UserCollectDir dir) {
        Intent starter = new Intent(context, CollectInsertActivity.class);
        starter.putExtra(INTENT_FROM_INSERT, false);
        starter.putExtra(INTENT_COLLECT_DIR, dir);
        context.startActivity(starter);
    }

}
