/*
 * A bottom sheet that shows a dictionary entry for one word. The caller sets the word with
 * initWord before showing it. initView then looks the word up in the local dictionary database. If
 * the word is missing, a default panel appears; otherwise the sheet shows the explanation and both
 * pronunciations, plays the preferred accent and asks NotePresenter for a saved note. The
 * presenter callbacks keep noteData and the note button in step, because every insert or delete is
 * followed by a fresh query. On dismiss the sheet posts an LrcUpdateEvent and restarts playback if
 * it was opened with auto-pause.
 */
package com.cytezo.qing.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseBottomSheetMvpFragment;
import com.cytezo.qing.data.bean.user.UserNote;
import com.cytezo.qing.data.db.dictionary.DictionaryDatabase;
import com.cytezo.qing.data.db.dictionary.WordEntity;
import com.cytezo.qing.data.event.LrcUpdateEvent;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.mvp.user.note.NoteContract;
import com.cytezo.qing.mvp.user.note.NotePresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.util.DictUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DictDialog extends BaseBottomSheetMvpFragment implements NoteContract.View {

    public static final String TAG = "DictDialog";

    /**
     * Starts as the text passed to initWord. It is replaced by the dictionary's spelling when an
     * entry is found, and is then used for audio, web lookups and note queries.
     */
    private String word;
    /**
     * True means the caller paused the player to open this sheet, so onDismiss resumes it.
     */
    private boolean isAutoPaused;
    /**
     * Set only by onNote; null means the word has no saved note, and clickNote uses it to choose
     * between insert and delete.
     */
    private UserNote noteData;
    /**
     * Null when the word was not found; clickNote needs it to fill a new note.
     */
    private WordEntity wordEntity;
    private NotePresenter mPresenter;
    /**
     * One instance is reused for every tap on the tip row.
     */
    private DictTipDialog tipDialog = new DictTipDialog();

    @BindView(R.id.tv_word)
    TextView mTvWord;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_left_pr)
    TextView mTvLeftPr;
    @BindView(R.id.tv_right_pr)
    TextView mTvRightPr;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    @BindView(R.id.tv_about)
    TextView mTvAbout;
    @BindView(R.id.ll_note)
    LinearLayout mLlNote;
    @BindView(R.id.tv_note_img)
    TextView mTvNoteImg;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.ll_explain)
    LinearLayout mLlExplain;
    @BindView(R.id.ll_default)
    LinearLayout mLlDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dict;
    }

    @Override
    protected void addPresenters() {
        // Kept in a field so the click handlers and callbacks can reach the same presenter that
        // was registered with the base class.
        addToPresenters(mPresenter = new NotePresenter());
    }

    /**
     * Must be called before the sheet is shown, because initView reads word once.
     */
    public void initWord(String word, boolean isAutoPaused) {
        this.word = word;
        this.isAutoPaused = isAutoPaused;
    }

    @Override
    protected void initView(View view) {
        DictionaryDatabase wordDb = new DictionaryDatabase(mContext);
        wordEntity = wordDb.getWordExplain(word);
        // Not found: the note row stays hidden and no note query is made, so unknown words cannot
        // be saved.
        if (wordEntity == null) {
            mLlNote.setVisibility(View.GONE);
            mLlExplain.setVisibility(View.GONE);
            mLlDefault.setVisibility(View.VISIBLE);
            mTvWord.setText(word);
        } else {
            // Later audio, web lookups and notes use the stored spelling rather than the text that
            // was tapped.
            this.word = wordEntity.getWord();
            // Hidden until onNote reports whether a note exists; onNote then makes it visible.
            mLlNote.setVisibility(View.GONE);
            mLlExplain.setVisibility(View.VISIBLE);
            mLlDefault.setVisibility(View.GONE);
            mTvWord.setText(wordEntity.getWord());
            mTvExplain.setText(wordEntity.getTrans());

            if (TextUtils.isEmpty(wordEntity.getAdditional())) {
                mLlAbout.setVisibility(View.GONE);
            } else {
                mLlAbout.setVisibility(View.VISIBLE);
                mTvAbout.setText(wordEntity.getAdditional());
            }

            // The left slot shows the preferred accent and the right slot shows the other one, and
            // the preferred accent plays at once. For any other value, both labels keep their
            // layout text and nothing plays.
            int type = GeneralPreference.getPron();
            switch (type) {
                case GeneralPreference.PRON_US:
                    mTvLeft.setText(getString(R.string.word_us));
                    mTvLeftPr.setText(wordEntity.getPrun_us());
                    mTvRight.setText(getString(R.string.word_uk));
                    mTvRightPr.setText(wordEntity.getPrun_uk());
                    DictUtil.getInstance().playByUS(mContext, word);
                    break;
                case GeneralPreference.PRON_UK:
                    mTvLeft.setText(getString(R.string.word_uk));
                    mTvLeftPr.setText(wordEntity.getPrun_uk());
                    mTvRight.setText(getString(R.string.word_us));
                    mTvRightPr.setText(wordEntity.getPrun_us());
                    DictUtil.getInstance().playByUK(mContext, word);
                    break;
            }
            // The answer arrives in onNote, which sets noteData and styles the note button.
            mPresenter.queryByWord(word);
        }
    }

    @OnClick(R.id.ll_left)
    void clickLeft() {
        int type = GeneralPreference.getPron();
        switch (type) {
            case GeneralPreference.PRON_US:
                DictUtil.getInstance().playByUS(mContext, word);
                break;
            case GeneralPreference.PRON_UK:
                DictUtil.getInstance().playByUK(mContext, word);
                break;
        }
    }

    @OnClick(R.id.ll_right)
    void clickRight() {
        int type = GeneralPreference.getPron();
        switch (type) {
            case GeneralPreference.PRON_US:
                DictUtil.getInstance().playByUK(mContext, word);
                break;
            case GeneralPreference.PRON_UK:
                DictUtil.getInstance().playByUS(mContext, word);
                break;
        }
    }

    @OnClick(R.id.ll_tip)
    void clickTip() {
        tipDialog.show(getChildFragmentManager(), DictTipDialog.TAG);
    }

    @OnClick(R.id.tv_bridge)
    void clickBridge() {
        // Appends the current word to a dictionary lookup page and opens it outside the app; the
        // other two web handlers work the same way.
        String url = "https://dictionary.cambridge.org/dictionary/english-chinese-simplified/" + word;
        go2OutWebView(url);
    }

    @OnClick(R.id.tv_collins)
    void clickCollins() {
        String url = "https://www.collinsdictionary.com/zh/dictionary/english/" + word;
        go2OutWebView(url);
    }

    @OnClick(R.id.tv_youdao)
    void clickYouDao() {
        String url = "http://m.youdao.com/dict?le=eng&q=" + word;
        go2OutWebView(url);
    }

    private void go2OutWebView(String url) {
        // An implicit ACTION_VIEW intent lets the system choose an app, usually a browser, to open
        // the address.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @OnClick(R.id.ll_copy)
    void clickCopy() {
        ClipboardManager cmb = (ClipboardManager) mContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // Copies the word as displayed, trimmed, and uses it as both the clip label and the
            // clip text.
            String content = mTvWord.getText().toString().trim();
            ClipData clipData = ClipData.newPlainText(content, content);
            cmb.setPrimaryClip(clipData);
        }
        App.getInstance().showToast("单词已复制");
    }

    @OnClick(R.id.ll_note)
    void clickNote() {
        // Works as a toggle: with no note, a note is built from the entry and inserted; with a
        // note, it is deleted by id. Either way the presenter's completion callback queries again,
        // and the result updates noteData.
        if (noteData == null) {
            if (wordEntity != null) {
                UserNote note = new UserNote();
                note.setWord(word);
                // Creation time in milliseconds since the epoch.
                note.setTime_create(System.currentTimeMillis());
                note.setPr_uk(wordEntity.getPrun_uk());
                note.setPr_us(wordEntity.getPrun_us());
                note.setTranslate(wordEntity.getTrans());
                mPresenter.insert(note);
            }
        } else {
            mPresenter.delete(noteData.getId());
        }
    }

    @OnClick(R.id.close)
    void clickClose() {
        // Allowing state loss avoids an exception if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismiss so subscribers can refresh.
        EventBus.getDefault().post(new LrcUpdateEvent());
        if (isAutoPaused) {
            // Playback restarts only when this sheet paused it.
            CenterControl.getInstance().loadPlay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onNoteInsert() {
        mPresenter.queryByWord(word);
    }

    @Override
    public void onNoteDelete() {
        mPresenter.queryByWord(word);
    }

    @Override
    public void onNote(UserNote note) {
        noteData = note;
        mLlNote.setVisibility(View.VISIBLE);
        if (noteData == null) {
            // Not saved: solid background, one icon and white text.
            mLlNote.setBackgroundResource(R.drawable.shape_word_solid_small_corner);
            mTvNoteImg.setBackgroundResource(R.drawable.ic_word_add_n);
            mTvNote.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            // Saved: outlined background, the other icon and the normal text color.
            mLlNote.setBackgroundResource(R.drawable.shape_word_stroke);
            mTvNoteImg.setBackgroundResource(R.drawable.ic_word_add_s);
            mTvNote.setTextColor(ContextCompat.getColor(mContext, R.color.textDrawableNormal));
        }
    }

    @Override
    public void onNoteList(List<UserNote> list, boolean end) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
