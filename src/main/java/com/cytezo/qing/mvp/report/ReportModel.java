/*
 * Packs the four report fields into a ReportBody and returns the Retrofit observable that posts
 * it.
 */
package com.cytezo.qing.mvp.report;

import com.cytezo.qing.data.net.BaseEntity;
import com.cytezo.qing.data.net.RetrofitClient;
import com.cytezo.qing.data.net.post.ReportBody;

import io.reactivex.Observable;

public class ReportModel implements ReportContract.Model {

    @Override
    public Observable<BaseEntity<String>> report(String articleId, String title, String description, String contact) {
        // Arguments are copied into the body exactly as given; none of them is checked here.
        ReportBody body = new ReportBody();
        body.setArticle_id(articleId);
        body.setTitle(title);
        body.setDescription(description);
        body.setContact(contact);
        // No request is sent until the presenter subscribes, because Retrofit's RxJava Observable
        // is cold.
        return RetrofitClient.getInstance().getApi().report(body);
    }
}
