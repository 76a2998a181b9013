/*
 * Reads and writes word notes in the greenDAO UserNote table through the app-wide DaoSession, with
 * no caching or event posting; each call runs its query at once on the calling thread.
 */
package com.cytezo.qing.mvp.user.note;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.user.UserNote;
import com.cytezo.qing.data.db.impl.UserNoteDao;

import java.util.List;

public class NoteModel implements NoteContract.Model {


    public NoteModel() {
    }

    @Override
    public void insert(UserNote userNote) {
        // A plain insert, unlike insertOrReplace, fails with a constraint error when a row with
        // the same key already exists.
        App.getInstance().getDaoSession()
                .getUserNoteDao()
                .insert(userNote);
    }

    @Override
    public void delete(long id) {
        // Deletes by primary key; an id with no row deletes nothing.
        App.getInstance().getDaoSession()
                .getUserNoteDao()
                .deleteByKey(id);
    }

    @Override
    public List<UserNote> queryByTimeSort(boolean asc) {
        // true orders by time_create oldest first, false newest first; both return every note,
        // unpaged.
        if (asc) {
            return App.getInstance().getDaoSession()
                    .getUserNoteDao()
                    .queryBuilder()
                    .orderAsc(UserNoteDao.Properties.Time_create)
                    .list();
        } else {
            return App.getInstance().getDaoSession()
                    .getUserNoteDao()
                    .queryBuilder()
                    .orderDesc(UserNoteDao.Properties.Time_create)
                    .list();
        }
    }

    @Override
    public List<UserNote> queryByWordSort(boolean asc) {
        // Orders by the word column as the database compares text, so ascending puts "apple"
        // before "banana".
        if (asc) {
            return App.getInstance().getDaoSession()
                    .getUserNoteDao()
                    .queryBuilder()
                    .orderAsc(UserNoteDao.Properties.Word)
                    .list();
        } else {
            return App.getInstance().getDaoSession()
                    .getUserNoteDao()
                    .queryBuilder()
                    .orderDesc(UserNoteDao.Properties.Word)
                    .list();
        }
    }

    @Override
    public UserNote queryByWord(String word) {
        // unique() returns null when no note has this word and throws when more than one does.
        return App.getInstance().getDaoSession()
                .getUserNoteDao()
                .queryBuilder()
                .where(UserNoteDao.Properties.Word.eq(word))
                .unique();
    }

}
