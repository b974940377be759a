/*
 * Shows one live course, fetched by the id passed in the intent, and either offers sign-up or
 * plays the stream. The detail callback stores permission, free flag, price and ids in fields that
 * the click handler reads later. A user with joinStatus 0 sees the cover and the sign-up button;
 * any other status goes to player(). player() starts playback only for live status 1 and otherwise
 * shows the reserved state. During playback, device rotation switches the video between a portrait
 * strip and full-screen landscape. EventBus messages of type 3 and 4 either finish the sign-up or
 * call TollUtils.showSuccess.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.XCRoundRectImageView;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.LiveDetaBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.DisplayUtil;
import com.valbeto.gougou.utils.ScreenRotateUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.TollUtils;
import com.valbeto.gougou.utils.nav.HttpCallObj;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveDetaActivity extends BaseActivity implements ScreenRotateUtils.OrientationChangeListener {

    private static final String TAG = "LiveDetaActivity";
    @BindView(R.id.reserve_btn)
    Button reserve_btn;//已预约
    @BindView(R.id.t_cl_info)
    ConstraintLayout t_cl_info;// 直播信息布局
    @BindView(R.id.play_tx_cloud_view)
    TXCloudVideoView play_tx_cloud_view;// 直播视频
    @BindView(R.id.top)
    View top;
    @BindView(R.id.register_now_btn)
    Button register_now_btn;
    @BindView(R.id.live_deta_img)
    XCRoundRectImageView live_deta_img;
    @BindView(R.id.live_time_tv)
    TextView live_time_tv;//直播时间
    @BindView(R.id.live_deta_title)
    TextView live_deta_title;//标题
    @BindView(R.id.live_teach_name)
    TextView live_teach_name;//老师名字
    @BindView(R.id.civ_header)
    CircleImageView civ_header;//老师头像
    @BindView(R.id.live_teach_d)
    TextView live_teach_d;//老师介绍
    @BindView(R.id.live_course_d)
    WebView live_course_d;
    @BindView(R.id.number_tv)
    TextView number_tv;
    /**
     * Created only in player() when the status is 1, and null otherwise, which onDestroy checks.
     */
    V2TXLivePlayer mLivePlayer;//直播
    BigDecimal getPrice;
    int liveId;
    int hasPermission;
    int isFree;
    /**
     * The course id from the intent, defaulting to 0. It is used both for the detail request and
     * for freeJoin.
     */
    int id;
    int goodsId;
    public static long lastAutoFullscreenTime;
    /**
     * True only after startPlay returned 0. onDestroy stops playback only then.
     */
    boolean mPlayFlag = false;
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first thing and unregistered in onDestroy, so events reach reciveData for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        id = getIntent().getIntExtra("id", 0);
        ApiHttpCall.getDetail(this, new HttpCallObj<LiveDetaBean>() {
            @Override
            public void callBack(BaseResponse<LiveDetaBean> response) {
                // With a null body the screen stays unfilled and hasPermission and isFree stay 0.
                // A sign-up tap then opens the VIP center.
                if (response.getData() != null) {
                    hasPermission = response.getData().getHasPermission();
                    isFree = response.getData().getIsFree();
                    getPrice = response.getData().getPrice();
                    liveId = response.getData().getLiveId();
                    number_tv.setText("报名人数: " + response.getData().getViewCount());
                    live_time_tv.setText("开播时间: " + response.getData().getStartTime());
                    live_teach_name.setText(response.getData().getTeacherName());
                    live_teach_d.setText(response.getData().getTeacherInfo());
                    // A null base URL loads the description as inline text/html in UTF-8, rather
                    // than fetching it from a page address.
                    live_course_d.loadDataWithBaseURL(null, response.getData().getDescribe(),
                            "text/html", "utf-8", null);
                    if (response.getData().getTeacherAvatar() != null && response.getData().getTeacherAvatar().length() > 0) {
                        Glide.with(LiveDetaActivity.this).load(response.getData().getTeacherAvatar()).into(civ_header);
                    }
                    // goodsId arrives as a string. It stays 0 when null, and Integer.parseInt
                    // throws NumberFormatException if it is not a decimal integer.
                    if (response.getData().getGoodsId() != null) {
                        goodsId = Integer.parseInt(response.getData().getGoodsId());
                    }
                    // joinStatus 0 shows the sign-up view; any other value hands the stream URL,
                    // live status and view count to player().
                    if (response.getData().getJoinStatus() == 0) {
                        setTitle("直播课详情");
                        register_now_btn.setVisibility(View.VISIBLE);
                        live_deta_title.setText(response.getData().getName());
                        if (response.getData().getCoverUrl() != null) {
                            Glide.with(LiveDetaActivity.this).load(response.getData().getCoverUrl()).into(live_deta_img);
                        }
                    } else {
                        player(response.getData().getLiveUrl(), response.getData().getLiveStatus(), response.getData().getViewCount());
                    }
                }
            }
        }, id);

    }

    @OnClick({R.id.reserve_btn, R.id.register_now_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_now_btn:
                // Only hasPermission 0 together with isFree 0 opens the VIP center with goodsType
                // 6 and subjectId 0. For example, hasPermission 0 with isFree 1, or hasPermission
                // 1 with any isFree, both go to freeJoin.
                if (hasPermission == 0) {
                    if (isFree == 0) {
                        Intent intent = new Intent(this, VipCenterV2Activity.class);
                        intent.putExtra("subjectId", 0);
                        intent.putExtra("goodsType", 6);
                        AppUtils.jumpActIntent(this, intent);
                    }else{
                        freeJoin();
                    }
                }else{
                    freeJoin();
                }
                break;
            // Tapping the reserve button does nothing.
            case R.id.reserve_btn:

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_deta;
    }

    private void freeJoin(){
        // The callback shows success and closes the screen without inspecting the response.
        ApiHttpCall.freeJoin(this, new HttpCallObj() {
            @Override
            public void callBack(BaseResponse response) {
                toast();
            }
        }, id);
    }

    private void toast(){
        ToastUtil.showTextShort("报名成功");
        AppUtils.finish(this);
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void reciveData(EventMessage eventMessage) {
        // Type 3 ends the same way as freeJoin: a toast, then the screen finishes.
        if (eventMessage.getType() == 3) {
            toast();
        } else if (eventMessage.getType() == 4) {
            TollUtils.showSuccess(this);
        }
    }

    private void player(String livaUrl, int status, int num) {
        // The info layout is hidden and the video view shown whatever the status. Only the reserve
        // button differs between the branches below.
        t_cl_info.setVisibility(View.GONE);
        play_tx_cloud_view.setVisibility(View.VISIBLE);
        if (reserve_btn.getVisibility() == View.VISIBLE) {
            reserve_btn.setVisibility(View.GONE);
        }
        if (status == 1) {//直播中
            number_tv.setText("观看人数: " + num);
            setTitle("正在直播");
            // The rotation listener is set here and cleared in onDestroy, but only when
            // mLivePlayer exists. That matches this branch, which is the only place the player is
            // created. Rotation tracking is stopped in onPause.
            ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(this);
            ScreenRotateUtils.getInstance(this).start(this);
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderView(play_tx_cloud_view);
            mLivePlayer.setObserver(new V2TXLivePlayerObserver() {

                @Override
                public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                }

                @Override
                public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                }

                @Override
                public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
                }

                @Override
                public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                }

                @Override
                public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                }

                @Override
                public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame videoFrame) {
                    super.onRenderVideoFrame(player, videoFrame);
                }
            });
            // Stays -1 when the URL is empty, so mPlayFlag remains false and onDestroy skips
            // stopPlay.
            int result = -1;

            if (!TextUtils.isEmpty(livaUrl)) {
                result = mLivePlayer.startPlay(livaUrl);
                // Only a return value of 0 counts as started; any other value is just logged.
                if (result == 0) {
                    mPlayFlag = true;
                }
                Log.e(TAG, "startPlay : " + result);
            } else {
                ToastUtil.showTextShort("地址错误");
            }
        } else {
            // Any status other than 1 shows the reserved state instead of playing.
            setTitle("已预约");
            reserve_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void orientationChange(int rotation) {
        // 45 and 315 are both inclusive here. A rotation of 90 hides the top bar and fills the
        // screen in landscape. A rotation of 20 or 330 returns to portrait with the video 200 dp
        // tall. A negative value matches neither branch and changes nothing.
        if (rotation >= 45 && rotation <= 315) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            top.setVisibility(View.GONE);
            setWH(play_tx_cloud_view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (rotation >= 0 && rotation < 45 || rotation > 315) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            top.setVisibility(View.VISIBLE);
            setWH(play_tx_cloud_view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(this, 200.0F));
        }
    }

    /**
     * Edits the view's existing layout params in place. setLayoutParams is what applies the new
     * size.
     */
    public void setWH(View view, int w, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams(); //获取当前的布局参数
        params.width = w;
        params.height = h;
        view.setLayoutParams(params); //应用设置好的布局参数
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Orientation tracking stops while paused, so no rotation switches happen in the
        // background.
        ScreenRotateUtils.getInstance(this).stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mLivePlayer != null) {
            ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(null);
            // stopPlay is called only when startPlay succeeded, then the reference is dropped.
            if (mPlayFlag) {
                mLivePlayer.stopPlay();
            }
            mLivePlayer = null;
        }
    }
}
