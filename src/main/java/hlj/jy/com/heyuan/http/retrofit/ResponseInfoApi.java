/*
 * Declares the Retrofit service the presenters use to talk to the server. Every method targets the
 * same relative path, ipad/default.aspx, resolved against the base URL that AppClient configures,
 * and the server operation is chosen by the method value passed first. POST methods send
 * form-encoded fields and GET methods send query parameters. Each returns an unstarted Call that
 * the caller must enqueue or execute. Retrofit leaves out any field or query whose argument is
 * null and sends parameter names exactly as spelled, so their mixed casing must be kept.
 */
package hlj.jy.com.heyuan.http.retrofit;

import hlj.jy.com.heyuan.bean.ArticleInfoList;
import hlj.jy.com.heyuan.bean.ChannelInfoList;
import hlj.jy.com.heyuan.bean.CommentbackInfo;
import hlj.jy.com.heyuan.bean.CourseInfoList;
import hlj.jy.com.heyuan.bean.ExamInfoList;
import hlj.jy.com.heyuan.bean.GetTrainingDetailInfo;
import hlj.jy.com.heyuan.bean.NoticeInfoList;
import hlj.jy.com.heyuan.bean.RankInfoList;
import hlj.jy.com.heyuan.bean.SetUserPasswordInfo;
import hlj.jy.com.heyuan.bean.SignStateInfo;
import hlj.jy.com.heyuan.bean.SyncUserStudyData;
import hlj.jy.com.heyuan.bean.UserCourseInfoList;
import hlj.jy.com.heyuan.bean.UserInfo;

