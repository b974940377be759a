/*
 * Retrofit declarations for the study backend, relative to ApiManager's base URL. Each call
 * returns an RxJava Observable of BaseResponse, typed by its data where a body is expected.
 * Requests take four shapes: GET with @Query or @QueryMap, form-encoded POST with @Field or
 * @FieldMap, multipart POST with caller-built parts, and one raw @Body POST. Methods are grouped
 * by path prefix, following the section comments.
 */
package com.valbeto.gougou.api;

import com.valbeto.gougou.model.*;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.*;

/**
 * No method here takes a token parameter; every call goes through the client ApiManager builds
 * with TokenInterceptor.
 */
public interface StudyApi {
    // user
    @GET("user/getUserInfo")
    Observable<BaseResponse<UserBean>> getUserInfo();

    @FormUrlEncoded
    @POST("user/submmitUserInfo")
    Observable<BaseResponse> submmitUserInfo(@FieldMap Map<String, Object> map);

    /**
     * The caller must build the part with its own name and filename, because a MultipartBody.Part
     * parameter is declared without a name.
     */
    @Multipart
    @POST("user/uploadHeader")
    Observable<BaseResponse> uploadHeader(@Part MultipartBody.Part image);

    @POST("user/block")
    Observable<BaseResponse> block();

    @FormUrlEncoded
    @POST("user/checkPwd")
    Observable<BaseResponse> checkPwd(@Field("password") String password);

    @FormUrlEncoded
    @POST("user/updateUserAccount")
    Observable<BaseResponse> updateUserAccount(@Field("mobile") String mobile, @Field("checkCode") String checkCode);

    /**
     * A String-to-String map, so the caller formats numeric values before the call.
     */
    @FormUrlEncoded
    @POST("user/saveStudentGrade")
    Observable<BaseResponse> saveStudentGrade(@FieldMap Map<String, String> map);

    @GET("user/getGradeInfo")
    Observable<BaseResponse<List<GradeTwoBean>>> getGradeInfo();

    @GET("user/getStudyInfo")
    Observable<BaseResponse<List<StudyInfoBean>>> getStudyInfo();

    /**
     * getStudy and selectStudy use different paths but return the same StudyBean list.
     * getErrorTagList also returns that type.
     */
    @GET("user/getStudy")
    Observable<BaseResponse<List<StudyBean>>> getStudy();

    @GET("user/selectStudy")
    Observable<BaseResponse<List<StudyBean>>> selectStudy();

    @GET("user/findUserMemberInfo")
    Observable<BaseResponse<List<VipInfo>>> findUserMemberInfo();

    // class
    @GET("class/getClassList")
    Observable<BaseResponse<List<ClassBean>>> getClassList();

    @FormUrlEncoded
    @POST("class/joinClass")
    Observable<BaseResponse> joinClass(@Field("uniqueCode") String uniqueCode);

    /**
     * Both ints go as form text. For example, schoolId 3 and classId 12 send
     * schoolId=3&classId=12.
     */
    @FormUrlEncoded
    @POST("class/changeClass")
    Observable<BaseResponse> changeClass(@Field("schoolId") int schoolId, @Field("classId") int classId);

    // invite
    @FormUrlEncoded
    @POST("invite/bindInviteCode")
    Observable<BaseResponse> bindInviteCode(@Field("inviteCode") String inviteCode);

    /**
     * Like block, a bare POST without fields.
     */
    @POST("invite/genInvitePoster")
    Observable<BaseResponse> genInvitePoster();

    /**
     * This and getRevenues take the same inviteCode query but return different data types.
     */
    @GET("invite/getOrderByInviteCode")
    Observable<BaseResponse<InviteDataBean>> getOrderByInviteCode(@Query("inviteCode") String inviteCode);

    @GET("invite/getRevenues")
    Observable<BaseResponse<InviteBean>> getRevenues(@Query("inviteCode") String inviteCode);

    // subject and book
    @GET("subject/getSubject")
    Observable<BaseResponse<List<SubjectBean>>> getSubject();

    @GET("subject/getSubjectList")
    Observable<BaseResponse<List<SubjectBean>>> getSubjectList(@Query("studyId") int studyId);

