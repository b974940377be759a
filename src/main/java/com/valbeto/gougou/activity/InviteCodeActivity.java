/*
 * Runs the invite screen. It fetches a poster image address, the user's earnings totals and a list
 * of invited orders from the study API, and lets the user view the poster, share it, or bind
 * another user's invite code. genInvitePoster stores the address in imgPath and then starts
 * `thread`, whose runnable downloads and decodes the image and writes it to the cache through
 * saveBitmap, leaving a shareable `uri`. The click handler reads imgPath and uri: viewing the
 * poster needs only the address, while sharing needs the saved file. The Hawk key
 * "otherInviteCode" decides whether a code already counts as bound; a missing value or "0" means
 * none.
 */
package com.valbeto.gougou.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.InviteAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.AdaptiveImageView;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.InviteBean;
import com.valbeto.gougou.model.InviteDataBean;
import com.valbeto.gougou.model.UserBean;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.RxUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.PurviewCall;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class InviteCodeActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Poster address returned by genInvitePoster. It stays null until that request succeeds with
     * code 200, and every reader checks it for null and empty before using it.
     */
    String imgPath = null;
    @BindView(R.id.invite_friends_btn)
    Button invite_friends_btn;
    @BindView(R.id.my_earnings_tv)
    TextView my_earnings_tv;
    @BindView(R.id.cumulative_income_tv)
    TextView cumulative_income_tv;
    @BindView(R.id.my_buddy_tv)
    TextView my_buddy_tv;
    @BindView(R.id.invite_cash_rv)
    RecyclerView invite_cash_rv;
    @BindView(R.id.input_invite_tv)
    TextView input_invite_tv;

    Thread thread = null;
    /**
     * Shareable address of the saved poster, written by the download thread through saveBitmap or
     * by setData. While it is null, the share button only shows a retry toast.
     */
    Uri uri = null;
    Bitmap bitmap = null;
    InviteAdapter inviteAdapter;
    /**
     * Body of `thread`, so the network download and image decoding run off the main thread. On an
     * IOException, or when the stream cannot be decoded into a bitmap, uri stays null and sharing
     * stays unavailable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (imgPath != null && !imgPath.equals("")) {
                    //通过网络加载
                    URL url = new URL(imgPath);
                    //获取输入流
                    InputStream is = url.openStream();
                    //存入bitmap
                    bitmap = BitmapFactory.decodeStream(is);
                    //关闭输入流
                    is.close();
                    // decodeStream returns null for data that is not a decodable image, so nothing
                    // is saved in that case.
                    if (bitmap != null) {
                        uri = saveBitmap(bitmap, "code_img");
                    }
                }
            } catch (IOException e) {
                //下载失败时忽略
            }
        }
    };
    /**
     * Writes the bitmap as a PNG to getCacheDir()/fileName and returns an address that other apps
     * can read, or null if any file step throws. Each call with the same name overwrites the
     * previous file.
     */
    private Uri saveBitmap(Bitmap bitmap, String fileName) {
        FileOutputStream outputStream = null;
        try {
            String imagePath = getCacheDir() + "/" + fileName;
            File imgFile = new File(imagePath);
            // The file is only created when it is missing. FileOutputStream then truncates any
            // existing file, so an older poster under "code_img" is replaced rather than appended
            // to.
            if (!imgFile.exists()) {
                File dir = imgFile.getParentFile();
                dir.mkdirs();
                imgFile.createNewFile();
            }
            outputStream = new FileOutputStream(imgFile);
            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            Uri localUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                localUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imgFile);
            }else {
                localUri = Uri.fromFile(imgFile);
            }
           return localUri;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("邀请好友");
        tv_right.setText("我的二维码");
        // Only a stored value other than "0" counts as an already bound inviter code. In that case
        // the label shows that a code was entered, and a click opens the read-only dialog instead
        // of the input dialog.
        if (Hawk.get("otherInviteCode") != null && !Hawk.get("otherInviteCode").equals("0")) {
            input_invite_tv.setText("已填写邀请码");
        }
        // The thread is created once here and started only after the poster address arrives and
        // the storage permission request is answered.
        thread = new Thread(runnable);
        genInvitePoster();
        getRevenues();
        getOrderByInviteCode();
        // Results from the three requests are delivered on the main thread after onCreate returns,
        // so the adapter built below already exists when their callbacks run.
        initData();
        invite_cash_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        inviteAdapter = new InviteAdapter(R.layout.item_invite_cash, null);
        invite_cash_rv.setAdapter(inviteAdapter);
    }

    /**
     * Placeholder totals shown until getRevenues answers. They remain when the user has no own
     * invite code or the response code is not 200.
     */
    private void initData() {
        my_earnings_tv.setText("我的收益:0.00");
        cumulative_income_tv.setText("累计收益:0.00");
        my_buddy_tv.setText("我的好友:0人");
    }

    /**
     * Saves the bitmap into the shared image gallery with MediaStore.insertImage and uses the
     * returned address as uri. This only happens when a bitmap exists and no uri has been set yet.
     */
    private void setData(Bitmap bitmap) {
        if (bitmap != null && uri == null) {
            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "勾勾教学", "1111"));
            thread.interrupt();
        }
    }

    /**
     * Requests the poster address with a loading indicator that is shown on subscribe and removed
     * in onFinish. Only a code-200 response sets imgPath and leads to the download.
     */
    private void genInvitePoster() {
        ApiManager.getInstance().getStudyApi()
                .genInvitePoster()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                    @Override
                    public void onSuccess(BaseResponse msg) {
                        if (msg.getCode() == 200){
                            imgPath = (String)msg.getData();
                            // The download starts once the WRITE_EXTERNAL_STORAGE request is
                            // answered, whatever the answer, as the cache needs no permission.
                            RxUtils.requestAccess(new PurviewCall() {
                                @Override
                                public void apply(boolean is) {
                                    thread.start();
                                }
                            }, InviteCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Loads the orders made with the user's own invite code from the "userBean" stored in Hawk.
     * addData appends, so the list is filled once per onCreate. A null or empty result shows the
     * shared empty view instead.
     */
    private void getOrderByInviteCode() {
        UserBean userBean = (UserBean) Hawk.get("userBean");
        ApiManager.getInstance().getStudyApi()
                .getOrderByInviteCode(userBean.getOwnInviteCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<InviteDataBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override
                    public void onSuccess(BaseResponse<InviteDataBean> msg) {
                        if (msg.getData() != null && msg.getData().getData() != null && msg.getData().getData().size() > 0) {
                            inviteAdapter.addData(msg.getData().getData());
                        } else {
                            inviteAdapter.setEmptyView(EmptyViewUtil.getEmptyView(InviteCodeActivity.this, 0, null));
                        }
                    }
                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }

    /**
     * Fetches earnings, total revenue and the number of invited friends for the user's own invite
     * code. The request is skipped when that code is empty.
     */
    private void getRevenues() {
        UserBean userBean = (UserBean) Hawk.get("userBean");
        if(!TextUtils.isEmpty(userBean.getOwnInviteCode())){
            ApiManager.getInstance().getStudyApi()
                    .getRevenues(userBean.getOwnInviteCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse<InviteBean>>(this) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }
                        @Override
                        public void onSuccess(BaseResponse<InviteBean> msg) {
                            if (msg.getCode() == 200){
                                // The numbers are concatenated as the server returns them, with no
                                // extra formatting.
                                my_earnings_tv.setText("我的收益:" + msg.getData().getUserEarnings());
                                cumulative_income_tv.setText("累计收益:" + msg.getData().getTotalRevenue());
                                my_buddy_tv.setText("我的好友:" + msg.getData().getInviteUserNumber() + "人");
                            }
                        }
                        @Override
                        public void onFinish(boolean success) {

                        }
                    });
        }

    }

    /**
     * One handler for the three clickable views, which ButterKnife wires up.
     */
    @OnClick({R.id.input_invite_tv, R.id.invite_friends_btn, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right://我的二维码
                // The poster dialog loads the image straight from imgPath with Picasso, so it
                // works before the download thread has saved the file.
                if (imgPath != null && !imgPath.equals("")) {
                    CustomDialog.show(InviteCodeActivity.this, R.layout.activity_promote, new CustomDialog.OnBindView() {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            AdaptiveImageView cImageView = v.findViewById(R.id.promote_iv);
                            Picasso.with(InviteCodeActivity.this).load(imgPath).into(cImageView);
                            // Tapping the promote_ll container closes the dialog.
                            v.findViewById(R.id.promote_ll).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.doDismiss();
                                }
                            });
                        }
                    }).setCustomDialogStyleId(R.style.TopDialog).setCancelable(true);
                }else {
                    ToastUtil.showNewToastTextShort("请稍等，正在加载...");
                }
                break;
            case R.id.invite_friends_btn://分享海报
                if (uri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "分享到:"));
                } else {
                    ToastUtil.showNewToastTextShort("请稍后再试");
                }
                break;
            case R.id.input_invite_tv://填写邀请码
                // Uses the same "bound" rule as onCreate. A bound code is only displayed, read
                // back from Hawk into the bottom dialog.
                if (Hawk.get("otherInviteCode") != null && !Hawk.get("otherInviteCode").equals("0")) {
                    CustomDialog.build(this, R.layout.dialog_binding, new CustomDialog.OnBindView() {
                        @Override
                        public void onBind(CustomDialog dialog, View rootView) {
                            TextView inviteCodeTv = rootView.findViewById(R.id.invite_code_tv);
                            inviteCodeTv.setText((CharSequence) Hawk.get("otherInviteCode"));
                        }
                    }).setAlign(CustomDialog.ALIGN.DEFAULT)
                            .setCancelable(true)
                            .setCustomDialogStyleId(R.style.BottomDialog)
                            .show();

                } else {
                    InputDialog.build(this)
                            .setButtonTextInfo(new TextInfo())
                            .setTitle("提示")
                            .setMessage("请输入邀请人的邀请码")
                            .setMessageTextInfo(new TextInfo().setFontSize(12))
                            .setHintText("请输入邀请码")
                            .setOkButton("确定", new OnInputDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                    // Empty input shows a toast and sends no request. Any other
                                    // text goes to the server unchanged, without trimming or
                                    // format checks.
                                    if (!TextUtils.isEmpty(inputStr)) {
                                        bindInviteCode(inputStr);
                                    } else {
                                        ToastUtil.makeText("邀请码不能不空", Toast.LENGTH_SHORT).show();
                                    }
                                    return false;
                                }
                            })
                            .setCancelButton("取消")
                            .show();
                }
                break;
        }
    }
    /**
     * Sends the inviter code under a loading indicator. On code 200 it posts EventMessage(3, "")
     * on the default EventBus for other screens, shows a success hint and updates the label. Any
     * other code shows the server's message.
     */
    private void bindInviteCode(String inputStr) {
        ApiManager.getInstance().getStudyApi()
                .bindInviteCode(inputStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                    @Override
                    public void onSuccess(BaseResponse msg) {
                        if (msg.getCode() == 200) {
                            EventBus.getDefault().post(new EventMessage(3, ""));
                            ToastUtil.hint("suc", "绑定成功");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    input_invite_tv.setText("已填写邀请码");
                                }
                            });
                        } else {
                            ToastUtil.makeText(msg.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }
}
