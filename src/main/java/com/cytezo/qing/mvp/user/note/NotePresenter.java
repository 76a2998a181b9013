/*
 * Forwards note actions from the View to NoteModel and reports back: insert and delete first check
 * for an attached view, while the three queries call the view directly.
 */
package com.cytezo.qing.mvp.user.note;

import com.cytezo.qing.data.bean.user.UserNote;
import com.cytezo.qing.mvp.BasePresenter;

import java.util.List;

public class NotePresenter extends BasePresenter<NoteContract.View>
        implements NoteContract.Presenter {

    private NoteModel model;

    public NotePresenter() {
        model = new NoteModel();
    }

    @Override
    public void insert(UserNote userNote) {
        if (!isViewAttached())
            return;
        model.insert(userNote);
        // The view is told only after the write returns; an insert that throws never reaches
        // onNoteInsert.
        mView.onNoteInsert();
    }

    @Override
    public void delete(long id) {
        if (!isViewAttached())
            return;
        model.delete(id);
        mView.onNoteDelete();
    }

    @Override
    public void queryByTimeSort(boolean asc) {
        List<UserNote> userNoteList = model.queryByTimeSort(asc);
        // The flag tells the view which ordering produced the list: true here, false for the word
        // query.
        mView.onNoteList(userNoteList, true);
    }

    @Override
    public void queryByWordSort(boolean asc) {
        List<UserNote> userNoteList = model.queryByWordSort(asc);
        mView.onNoteList(userNoteList, false);
    }

    @Override
    public void queryByWord(String word) {
        UserNote userNote = model.queryByWord(word);
        // userNote is null when no note has the word.
        mView.onNote(userNote);
    }

}
