/*
 * Connects ReportActivity to its layout. The constructor looks up the list and the two text fields
 * by id and stores them in the activity's fields. It also routes taps on the back and commit views
 * to back() and clickCommit(). unbind reverses all of this and may run only once; a second call
 * throws.
 */
package com.cytezo.qing.ui.article.report;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    /**
     * The two tapped views are kept so unbind can remove their listeners.
     */
    private View view2131296727;
    private View view2131296971;

    public ReportActivity_ViewBinding(ReportActivity target) {
        // Uses the window's decor view as the root to search, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups fail immediately if an id is missing or has the wrong
        // type, rather than leaving a null field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mContactEditText = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'mContactEditText'", EditText.class);
        target.mDesEditText = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'mDesEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
        view2131296727 = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, which
        // adds to the isReporting guard on commit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'clickCommit'");
        view2131296971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCommit();
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before any other step, so a repeated unbind fails at the check
        // above instead of touching cleared views.
        this.target = null;

        target.mRecyclerView = null;
        target.mContactEditText = null;
        target.mDesEditText = null;

        view2131296727.setOnClickListener(null);
        view2131296727 = null;
        view2131296971.setOnClickListener(null);
        view2131296971 = null;
    }
}
