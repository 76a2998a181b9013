/*
 * A two-button choice dialog. Callers chain the setters to supply a title, two button labels and
 * two listeners before showing it. When the view is created, initView copies the stored strings
 * into the bound text views. A tap on either row calls the matching listener and passes the dialog
 * itself, so the listener can dismiss it or read it. Texts set after the view exists are not
 * shown, because initView reads them only once.
 */
package com.cytezo.qing.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseDialogFragment;

public class CommonSelectDialog extends BaseDialogFragment {

    public static final String TAG = "CommonSelectDialog";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Held until initView runs; this is why the setters must come before the dialog is shown.
     */
    private String title, leftText, rightText;
    private OnSingleClick leftClick, rightClick;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_select;
    }

    @Override
    protected void initView(View view) {
        mTvTitle.setText(title);
        mTvLeft.setText(leftText);
        mTvRight.setText(rightText);
    }

    @OnClick(R.id.rl_left)
    void clickLeft() {
        // With no listener set, the tap does nothing and the dialog stays open.
        if (leftClick != null) {
            leftClick.onClick(this);
        }
    }

    @OnClick(R.id.rl_right)
    void clickRight() {
        if (rightClick != null) {
            rightClick.onClick(this);
        }
    }

    /**
     * Each setter returns this, so calls chain, for example new
     * CommonSelectDialog().setTitle(t).setLeftText(a).setRightText(b).
     */
    public CommonSelectDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonSelectDialog setLeftText(String text) {
        this.leftText = text;
        return this;
    }

    public CommonSelectDialog setRightText(String text) {
        this.rightText = text;
        return this;
    }

    public CommonSelectDialog setLeftClickListener(OnSingleClick leftClick) {
        this.leftClick = leftClick;
        return this;
    }

    public CommonSelectDialog setRightClickListener(OnSingleClick rightClick) {
        this.rightClick = rightClick;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog window is built; STYLE_NO_TITLE drops the
        // window's own title area.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
    }

    public interface OnSingleClick {

        void onClick(CommonSelectDialog dialog);
    }
}
