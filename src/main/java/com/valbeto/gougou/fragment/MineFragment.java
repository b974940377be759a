/*
 * Shows the signed-in user's profile page, with name, class, avatar and membership state, plus a
 * three-column grid menu built from every MenuBean value. initView first fills the profile views
 * from the UserBean cached in Hawk under "userBean". onActivityCreated then fills them from a
 * network request, and they are filled again whenever an EventBus message of type 3 arrives.
 * Registration with EventBus happens in onActivityCreated and is undone in onDestroy.
 */
package com.valbeto.gougou.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.UserInfoActivity;
import com.valbeto.gougou.activity.VipCenterActivity;
import com.valbeto.gougou.adapter.MenuAdapter;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.MenuBean;
import com.valbeto.gougou.model.UserBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_menu)
    RecyclerView menuRV;

    @BindView(R.id.tv_username)
    TextView userNameTV;
    @BindView(R.id.tv_class)
    TextView classTV;
    @BindView(R.id.civ_header)
    CircleImageView headerCIV;
    @BindView(R.id.tv_open_vip)
    TextView openVipTV;
    @BindView(R.id.tv_vip_date)
    TextView vipDateTV;
    @BindView(R.id._tv_vip_name)
    TextView vipNameTV;

    MenuAdapter adapter;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a repeated onActivityCreated from registering twice, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getUserInfo();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        menuRV.setLayoutManager(new GridLayoutManager(getContext(),3));
        // The adapter gets the enum values in declaration order, which onItemClick relies on when
        // it indexes MenuBean.values() by position.
        List<MenuBean> data = Arrays.asList(MenuBean.values());
        adapter = new MenuAdapter(R.layout.item_menu);
        adapter.addData(data);
        menuRV.setAdapter(adapter);

        // The cached profile is shown before the request returns; with no cached bean the views
        // keep their layout defaults.
        UserBean bean = Hawk.get("userBean");
        if (bean !=null){
            setViewValue(bean);
        }
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @OnClick({R.id.rl_user_info,R.id.tv_open_vip})
    public void onClick(View view){
        // Only the profile row is checked; the other bound view, the open-VIP text, opens the
        // membership center.
        if (view.getId() == R.id.rl_user_info){
            startActivity(new Intent(getContext(), UserInfoActivity.class));
        } else {
            startActivity(new Intent(getContext(), VipCenterActivity.class));
        }
    }

    private void setViewValue(UserBean bean) {
        // A null name or class shows the 未设置 placeholder; a null avatar URL skips loading and
        // leaves the current image.
        if (bean.getUserName() != null){
            userNameTV.setText(bean.getUserName());
        } else {
            userNameTV.setText("未设置");
        }
        if (bean.getClassName() != null){
            classTV.setText(bean.getClassName());
        } else {
            classTV.setText("未设置");
        }
        if (bean.getImgHead() != null){
            Picasso.with(getContext()).load(bean.getImgHead()).into(headerCIV);
        }
        // Members get the VIP icon, the renew text and the plan end date; non-members get the
        // normal icon, an empty date and the open text.
        if (bean.isMember()){
            Drawable drawable= getResources().getDrawable(R.drawable.ic_vip_user,null);
            //必须调用这个，否则不显示图片
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            userNameTV.setCompoundDrawables(drawable, null, null, null); //设置左图标
            openVipTV.setText("立即续费");
            vipNameTV.setText(bean.getMemberStudyName()+"会员");
            vipDateTV.setText(bean.getMemberStudyNameAndEndDate());
        } else {
            Drawable drawable= getResources().getDrawable(R.drawable.ic_normal_user,null);
            //必须调用这个，否则不显示图片
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            userNameTV.setCompoundDrawables(drawable, null, null, null); //设置左图标
            vipNameTV.setText("VIP会员中心");
            vipDateTV.setText("");
            openVipTV.setText("立即开通");
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The intent carries only the menu item's action, so the system resolves the target screen
        // from that action.
        intent.setAction(MenuBean.values()[position].getAction());
        startActivity(intent);
    }

    @Subscribe
    public void reciveData(EventMessage message){
        // Only type 3 messages refetch the profile; other types are ignored.
        if (message.getType() == 3){
            getUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getUserInfo(){
        // The response's data goes straight to setViewValue in the callback, replacing what the
        // cached bean showed.
        ApiHttpCall.getUserInfo(getActivity(), new HttpCallObj<UserBean>() {
            @Override
            public void callBack(BaseResponse<UserBean> callback) {
                setViewValue(callback.getData());
            }
        });
    }
}
