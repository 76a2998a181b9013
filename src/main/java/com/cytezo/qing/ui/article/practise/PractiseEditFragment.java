/*
 * Runs a fill-in-the-blank exercise on one sentence at a time. When a sentence event arrives it
 * shows the translation, splits the original text into word and punctuation tokens, hides a random
 * share of the words set by the practice level, and builds one view per token in a flex layout,
 * with an EditText for each hidden word. Typing colors the echoed text right or wrong; the tip
 * button fills the focused blank with its answer and moves focus to the next blank. Horizontal
 * swipes ask CenterControl for the previous or next sentence and play it. Entry i of list_data
 * always matches child i of the flex layout, which loadFocus and clickTip rely on.
 */
package com.cytezo.qing.ui.article.practise;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.mvp.sound.SoundContract;
import com.cytezo.qing.mvp.sound.SoundPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.util.MathsUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PractiseEditFragment extends BaseMvpFragment implements SoundContract.View {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_translate)
    TextView mTvTranslate;
    @BindView(R.id.flex_main)
    FlexboxLayout mFlexMain;

    private SoundPresenter mPresenter;

    private Sentence mSentence;
    /**
     * True when the current sentence has the same id as the first entry of the event's sentence
     * list; it blocks the swipe back to a previous sentence.
     */
    private boolean isFirstSentence = false;

    /**
     * One entry per token, in display order; rebuilt from scratch by initData.
     */
    private List<SelectEntity> list_data = new ArrayList<>();
    /**
     * Cached so a SettingEvent rebuilds the page only when the stored level differs from this
     * value.
     */
    private float level;//练习级别

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_edit;
    }

    @Override
    protected void addPresenters() {
        mPresenter = new SoundPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    protected void initView(View view) {
        initTouchEvent();
        // Asks for the current sentence: the page is created after the screen's first post.
        CenterControl.getInstance().loadLrcInfo();
    }

    private void initTouchEvent() {
        // Returning true consumes every event, including ACTION_DOWN, so this listener also
        // receives the matching ACTION_UP that decides the swipe.
        mLlContent.setOnTouchListener(new View.OnTouchListener() {
            // Press position recorded on ACTION_DOWN and compared on ACTION_UP.
            float startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float stopX = event.getX();
                        float stopY = event.getY();
                        float deltaY = (stopY - startY);
                        // A gesture that moves more than 100 px vertically is ignored, so vertical
                        // drags never change the sentence.
                        if (Math.abs(deltaY) > 100) {
                            break;
                        }
                        // A rightward swipe of more than 50 px goes back: from startX 300 to stopX
                        // 380 is 80, so the previous sentence loads and plays, unless this is the
                        // first sentence.
                        if ((stopX - startX) > 50) {
                            if (!isFirstSentence) {
                                CenterControl.getInstance().loadLastSentence();
                                CenterControl.getInstance().loadPlay();
                            }
                        }
                        // A leftward swipe of more than 50 px loads and plays the next sentence.
                        if ((startX - stopX) > 50) {
                            CenterControl.getInstance().loadNextSentence();
                            CenterControl.getInstance().loadPlay();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingEvent event) {
        // Until a sentence has arrived there is nothing to rebuild.
        if (mSentence == null) {
            return;
        }
        //当外部级别被修改时，界面重置
        if (level != PlayerConstant.getPractiseLevel()) {
            level = PlayerConstant.getPractiseLevel();
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        Sentence sentence = event.getSentence();
        if (sentence == null) {
            return;
        }
        // Only a sentence with a new id rebuilds the page, so repeated events for the same
        // sentence leave typed answers untouched.
        if (mSentence == null || !mSentence.getId().equals(sentence.getId())) {
            mSentence = event.getSentence();
            // One trailing ASCII or full-width comma is dropped, so "你好，" is shown as "你好".
            String translate = mSentence.getTranslate().trim();
            if (translate.endsWith(",") || translate.endsWith("，")) {
                translate = translate.substring(0, translate.length() - 1);
            }
            mTvTranslate.setText(translate);

            // Reads element 0 of the event's sentence list, so that list is expected to hold at
            // least one sentence.
            isFirstSentence = mSentence.getId().equals(event.getSentenceList().get(0).getId());
            initData();
        }
    }

    /**
     * True only when every character is an ASCII letter; digits, apostrophes and accented letters
     * make it false, and an empty string gives true.
     */
    private boolean isWord(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!(str.charAt(i) >= 'A' && str.charAt(i) <= 'Z') && !(str.charAt(i) >= 'a' && str.charAt(i) <= 'z')) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the string holds no ASCII letter, so a lone "." counts as a mark, and an
     * empty string does too.
     */
    private boolean isMark(String str) {
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= 'A' && str.charAt(i) <= 'Z') || (str.charAt(i) >= 'a' && str.charAt(i) <= 'z')) {
                return false;
            }
        }
        return true;
    }

    /**
     * 把可能含有标点的单词分割成单词和标点
     */
    private String[] split(String str) {
        // Cuts at the first character that is not an ASCII letter: "world." gives "world" and ".",
        // "don't" gives "don" and "'t". If every character is a letter, both slots stay null.
        String[] results = new String[2];
        for (int i = 0; i < str.length(); i++) {
            if (!(str.charAt(i) >= 'A' && str.charAt(i) <= 'Z') && !(str.charAt(i) >= 'a' && str.charAt(i) <= 'z')) {
                results[0] = str.substring(0, i);
                results[1] = str.substring(i);
                break;
            }
        }
        return results;
    }

    /**
     * Rebuilds list_data and the flex layout's children from mSentence, then focuses the first
     * blank in edit mode; needs a sentence with non-empty original text.
     */
    private void initData() {
        if (mSentence == null || TextUtils.isEmpty(mSentence.getOrigin())) {
            return;
        }

        // Cleared because this runs again for each new sentence and each level change.
        list_data.clear();
        List<String> split = new ArrayList<>();//该句子的所有单词和标点

        //去除末尾逗号
        String content = mSentence.getOrigin().trim();
        if (content.endsWith(",") || content.endsWith("，")) {
            content = content.substring(0, content.length() - 1);
        }

        //拆分单词、标点
        for (String str_t : content.split(" ")) {
            if (TextUtils.isEmpty(str_t.trim())) {
                continue;
            }
            if (isWord(str_t)) {
                split.add(str_t);
            } else {
                String[] parts = split(str_t);//可能有标点的单词
                // Because isWord was false, the token has a non-letter character, so split sets
                // both parts.
                if (parts.length == 2) {
                    // "don't" has letters on both sides of the cut and stays one token; "world."
                    // becomes "world" and "." as two tokens.
                    if (!isMark(parts[0]) && !isMark(parts[1])) {//两部分都含字母时保留原词
                        split.add(str_t);
                    } else {
                        split.add(parts[0]);
                        split.add(parts[1]);
                    }
                }
            }
        }
        //被选中项目的下标
        level = PlayerConstant.getPractiseLevel();
        // Words to hide, floored with a minimum of one: 7 tokens at level 0.3 gives 2, and 3
        // tokens at level 0.2 gives 0, raised to 1.
        int count = ((int) (split.size() * level));
        if (count == 0) {
            count = 1;
        }
        // Requests count indexes in the range 0 to size - 1; a null result leaves every token
        // shown. An index that lands on punctuation is still shown, so there can be fewer blanks
        // than count.
        int[] arr = MathsUtil.randomArray(0, split.size() - 1, count);
        for (int i = 0; i < split.size(); i++) {
            String str_t = split.get(i);
            if (isMark(str_t) || arr == null) {
                SelectEntity selectEntity = new SelectEntity();
                selectEntity.setStr_now(str_t);
                selectEntity.setStr_right(str_t);
                selectEntity.setHide(false);
                // Equals i, since exactly one entry is added per token.
                selectEntity.setPosition(list_data.size());
                list_data.add(selectEntity);
            } else {//不是标点，即单词
                boolean isPicked = false;//该项是否被选中
                for (int j : arr) {
                    if (j == i) {
                        isPicked = true;
                        break;
                    }
                }
                if (isPicked) {//该项被选中
                    SelectEntity selectEntity = new SelectEntity();
                    // A null current text makes the blank start empty.
                    selectEntity.setStr_now(null);
                    selectEntity.setStr_right(str_t);
                    selectEntity.setHide(true);
                    selectEntity.setPosition(list_data.size());
                    list_data.add(selectEntity);
                } else {
                    SelectEntity selectEntity = new SelectEntity();
                    selectEntity.setStr_now(str_t);
                    selectEntity.setStr_right(str_t);
                    selectEntity.setHide(false);
                    selectEntity.setPosition(list_data.size());
                    list_data.add(selectEntity);
                }
            }
        }

        // Old children are removed and new ones added in list_data order, which keeps child i
        // aligned with entry i.
        mFlexMain.removeAllViews();
        for (int i = 0; i < list_data.size(); i++) {
            SelectEntity entity = list_data.get(i);
            View view;
            TextView tv;
            if (entity.isHide()) {
                // A hidden word gets an EditText plus a TextView that echoes what is typed.
                view = View.inflate(mContext, R.layout.item_practise_edit_space, null);
                tv = view.findViewById(R.id.tv_content);
                EditText edit = view.findViewById(R.id.edit);
                TextView finalTv = tv;
                edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        finalTv.setText(s);
                        // Case-insensitive prefix check while typing: for the answer "Apple", "ap"
                        // shows in textRight and "ax" in textWrong; empty input counts as right.
                        if (entity.getStr_right().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            finalTv.setTextColor(ContextCompat.getColor(mContext, R.color.textRight));
                        } else {
                            finalTv.setTextColor(ContextCompat.getColor(mContext, R.color.textWrong));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // The tag lets the focus listener find this blank's entry.
                edit.setTag(entity);
                // On gaining or losing focus, the typed text is saved as str_now and colored by a
                // full, case-insensitive match with the answer.
                edit.setOnFocusChangeListener((view1, hasFocus) -> {
                    SelectEntity entity1 = (SelectEntity) view1.getTag();
                    if (entity1 != null) {
                        String str = ((EditText) view1).getText().toString();
                        entity1.setStr_now(str);
                        finalTv.setText(str);
                        if (str.toLowerCase().equalsIgnoreCase(entity1.getStr_right().toLowerCase())) {
                            finalTv.setTextColor(ContextCompat.getColor(mContext, R.color.textRight));
                        } else {
                            finalTv.setTextColor(ContextCompat.getColor(mContext, R.color.textWrong));
                        }
                    }
                });
            } else {
                view = View.inflate(mContext, R.layout.item_practise_select_normal, null);
                tv = view.findViewById(R.id.tv_content);
            }
            // Hidden entries have a null str_now, so their TextView starts empty.
            tv.setText(entity.getStr_now());
            mFlexMain.addView(view);
        }

        loadFocus();
    }

    /**
     * 初始化时为当前输入框获取焦点
     */
    private void loadFocus() {
        //1 为输入模式
        if (PlayerConstant.getPractiseMode() != PlayerConstant.MODE_PRACTISE_EDIT) {
            return;
        }
        // Focuses only the first blank; index i is used directly as the child index.
        for (int i = 0; i < list_data.size(); i++) {
            SelectEntity entity = list_data.get(i);
            if (entity.isHide()) {
                EditText edit = mFlexMain.getChildAt(i).findViewById(R.id.edit);
                edit.setFocusable(true);
                edit.setFocusableInTouchMode(true);
                edit.requestFocus();
                break;
            }
        }
    }

    @OnClick(R.id.tip)
    void clickTip() {
        // Acts only on the blank whose EditText has focus; if no blank is focused, nothing
        // happens.
        for (int i = 0; i < list_data.size(); i++) {
            SelectEntity entity = list_data.get(i);
            if (entity.isHide()) {
                EditText edit = mFlexMain.getChildAt(i).findViewById(R.id.edit);
                TextView tv_content = mFlexMain.getChildAt(i).findViewById(R.id.tv_content);
                if (edit.isFocused()) {
                    String str_right = list_data.get(i).getStr_right();
                    // setText fires onTextChanged, which colors the echoed text as right.
                    edit.setText(str_right);
                    tv_content.setText(str_right);

                    // Clearing focus fires the focus listener, which saves the answer into
                    // str_now.
                    edit.clearFocus();
                    // Only later entries are searched, so tipping the last blank just leaves it
                    // without focus.
                    for (int k = i + 1; k < list_data.size(); k++) {
                        SelectEntity entity1 = list_data.get(k);
                        if (entity1.isHide()) {
                            EditText edit1 = mFlexMain.getChildAt(k).findViewById(R.id.edit);
                            edit1.requestFocus();
                            edit1.setSelection(edit1.getText().length());
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment only while
        // it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One token of the sentence: str_right is the answer, str_now is the shown or typed text, and
     * isHide marks a blank.
     */
    private static class SelectEntity {

        /**
         * 正确的内容
         */
        private String str_right;

        /**
         * 当前内容
         */
        private String str_now;

        /**
         * 位置
         */
        private int position;

        /**
         * 是否为输入框
         */
        private boolean isHide;

        String getStr_right() {
            return str_right;
        }

        void setStr_right(String str_right) {
            this.str_right = str_right;
        }

        String getStr_now() {
            return str_now;
        }

        void setStr_now(String str_now) {
            this.str_now = str_now;
        }

        int getPosition() {
            return position;
        }

        void setPosition(int position) {
            this.position = position;
        }

        boolean isHide() {
            return isHide;
        }

        void setHide(boolean hide) {
            isHide = hide;
        }
    }

}
