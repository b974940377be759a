/*
 * Wraps the app's REST calls in static helpers. Each method builds request parameters, starts the
 * matching call on the API object obtained from ApiManager, and hands the decoded BaseResponse
 * back through the caller's HttpCall or HttpCallObj callback. Every chain does its network work on
 * RxJava's IO scheduler and switches to the Android main thread before any observer method runs,
 * so callbacks run on the main thread. Several helpers return early when a required id is 0, which
 * means no request is sent and no callback is made. Login and user-info results are also written
 * into Hawk storage under fixed keys, where later reads can find them.
 */
package com.valbeto.gougou.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.http.LoadObserver;
import com.valbeto.gougou.model.AbilityBean;
import com.valbeto.gougou.model.AddEBBean;
import com.valbeto.gougou.model.ArticleBean;
import com.valbeto.gougou.model.ArticleDBean;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ClassScoreBean;
import com.valbeto.gougou.model.CognInfoBean;
import com.valbeto.gougou.model.GoodsBean;
import com.valbeto.gougou.model.JoBBean;
import com.valbeto.gougou.model.LiveBean;
import com.valbeto.gougou.model.LiveDetaBean;
import com.valbeto.gougou.model.LoginBean;
import com.valbeto.gougou.model.PTaBean;
import com.valbeto.gougou.model.PaperAnalysisListBean;
import com.valbeto.gougou.model.PhotograpBean;
import com.valbeto.gougou.model.QuestionAnalysisListBean;
import com.valbeto.gougou.model.QuestionTypeBean;
import com.valbeto.gougou.model.RTSBean;
import com.valbeto.gougou.model.SubjectBean;
import com.valbeto.gougou.model.TaListBean;
import com.valbeto.gougou.model.TaskListBean;
import com.valbeto.gougou.model.TaskNumBean;
import com.valbeto.gougou.model.TaskReportBean;
import com.valbeto.gougou.model.UserBean;
import com.valbeto.gougou.model.VideoDetailBean;
import com.valbeto.gougou.model.WrongAnalysisBean;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Stateless holder of static request methods with no fields. No method here keeps the Disposable
 * of its request, so this class never cancels a call it started.
 */
