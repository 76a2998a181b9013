/*
 * Lists the user's saved words grouped under header rows, in the order chosen by a stored sort
 * preference. load() picks a presenter query from that preference, and onNoteList turns the
 * returned notes into a flat list of header and note rows, counting the notes under each header.
 * The adapter draws each row with TitleDelegate or NoteDelegate. Tapping a word opens DictDialog
 * in the child fragment manager, and the destruction of its view triggers another load. NoteEvent
 * only redraws the rows, while NoteSortEvent and pull-to-refresh reload them.
 */
package com.cytezo.qing.ui.user.note;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.user.UserNote;
import com.cytezo.qing.data.event.NoteEvent;
import com.cytezo.qing.data.event.NoteSortEvent;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.dialog.DictDialog;
import com.cytezo.qing.mvp.user.note.NoteContract;
import com.cytezo.qing.mvp.user.note.NotePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteFragment extends BaseMvpFragment implements NoteContract.View {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private NotePresenter mPresenter;
    private MultiItemTypeAdapter<NoteExBean> mAdapter;
    /**
     * Flat rows that back the adapter. They are rebuilt from scratch on every result, with each
     * header placed directly before the notes it counts.
     */
    private List<NoteExBean> mNoteList = new ArrayList<>();
    /**
     * A single dictionary dialog reused for every word tap.
     */
    private DictDialog mDialog = new DictDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_note;
    }

    @Override
    protected void addPresenters() {
        mPresenter = new NotePresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected void initView(View view) {
        initRefreshView();

        // A word added or deleted in the dictionary sheet shows in the list once the sheet closes.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // Fires for the view of any child fragment, not only the dictionary dialog. The
                // false flag below leaves fragments nested inside those children unwatched.
                load();
            }
        }, false);

        load();
    }

    private void initRefreshView() {
        // Notes arrive as one full list, so only pull-to-refresh is enabled.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(refreshLayout -> load());
    }

    private void load() {
        // 0/1: by time, 2/3: by word
        switch (GeneralPreference.getNoteSort()) {
            // true asks for ascending order and false for descending. A preference value outside
            // these four cases starts no query.
            case GeneralPreference.NOTE_SORT_TIME_ASC:
                mPresenter.queryByTimeSort(true);
                break;
            case GeneralPreference.NOTE_SORT_TIME_DESC:
                mPresenter.queryByTimeSort(false);
                break;
            case GeneralPreference.NOTE_SORT_WORD_ASC:
                mPresenter.queryByWordSort(true);
                break;
            case GeneralPreference.NOTE_SORT_WORD_DESC:
                mPresenter.queryByWordSort(false);
                break;
        }

        // Jumps back to the top because a reload or re-sort changes the order of the rows. This is
        // skipped before the first result, when no adapter is set yet.
        if (mAdapter != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onNoteList(List<UserNote> allList, boolean isTimeSort) {
        // Unlike the history list, any empty result shows the empty text, since every load
        // replaces the whole list.
        if (allList.isEmpty()) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }

        mRefreshView.finishRefresh();

        mNoteList.clear();

        NoteExBean tmpTitle = null;

        // The formatter and today's year and day-of-year are taken once per call, so every note is
        // compared against the same moment.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

        Calendar nowCalendar = Calendar.getInstance();
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);

        for (UserNote note : allList) {
            // 标题
            String tmpTitleName;

            if (isTimeSort) {
                tmpTitleName = dateFormat.format(new Date(note.getTime_create()));

                Calendar createCalendar = Calendar.getInstance();
                createCalendar.setTime(new Date(note.getTime_create()));
                int createYear = createCalendar.get(Calendar.YEAR);
                int createDay = createCalendar.get(Calendar.DAY_OF_YEAR);
                // Only notes from the current calendar year get relative headers, and older ones
                // keep the month-day text. With today as day 100: day 100 gives 今天, day 99 gives
                // 昨天, and day 40 gives 更早. A note made on the last day of the previous year and
                // viewed on the first of January keeps its date text, because the years differ.
                if (createYear == nowYear) {
                    if (nowDay == createDay) {
                        tmpTitleName = "今天";
                    } else if ((nowDay - createDay) == 1) {
                        tmpTitleName = "昨天";
                    } else {
                        tmpTitleName = "更早";
                    }
                }
            } else {
                // Word sort groups by the first character in upper case, so apple and Avocado both
                // fall under A.
                tmpTitleName = note.getWord().substring(0, 1).toUpperCase();
            }

            // 标题
            if (mNoteList.isEmpty() || (tmpTitle != null && !tmpTitle.getTitle().equals(tmpTitleName))) {
                // A header starts when the list is still empty or when the title differs from the
                // current header's. Equal titles that are not adjacent get separate headers. Notes
                // titled 今天, 今天, 昨天 give the rows 今天 (2), note, note, 昨天 (1), note.
                tmpTitle = new NoteExBean();
                tmpTitle.setType(NoteExBean.TYPE_TITLE);
                tmpTitle.setTitle(tmpTitleName);
                mNoteList.add(tmpTitle);
            }

            // note
            NoteExBean tmpNote = new NoteExBean();
            tmpNote.setType(NoteExBean.TYPE_NOTE);
            tmpNote.setNote(note);
            mNoteList.add(tmpNote);
            // After the first note tmpTitle is always set, because the empty-list test opens a
            // header before any note is added.
            if (tmpTitle != null) {
                tmpTitle.setCount(tmpTitle.getCount() + 1);
            }
        }

        // Creates the adapter on the first call, and otherwise only refreshes it over the rebuilt
        // mNoteList.
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // Each row is drawn by whichever delegate's isForViewType accepts its type.
            mAdapter = new MultiItemTypeAdapter<>(mContext, mNoteList);
            mAdapter.addItemViewDelegate(new TitleDelegate());
            mAdapter.addItemViewDelegate(new NoteDelegate());

            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One row of the flat list, told apart by type: either a header with a title and a note count,
     * or a single note.
     */
    static class NoteExBean {
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_NOTE = 1;
        private int type;

        // title
        private String title;
        /**
         * The number of notes listed under this header, raised by one per note in onNoteList.
         */
        private int count;

        // note
        private UserNote note;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        int getCount() {
            return count;
        }

        void setCount(int count) {
            this.count = count;
        }

        public UserNote getNote() {
            return note;
        }

        public void setNote(UserNote note) {
            this.note = note;
        }
    }

    /**
     * Draws a header row with its title and count.
     */
    class TitleDelegate implements ItemViewDelegate<NoteExBean> {
        @Override
        public boolean isForViewType(NoteExBean noteExBean, int position) {
            return noteExBean.getType() == NoteExBean.TYPE_TITLE;
        }

        @Override
        public void convert(ViewHolder holder, NoteExBean noteExBean, int position) {
            holder.setText(R.id.tv_title, noteExBean.getTitle())
                    .setText(R.id.tv_count, String.valueOf(noteExBean.getCount()));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_note_title;
        }
    }

    class NoteDelegate implements ItemViewDelegate<NoteExBean> {
        @Override
        public boolean isForViewType(NoteExBean noteExBean, int position) {
            return noteExBean.getType() == NoteExBean.TYPE_NOTE;
        }

        @Override
        public void convert(ViewHolder holder, NoteExBean noteExBean, int position) {
            // tv_block appears only on the last row of the whole list. The translation line
            // follows the stored toggle read at bind time, which is why NoteEvent only needs a
            // redraw.
            holder.setText(R.id.tv_word, noteExBean.getNote().getWord())
                    .setText(R.id.tv_translate, noteExBean.getNote().getTranslate())
                    .setVisible(R.id.tv_block, position == mNoteList.size() - 1)
                    .setVisible(R.id.tv_translate, GeneralPreference.getNoteTranslate())
                    .setOnClickListener(R.id.ll_word, view -> {
                        // The same dialog instance is given the tapped word and shown in the child
                        // fragment manager, whose lifecycle callbacks reload the list when it
                        // closes.
                        mDialog.initWord(noteExBean.getNote().getWord(), false);
                        mDialog.show(getChildFragmentManager(), "DictDialog");
                    });

            // The phonetic text follows the stored pronunciation preference, and values other than
            // the two shown set nothing.
            switch (GeneralPreference.getPron()) {
                case GeneralPreference.PRON_US:
                    holder.setText(R.id.tv_pr, noteExBean.getNote().getPr_us());
                    break;
                case GeneralPreference.PRON_UK:
                    holder.setText(R.id.tv_pr, noteExBean.getNote().getPr_uk());
                    break;
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_note_note;
        }
    }

    @Override
    public void onNote(UserNote note) {

    }

    @Override
    public void onNoteDelete() {
    }

    @Override
    public void onNoteInsert() {
    }

    @Override
    public void onError(Throwable e) {
        // Stops the pull-to-refresh spinner when a query fails, and rows already listed stay as
        // they were.
        mRefreshView.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoteEvent event) {
        // Before the first result there is no adapter and nothing to redraw.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoteSortEvent event) {
        // A new sort choice needs a fresh query, not just a redraw.
        load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and matched by unregister in onDestroy, so
        // both event handlers receive posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
