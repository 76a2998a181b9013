/*
 * Non-cancelable bottom sheet that shows the launch agreement text with two tappable ranges, plus
 * cancel and allow buttons. Every tap target posts a LaunchEvent of a distinct type (user, policy,
 * cancel or allow) to the default EventBus and then dismisses the sheet, leaving the next step to
 * subscribers. The tappable ranges are fixed character offsets into the string resource.
 */
package com.cytezo.qing.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.event.LaunchEvent;

import org.greenrobot.eventbus.EventBus;

public class AgreementDialog extends BaseBottomSheetFragment {
    public static final String TAG = "LaunchAgreementDialog";

    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    @Override
    protected void initView(View view) {
        setCancelable(false);
        // The spans are attached to a SpannableString copy of the resource text, which is then set
        // on the TextView.
        SpannableString spannableString = new SpannableString(getString(R.string.launch_agreement));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_AGREEMENT_USER));
                dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(mContext, R.color.textBlack));
            }
        };
        // The end offset is exclusive, so 52 to 58 marks indices 52 through 57, six characters.
        // These offsets fit only the exact resource text. If the string is shorter than 58
        // characters, setSpan throws IndexOutOfBoundsException, and edited or translated text
        // moves the link off its words.
        spannableString.setSpan(span, 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_AGREEMENT_POLICY));
                dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(mContext, R.color.textBlack));
            }
        };
        // The second range covers indices 59 through 64 and leaves index 58 unlinked between the
        // two ranges. The text must be at least 65 characters long.
        spannableString.setSpan(span1, 59, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_AGREEMENT_CANCEL));
        dismiss();
    }

    @OnClick(R.id.tv_allow)
    void clickAllow() {
        EventBus.getDefault().post(new LaunchEvent(LaunchEvent.TYPE_AGREEMENT_ALLOW));
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement;
    }
}
