/*
 * Checks a server for a newer app version and shows the UpdateAppManager update dialog when the
 * reply says the installed build is not the latest. The constructor casts the given Context to
 * BaseActivity, and every later step uses that activity for the version code, theme colour,
 * loading indicator and toast. updateDiy posts the request parameters to Global.CHECK_URL, and
 * parseJson turns the server's JSON into the UpdateAppBean the library expects. The onBefore and
 * onAfter callbacks wrap the request with the activity's loading indicator.
 */
package com.valbeto.gougou.service;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.config.Global;
import com.valbeto.gougou.model.UpdateBean;
import com.valbeto.gougou.utils.CommonUtils;
import com.valbeto.gougou.utils.UpdateAppHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CheckUpdateService {



    /**
     * Strong reference to the activity, used by every callback; because of the cast in the
     * constructor, the Context passed in must be a BaseActivity.
     */
    private BaseActivity mActivity;
    /**
     * Only read once, in the constructor, to obtain the activity held in mActivity.
     */
    private WeakReference<Context> reference;


    public CheckUpdateService(Context mActivity) {
        reference=new WeakReference<Context>(mActivity);
        // A Context that is not a BaseActivity makes this cast throw ClassCastException, so
        // callers must pass an activity of that type.
        this.mActivity = (BaseActivity) reference.get();
    }

    /**
     * 检查更新，有新版本时弹出更新对话框
     *
     * @param noUpdateHint 不为空时，没有新版本会提示用户
     */
    public void updateDiy(final String noUpdateHint) {
        Environment.getExternalStorageDirectory().getAbsolutePath();

        // Request body fields: type is always "0" and version is the installed version code, so
        // the server decides from it whether an update exists.
        Map<String, String> params = new HashMap<>();
        String versionCode = CommonUtils.getversionCode(mActivity);
        params.put("type", "0");
        params.put("version", versionCode);
        // The builder needs the activity, HTTP manager and update URL; the remaining settings only
        // change request style and dialog look.
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(mActivity)
                //必须设置，实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl(Global.CHECK_URL)
                //以下设置，都是可选
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Library errors are only printed; no message reaches the user.
                        e.printStackTrace();
                    }
                })
                //设置请求方式，默认get
                .setPost(true)
                //设置请求参数
                .setParams(params)
                //设置头部，不设置显示默认的图片，设置图片后自动识别主色调，然后为按钮，进度条设置颜色
                .setTopPic(R.mipmap.top_3)
                .setThemeColor(mActivity.getResources().getColor(R.color.main_color))
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {

                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                        //用户点击取消按钮后的回调，updateApp：后台返回的信息
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {


                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // Created before the try block so that a failure inside it still returns
                        // this bean, with none of its fields set.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        Logger.i(json);
                        Gson g = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                        UpdateBean updateBeans = g.fromJson(json, UpdateBean.class);
                        UpdateBean.DataBean datas = updateBeans.getData();
                        try {
                            // Defaults describe "no update"; they stay unchanged when the server
                            // marks this build as latest.
                            String update ="No";
                            String newVersion = "";
                            String apkFileUrl = "";
                            String updateLog = "";
                            String targetSize = "";

                            // The library reads update as the text "Yes" or "No", so the server's
                            // boolean is turned into one of those words.
                            if (datas.isIsLatest()==false) {
                                update = "Yes";

                            }
                            // The force flag is read whether or not an update exists, and it is
                            // passed on as the dialog's constraint.
                            boolean isForce = datas.isIsForce();
                            boolean isLatest = datas.isIsLatest();
                            // Version details are read only when an update exists. If data or
                            // latestAppInfo is missing, the resulting NullPointerException is
                            // caught below.
                            if (isLatest != true) {
                                newVersion = datas.getLatestAppInfo().getAppVersion();
                                apkFileUrl = datas.getLatestAppInfo().getUrl();
                                updateLog = datas.getLatestAppInfo().getRecord();
                                // Size becomes text here and gets "M" appended below, so a size of
                                // 15.3 ends up as "15.3M". When no update exists the result is
                                // just "M".
                                targetSize = datas.getLatestAppInfo().getSize() + "";
                            }

                            return updateAppBean
                                    //（必须）是否更新Yes,No
                                    .setUpdate(update)
                                    //（必须）支持_画,- 的正整数+小数       类似于软件版本号 2.3   6.9.6.1
                                    .setNewVersion(newVersion)
                                    //（必须）apk文件下载地址
                                    .setApkFileUrl(apkFileUrl)
                                    //（必须）更新的内容
                                    .setUpdateLog(updateLog)
                                    //（必须）目标文件大小
                                    .setTargetSize(targetSize + "M")
                                    //（必须）是否强制更新
                                    .setConstraint(isForce)
                            ;
                        } catch (Exception e) {
                            // On failure the bean created above is returned as is.
                            e.printStackTrace();
                        }
                        return updateAppBean;

                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        //显示更新对话框
                        updateAppManager.showDialogFragment();
                    }

                    /**
                     * 网路请求之前
                     */
                    @Override
                    public void onBefore() {
                        // Shows the activity's loading indicator before the request; onAfter hides
                        // it again.
                        mActivity.showLoading();

                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {
                        mActivity.dismissLoading();
                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {
                        // The toast appears only when the caller passed a non-empty hint. The hint
                        // text itself is not shown, only this fixed message, and the error
                        // argument is ignored.
                        if (!TextUtils.isEmpty(noUpdateHint)) {

                            Toast.makeText(mActivity, "已经是新版本",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }



}
