package com.cytezo.qing.data.net;

import com.cytezo.qing.data.bean.discover.Banner;
import com.cytezo.qing.data.bean.discover.HotArticle;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Category;
import com.cytezo.qing.data.bean.res.Channel;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.user.User;
import com.cytezo.qing.data.net.post.ReportBody;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 请求接口构造（Base Url 结尾需为 '/'）
 */

public interface APIService {

    //-----首页接口-----//

    /**
     * 首页广播
     */
    @GET("banner/fetch")
    Observable<BaseEntity<List<Banner>>> fetchBanner();

    /**
     * 首页精选 专辑
     */
    @GET("hot/program/fetch")
    Observable<BaseEntity<List<Program>>> fetchHotProgram();

    /**
     * 首页精选 电台
     */
    @GET("hot/fm/fetch")
    Observable<BaseEntity<List<Fm>>> fetchHotFm();

    /**
     * 首页精选 话题
     */
    @GET("hot/article/fetch")
    Observable<BaseEntity<List<HotArticle>>> fetchHotArticle();

    //-----发现接口-----//

    /**
     * 发现 专辑 分类
     */
    @GET("category/fetch")
    Observable<BaseEntity<List<Category>>> fetchCategoryList();

    /**
     * 发现 电台 列表
     */
    @GET("fm/list")
    Observable<BaseEntity<List<Fm>>> fetchFmList(@Query("orderNo") long orderNo);

    //-----详情接口-----//

    /**
     * 专辑 详情
     */
    @GET("program/detail/{programId}")
    Observable<BaseEntity<Program>> fetchProgram(@Path("programId") String programId);

    /**
     * 话题 详情
     */
    @GET("channel/{channelId}")
    Observable<BaseEntity<Channel>> fetchChannel(@Path("channelId") String channelId);

    //-----音频接口-----//

    /**
     * 音频 数据
     */
    @GET("article/{articleId}")
    Observable<BaseEntity<Article>> fetchArticle(@Path("articleId") String articleId);

    /**
     * 音频 列表
     */
    @GET("article/list")
    Observable<BaseEntity<List<Article>>> fetchArticleList(@Query("programId") String programId,
                                                           @Query("seriesId") String seriesId,
                                                           @Query("orderNo") long orderNo);

    //-----用户接口-----//

    /**
     * 用户 获取
     */
    @GET("user/self")
    Observable<BaseEntity<User>> fetchUser(@Query("userId") String userId);

    //-----其他接口-----//

    /**
     * 上报接口
     */
    @POST("report/insert")
    Observable<BaseEntity<String>> report(@Body ReportBody reportBody);
}