import java.util.Date;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ResponseInfoApi {

    /**
     * LoginPresenter calls this with method ValidateUser and passes the device IMEI in the field
     * named mac; the reply is parsed into UserInfo, whose result code drives the login outcome.
     */
    @POST("ipad/default.aspx")
    @FormUrlEncoded
    Call<UserInfo> GetLogin(@Field("method") String method, @Field("UserID") String UserID, @Field("password") String password, @Field("mac") String IMEI);

    @POST("ipad/default.aspx")
    @FormUrlEncoded
    Call<String> SyncUserStudyData (@Field("method") String method, @Field("UserID") String UserID,
                                             @Field("coursenumber") String coursenumber, @Field("Data") String Data);
    /**
     * UserBrith is a Date, so Retrofit turns it into text through a string converter if the
     * configured factories provide one, and otherwise through Date.toString(); the server receives
     * whichever format results.
     */
    @POST("ipad/default.aspx")
    @FormUrlEncoded
    Call<String> UpDateRegister(@Field("method")String method,@Field("UserID")String UserID,@Field("UserName")String UserName,@Field("UserMobile")String UserMobile,@Field("UserEmail")String UserEmail,
                                     @Field("UserIdCard")String UserIdCard,@Field("UserSex")String UserSex,@Field("UserDepart")String UserDepart,@Field("UserGroupID")String UserGroupID,
                                     @Field("UserZhiWu")String UserZhiWu,@Field("UserPwd")String UserPwd,@Field("UserDegree")String UserDegree,@Field("UserBrith")Date UserBrith,
                                     @Field("UserAddr")String UserAddr,@Field("ZipCode")String ZipCode,@Field("PhoneNo")String PhoneNo,@Field("Province")String Province,
                                     @Field("City")String City,@Field("City1")String City1,@Field("Type")String Type);
    /**
     * Login state is reported with a GET, so userid, islogin and Mac travel in the URL query
     * string rather than in a form body.
     */
    @GET("ipad/default.aspx")
    Call<NoticeInfoList> UpDateLoginState(@Query("method")String method,@Query("userid")String userid,@Query("islogin")String islogin,@Query("Mac")String Mac);

    @POST("ipad/default.aspx")
    @FormUrlEncoded
    Call<String> UploadTimeNode(@Field("method") String method,@Field("userid") String userid,
                                               @Field("coursenumber") String coursenumber, @Field("timenode") String timenode);

    /**
     * The int paging arguments here and in the other list calls are sent as their decimal text,
     * the same as if strings had been passed.
     */
    @GET("ipad/default.aspx")
    Call<UserCourseInfoList> GetUserCourseInfo(@Query("method") String method, @Query("UserID")String userid,
                                               @Query("Coursenumber")String coursenumber, @Query("PageCount") int PageCount,
                                               @Query("Page") int Page, @Query("Finish") String Finish);

    @GET("ipad/default.aspx")
    Call<ChannelInfoList> GetChannelList(@Query("method") String method, @Query("Portal") String Portal);

    @GET("ipad/default.aspx")
    Call<CourseInfoList> GetCourseList(@Query("method") String method, @Query("UserID") String userid,
                                          @Query("Channel_id") String Channel_id, @Query("PageCount") int PageCount,
                                          @Query("Page") int Page, @Query("Keyword") String Keyword, @Query("Portal") String Portal);

    /**
     * PlayVideoPresenter calls this with method SyncUserStudyData, and with the user id and course
     * number already passed through Operator's encrypt.
     */
    @GET("ipad/default.aspx")
    Call<SyncUserStudyData> GetYKCourseInfo(@Query("method") String method, @Query("userid") String userid,
                                          @Query("coursenumber") String coursenumber);

    @GET("ipad/default.aspx")
    Call<ExamInfoList> GetTestList(@Query("method") String method, @Query("UserID")String userid,
                                      @Query("Channel_id") String Channel_id, @Query("PageCount") int PageCount,
                                      @Query("Page") int Page, @Query("Keyword") String Keyword, @Query("Portal") String Portal);


    @GET("ipad/default.aspx")
    Call<NoticeInfoList> GetNoticeInfoList(@Query("method") String method, @Query("PageCount") int PageCount,
                                               @Query("Page") int Page, @Query("Portal") String Portal);

    @GET("ipad/default.aspx")
    Call<ArticleInfoList> GetArticleList(@Query("method") String method, @Query("PageCount") int PageCount,
                                         @Query("Page") int Page, @Query("channel_id") String channel_id,
                                         @Query("Keyword") String Keyword);

    @GET("ipad/default.aspx")
    Call<RankInfoList> GetRankInfoList(@Query("method") String method, @Query("ranktype") int ranktype,
                                         @Query("totalCount") int totalCount, @Query("Portal") String Portal);


    @GET("ipad/default.aspx")
    Call<NoticeInfoList> GetMyCourse(@Query("method") String method, @Query("UserID") String UserID,
                                         @Query("Coursenumber") String Coursenumber, @Query("PageCount") int PageCount, @Query("Page") int Page,
                                         @Query("Finish") int Finish);



    /**
     * Longitude and latitude are sent as strings in the Long and Lat form fields, together with
     * TCID and UserId.
     */
    @POST("ipad/default.aspx")
    @FormUrlEncoded
    Call<SignStateInfo> getClassSignState(@Field("method") String method, @Field("TCID") String TCID,
                                           @Field("Long") String longitude, @Field("Lat") String latitude,
                                           @Field("UserId") String userid);

    @GET("ipad/default.aspx")
    Call<GetTrainingDetailInfo> getTrainingDetailInfo(@Query("method") String method, @Query("traniningId") String traniningId);

    /**
     * The new password goes as a form field named Password alongside UserID, and the reply is
     * parsed into SetUserPasswordInfo.
     */
    @POST("ipad/default.aspx")
    @FormUrlEncoded
    Call<SetUserPasswordInfo> setUserPassword(@Field("method") String method, @Field("UserID") String UserID,
                                              @Field("Password") String Password);

    /**
     * The comment content is sent as a query parameter, which Retrofit URL-encodes, so long text
     * lengthens the request URL.
     */
    @GET("ipad/default.aspx")
    Call<CommentbackInfo> getCommentbackInfo(@Query("method") String method, @Query("userId") String userId,
                                                  @Query("parentId") String parentId, @Query("content") String content);

    /**
     * course_id, del, score and content are all strings; any of them passed as null is omitted
     * from the URL.
     */
    @GET("ipad/default.aspx")
    Call<CommentbackInfo> getCourseCommentInfo(@Query("method") String method, @Query("course_id") String course_id,
                                             @Query("userId") String userId, @Query("del") String del,
                                               @Query("score") String score, @Query("content") String content);

}
