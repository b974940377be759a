/*
 * Shows the error book as one ErrorBookFragment page per subject, with filtering, search, reports
 * and export of selected questions. onCreate registers with EventBus and requests subjects; on
 * success initFragment builds fragments in the same order as data, and initViewPager attaches them
 * to the pager and tabs, so data, fragments and the page index value stay index-aligned. Filter
 * choices from ErrorsSelectMenu arrive in onSure and go to every fragment, and selected question
 * ids arrive as EventBus messages into seleErrorStrIds. Export checks membership for the current
 * subject, asks whether to include similar questions, posts the ids and opens the returned address
 * with ACTION_VIEW.
 */
package com.valbeto.gougou.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.ErrorsSelectMenu;
import com.valbeto.gougou.custom.NoScrollViewPager;
import com.valbeto.gougou.fragment.ErrorBookFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnMenuSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.SubjectBean;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.RxUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.TollUtils;
import com.valbeto.gougou.utils.nav.PurviewCall;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the listener for the filter menu (onSure), for pager page changes (tracking
 * value) and for the export dialog's radio group (setting exportSimilar).
 */
public class ErrorsActivity extends BaseActivity implements OnMenuSelectListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.toolbar)
    View toolbarView;
    @BindView(R.id.error_sele_tv)
    TextView error_sele_tv;
    @BindView(R.id.error_export_ll)
    LinearLayout error_export_ll;
    @BindView(R.id.error_export_btn)
    Button error_export_btn;
    @BindView(R.id.error_export_cancel_btn)
    Button error_export_cancel_btn;
    /**
     * One fragment per subject, in the same order as data; filled once by initFragment.
     */
    List<ErrorBookFragment> fragments = new ArrayList<>();
    /**
     * Stays null until the subject request succeeds with at least one subject.
     */
    List<SubjectBean> data;
    ErrorsSelectMenu errorsSelectMenu;
    /**
     * Index of the selected page, set by onPageSelected; it picks both the fragment in fragments
     * and the subject in data.
     */
    int value=0;
    /**
     * Replaced on each selection message rather than added to; it holds the ids exactly as the
     * message sent them, comma-separated.
     */
    StringBuffer seleErrorStrIds=new StringBuffer();//选择的错题 id组
    /**
     * Set by the export dialog's radio group and never reset, so an option checked in an earlier
     * dialog carries into the next export.
     */
    boolean exportSimilar=true;//选择的相似题,默认选相似题

    @Override
    protected int getLayoutId() {
        return R.layout.activity_errors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.error_book));
        // Registered here and unregistered in onDestroy, so reciveData gets messages only while
        // the activity exists.
        EventBus.getDefault().register(this);//注册事件
        // Pages and tabs are built only when this request answers, so the pager stays empty until
        // then.
        getSubject();
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * 获取科目
     */
    public void getSubject() {
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the callbacks can touch views.
        Observable<BaseResponse<List<SubjectBean>>> Observable = ApiManager.getInstance().getStudyApi().getSubject();
        Observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<SubjectBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator appears on subscription and is hidden in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SubjectBean>> response) {
                        // A null or empty subject list shows the empty view and builds no pages.
                        if (response.getData() != null&&response.getData().size()>0) {
                            data = response.getData();
                            initFragment();
                            initViewPager();
                        } else {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish(boolean result) {
                        dismissLoading();
                    }
                });
    }


    private void initFragment() {
        if (data != null && data.size() > 0) {
            // For example, subjects with ids 3 and 7 give two fragments whose arguments carry
            // subjectId 3 and 7, at pages 0 and 1.
            for (int i = 0; i < data.size(); i++) {
                ErrorBookFragment errorBookFragment = new ErrorBookFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("subjectId", data.get(i).getId());
                errorBookFragment.setArguments(bundle);
                fragments.add(errorBookFragment);
            }
        }

    }

    private void initViewPager() {
        tabLayout.setTabIndicatorFullWidth(false);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the resumed state.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        tabLayout.setupWithViewPager(viewPager);
        // An offscreen limit equal to the fragment count keeps every subject page's fragment
        // attached instead of destroying pages that are swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setNoScroll(false);
        // Sets value to 0 to match the first page shown once the adapter is attached.
        onPageSelected(0);


    }

    /**
     * Applies the same filter to every subject page, not only the visible one, so switching tabs
     * already shows filtered data.
     */
    @Override
    public void onSure(int Type,int degree, int state, String key) {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).changeData(Type, degree, state, key);
            }
        }
    }


    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from data at the same index as the fragment.
            return data.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt rather than reused.
            return POSITION_NONE;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        value = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.keywords_search, R.id.photo_search, R.id.iv_menu,R.id.iv_right,R.id.error_export_cancel_btn, R.id.error_export_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.keywords_search:
                // Keyword search opens PhotographActivity with flag 2; a returned photo opens it
                // with flag 1 in onActivityResult.
                AppUtils.jumpActPara(ErrorsActivity.this, PhotographActivity.class, "flag", 2);
                break;
            case R.id.photo_search:
                // The camera screen opens only after the CAMERA permission is granted; a refusal
                // does nothing.
                RxUtils.requestAccess(new PurviewCall() {
                    @Override
                    public void apply(boolean granted) {
                        if (!granted){
                            return;
                        }
                        // Request code 10120 is matched in onActivityResult, which reads the
                        // returned photo path from it.
                        AppUtils.jumpActForResult(ErrorsActivity.this, TakePhotoActivity.class, 10120);
                    }
                }, this, Manifest.permission.CAMERA);
                break;
            case R.id.iv_right:
                // The filter popup is built once and reused. Its dismiss listener, attached only
                // when it is created, undoes the window dimming each time the popup closes.
                if(errorsSelectMenu!=null){
                    errorsSelectMenu.showAsDropDown(toolbarView, 0, 0, 5);
                    errorsSelectMenu.setWindowAlpa(true);
                }else{
                    errorsSelectMenu=new ErrorsSelectMenu(ErrorsActivity.this, this);
                    errorsSelectMenu.showAsDropDown(toolbarView, 0, 0, 5);
                    errorsSelectMenu.setWindowAlpa(true);
                    errorsSelectMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            errorsSelectMenu.setWindowAlpa(false);
                        }
                    });
                }
                break;
            case R.id.iv_menu:
                showBottomDialog();
                break;
            case R.id.error_export_cancel_btn:
                // Mode 1 is passed to the current page's export method on cancel and after a
                // successful export; the bottom menu passes mode 0 instead.
                fragments.get(value).export(error_export_ll,error_sele_tv,1);
                break;
            case R.id.error_export_btn:
                if (seleErrorStrIds.length()<=0){
                    ToastUtil.showNewToastTextShort("未选择导出题目");
                    return;
                }
                // Membership is checked for the current subject: members get the export dialog,
                // others go through shanQuanToll with that subject id.
                if (TollUtils.isMember(data.get(value).getId())){
               showExportDialog();
                }else {
                    TollUtils.shanQuanToll(ErrorsActivity.this,data.get(value).getId());
                }

                break;

            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10120) {//走照片搜题
            if (data != null) {
                String imgPath = data.getStringExtra("path");
                AppUtils.jumpActPara(ErrorsActivity.this, PhotographActivity.class, "img", imgPath, "flag", 1);
            }
        }

    }

    /**
     * 点击菜单
     */
    private void showBottomDialog() {
        // Menu index 0 opens the report, index 1 the mastered-question list, and any other index
        // starts export selection on the current page.
        String[] items = {"错题报告","已掌握错题","导出错题"};
        BottomMenu.show(ErrorsActivity.this, items, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if(data!=null&&data.size()>0){
                    if(index==0){
                        // Reads the page from viewPager.getCurrentItem(), while the export paths
                        // read value; both follow the selected page.
                        AppUtils.jumpActPara(ErrorsActivity.this,ErrorReprotActivity.class,"subjectId",data.get(viewPager.getCurrentItem()).getId());
                    }else if(index==1){
                        AppUtils.jumpActPara(ErrorsActivity.this,GetQuestionActivity.class,"subjectId",data.get(viewPager.getCurrentItem()).getId());
                    }else{
                        fragments.get(value).export(error_export_ll,error_sele_tv,0);
                    }
                }


            }
        });
    }

    @Subscribe
    public void reciveData(EventMessage message) {
        // Only messages of type 10011 are handled. The id buffer is emptied at once on the posting
        // thread and refilled on the UI thread.
        if (message.getType() == 10011) {
            seleErrorStrIds.delete(0,seleErrorStrIds.length());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count comes from splitting on commas: for "12,15,20" the label shows 3. An
                // empty message clears the label and leaves the buffer empty.
                if (!TextUtils.isEmpty(message.getMessage())){
                    seleErrorStrIds.append(message.getMessage());
                    error_sele_tv.setText("已选:"+message.getMessage().split(",").length+"题");
                }else {
                    error_sele_tv.setText("");
                }

            }
        });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb1:
                exportSimilar=true;
                break;
            case R.id.rb2:
                exportSimilar=false;
                break;
        }
    }
    /**
     * The radio group reports to this activity, so exportSimilar changes as soon as an option is
     * checked, even if the dialog is then cancelled.
     */
    private void showExportDialog(){
        CustomDialog.show(ErrorsActivity.this, R.layout.layout_custom_yesno, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ((RadioGroup) v.findViewById(R.id.error_export_rg)).setOnCheckedChangeListener(ErrorsActivity.this);
                ((Button) v.findViewById(R.id.export_cancel_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                    }
                });
                ((Button) v.findViewById(R.id.export_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        // The export request is sent only from the confirm button, after the
                        // dialog is dismissed.
                        errorQuestionsExport();
                    }
                });
            }
        });
    }

    /**
     *
     * doc: 错题导出
     */
    public void errorQuestionsExport() {
        Map<String,Object> map=new HashMap<>();
        // Repeats the empty-selection check from the click handler, since this public method can
        // also be called directly.
        if (seleErrorStrIds.length()<=0){
            ToastUtil.showNewToastTextShort("未选择导出题目");
            return;
        }
        // ids is sent as the comma-separated buffer, fileName as the current subject's name, and
        // exportSimilar as the dialog's choice.
        map.put("ids",seleErrorStrIds);
        map.put("fileName",data.get(value).getName());
        map.put("exportSimilar",exportSimilar);

    Observable<BaseResponse> observable = ApiManager.getInstance().getStudyApi().errorQuestionsExport(map);
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse>(this) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    showLoading();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    // Only code 200 counts as success; any other code leaves the selection and the
                    // export bar as they are.
                    if(response.getCode()==200){
                        fragments.get(value).export(error_export_ll,error_sele_tv,1);

                     Intent intent=new Intent();
                     // The response data is turned into a Uri and handed to whichever app can view
                     // it.
                     intent.setData(Uri.parse(response.getData().toString()));
                     intent.setAction(Intent.ACTION_VIEW);
                     startActivity(intent);
                    }

                }

                @Override
                public void onFinish(boolean result) {
                    dismissLoading();
                }
            });
    }

}
