/*
 * Lets the user report an article by picking one of seven fixed categories, writing a required
 * description and an optional contact, then submitting through ReportPresenter. The article
 * arrives as a Parcelable extra put there by start, and initView closes the screen when it is
 * absent. The entries in list carry the selection state: a row click rewrites it and clickCommit
 * reads it. isReporting is set once a report is sent and is cleared by either presenter callback,
 * onReport or onError, so repeated taps cannot send duplicates while one is pending.
 */
package com.cytezo.qing.ui.article.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.mvp.report.ReportContract;
import com.cytezo.qing.mvp.report.ReportPresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseMvpActivity implements ReportContract.View {
    /**
     * Shared by start, which writes the extra, and initView, which reads it back.
     */
    private static final String KEY_ARTICLE = "INTENT_KEY_ARTICLE";
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_contact)
    EditText mContactEditText;
    @BindView(R.id.edit_des)
    EditText mDesEditText;

    /**
     * Backs both the adapter and clickCommit; the row click handler keeps at most one entry
     * selected.
     */
    private List<SimpleSelectEntity> list = new ArrayList<>();
    private Article articleBean;
    private ReportPresenter mPresenter;

    /**
     * True from the moment a report is handed to the presenter until onReport or onError runs.
     */
    private boolean isReporting = false;

    @Override
    protected void addPresenters() {
        mPresenter = new ReportPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected void initView() {
        // A missing extra ends the screen, and the early return skips building the list, which
        // stays empty.
        articleBean = getIntent().getParcelableExtra(KEY_ARTICLE);
        if (null == articleBean) {
            finish();
            return;
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Cleared first so a repeat call does not append the seven labels a second time.
        list.clear();
        list.add(new SimpleSelectEntity("违法违禁"));
        list.add(new SimpleSelectEntity("低俗色情"));
        list.add(new SimpleSelectEntity("赌博诈骗"));
        list.add(new SimpleSelectEntity("血腥暴力"));
        list.add(new SimpleSelectEntity("不良封面/标题"));
        list.add(new SimpleSelectEntity("版权相关"));
        list.add(new SimpleSelectEntity("其他问题"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new CommonAdapter<SimpleSelectEntity>(mContext, R.layout.item_report, list) {
            @Override
            protected void convert(ViewHolder holder, SimpleSelectEntity data, int position) {
                // Text color and the check icon both follow the entry's selection flag, so
                // redrawing after a click updates them.
                holder.setText(R.id.tv_text, data.getTitle())
                        .setTextColorRes(R.id.tv_text, data.isSelect() ? R.color.textHighLight : R.color.textBlack)
                        .setBackgroundRes(R.id.tv_select, data.isSelect() ? R.drawable.ic_select_s : R.drawable.ic_select_n)
                        .setOnClickListener(R.id.rl_content, v -> {
                            // single choice: only the clicked item stays selected
                            for (int i = 0; i < list.size(); i++) {
                                // For example, tapping position 2 sets entry 2 to true and entries
                                // 0, 1 and 3 to 6 to false, whatever was selected before.
                                list.get(i).setSelect(i == position);
                            }
                            // The whole list is refreshed because the previously selected row,
                            // wherever it is, must also be redrawn as unselected.
                            notifyDataSetChanged();
                        });

                TextView textView = holder.getView(R.id.tv_text);
                TextPaint paint = textView.getPaint();
                // Both branches set the flag explicitly: a recycled row may still carry bold text
                // from an entry that was selected.
                if (data.isSelect()) {
                    paint.setFakeBoldText(true);
                } else {
                    paint.setFakeBoldText(false);
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_commit)
    void clickCommit() {
        // Ignores taps while an earlier report is still pending.
        if (isReporting) return;

        // Takes the first selected entry's title; it stays null when nothing has been tapped,
        // which the check below rejects.
        String reportType = null;
        for (SimpleSelectEntity entity : list) {
            if (entity.isSelect()) {
                reportType = entity.getTitle();
                break;
            }
        }

        // articleBean is non-null here, since initView finishes the screen when the extra is
        // missing.
        String articleId = articleBean.getId();
        if (TextUtils.isEmpty(reportType)) {
            App.getInstance().showToast("请选择类型");
            return;
        }
        // The description must be non-empty, but the contact field is passed on without any check
        // and may be empty.
        String des = mDesEditText.getText().toString();
        if (TextUtils.isEmpty(des)) {
            App.getInstance().showToast("请填写相关描述");
            return;
        }
        String contact = mContactEditText.getText().toString();

        mPresenter.report(articleId, reportType, des, contact);
        // Set after the presenter call so later taps return early until a callback clears it.
        isReporting = true;
    }

    @Override
    public void onReport() {
        // Cleared before the screen finishes, then a success toast is shown.
        isReporting = false;
        App.getInstance().showToast("投诉成功，请耐心等待处理结果");
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        // Cleared so the user can correct the input and submit again; the throwable's message is
        // shown as a toast.
        isReporting = false;
        App.getInstance().showToast(throwable.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_report;
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    /**
     * The article travels as a Parcelable extra under KEY_ARTICLE, which initView reads.
     */
    public static void start(Context context, Article article) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_ARTICLE, article);
        context.startActivity(intent);
    }

    /**
     * One category row: a fixed title plus a selection flag that starts false and is changed only
     * by the row click handler.
     */
    static class SimpleSelectEntity {
        private String title;
        private boolean isSelect;

        SimpleSelectEntity(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        boolean isSelect() {
            return isSelect;
        }

        void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
