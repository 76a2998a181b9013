/*
 * Hosts the user's word notes: a ViewPager holding one NoteFragment, plus back, translate and sort
 * buttons. The translate button flips a stored preference and broadcasts NoteEvent so the list
 * rows re-read it. The sort button opens NoteSortDialog.
 */
package com.cytezo.qing.ui.user.note;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseActivity;
import com.cytezo.qing.base.BaseViewPagerAdapter;
import com.cytezo.qing.data.event.NoteEvent;
import com.cytezo.qing.data.preference.GeneralPreference;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager mViewPager;

    private NoteSortDialog mSortDialog = new NoteSortDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_note;
    }

    @Override
    protected boolean isMediaShow() {
        return true;
    }

    @Override
    protected void initView() {
        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        // Only one page is added, so the pager shows just the note list.
        list.add(new NoteFragment());
        mViewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), list));
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.rl_translate)
    void clickTranslate() {
        // The preference is written before the event is posted, because receivers read it while
        // handling the event.
        GeneralPreference.setNoteTranslate(!GeneralPreference.getNoteTranslate());
        EventBus.getDefault().post(new NoteEvent());
    }

    @OnClick(R.id.rl_sort)
    void clickSort() {
        mSortDialog.show(getSupportFragmentManager(), "NoteSortDialog");
    }

    /**
     * Starts this screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoteActivity.class);
        context.startActivity(intent);
    }

}
