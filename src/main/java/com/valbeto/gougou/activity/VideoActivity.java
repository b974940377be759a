/*
 * Shows one video with payment gating and a paged list of related courses. onCreate reads a
 * VideoBean from the intent, then getVideoDetail fetches a VideoDetailBean. isVip uses that bean's
 * permission flag to choose between playing the full video, playing a free trial, or showing
 * purchase buttons. Payment results arrive as EventBus messages that fetch the detail again.
 * findRelatedCourseById loads related courses page by page into a SmartRefreshLayout, with page
 * and total steering onLoadMore. Rotation callbacks switch the player between normal and
 * fullscreen, and the lifecycle methods start and stop rotation sensing and release playback.
 */
package com.valbeto.gougou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.RelatedrCoursesAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.RelatedrCoursesBean;
import com.valbeto.gougou.model.VideoBean;
import com.valbeto.gougou.model.VideoDetailBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.JzvdStdUtils;
import com.valbeto.gougou.utils.ScreenRotateUtils;
import com.valbeto.gougou.utils.StatusBarUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.TollUtils;
import com.valbeto.gougou.utils.nav.HttpCallObj;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoActivity extends BaseActivity implements OnLoadMoreListener,
        OnRefreshListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, JzvdStdUtils.JzvdCall,
        ScreenRotateUtils.OrientationChangeListener {

    /**
     * Purchase panel shown when no trial exists or the trial has ended; try_is_vip_ll is the
     * variant shown while a trial plays.
     */
    @BindView(R.id.is_vip_ll)
    LinearLayout is_vip_ll;
    @BindView(R.id.try_is_vip_ll)
    LinearLayout try_is_vip_ll;
    @BindView(R.id.video_vip_btn)
    Button video_vip_btn;
    @BindView(R.id.try_video_vip_btn)
    Button try_video_vip_btn;
    @BindView(R.id.single_charge_btn)
    Button single_charge_btn;
    @BindView(R.id.try_single_charge_btn)
    Button try_single_charge_btn;
    @BindView(R.id.videoPlayer)
    JzvdStdUtils videoPlayer;
    @BindView(R.id.related_ll)
    LinearLayout related_ll;
    @BindView(R.id.sfl)
    SmartRefreshLayout sfl;
    @BindView(R.id.related_rv)
    RecyclerView related_rv;
    /**
     * Created by initRelated when the first page response arrives, so it is null until then.
     */
    RelatedrCoursesAdapter coursesAdapter;
    /**
     * Total count of related items reported by the server; page starts at 1 and only onLoadMore
     * advances it.
     */
    int total;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Collects every loaded related item next to the adapter's own data; onRefresh empties it.
     */
    List<RelatedrCoursesBean.Data> beans = new ArrayList<>();
    /**
     * Video id, type and flag taken from the intent; both requests started in onCreate read it, so
     * it must be set first.
     */
    VideoBean vb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    IWXAPI iwxapi;
    /**
     * Latest detail response; it is null until getVideoDetail returns data, and the click and
     * completion handlers read it.
     */
    VideoDetailBean vdb;
    /**
     * Playback position passed in through pauseDuration; isVip hands it to the player so an
     * unlocked full video starts where the trial stopped.
     */
    long duration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        // The IWXAPI handle created here is the one passed to the payment helpers in TollUtils.
        iwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        // Registering here lets reciveData receive payment results; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Static flag shared by every Jzvd player in the process.
        Jzvd.SAVE_PROGRESS = false;
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(this);
        // Requires the intent to carry a VideoBean under "videoBean".
        vb = (VideoBean) getIntent().getSerializableExtra("videoBean");
        // The detail request and the first related-courses page are sent together; neither waits
        // for the other.
        getVideoDetail();
        findRelatedCourseById(vb.getVideoId());
    }

    private void getVideoDetail() {
        ApiHttpCall.getVideoDetail(this, new HttpCallObj<VideoDetailBean>() {
            @Override
            public void callBack(BaseResponse<VideoDetailBean> response) {
                // A response without data leaves vdb and the screen unchanged.
                if (response.getData() != null) {
                    vdb = response.getData();
                    isVip();
                }
            }
        }, vb.getVideoId(), vb.getVideoType());
    }

    /**
     * Chooses the screen state from getHasPermission and the flag. Permission 0 with flag 2 hands
     * off to TollUtils.filling. Permission 0 with a free URL plays the trial and shows the trial
     * purchase bar. Permission 0 without one sets up the full URL but disables the poster and
     * start button. Any other permission value enables the controls and sets up the full URL. For
     * example, permission 0 and flag 1 with a free URL takes the trial path.
     */
    private void isVip() {
        if (vdb.getHasPermission() == 0) {
            if (vb.getFlag() == 2) {
                TollUtils.filling(this, vdb, iwxapi);
            } else {
                if (vdb.getFreeUrl() != null) {
                    is_vip_ll.setVisibility(View.GONE);
                    try_is_vip_ll.setVisibility(View.VISIBLE);
                    try_single_charge_btn.setText(vdb.getPrice() + "元解锁");
                    videoPlayer.setUp(vdb.getFreeUrl(), vdb.getName(), Jzvd.SCREEN_NORMAL);
                    videoPlayer.startVideo();
                    // Registers this activity as the player's JzvdCall, so onAutoCompletion and
                    // pauseDuration below receive its callbacks.
                    videoPlayer.setJzvdCall(this);
                } else {
                    videoPlayer.posterImageView.setEnabled(false);
                    videoPlayer.posterImageView.setClickable(false);
                    videoPlayer.startButton.setEnabled(false);
                    videoPlayer.startButton.setClickable(false);
                    try_is_vip_ll.setVisibility(View.GONE);
                    is_vip_ll.setVisibility(View.VISIBLE);
                    single_charge_btn.setText(vdb.getPrice() + "元解锁");
                    videoPlayer.setUp(vdb.getUrl(), vdb.getName(), Jzvd.SCREEN_NORMAL);
                }
            }
        } else {
            videoPlayer.posterImageView.setEnabled(true);
            videoPlayer.posterImageView.setClickable(true);
            videoPlayer.startButton.setEnabled(true);
            videoPlayer.startButton.setClickable(true);
            is_vip_ll.setVisibility(View.GONE);
            videoPlayer.setUp(vdb.getUrl(), vdb.getName(), Jzvd.SCREEN_NORMAL);
            if (vdb.getFreeUrl() != null) {
                // With a trial URL present, duration holds the position recorded through
                // pauseDuration, so the full video starts there; it stays 0 if nothing was
                // recorded.
                videoPlayer.seekToInAdvance = duration;
            }
            // The play count is reported only on the permitted path, each time the detail is
            // loaded with permission.
            updateVideoNumById(vdb.getId(), vdb.getVideoType());
        }
        // The cover is loaded on every path, including the TollUtils.filling one.
        Picasso.with(this).load(vdb.getCoverUrl()).into(videoPlayer.posterImageView);


    }

    /**
     * Handles payment events. Type 3 re-enables the poster, hides both purchase bars, shows the
     * start button and reloads the detail so isVip checks permission again. Type 4 shows the
     * TollUtils success dialog. Other types are ignored.
     */
    @Subscribe
    public void reciveData(EventMessage messageEvent) {
        if (messageEvent.getType() == 3) {
            // EventBus may deliver on the posting thread, so the view changes are moved to the UI
            // thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    videoPlayer.posterImageView.setEnabled(true);
                    videoPlayer.posterImageView.setClickable(true);
                    is_vip_ll.setVisibility(View.GONE);
                    try_is_vip_ll.setVisibility(View.GONE);
                    videoPlayer.startButton.setVisibility(View.VISIBLE);
                }
            });

            getVideoDetail();
        } else if (messageEvent.getType() == 4) {
            TollUtils.showSuccess(this);
        }
    }

    /**
     * Shows the related section, installs the load-more listener and creates an adapter with no
     * data; findRelatedCourseById calls it only for page 1.
     */
    private void initRelated() {
        related_ll.setVisibility(View.VISIBLE);
        sfl.setOnLoadMoreListener(this);
        related_rv.setLayoutManager(new LinearLayoutManager(this));
        coursesAdapter = new RelatedrCoursesAdapter(R.layout.item_relatedr_courses, null);
        related_rv.setAdapter(coursesAdapter);
        coursesAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Requests the current page. On a non-empty page it records total, builds the list on page 1
     * and appends the items. Load more is switched off only when page 1 already covers everything:
     * total 7 with pageSize 10 disables it, total 25 enables it. An empty first page shows the
     * empty view; an empty later page changes nothing.
     */
    public void findRelatedCourseById(int videoId) {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId + "");
        map.put("page", page + "");
        map.put("size", pageSize + "");
        ApiManager.getInstance().getStudyApi()
                .findRelatedCourseById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<RelatedrCoursesBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<RelatedrCoursesBean> response) {
                        if (response.getData() != null && response.getData().getData().size() > 0) {
                            total = response.getData().getTotal();
                            if (page == 1) {
                                initRelated();
                            }
                            beans.addAll(response.getData().getData());
                            coursesAdapter.addData(response.getData().getData());
                            if (page == 1 && total < pageSize) {
                                sfl.setEnableLoadMore(false);
                            } else {
                                sfl.setEnableLoadMore(true);
                            }
                        } else if (page == 1){
                            initRelated();
                            coursesAdapter.setEmptyView(EmptyViewUtil.getEmptyView(VideoActivity.this, R.mipmap.ic_r, null));
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                        sfl.finishRefresh(success);
                        sfl.finishLoadMore(success);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                });

    }


    /**
     * Shared handler for the annotated ids. Both charge buttons pay for this video alone, both VIP
     * buttons open the purchase screen for vdb's subject, and the title closes the activity. The
     * current player is paused before leaving for payment.
     */
    @OnClick({R.id.single_charge_btn, R.id.try_single_charge_btn, R.id.video_vip_btn, R.id.try_video_vip_btn, R.id.title})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.single_charge_btn || i == R.id.try_single_charge_btn) {
            //单品
            if (vdb.getGoodsId() != null) {
                Jzvd.goOnPlayOnPause();
                TollUtils.singleToll(this,iwxapi,"",String.valueOf(vdb.getPrice()), vdb.getGoodsId(), vdb.getId(), 3,2);
            } else {
                ToastUtil.showTextShort("商品不存在");
            }
        }else if (i == R.id.try_video_vip_btn || i == R.id.video_vip_btn) {
            Jzvd.goOnPlayOnPause();
            TollUtils.jump(this, vdb.getSubjectId());
        }else if (i == R.id.title) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rotation sensing runs only while the activity is resumed; onPause stops it.
        ScreenRotateUtils.getInstance(this).start(this);
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenRotateUtils.getInstance(this).stop();
        // Releases every Jzvd player, so nothing keeps playing after the activity leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener on the application-context instance set in onCreate, so it no longer
        // refers to this activity.
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(null);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onAutoCompletion() {
        try_is_vip_ll.setVisibility(View.GONE);
        is_vip_ll.setVisibility(View.VISIBLE);
        single_charge_btn.setText(vdb.getPrice() + "元解锁");
    }

    @Override
    public void pauseDuration(long time) {
        duration = time;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pages start at 1, so page * pageSize counts the items requested so far. With total 25,
        // page 2 gives 20 and loads page 3; page 3 then gives 30 and stops with no more data.
        if (page * pageSize >= total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            page++;
            findRelatedCourseById(vb.getVideoId());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to an empty first page; no request is sent from here.
        beans.clear();
        refreshLayout.setNoMoreData(true);
        coursesAdapter.setNewData(null);
        page = 1;
    }

    //播放视频次数
    private void updateVideoNumById(int videoId, int videoType) {
        ApiManager.getInstance().getStudyApi()
                .updateVideoNumById(videoId, videoType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }

                    @Override
                    public void onSuccess(BaseResponse response) {

                    }
                });
    }

    @Override
    public void orientationChange(int orientation) {
        // Acts only while a Jzvd player is current, the player's state is 5 or 6 and its screen is
        // not 2. Angles 45 to 315 switch from normal to fullscreen, and angles below 45 or above
        // 315 leave fullscreen. For example, 90 in normal mode goes fullscreen, and 20 in
        // fullscreen returns to normal.
        if (Jzvd.CURRENT_JZVD != null) {
            if ((videoPlayer.state == 5 || videoPlayer.state == 6) && videoPlayer.screen != 2) {
                //当屏幕旋转角度位于左右横屏模式时启动Activity全屏
                if ((orientation >= 45 && orientation <= 315) && videoPlayer.screen == Jzvd.SCREEN_NORMAL) {
                    changeScreenFullLandscape(ScreenRotateUtils.orientationDirection);
                } else if (((orientation >= 0 && orientation < 45) || orientation > 315) && videoPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                    changeScrenNormal();
                }
            }
        }
    }
    
    private void changeScrenNormal() {
        if (videoPlayer != null && videoPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
            videoPlayer.autoQuitFullscreen();
        }
    }
    
    /**
     * 屏幕切换以及显示
     * 判断不能连续切换
     *
     * @param orientationDirection
     */
    private void changeScreenFullLandscape(float orientationDirection) {
        // Auto fullscreen is limited to once per 2000 ms through the static
        // Jzvd.lastAutoFullscreenTime, where 0 means no switch yet. With a last switch at 10000
        // ms, a call at 11500 is skipped and one at 12100 proceeds.
        if (videoPlayer != null && videoPlayer.screen != Jzvd.SCREEN_FULLSCREEN) {
            long nowTime = System.currentTimeMillis();
            if (Jzvd.lastAutoFullscreenTime == 0 || (nowTime - Jzvd.lastAutoFullscreenTime) > 2000) {
                videoPlayer.autoFullscreen(orientationDirection);
                Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Both ids must be decimal integers, or Integer.parseInt throws NumberFormatException; the
     * built bean is handed to AppUtils.jumpActIntent.
     */
    public static void startVideo(Activity activity, String videoId, String videoType, int flag) {
        VideoBean o = new VideoBean(Integer.parseInt(videoId), Integer.parseInt(videoType), flag);
        AppUtils.jumpActIntent(activity, VideoActivity.class, o);
    }
    private void videoToll(int id) {
    }
}