    /**
     * Each map entry becomes a query parameter via toString. Retrofit rejects null keys or values.
     */
    @GET("book/findVersionQuestionBook")
    Observable<BaseResponse<List<VTaBean>>> findVersionQuestionBook(@QueryMap Map<String, Object> map);

    @GET("book/findStudentVersionBook")
    Observable<BaseResponse<List<PTaBean>>> findStudentVersionBook(@QueryMap Map<String, Object> map);

    /**
     * The BaseResponse is untyped; no data type is declared for the reply.
     */
    @GET("book/checkOwnBook")
    Observable<BaseResponse> checkOwnBook(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("book/synStudentVersionBook")
    Observable<BaseResponse> synStudentVersionBook(@FieldMap Map<String, Object> map);

    @GET("book/findBookKnowledge")
    Observable<BaseResponse<List<TaListBean>>> findBookKnowledge(@QueryMap Map<String, Object> map);

    // jobs and answers
    @GET("job/getTaskList")
    Observable<BaseResponse<TaskListBean>> getTaskList(@QueryMap Map<String, Integer> map);

    /**
     * getTaskList above takes an Integer-valued map, so all its query values are numbers.
     */
    @GET("job/getJobsNum")
    Observable<BaseResponse<List<TaskNumBean>>> getJobsNum();

    @FormUrlEncoded
    @POST("job/genClassJob")
    Observable<BaseResponse<JoBBean>> genClassJob(@FieldMap Map<String, Object> map);

    /**
     * Every one of the six ints is always sent, 0 included. paperId 10 with the rest 0 yields
     * paperId=10&jobId=0&answer=0&analysis=0&electronic=0&joinType=0.
     */
    @GET("job/getQuestionList")
    Observable<BaseResponse<List<QuestionTypeBean>>> getQuestionList(@Query("paperId") int paperId, @Query("jobId") int jobId, @Query("answer") int answer,
                                                                     @Query("analysis") int analysis, @Query("electronic") int electronic, @Query("joinType") int joinType);

    /**
     * Same six parameters and response type as getQuestionList, on a different path.
     */
    @GET("job/findDetailInfos")
    Observable<BaseResponse<List<QuestionTypeBean>>> findDetailInfos(@Query("paperId") int paperId, @Query("jobId") int jobId, @Query("answer") int answer,
                                                                     @Query("analysis") int analysis, @Query("electronic") int electronic, @Query("joinType") int joinType);

    /**
     * AnswerActivity.addData builds these parts as jobId, questionId, complete and studentAnswer
     * text parts.
     */
    @Multipart
    @POST("job/saveStudentAnswer")
    Observable<BaseResponse> saveStudentAnswer(@Part List<MultipartBody.Part> parts);

    /**
     * AnswerActivity.submitAll calls this with its jobId after the per-answer saves.
     */
    @FormUrlEncoded
    @POST("job/saveSubmitAll")
    Observable<BaseResponse> saveSubmitAll(@Field("jobId") int jobId);

    @FormUrlEncoded
    @POST("job/startPractice")
    Observable<BaseResponse<List<QuestionTypeBean>>> startPractice(@Field("id") int id);

    /**
     * score and fullMark go as strings. isTotal is sent as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("job/submitScore")
    Observable<BaseResponse> submitScore(@Field("jobId") int jobId, @Field("questionId") int questionId, @Field("score") String score,
                                         @Field("fullMark") String fullMark, @Field("comment") String comment, @Field("isTotal") boolean isTotal);

    /**
     * Returns a single QuestionBean rather than a list.
     */
    @GET("job/findReviseAnswerDetail")
    Observable<BaseResponse<QuestionBean>> findReviseAnswerDetail(@Query("taskId") int taskId, @Query("questionId") int questionId);

    @Multipart
    @POST("job/saveReviseAnswerDetail")
    Observable<BaseResponse> saveReviseAnswerDetail(@Part List<MultipartBody.Part> parts);

    /**
     * Data is the nested PointDataBean list of QuestionBean, selected by jobId, paperId and
     * topicIndex.
     */
    @GET("job/getAnswerTrace")
    Observable<BaseResponse<List<QuestionBean.PointDataBean>>> getAnswerTrace(@Query("jobId") int jobId, @Query("paperId") int paperId, @Query("topicIndex") int topicIndex);

    @GET("job/getQuestionDetail")
    Observable<BaseResponse<List<QuestionBean>>> getQuestionDetail(@Query("subjectId") int subjectId, @Query("paperId") int paperId,
                                                                   @Query("questionId") int questionId, @Query("jobId") int jobId);

    /**
     * AddEBBean carries at least the id, serial code and joinErrorBook, the fields AddEBActivity
     * reads.
     */
    @GET("job/examPaperDetail")
    Observable<BaseResponse<List<AddEBBean>>> examPaperDetail(@Query("paperId") int paperId, @Query("subjectId") int subjectId);

    /**
     * A String-valued map, so paging numbers are passed as text.
     */
    @GET("job/pageListPaper")
    Observable<BaseResponse<TestPaperBean>> pageListPaper(@QueryMap Map<String, String> map);

    // reports
    @GET("report/getTaskReport")
    Observable<BaseResponse<TaskReportBean>> getTaskReport(@Query("id") int id);

    @GET("report/findStudentReportTotalScore")
    Observable<BaseResponse<RTSBean>> findStudentReportTotalScore(@Query("id") int id, @Query("type") int type);

    /**
     * size is a plain query number chosen by the caller.
     */
    @GET("report/getClassScore")
    Observable<BaseResponse<ClassScoreBean>> getClassScore(@Query("jobId") int jobId, @Query("size") int size);

    @GET("report/getAbilityAnalysisDetail")
    Observable<BaseResponse<List<AbilityBean>>> getAbilityAnalysisDetail(@Query("id") int id);

    @GET("report/getQuestionTypeList")
    Observable<BaseResponse<List<PaperAnalysisListBean>>> getQuestionTypeList(@Query("jobId") int jobId);

    /**
     * This and the next three report calls share the QueryMap shape and the CognInfoBean list
     * type; userErrorReportCognInfo returns it too.
     */
    @GET("report/findStudentCognitionLevel")
    Observable<BaseResponse<List<CognInfoBean>>> findStudentCognitionLevel(@QueryMap Map<String, Object> map);

    @GET("report/findStudentKeyCompetencies")
    Observable<BaseResponse<List<CognInfoBean>>> findStudentKeyCompetencies(@QueryMap Map<String, Object> map);

    @GET("report/findStudentKeyAbility")
    Observable<BaseResponse<List<CognInfoBean>>> findStudentKeyAbility(@QueryMap Map<String, Object> map);

    @GET("report/studentKnowledgeDimensionReport")
    Observable<BaseResponse<List<CognInfoBean>>> studentKnowledgeDimensionReport(@QueryMap Map<String, Object> map);

    @GET("report/getQuestionAnalysis")
    Observable<BaseResponse<QuestionAnalysisListBean>> getQuestionAnalysis(@Query("jobId") int jobId);

    @GET("report/ErrorQuestionAnalysis")
    Observable<BaseResponse<List<WrongAnalysisBean>>> ErrorQuestionAnalysis(@Query("jobId") int jobId);

    @GET("report/getMyScore")
    Observable<BaseResponse<TaskReportBean>> getMyScore(@Query("jobId") int jobId);

    @GET("report/getKnowledgeAnalysisDetail")
    Observable<BaseResponse<List<PaperAnalysisListBean>>> getKnowledgeAnalysisDetail(@Query("jobId") int jobId);

    @GET("report/getKnowStructure")
    Observable<BaseResponse<List<KnowInfoBean>>> getKnowStructure(@Query("jobId") int jobId);

    @GET("report/getPaperAnalysisDetail")
    Observable<BaseResponse<List<PaperAnalysisListBean>>> getPaperAnalysisDetail(@Query("jobId") int jobId);

    /**
     * Paged by page and size together with subjectId and studyId; all four are always sent.
     */
    @GET("report/getReportList")
    Observable<BaseResponse<ReportBean>> getReportList(@Query("subjectId") int subjectId, @Query("studyId") int studyId, @Query("page") int page, @Query("size") int size);

    @GET("report/scoreStatis")
    Observable<BaseResponse<TrainingReportBean>> scoreStatis(@Query("trainingId") int trainingId);

    // error book
    @GET("error/getErrorList")
    Observable<BaseResponse<ErrorListBean>> getErrorList(@QueryMap Map<String, Object> map);

    /**
     * The map's values are Objects, so ints and strings can be mixed; each is sent through
     * toString.
     */
    @FormUrlEncoded
    @POST("error/addOrRemoveErrorQuestions")
    Observable<BaseResponse> addOrRemoveErrorQuestions(@FieldMap Map<String, Object> map);

    /**
     * This and addMasteredQuestion each send a single id field.
     */
    @FormUrlEncoded
    @POST("error/deleteErrorBookItem")
    Observable<BaseResponse> deleteErrorBookItem(@Field("id") int id);

    @FormUrlEncoded
    @POST("error/addMasteredQuestion")
    Observable<BaseResponse> addMasteredQuestion(@Field("id") int id);

    /**
     * Same subjectId, page and size shape and ErrorListBean type as getCollectionList.
     */
    @GET("error/getMasterList")
    Observable<BaseResponse<ErrorListBean>> getMasterList(@Query("subjectId") int subjectId, @Query("page") int page, @Query("size") int size);

    /**
     * The type and questionId pair is sent as two form fields.
     */
    @FormUrlEncoded
    @POST("error/collectionQuestion")
    Observable<BaseResponse> collectionQuestion(@Field("type") int type, @Field("questionId") int questionId);

    @GET("error/getCollectionList")
    Observable<BaseResponse<ErrorListBean>> getCollectionList(@Query("subjectId") int subjectId, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("error/commitTags")
    Observable<BaseResponse> commitTags(@Field("questionId") Integer questionId, @Field("subjectId") int subjectId, @Field("tags") String tags);

    @GET("error/getErrorTagList")
    Observable<BaseResponse<List<StudyBean>>> getErrorTagList();

    @FormUrlEncoded
    @POST("error/errorQuestionsExport")
    Observable<BaseResponse> errorQuestionsExport(@FieldMap Map<String, Object> map);

    /**
     * The userErrorReport calls share a query map, but each returns its own bean type.
     */
    @GET("error/userErrorReportClassify")
    Observable<BaseResponse<ErrorTypeBean>> userErrorReportClassify(@QueryMap Map<String, Object> map);

    @GET("error/userErrorReportKnowMateInfo")
    Observable<BaseResponse<List<KnowledgeTypeBean>>> userErrorReportKnowMateInfo(@QueryMap Map<String, Object> map);

    @GET("error/userErrorReportCognInfo")
    Observable<BaseResponse<List<CognInfoBean>>> userErrorReportCognInfo(@QueryMap Map<String, Object> map);

    @GET("error/userErrorReportCompInfo")
    Observable<BaseResponse<List<CompInfoBean>>> userErrorReportCompInfo(@QueryMap Map<String, Object> map);

    @GET("error/userErrorReporTabilityInfo")
    Observable<BaseResponse<List<TabilityBean>>> userErrorReporTabilityInfo(@QueryMap Map<String, Object> map);

    /**
     * Unlike most error-report calls, this one takes two explicit query ints instead of a map.
     */
    @GET("error/userErrorTrainReport")
    Observable<BaseResponse<List<PracticeBean>>> userErrorTrainReport(@Query("questionId") int questionId, @Query("subjectId") int subjectId);

    // similar-question training
    @FormUrlEncoded
    @POST("train/createTrainQuestionList")
    Observable<BaseResponse<SimilarQuestionBean>> createTrainQuestionList(@Field("questionId") String questionId, @Field("subjectId") int subjectId);

    /**
     * trainInfo and getTrainList take the same trainId and return the same QuestionBean list.
     */
    @GET("train/trainInfo")
    Observable<BaseResponse<List<QuestionBean>>> trainInfo(@Query("trainId") int trainId);

    @GET("train/getTrainList")
    Observable<BaseResponse<List<QuestionBean>>> getTrainList(@Query("trainId") int trainId);

    /**
     * Multipart parts as in saveStudentAnswer, built by the caller.
     */
    @Multipart
    @POST("train/trainSaveStudentAnswer")
    Observable<BaseResponse> trainSaveStudentAnswer(@Part List<MultipartBody.Part> parts);

    /**
     * Raw body with no form or multipart encoding. The caller's RequestBody sets the content type
     * and is sent unchanged.
     */
    @POST("train/submitSimilarAnswer")
    Observable<BaseResponse<Passbean>> submitSimilarAnswer(@Body RequestBody body);

    /**
     * Returns the same Passbean type as submitSimilarAnswer, but from a form field map.
     */
    @FormUrlEncoded
    @POST("train/errorCorrectPractice")
    Observable<BaseResponse<Passbean>> errorCorrectPractice(@FieldMap Map<String, Object> map);

    // search, knowledge
    @Multipart
    @POST("search/searchByImg")
    Observable<BaseResponse<List<PhotograpBean>>> searchByImg(@Part List<MultipartBody.Part> parts);

    /**
     * Text counterpart of searchByImg; both return a PhotograpBean list.
     */
    @FormUrlEncoded
    @POST("search/searchByText")
    Observable<BaseResponse<List<PhotograpBean>>> searchByText(@FieldMap Map<String, Object> map);

    @GET("knowledge/getFirstTreeList")
    Observable<BaseResponse<List<KnowledgeListBean>>> getFirstTreeList(@Query("studyId") int studyId, @Query("subjectId") int subjectId);

    /**
     * An Integer-valued map, like getTaskList.
     */
    @GET("knowledge/getKpList")
    Observable<BaseResponse<KnowledgeBean>> getKpList(@QueryMap Map<String, Integer> map);

    // courses, live lessons, articles
    @GET("course/findMyCourse")
    Observable<BaseResponse<CourseBean>> findMyCourse(@QueryMap Map<String, String> map);

    /**
     * Both course lookups take String-valued maps.
     */
    @GET("course/findRelatedCourseById")
    Observable<BaseResponse<RelatedrCoursesBean>> findRelatedCourseById(@QueryMap Map<String, String> map);

    @GET("course/getVideoDetail")
    Observable<BaseResponse<VideoDetailBean>> getVideoDetail(@Query("videoId") int videoId, @Query("type") int type);

    /**
     * Two ints sent as form fields, with no data in the reply.
     */
    @FormUrlEncoded
    @POST("course/updateVideoNumById")
    Observable<BaseResponse> updateVideoNumById(@Field("videoId") int videoId, @Field("videoType") int videoType);

    /**
     * An Object-valued query map; each value goes through toString.
     */
    @GET("live/pageList")
    Observable<BaseResponse<LiveBean>> pageList(@QueryMap Map<String, Object> map);

    @GET("live/getDetail")
    Observable<BaseResponse<LiveDetaBean>> getDetail(@Query("id") int id);

    @FormUrlEncoded
    @POST("live/freeJoin")
    Observable<BaseResponse> freeJoin(@Field("id") int id);

    /**
     * Paged only by page and size.
     */
    @GET("article/listPage")
    Observable<BaseResponse<ArticleBean>> listPage(@Query("page") int page, @Query("size") int size);

    @GET("article/detail")
    Observable<BaseResponse<ArticleDBean>> detail(@Query("id") int id);

    // goods and payment
    @GET("pay/getGoodsList")
    Observable<BaseResponse<List<GoodsBean>>> getGoodsList(@Query("subjectId") int subjectId, @Query("types") String types);

    /**
     * Both payment calls take an Integer map. Only the WeChat call declares a typed WxPayResult;
     * this one returns untyped data.
     */
    @FormUrlEncoded
    @POST("pay/payByAlipay")
    Observable<BaseResponse> payByAlipay(@FieldMap Map<String, Integer> map);

    @FormUrlEncoded
    @POST("pay/payByWechat")
    Observable<BaseResponse<WxPayResult>> payByWechat(@FieldMap Map<String, Integer> map);
}
