/*
 * Declares the roles for the user's word notes: a Model that stores, deletes and lists notes by
 * time or word order and finds one by word, a Presenter mirroring those actions, and a View
 * receiving the results.
 */
package com.cytezo.qing.mvp.user.note;

import com.cytezo.qing.data.bean.user.UserNote;
import com.cytezo.qing.mvp.BaseView;

import java.util.List;

public interface NoteContract {

    interface Model {

        void insert(UserNote userNote);

        void delete(long id);

        List<UserNote> queryByTimeSort(boolean asc);

        List<UserNote> queryByWordSort(boolean asc);

        UserNote queryByWord(String word);
    }

    interface Presenter {

        void insert(UserNote userNote);

        void delete(long id);

        void queryByTimeSort(boolean asc);

        void queryByWordSort(boolean asc);

        void queryByWord(String word);
    }

    interface View extends BaseView {

        void onError(Throwable throwable);

        void onNoteInsert();

        void onNoteDelete();

        void onNote(UserNote userNote);

        /**
         * time is true when the list came from the time-ordered query and false when it came from
         * word order.
         */
        void onNoteList(List<UserNote> userNoteList, boolean time);
    }

}
