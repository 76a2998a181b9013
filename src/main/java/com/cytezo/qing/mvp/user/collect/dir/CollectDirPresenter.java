/*
 * Validates folder requests, forwards them to CollectDirModel and reports back to the view. Each
 * successful save, update or delete calls the matching view callback and then posts a CollectEvent
 * on the default EventBus. Loads pass the model's result straight to the view. Rejected input only
 * shows a toast, with no database change and no callback.
 */
package com.cytezo.qing.mvp.user.collect.dir;

import android.text.TextUtils;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.event.CollectEvent;
import com.cytezo.qing.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectDirPresenter extends BasePresenter<CollectDirContract.View> implements CollectDirContract.Presenter {
    private CollectDirModel model;
    public CollectDirPresenter() {
        super();
        model = new CollectDirModel();
    }

    @Override
    public void saveDir(String title, String subtitle) {
        // A null or empty title stops the save with a toast. The subtitle is not checked.
        if (TextUtils.isEmpty(title)) {
            App.getInstance().showToast("标题不可为空");
            return;
        }
        model.saveDir(title, subtitle);
        mView.onDirSave();
        EventBus.getDefault().post(new CollectEvent());
    }

    @Override
    public void updateDir(UserCollectDir userCollectDir) {
        if (TextUtils.isEmpty(userCollectDir.getTitle())) {
            App.getInstance().showToast("标题不可为空");
            return;
        }
        model.updateDir(userCollectDir);
        mView.onDirUpdate();
        EventBus.getDefault().post(new CollectEvent());
    }

    @Override
    public void deleteDir(long dirId) {
        // The folder is reloaded to read its type. An unknown id does nothing: no toast and no
        // callback.
        UserCollectDir dir = model.loadDir(dirId);
        if (dir != null) {
            // Type 0 marks the default folder, which is refused with a toast. Only user folders
            // are deleted, together with their file rows.
            if (dir.getType() == 0) {
                App.getInstance().showToast("默认收藏夹不可删除");
            } else {
                model.deleteDir(dirId);
                mView.onDirDelete();
                EventBus.getDefault().post(new CollectEvent());
            }
        }
    }

    @Override
    public void loadDirList() {
        List<UserCollectDir> list = model.loadDirList();
        mView.onDirList(list);
    }

    @Override
    public void loadDir(long dirId) {
        UserCollectDir dir = model.loadDir(dirId);
        // dir is null for an unknown id, and the view receives it as is.
        mView.onDir(dir);
    }
}
