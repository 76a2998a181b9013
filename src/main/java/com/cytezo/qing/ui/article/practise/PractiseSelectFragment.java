/*
 * Runs a fill-in-the-blank drill for one sentence. The translation is shown, the original is cut
 * into word and punctuation tokens, and a share of the tokens set by the practice level becomes
 * blanks. The hidden words are shuffled into option chips in mFlex, with a matching label row in
 * mFlexBottom that gives each chip's home position. Tapping a chip flies it into the first empty
 * blank, and tapping a filled blank flies its chip home. Once every blank is filled and landed,
 * check scores the answers, may play a sound and posts a PractiseAnswerEvent. Sentences arrive by
 * PlayerLrcEvent, level changes by SettingEvent.
 */
package com.cytezo.qing.ui.article.practise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PractiseAnswerEvent;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.mvp.sound.SoundContract;
import com.cytezo.qing.mvp.sound.SoundPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.util.MathsUtil;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择模式
 */
public class PractiseSelectFragment extends BaseMvpFragment implements SoundContract.View {
    
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_translate)
    TextView mTvTranslate;
    /**
     * Sentence row with one child per list_data entry in the same order, so entry i is child i.
     */
    @BindView(R.id.flex_main)
    FlexboxLayout mFlexMain;
    /**
     * Tappable option chips; child i holds list_option entry i after the shuffle.
     */
    @BindView(R.id.flex)
    FlexboxLayout mFlex;
    /**
     * One label per option at the same index as mFlex; its screen position is used as the chip's
     * untranslated home when flying a chip back.
     */
    @BindView(R.id.flex_bottom)
    FlexboxLayout mFlexBottom;
    private SoundPresenter mPresenter;
    private boolean isFirstSentence = false;
    private Sentence mSentence;
    /**
     * One entry per token of the current sentence; each entry's position equals its index here.
     */
    private List<SelectEntity> list_data = new ArrayList<>();
    /**
     * Text of each hidden word, shuffled in initOption; a word hidden twice gives two options.
     */
    private List<String> list_option = new ArrayList<>();
    /**
     * Fraction of tokens to hide, as last read from PlayerConstant; the SettingEvent handler
     * compares against it to detect a change.
     */
    private float level;
    /**
     * Directions for transView: top-to-bottom empties a filled blank and sends its chip home,
     * bottom-to-top flies a chip into a blank.
     */
    private static final int Type_From_Top_To_Bottom = 0;
    private static final int Type_From_Bottom_To_Top = 1;
    /**
     * Delayed posts and animations can reach transView after the view is gone; this flag stops
     * them from touching views until a new view is created.
     */
    private boolean isViewDestroyed = false;

    @Override
    protected void addPresenters() {
        mPresenter = new SoundPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_select;
    }

    @Override
    protected void initView(View root) {
        // Reset here because a fragment can get a new view after onDestroyView set the flag.
        isViewDestroyed = false;
        initTouchEvent();
        // Asks for the current sentence: the page is created after the screen's first post.
        CenterControl.getInstance().loadLrcInfo();
    }

    private void initTouchEvent() {
        mLlContent.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endX = event.getX();
                        float endY = event.getY();
                        // The vertical limit is 100 px here; beyond it the gesture is ignored,
                        // otherwise a horizontal move over 50 px pages back or forward and plays.
                        if(Math.abs(endY - startY) > 100){
                            return true;
                        }else {
                            if(endX - startX > 50){
                                if(!isFirstSentence){
                                    CenterControl.getInstance().loadLastSentence();
                                    CenterControl.getInstance().loadPlay();
                                }
                            }
                            if(startX - endX > 50){
                                CenterControl.getInstance().loadNextSentence();
                                CenterControl.getInstance().loadPlay();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingEvent settingEvent) {
        // With no sentence yet there is nothing to rebuild; initData reads the level itself when
        // the first sentence arrives.
        if(mSentence == null){
            return;
        }
        // Rebuilds only on a real level change, and the rebuild throws away any answers in
        // progress because initData clears list_data.
        if(level != PlayerConstant.getPractiseLevel()){
            level = PlayerConstant.getPractiseLevel();
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        if(event.getSentence() == null){
            return;
        }
        // A repeated sentence id keeps the current puzzle and its filled blanks.
        if(mSentence != null && mSentence.getId().equals(event.getSentence().getId())){
            return;
        }
        mSentence = event.getSentence();
        String translate = mSentence.getTranslate().trim();
        if (translate.endsWith(",") || translate.endsWith("，")) {
            translate = translate.substring(0, translate.length() - 1);
        }
        mTvTranslate.setText(translate);
        isFirstSentence = mSentence.getId().equals(event.getSentenceList().get(0).getId());
        // Each new sentence gets a new puzzle with new random blanks.
        initData();
    }

    /**
     * True when every char is an ASCII letter A–Z or a–z; digits, accents and apostrophes make it
     * false, as in "don't". An empty string returns true.
     */
    private boolean isWord(String str){
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) < 65 || str.charAt(i) > 90) && (str.charAt(i) < 97 || str.charAt(i) > 122) ) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no char is an ASCII letter, so "," and "123" both count as marks; an empty string
     * returns true.
     */
    private boolean isMark(String str){
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= 65 && str.charAt(i) <= 90) || (str.charAt(i) >= 97 && str.charAt(i) <= 122) ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cuts at the first non-letter: "word," gives ["word", ","], and ",x" gives ["", ",x"]. If
     * every char is a letter, both slots stay null.
     */
    private String[] split(String str){
        String[] results = new String[2];
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) < 65 || str.charAt(i) > 90) && (str.charAt(i) < 97 || str.charAt(i) > 122)) {
                results[0] = str.substring(0, i);
                results[1] = str.substring(i);
                break;
            }
        }
        return results;
    }

    private void initData() {
        if(mSentence == null || TextUtils.isEmpty(mSentence.getOrigin())){
            return;
        }
        list_data.clear();
        list_option.clear();
        List<String> origin_split = new ArrayList<>();
        String origin = mSentence.getOrigin().trim();
        if (origin.endsWith(",") || origin.endsWith("，")) {
            origin = origin.substring(0, origin.length() - 1);
        }
        // Splitting on single spaces leaves empty pieces where spaces repeat; the loop skips them.
        String[] spaces = origin.split(" ");
        for (int i = 0; i < spaces.length; i++) {
            if(TextUtils.isEmpty(spaces[i].trim())){
                continue;
            }
            if(isWord(spaces[i])){
                origin_split.add(spaces[i]);
            }else{
                // Otherwise the piece is cut at its first non-letter. If both halves contain
                // letters ("don't" gives "don" and "'t"), the piece stays one token; otherwise
                // "word," becomes the tokens "word" and ",".
                String[] strings = split(spaces[i]);
                if(strings.length == 2){
                    if(!isMark(strings[0]) && !isMark(strings[1])){
                        origin_split.add(spaces[i]);
                    }else{
                        origin_split.add(strings[0]);
                        origin_split.add(strings[1]);
                    }
                }
            }
        }
        level = PlayerConstant.getPractiseLevel();
        // Token count times level, truncated, with a floor of 1: 10 tokens at 0.3 hide 3, while 2
        // tokens at 0.3 give 0, raised to 1. Punctuation tokens count toward the size.
        int hide_len = (int) (origin_split.size() * level);
        if(hide_len == 0){
            hide_len = 1;
        }
        // Index range is 0 to size-1; a null result leaves every token visible through the else
        // branch below.
        int[] hide_random = MathsUtil.randomArray(0,origin_split.size() - 1, hide_len);
        for (int i = 0; i < origin_split.size(); i++) {
            String str = origin_split.get(i);
            // Mark tokens are never hidden even when their index was drawn, so a sentence can show
            // fewer blanks than hide_len.
            if(!isMark(str) && hide_random != null){
                boolean isHidden = false;
                for (int hide : hide_random) {
                    if(hide == i){
                        isHidden = true;
                        break;
                    }
                }
                if(isHidden){
                    SelectEntity entity = new SelectEntity();
                    // A blank starts with str_now null, which counts as empty; its answer goes to
                    // the option list.
                    list_option.add(str);
                    entity.setStr_right(str);
                    entity.setStr_now(null);
                    entity.setHide(true);
                    // The position is taken before the add, so it equals this entry's index in
                    // list_data and its child index in mFlexMain.
                    entity.setPosition(list_data.size());
                    list_data.add(entity);
                }else{
                    SelectEntity entity = new SelectEntity();
                    entity.setStr_now(str);
                    entity.setStr_right(str);
                    entity.setHide(false);
                    entity.setPosition(list_data.size());
                    list_data.add(entity);
                }
            }else{
                SelectEntity entity = new SelectEntity();
                entity.setStr_now(str);
                entity.setStr_right(str);
                entity.setHide(false);
                entity.setPosition(list_data.size());
                list_data.add(entity);
            }
        }
        mFlexMain.removeAllViews();
        for (int i = 0; i < list_data.size(); i++) {
            View view;
            TextView tv_content;
            SelectEntity entity = list_data.get(i);
            if(entity.isHide()){
                view = View.inflate(mContext, R.layout.item_practise_select_space, null);
                tv_content = view.findViewById(R.id.tv_content);
                // The tag holds the list_data index, which transView reads when a filled blank is
                // tapped. An empty blank's own tag is still null, so tapping it does nothing.
                tv_content.setTag(i);
                view.setOnClickListener(v -> {
                    transView("", v, Type_From_Top_To_Bottom);
                });
            }else{
                view = View.inflate(mContext, R.layout.item_practise_select_normal, null);
                tv_content = view.findViewById(R.id.tv_content);
                tv_content.setVisibility(View.VISIBLE);
            }
            // A blank's str_now is null here, so it shows no text.
            tv_content.setText(entity.getStr_now());
            mFlexMain.addView(view);
            view.setVisibility(View.VISIBLE);
        }
        initOption();
    }

    /**
     * Tag record linking chips and blanks. On a chip, position_self is its index in mFlex. On a
     * filled blank, position_self is the blank's list_data index and position_trans the index of
     * the chip that filled it.
     */
    private static class SimplePositionEntity{

        private int position_self;
        private int position_trans;
        private String str;

        public SimplePositionEntity() {
        }

        int getPosition_self() {
            return position_self;
        }

        void setPosition_self(int position_self) {
            this.position_self = position_self;
        }

        int getPosition_trans() {
            return position_trans;
        }

        void setPosition_trans(int position_trans) {
            this.position_trans = position_trans;
        }

        String getStr() {
            return str;
        }

        void setStr(String str) {
            this.str = str;
        }
    }

    private void initOption() {
        mFlex.removeAllViews();
        mFlexBottom.removeAllViews();
        // Shuffling keeps option order apart from sentence order; index i still means the same
        // word in mFlex and mFlexBottom.
        Collections.shuffle(list_option);
        for (int i = 0; i < list_option.size(); i++) {
            View op = View.inflate(mContext, R.layout.item_practise_select_option, null);
            SimplePositionEntity entity = new SimplePositionEntity();
            entity.setPosition_self(i);
            entity.setStr(list_option.get(i));
            // The tag carries the chip's index and text, which the fly-up path reads and copies
            // onto the blank it fills.
            op.setTag(entity);
            op.setOnClickListener(v1 -> {
                transView(((SimplePositionEntity) v1.getTag()).getStr(), v1, Type_From_Bottom_To_Top);
            });
            TextView tv_op = op.findViewById(R.id.tv_content);
            tv_op.setText(list_option.get(i));
            mFlex.addView(op);

            View practise_bottom = View.inflate(mContext, R.layout.item_practise_select_option_bottom, null);
            TextView tv_bottom = practise_bottom.findViewById(R.id.tv);
            tv_bottom.setText(list_option.get(i));
            mFlexBottom.addView(practise_bottom);
        }
    }

    private void transView(String str, View v, int type){
        if(isViewDestroyed){
            return;
        }
        switch (type){
            // Chip tapped: the loop fills the first blank whose str_now is null or "", then stops.
            // With no empty blank left, nothing changes.
            case Type_From_Bottom_To_Top:
                SimplePositionEntity position_trans = (SimplePositionEntity) v.getTag();
                if(position_trans == null){
                    return;
                }
                int[] ints1 = new int[2];
                v.getLocationOnScreen(ints1);
                int x1 = ints1[0];
                int y1 = ints1[1];
                for (int i = 0; i < list_data.size(); i++) {
                    final SelectEntity entity = list_data.get(i);
                    if(entity.isHide() && TextUtils.isEmpty(entity.getStr_now())){
                        View view = mFlexMain.getReorderedChildAt(entity.getPosition());
                        // str_now is set before the animation, so a quick second tap already skips
                        // this blank and picks the next empty one.
                        entity.setStr_now(str);
                        // Until this chip lands, check treats the blank as unfinished and does not
                        // score.
                        entity.setAnimFinish(false);
                        final TextView tv_trans = view.findViewById(R.id.tv_content);
                        tv_trans.setText(str);
                        tv_trans.setVisibility(View.VISIBLE);
                        // The blank's screen position is read 10 ms later, after the text just set
                        // has had a chance to lay out.
                        mFlex.postDelayed(() -> {
                            int[] ints = new int[2];
                            view.getLocationOnScreen(ints);
                            int x = ints[0];
                            int y = ints[1];
                            SimplePositionEntity position_self = new SimplePositionEntity();
                            position_self.setPosition_self(entity.getPosition());
                            position_self.setPosition_trans(position_trans.getPosition_self());
                            // The blank's tag now links it to this chip; the fly-back path needs
                            // both indexes.
                            view.setTag(position_self);
                            // The chip moves by the blank's offset from it: chip at (100, 800),
                            // blank at (300, 200) gives a move of (200, -600).
                            ViewAnimator.animate(v)
                                    .translationX(0, x - x1)
                                    .translationY(0, y - y1)
                                    .duration(300)
                                    .onStart(() -> {
                                        // The chip cannot be tapped again while it is in flight.
                                        v.setClickable(false);
                                    })
                                    .onStop(() -> {
                                        v.setClickable(true);
                                        RelativeLayout rl_content = v.findViewById(R.id.rl_content);
                                        // On landing, the chip's face is hidden and the blank is
                                        // restyled as a filled chip showing the word.
                                        rl_content.setVisibility(View.INVISIBLE);
                                        RelativeLayout rl_back = view.findViewById(R.id.rl_back);
                                        rl_back.setBackgroundResource(R.drawable.shape_practise_select_option);
                                        TextView tv = view.findViewById(R.id.tv_content);
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                        tv.setText(str);
                                        tv.setVisibility(View.VISIBLE);
                                        TextView tv_line = view.findViewById(R.id.tv_line);
                                        tv_line.setVisibility(View.INVISIBLE);
                                        entity.setAnimFinish(true);
                                        // Each landing retries scoring, so the last chip to land
                                        // triggers it.
                                        check();
                                    })
                                    .start();
                        }, 10);
                        // One tap fills one blank only.
                        break;
                    }
                }
                break;
            // Filled blank tapped, or sent back after a wrong check: its chip flies home and the
            // blank is emptied.
            case Type_From_Top_To_Bottom:
                SimplePositionEntity position_trans_tag = (SimplePositionEntity) v.getTag();
                // A null tag means the blank holds no chip, so there is nothing to send back.
                if(position_trans_tag == null){
                    return;
                }
                int[] ints = new int[2];
                v.getLocationOnScreen(ints);
                int x = ints[0];
                int y = ints[1];
                // The chip still sits translated over the blank, so its home comes from the
                // matching label in mFlexBottom.
                int position_trans1 = position_trans_tag.getPosition_trans();
                View view1 = mFlexBottom.getReorderedChildAt(position_trans1);
                view1.getLocationOnScreen(ints);
                int x2 = ints[0];
                int y2 = ints[1];
                // Clearing the tag marks the blank as empty for later taps.
                v.setTag(null);
                TextView tv = v.findViewById(R.id.tv_content);
                int position = (int) tv.getTag();
                SelectEntity entity = list_data.get(position);
                // An empty string counts as empty for both the fill loop and check.
                entity.setStr_now("");
                // The chip starts at the blank's offset from its home and returns to zero: blank
                // at (300, 200), home at (100, 800) starts it at (200, -600).
                ViewAnimator.animate(mFlex.getReorderedChildAt(position_trans_tag.getPosition_trans()))
                        .translationX(x - x2, 0)
                        .translationY(y - y2, 0)
                        .duration(300)
                        .onStart(() -> {
                            View view = mFlex.getReorderedChildAt(position_trans1);
                            entity.setAnimFinish(false);
                            view.setClickable(false);
                            view.setVisibility(View.VISIBLE);
                            // The blank goes back to the empty style: transparent text and a
                            // visible underline.
                            RelativeLayout rl_back = v.findViewById(R.id.rl_back);
                            rl_back.setBackgroundResource(R.drawable.shape_practise_select);
                            TextView tv_child_content = v.findViewById(R.id.tv_content);
                            tv_child_content.setTextColor(ContextCompat.getColor(mContext, R.color.transparent));
                            TextView tv_line = v.findViewById(R.id.tv_line);
                            tv_line.setVisibility(View.VISIBLE);
                        })
                        .onStop(() -> {
                            entity.setAnimFinish(true);
                            // The chip becomes tappable again only after it is home.
                            mFlex.getReorderedChildAt(position_trans1).setClickable(true);
                        }).start();
                break;
        }
    }

    /**
     * Scores only when every blank is filled and its fly-in has finished. isAllRight stays true only
     * if every blank matches.
     */
    private void check() {
        boolean canCheck = true;
        boolean isAllRight = true;
        for (SelectEntity entity : list_data) {
            if(entity.isHide()){
                // A blank whose chip is still flying counts as unfilled, so scoring waits for the
                // last landing.
                if(!entity.isAnimFinish()){
                    canCheck = false;
                    break;
                }
                if(TextUtils.isEmpty(entity.getStr_now())){
                    canCheck = false;
                    break;
                }
                if(!entity.getStr_now().equals(entity.getStr_right())){
                    isAllRight = false;
                }
            }
        }
        if(!canCheck){
            return;
        }
        // Each blank gets its own feedback: right ones bounce in the success style and keep their
        // chip, wrong ones shake and then send their chip home.
        for (int i = 0; i < list_data.size(); i++) {
            SelectEntity entity = list_data.get(i);
            if(entity.isHide()){
                if(entity.getStr_now().equals(entity.getStr_right())){
                    startSuccess(mFlexMain.getReorderedChildAt(i), false);
                }else{
                    startShake(mFlexMain.getReorderedChildAt(i));
                }
            }
        }
        // One sound for the whole sentence, and only when the practice audio setting is on.
        if(PlayerConstant.getPractiseAudio()){
            if(isAllRight){
                mPresenter.playSuccessAudio(mContext);
            }else{
                mPresenter.playErrorAudio(mContext);
            }
        }
        // Posted once per complete attempt; wrong chips then fly home, and refilling those blanks
        // triggers a new check.
        EventBus.getDefault().post(new PractiseAnswerEvent());
    }


    /**
     * Marks the blank wrong and bounces it. A 1000 ms alpha-to-1 step follows as a hold. The blank
     * then returns to the filled style before its chip is sent home.
     */
    private void startShake(View v) {
        RelativeLayout rl_back = v.findViewById(R.id.rl_back);
        rl_back.setBackgroundResource(R.drawable.shape_practise_select_wrong);
        ViewAnimator.animate(v)
                .bounceIn()
                .duration(300)
                .thenAnimate(v)
                .alpha(1)
                .duration(1000)
                .onStart(() -> {
                    v.setClickable(false);
                })
                .onStop(() -> {
                    v.setClickable(true);
                    rl_back.setBackgroundResource(R.drawable.shape_practise_select_option);
                    transView("", v, Type_From_Top_To_Bottom);
                })
                .start();
    }

    /**
     * Same sequence in the right-answer style. check passes isSingle as false, so after the hold
     * the chip stays in its blank.
     */
    private void startSuccess(View v, boolean isSingle) {
        RelativeLayout rl_back = v.findViewById(R.id.rl_back);
        rl_back.setBackgroundResource(R.drawable.shape_practise_select_right);
        ViewAnimator.animate(v)
                .bounceIn()
                .duration(300)
                .thenAnimate(v)
                .alpha(1)
                .duration(1000)
                .onStart(() -> {
                    v.setClickable(false);
                })
                .onStop(() -> {
                    v.setClickable(true);
                    if(isSingle){
                        rl_back.setBackgroundResource(R.drawable.shape_practise_select_option);
                        transView("", v, Type_From_Top_To_Bottom);
                    }
                })
                .start();
    }

    /**
     * One token of the sentence: str_right is the answer, str_now what the cell shows (null or ""
     * for an empty blank). position is its index in list_data and mFlexMain. isAnimFinish tells
     * whether the chip sent to it has landed.
     */
    private static class SelectEntity{
        private String str_right;
        private String str_now;
        private int position;
        private boolean isHide;
        private boolean isAnimFinish = false;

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

        boolean isAnimFinish() {
            return isAnimFinish;
        }

        void setAnimFinish(boolean animFinish) {
            isAnimFinish = animFinish;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, longer than any one view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
