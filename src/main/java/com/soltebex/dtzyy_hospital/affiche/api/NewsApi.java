/*
 * Declares the Retrofit endpoints for hospital news, each returning a TxCall to run later. Both
 * list methods hit the same path with a max_id cursor and a category number, and decode the reply
 * into different models.
 */
package com.soltebex.dtzyy_hospital.affiche.api;

import com.soltebex.dtzyy_hospital.model.Data;
import com.soltebex.dtzyy_hospital.model.NewsDetail;
import com.soltebex.dtzyy_hospital.news.model.Category;
import com.soltebex.dtzyy_hospital.news.model.PublicNews;
import com.soltebex.txutils.network.TxCall;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewsApi {

    @GET("news/list.jsp")
    TxCall<Data> fetchNewsList(@Query("max_id") String maxId, @Query("category") int category);

    @GET("news/list.jsp")
    TxCall<PublicNews> fetchPublicNewsList(@Query("max_id") String maxId, @Query("category") int category);

    @POST("news/article.jsp")
    TxCall<NewsDetail> fetchArticle(@Query("news_id") int newsId, @Query("uid") int uid);

    @GET("news/category.jsp")
    TxCall<Category> getCategories();

}