public class ApiHttpCall {
    /**
     * 获取token
     * @param activity
     * @param map
     */
    public static void login(Activity activity, Map<String, String> map){
        // Sends the caller's credential map unchanged to the login API, and uses the result here
        // instead of passing it to a callback. subscribeOn(Schedulers.io()) runs the HTTP request
        // off the main thread, and observeOn(AndroidSchedulers.mainThread()) moves the result
        // back; every method below repeats this pairing.
        ApiManager.getInstance().getLoginApi().login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<LoginBean>>(activity) {
                    // DefaultObserver is built from the Activity alone, unlike the LoadObserver
                    // helpers below, which also take a boolean flag.
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwards the Disposable to the parent observer unchanged. The override
                        // adds no behaviour of its own.
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginBean> loginBeanBaseResponse) {
                        // The stored value is token_type and access_token joined with no separator
                        // added, so any space between them must already be in the server's
                        // token_type string; for example, "T" and "abc" are stored as "Tabc".
                        Hawk.put("token", loginBeanBaseResponse.getData().getToken_type() + loginBeanBaseResponse.getData().getAccess_token());
                        // The refresh token is built the same way, with the same token_type
                        // prefix.
                        Hawk.put("refreshToken", loginBeanBaseResponse.getData().getToken_type() + loginBeanBaseResponse.getData().getRefresh_token());
                        // Runs only after both Hawk keys are written, so anything this step starts
                        // can already read "token" and "refreshToken".
                        AppUtils.finish(activity, MainActivity.class);
                    }

                    // Empty, so login does nothing more once the request ends, whether or not it
                    // succeeded.
                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * Pages the article list. page and size go to the API exactly as given, and isLoad is passed
     * straight into LoadObserver, so the caller sets that observer option for each request.
     */
    public static void listPage(Activity activity,int page,int size,boolean isLoad,HttpCallObj call){
        ApiManager.getInstance().getStudyApi().listPage(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<ArticleBean>>(activity,isLoad) {
                    @Override
                    public void onSuccess(BaseResponse<ArticleBean> articleBeanBaseResponse) {
                        // Hands the whole BaseResponse, wrapper included, to the caller without
                        // checking or unpacking any field.
                        call.callBack(articleBeanBaseResponse);
                    }

                    // This body is empty here and in every later helper, and callBack is invoked
                    // only from onSuccess, so this class gives a caller no callback when a request
                    // fails.
                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * Loads one article by id. The id is sent without a zero check, and the observer is built with
     * false instead of the true most helpers use.
     */
    public static void detail(Activity activity,int id,HttpCallObj call){
        ApiManager.getInstance().getStudyApi().detail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<ArticleDBean>>(activity,false) {
                    @Override
                    public void onSuccess(BaseResponse<ArticleDBean> articleDBeanBaseResponse) {
                        // As in listPage, the response reaches the caller whole, with no check on
                        // its data.
                        call.callBack(articleDBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 获取用户信息
     */
    public static void getUserInfo(Activity activity,HttpCallObj call){
        // Fetches the current user's profile, saves parts of it to Hawk, and only then tells the
        // caller.
        ApiManager.getInstance().getStudyApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<UserBean>>(activity,false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserBean> userBeanBaseResponse) {
                        // A response whose data is null is dropped. Nothing is stored and the
                        // callback is never called, so a caller waiting on it does not hear back.
                        if(userBeanBaseResponse.getData() != null){
                            // Each put replaces the earlier value under its key, so these keys
                            // hold whatever the latest non-null profile returned.
                            Hawk.put("funcVideo",userBeanBaseResponse.getData().getFuncVideoCourse());
                            Hawk.put("funcQuestion",userBeanBaseResponse.getData().getFuncQuestionIdentity());
                            Hawk.put("funcQuestionTitle",userBeanBaseResponse.getData().getFuncQuestionIdentityName());
                            Hawk.put("studyId",userBeanBaseResponse.getData().getStudyId());
                            Hawk.put("member",userBeanBaseResponse.getData().getMemberSubjectIds());
                            Hawk.put("otherInviteCode",userBeanBaseResponse.getData().getOtherInviteCode());
                            Hawk.put("member",userBeanBaseResponse.getData().getMemberSubjectIds());
                            // The whole UserBean object is stored as well, in addition to the
                            // single fields around it.
                            Hawk.put("userBean",userBeanBaseResponse.getData());
                            Hawk.put("userId",userBeanBaseResponse.getData().getUserId());
                            Hawk.put("user_account",userBeanBaseResponse.getData().getAccount());
                            // Runs after all the Hawk writes above, so the callback can read any
                            // of these keys.
                            call.callBack(userBeanBaseResponse);
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 左上角任务
     * @param activity
     * @param call
     */
    public static void getJobsInfo(Activity activity,HttpCall call){
        // Fetches the job-count list with DefaultObserver, as login does, so there is no boolean
        // flag to pass.
        ApiManager.getInstance().getStudyApi().getJobsNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<TaskNumBean>>>(activity) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TaskNumBean>> listBaseResponse) {
                        // Passes the list response through untouched.
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 专项练习-章节练习科目列表
     * @param activity
     * @param call
     */
    public static void getSubject(Activity activity,HttpCall call){
        // Requests the subject list with no parameters.
        ApiManager.getInstance().getStudyApi().getSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<SubjectBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SubjectBean>> subjectBeanBaseResponse) {
                        // The subject list goes back to the caller as is.
                        call.callBack(subjectBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 根据科目ID获取版本列表
     * @param activity
     * @param call
     * @param subjectId
     * @param bookName
     */
    public static void findVersionQuestionBook(Activity activity,HttpCall call,int subjectId,String bookName){

        // The map is created before the guard, but when subjectId is 0 the method returns with no
        // request and no callback.
        Map<String,Object> map = new HashMap<>();
        if(subjectId == 0)
            return;
        map.put("subjectId",subjectId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves bookName out of the
        // map instead of sending an empty value.
        if(!TextUtils.isEmpty(bookName))
            map.put("bookName",bookName);

        // The map becomes the request parameters. With subjectId 5 and a null bookName it holds
        // only subjectId=5.
        ApiManager.getInstance().getStudyApi().findVersionQuestionBook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The response is a raw BaseResponse, so the caller has to read or cast
                        // the data itself.
                        call.callBack(baseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 我的书架列表
     * @param activity
     * @param call
     * @param subjectId
     */
    public static void findStudentVersionBook(Activity activity,HttpCall call,int subjectId){

        // Same zero guard as above: a subjectId of 0 means no request and no callback.
        Map<String,Object> map = new HashMap<>();
        if(subjectId == 0)
            return;
        map.put("subjectId",subjectId);

        // Returns the result for the subject as a list of PTaBean.
        ApiManager.getInstance().getStudyApi().findStudentVersionBook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<PTaBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PTaBean>> listBaseResponse) {
                        // Passes the list response through untouched.
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 检查科目下是否有书
     */
    public static void checkOwnBook(Activity activity,HttpCall call,int subjectId,String bookId){

        Map<String,Object> map = new HashMap<>();
        // A subjectId of 0 ends the method before any request is made.
        if(subjectId == 0)
            return;
        map.put("subjectId",subjectId);
        // The String bookId is sent under the key "id", not "bookId". A null or empty value leaves
        // the key out, so only subjectId is sent.
        if(!TextUtils.isEmpty(bookId))
            map.put("id",bookId);

        ApiManager.getInstance().getStudyApi().checkOwnBook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Raw BaseResponse again; the caller reads the result from it.
                        call.callBack(baseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 研学书架同步新的教材版本
     */
    public static void synStudentVersionBook(Activity activity,HttpCallObj call,int subjectId,int bookId){

        // Both ids are required. If either subjectId or bookId is 0 the method returns before any
        // request; for example, (3, 0) sends nothing.
        Map<String,Object> map = new HashMap<>();
        if(subjectId == 0)
            return;
        if(bookId == 0)
            return;
        map.put("subjectId",subjectId);
        // Unlike checkOwnBook, the book id here is an int and is sent under "bookId".
        map.put("bookId",bookId
        );
        ApiManager.getInstance().getStudyApi().synStudentVersionBook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // This helper takes an HttpCallObj where the neighbouring book helpers
                        // take an HttpCall. In both cases the callback receives the raw response.
                        call.callBack(baseResponse);
                    }
                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 获取课本目录知识点列表
     * @param activity
     * @param call
     * @param id
     * @param isComplete
     */
    public static void findBookKnowledge(Activity activity,HttpCall call,
                                         int id,int isComplete,boolean isLoad){

        // An id of 0 aborts with no request. isComplete has no sentinel value, so it is always
        // sent, 0 included.
        Map<String,Object> map = new HashMap<>();
        if(id == 0)
            return;
        map.put("id",id);
        map.put("isComplete",isComplete);

        // The caller's isLoad is passed straight into LoadObserver, as in listPage.
        ApiManager.getInstance().getStudyApi().findBookKnowledge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<TaListBean>>>(activity,isLoad) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override
                    public void onSuccess(BaseResponse<List<TaListBean>> baseResponse) {
                        // Passes the TaListBean list response through untouched.
                        call.callBack(baseResponse);
                    }
                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     *  获取任务列表，每页15条；isComplete 为 -1 时不按完成状态筛选

     *  paperType 		试卷类型1课时作业2练习卷3月考';
     * @param activity
     * @param call
     */
    public static void getTaskList(Activity activity, HttpCallObj call,
                                   int subjectId, int paperType, int page,int isComplete) {

        // Typed Map<String, Integer> because every value here is an int. Nothing is sent when
        // subjectId is 0.
        Map<String, Integer> map = new HashMap<>();
        if(subjectId == 0)
            return;
        map.put("subjectId", subjectId);
        map.put("paperType", paperType);
        map.put("page",page);
        // Page size is fixed at 15, and the caller cannot change it.
        map.put("size", 15);
        // A value of -1 means no filter, so the isComplete key is left out. For example, subjectId
        // 2, paperType 1, page 1 and isComplete -1 send {subjectId=2, paperType=1, page=1,
        // size=15}, while isComplete 0 would add isComplete=0.
        if (isComplete != -1)
            map.put("isComplete", isComplete);

        ApiManager.getInstance().getStudyApi().getTaskList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<TaskListBean>>(activity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TaskListBean> baseResponse) {
                        // The TaskListBean page goes back whole, and any paging state stays with
                        // the caller.
                        call.callBack(baseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 老师线下开讲列表
     * @param activity
     * @param call
     */
    public static void pageList(Activity activity, HttpCallObj call, int page) {

        // There is no guard here: page is sent as given, 0 included, with the same fixed size of
        // 15.
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("size", 15);

        ApiManager.getInstance().getStudyApi().pageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<LiveBean>>(activity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LiveBean> liveBeanBaseResponse) {
                        // Passes the LiveBean page through, and paging state stays with the
                        // caller.
                        call.callBack(liveBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 线下直播间详情
     * @param activity
     * @param call
     */
    public static void getDetail(Activity activity,HttpCallObj call,int id){
        // Looks up one live room by id, and the id is not checked for 0.
        ApiManager.getInstance().getStudyApi().getDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<LiveDetaBean>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LiveDetaBean> liveDetaBeanBaseResponse) {
                        call.callBack(liveDetaBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 加入直播间
     * @param activity
     * @param call
     * @param id
     */
    public static void freeJoin(Activity activity,HttpCallObj call,int id){

        // The join request sends only the id, passed as a plain argument instead of a map.
        ApiManager.getInstance().getStudyApi().freeJoin(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        call.callBack(baseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 考试试卷题目信息
     * @param activity
     * @param call
     * @param paperId
     */
    public static void examPaperDetail(Activity activity,HttpCall call,
                                       int paperId,int subjectId){
        // paperId and subjectId both go straight to the API call without checks.
        ApiManager.getInstance().getStudyApi().examPaperDetail(paperId, subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<AddEBBean>>>(activity,true)
                {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<AddEBBean>> listBaseResponse) {
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 添加或删除错题
     * @param activity
     * @param call
     * @param paperId
     * @param questionIds
     * @param subjectId
     */
    public static void addOrRemoveErrorQuestions(Activity activity,HttpCallObj call,int paperId,
                                    String questionIds,int subjectId,int joinType,int jobId){

        // Every field below is optional and added only when set, so the map can end up empty and
        // is still sent.
        Map<String,Object> map = new HashMap<>();
        if(paperId != 0)
            map.put("paperId",paperId);
        // A joinType of 0 sends no joinType, and jobId is considered only inside this branch.
        if (joinType != 0) {
            map.put("joinType", joinType);
            // jobId is sent only when joinType is exactly 1 and jobId is non-zero. For example,
            // joinType 1 with jobId 7 adds jobId=7, while joinType 2 with jobId 7 leaves it out.
            if (joinType == 1 && jobId != 0) {
                map.put("jobId", jobId);
            }
        }

        // questionIds is a single String sent as given, and a null or "" value leaves the key out.
        if(!TextUtils.isEmpty(questionIds))
            map.put("questionIds",questionIds);
        if(subjectId != 0)
            map.put("subjectId", subjectId);

        ApiManager.getInstance().getStudyApi().addOrRemoveErrorQuestions(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                            // The response is not checked here; the caller decides what it means.
                            call.callBack(baseResponse);
                    }
                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 根据知识点ID开启练习
     * @param activity
     * @param call
     * @param id
     */
    public static void startPractice(Activity activity,HttpCall call,int id){
        // Starts practice for the given id and returns the result as a list of QuestionTypeBean.
        ApiManager.getInstance().getStudyApi().startPractice(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<QuestionTypeBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<QuestionTypeBean>> listBaseResponse) {
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 图片搜索题
     * @param activity
     * @param call
     * @param parts
     */
    public static void getQuestionByImg(Activity activity,HttpCall call,List<MultipartBody.Part> parts){
        // The caller's multipart parts go to searchByImg unchanged, and this method adds no other
        // fields.
        ApiManager.getInstance().getStudyApi().searchByImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<PhotograpBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PhotograpBean>> baseResponse) {
                        call.callBack(baseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 文本搜索题目
     * @param content
     * @param studyId
     */
    public static void searchByText(Activity activity,HttpCall call,String content,int studyId){
        // A null or empty query sends nothing and never calls back, so callers get no signal for
        // an empty search.
        if(!TextUtils.isEmpty(content)){
            Map<String,Object> map = new HashMap<>();
            map.put("content",content);
            // studyId is always added, 0 included, because only content is checked.
            map.put("studyId",studyId);

            // Results come back as the same PhotograpBean list type that getQuestionByImg returns.
            ApiManager.getInstance().getStudyApi().searchByText(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadObserver<BaseResponse<List<PhotograpBean>>>(activity,true) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onSuccess(BaseResponse<List<PhotograpBean>> baseResponse) {
                            call.callBack(baseResponse);
                        }

                        @Override
                        public void onFinish(boolean isSuccess) {

                        }
                    });

        }
    }


    /**
     * 补卷
     */
    public static void genClassJob(Activity activity,HttpCallObj call,int paperId) {

        Map<String, Object> map = new HashMap<>();

        // paperId is sent without a zero check.
        map.put("paperId", paperId);
        // jobType is fixed at 6 for every call, and the caller cannot choose another value.
        map.put("jobType", 6);
        ApiManager.getInstance().getStudyApi().genClassJob(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<JoBBean>>(activity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<JoBBean> joBBeanBaseResponse) {
                        call.callBack(joBBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 获取报告单
     * @param activity
     * @param call
     * @param id
     */
    public static void getTaskReport(Activity activity,HttpCallObj call,int id){
        // Fetches a report by id as a single TaskReportBean, the same type getMyScore returns.
        ApiManager.getInstance().getStudyApi().getTaskReport(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<TaskReportBean>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TaskReportBean> baseResponse) {
                        call.callBack(baseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 练习试卷分析 --- 试题结构分析
     * @param activity
     * @param call
     * @param id
     * @param type
     */
    public static void findStudentReportTotalScore(Activity activity,HttpCallObj call,
                                                   int id,int type){

        // id and type go to the API as separate arguments, and neither is checked.
        ApiManager.getInstance().getStudyApi().findStudentReportTotalScore(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<RTSBean>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RTSBean> rtsBeanBaseResponse) {
                        // Passes the RTSBean response through untouched.
                        call.callBack(rtsBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 班级成绩 分数断层
     * @param activity
     * @param jobId
     */
    public static void getClassScore(Activity activity,HttpCallObj call,int jobId){
        // The second argument is fixed at 10, and only jobId comes from the caller.
        ApiManager.getInstance().getStudyApi().getClassScore(jobId,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<ClassScoreBean>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassScoreBean> classScoreBeanBaseResponse) {
                        call.callBack(classScoreBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 练习试卷分析 --- 试题能力分析
     * @param activity
     * @param call
     * @param id
     */
    public static void getAbilityAnalysisDetail(Activity activity,HttpCall call,int id){
        // Passes the id straight through, and the response is a list of AbilityBean.
        ApiManager.getInstance().getStudyApi().getAbilityAnalysisDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<AbilityBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<AbilityBean>> listBaseResponse) {
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 练习试卷分析 --- 试题类型分析
     * @param activity
     * @param call
     * @param id
     */
    public static void getQuestionTypeList(Activity activity,HttpCall call,int id){
        // Returns PaperAnalysisListBean items, the same type getKnowledgeAnalysisDetail returns.
        ApiManager.getInstance().getStudyApi().getQuestionTypeList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<PaperAnalysisListBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PaperAnalysisListBean>> listBaseResponse) {
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * Sends its parameters to the API's findStudentCognitionLevel call. It shares the two-key
     * {level, jobId} map and the CognInfoBean list result with the three helpers that follow.
     */
    public static void findKnowledgePointAnalysis(Activity activity,HttpCall call,
                                                  int jobId,int level){
        Map<String,Object> map = new HashMap<>();
        // Both values are always put, 0 included. With jobId 12 and level 1 the map holds
        // {level=1, jobId=12}.
        map.put("level",level);
        map.put("jobId",jobId);
        ApiManager.getInstance().getStudyApi().findStudentCognitionLevel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<CognInfoBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CognInfoBean>> listBaseResponse) {
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * Builds the same map shape as above and sends it to findStudentKeyCompetencies.
     */
    public static void findStudentKeyCompetencies(Activity activity,HttpCall call,
                                                  int jobId,int level){
        Map<String,Object> map = new HashMap<>();
        map.put("level",level);
        map.put("jobId",jobId);
        ApiManager.getInstance().getStudyApi().findStudentKeyCompetencies(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<CognInfoBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CognInfoBean>> listBaseResponse) {
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 试卷分析 ----- 学科能力分析
     * @param activity
     * @param call
     * @param jobId
     * @param level
     */
    public static void findStudentKeyAbility(Activity activity,HttpCall call,
                                                  int jobId,int level){
        // Builds the same two-key map as the helpers above and differs only in which API call it
        // makes.
        Map<String,Object> map = new HashMap<>();
        map.put("level",level);
        map.put("jobId",jobId);
        ApiManager.getInstance().getStudyApi().findStudentKeyAbility(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<CognInfoBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CognInfoBean>> listBaseResponse) {
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 试卷分析 ---------学科核心素养分析
     * @param activity
     * @param call
     * @param jobId
     * @param level
     */
    public static void studentKnowledgeDimensionReport(Activity activity,HttpCall call,
                                             int jobId,int level){
        Map<String,Object> map = new HashMap<>();
        map.put("level",level);
        map.put("jobId",jobId);
        // The last of the four level/jobId helpers, again returning a CognInfoBean list.
        ApiManager.getInstance().getStudyApi().studentKnowledgeDimensionReport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<CognInfoBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CognInfoBean>> listBaseResponse) {
                        call.callBack(listBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * Fetches the analysis as one QuestionAnalysisListBean object, not a list.
     */
    public static void getQuestionAnalysis(Activity activity,HttpCallObj call,int id){
        ApiManager.getInstance().getStudyApi().getQuestionAnalysis(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<QuestionAnalysisListBean>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    /**
                     * 题目得分情况
                     * @param questionAnalysisListBeanBaseResponse
                     */
                    @Override
                    public void onSuccess(BaseResponse<QuestionAnalysisListBean> questionAnalysisListBeanBaseResponse) {
                        call.callBack(questionAnalysisListBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    public static void ErrorQuestionAnalysis(Activity activity,HttpCall call,int id){
        // Returns a list of WrongAnalysisBean for the id, which is passed through unchecked.
        ApiManager.getInstance().getStudyApi().ErrorQuestionAnalysis(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<WrongAnalysisBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    /**
                     * 易错难点分析
                     * @param baseResponse
                     */
                    @Override
                    public void onSuccess(BaseResponse<List<WrongAnalysisBean>> baseResponse) {
                        call.callBack(baseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 我的成绩
     * @param activity
     * @param call
     * @param id
     */
    public static void getMyScore(Activity activity,HttpCallObj call,int id){
        // Uses the same TaskReportBean response type as getTaskReport, but a different API call.
        ApiManager.getInstance().getStudyApi().getMyScore(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<TaskReportBean>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TaskReportBean> taskReportBeanBaseResponse) {
                        call.callBack(taskReportBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 知识点卷分析详情
     * @param activity
     * @param call
     * @param id
     */
    public static void getKnowledgeAnalysisDetail(Activity activity,HttpCall call,int id){
        // The result type matches getQuestionTypeList, so the caller gets PaperAnalysisListBean
        // items here too.
        ApiManager.getInstance().getStudyApi().getKnowledgeAnalysisDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<List<PaperAnalysisListBean>>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PaperAnalysisListBean>> baseResponse) {
                        call.callBack(baseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * videoId and type are both sent to getVideoDetail exactly as given.
     */
    public static void getVideoDetail(Activity activity,HttpCallObj call,int videoId,int type){
        ApiManager.getInstance().getStudyApi().getVideoDetail(videoId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver<BaseResponse<VideoDetailBean>>(activity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<VideoDetailBean> videoDetailBeanBaseResponse) {
                        call.callBack(videoDetailBeanBaseResponse);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }


    /**
     * 获取学科下权益列表，type 为 6 时只查 "6"，否则查 "1,6"
     */
    public static void goods(Activity activity, HttpCall call,int subjectId,int type) {

       // Only the exact value 6 narrows the second argument to "6"; a type of 0, 1 or 7 all send
       // "1,6". subjectId goes to getGoodsList without a zero check.
       ApiManager.getInstance().getStudyApi().getGoodsList(subjectId,(type != 6) ?"1,6" : "6")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new LoadObserver<BaseResponse<List<GoodsBean>>>(activity,true) {
                   @Override
                   public void onSubscribe(Disposable d) {
                       super.onSubscribe(d);
                   }

                   @Override
                   public void onSuccess(BaseResponse<List<GoodsBean>> listBaseResponse) {
                       // Passes the GoodsBean list response through as is.
                       call.callBack(listBaseResponse);
                   }

                   @Override
                   public void onFinish(boolean isSuccess) {

                   }
               });
    }



}
