/*
 * Robolectric tests for the screens reached from the mine tab: profile and avatar editing, phone
 * rebinding, password change, class membership, invite codes and VIP ordering. They reuse
 * MainJobsTest's static helpers to log in, open menu entries and answer dialogs. Started
 * activities are followed with AppDriver's follow, next and open. Results are checked both on
 * screen and in AppDriver.server's JSON db, through its users, orders and goods. orders counts
 * order records by status, and agreements checks a VIP centre's agreement links; both VIP tests
 * use them. A @Before clears FileProvider's cache and an @After stops the server around every
 * test.
 */
package com.valbeto.gougou.jobs;

import static com.valbeto.gougou.AppDriver.dialogWith;
import static com.valbeto.gougou.AppDriver.follow;
import static com.valbeto.gougou.AppDriver.next;
import static com.valbeto.gougou.AppDriver.pass;
import static com.valbeto.gougou.AppDriver.pick;
import static com.valbeto.gougou.AppDriver.root;
import static com.valbeto.gougou.AppDriver.row;
import static com.valbeto.gougou.AppDriver.tap;
import static com.valbeto.gougou.AppDriver.text;
import static com.valbeto.gougou.AppDriver.texts;
import static com.valbeto.gougou.AppDriver.toast;
import static com.valbeto.gougou.AppDriver.type;
import static com.valbeto.gougou.AppDriver.waitFor;
import static com.valbeto.gougou.jobs.MainJobsTest.answer;
import static com.valbeto.gougou.jobs.MainJobsTest.menu;
import static com.valbeto.gougou.jobs.MainJobsTest.mine;
import static com.valbeto.gougou.jobs.MainJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.AboutActivity;
import com.valbeto.gougou.activity.FindPasswordActivity;
import com.valbeto.gougou.activity.LoginActivity;
import com.valbeto.gougou.activity.ProtocolActivity;
import com.valbeto.gougou.activity.ScannerActivity;
import com.valbeto.gougou.activity.VipCenterV2Activity;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.custom.CustomizePasEditText;
import com.valbeto.gougou.fragment.MineFragment;
import com.valbeto.gougou.model.UserBean;
import com.orhanobut.hawk.Hawk;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    // FileProvider keeps the roots of an earlier test's folders in a static cache.
    @Before
    public void forgetFileRoots() {
        // Clearing happens before the test builds any content URI. The crop output path in
        // avatarIsCroppedAndUploaded is then mapped against this test's own files folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static Activity open(MineFragment mine, String entry) {
        // menu taps the labelled row, and follow returns the activity that the fragment's host
        // activity started.
        menu(mine, entry);
        return follow(mine.getActivity());
    }

    static Activity userInfo(MineFragment mine) {
        // The user-info screen opens from the card's rl_user_info row, not from the menu list.
        return AppDriver.open(mine.getActivity(), mine.getView().findViewById(R.id.rl_user_info));
    }

    static int orders(String status) {
        int n = 0;
        // Counts orders whose status equals the given text exactly; for example, two UNPAID and
        // one PAID order give 2 for "UNPAID". An order without a status field throws a
        // NullPointerException.
        for (JsonElement e : AppDriver.server.db.getAsJsonArray("orders")) {
            n += e.getAsJsonObject().get("status").getAsString().equals(status) ? 1 : 0;
        }
        return n;
    }

    // Job 5
    @Test
    public void editProfileSavesEachFieldAndShowsItAgain() throws Exception {
        AppDriver.startServer();
        // The record is edited before mine() logs in, so the app loads studyId 16 from the start.
        user("13800000001").addProperty("studyId", 16);
        MineFragment mine = mine("13800000001");
        Activity info = userInfo(mine);
        tap(info, R.id.rl_username);
        answer(dialogWith("修改姓名"), "李明", "确定");
        waitFor("name saved", () -> "修改信息成功".equals(toast()));
        tap(info, R.id.rl_sex);
        tap(dialogWith("女"), "女");
        tap(info, R.id.rl_date);
        // Confirming without turning the wheels keeps the picker's initial date, which the next
        // lines take to be today.
        tap(dialogWith("选择日期"), "确定");
        LocalDate today = LocalDate.now();
        // Month and day are not zero-padded, so the fifth day of the third month gives "-3-5". The
        // screen and the server must match that form.
        String date = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
        waitFor("birthday saved", () -> text(info, R.id.tv_date).equals(date));
        tap(info, R.id.vocational_rl);
        answer(dialogWith("报考专业"), "会计学", "确定");
        waitFor("major saved", () -> text(info, R.id.tv_vocational).equals("会计学"));
        tap(info, R.id.rl_school);
        answer(dialogWith("报考学校"), "财经大学", "确定");
        waitFor("school saved", () -> text(info, R.id.tv_school).equals("财经大学"));
        JsonObject u = user("13800000001");
        assertEquals("李明", u.get("userName").getAsString());
        // Choosing 女 is stored on the server as sex "1".
        assertEquals("1", u.get("sex").getAsString());
        assertEquals(date, u.get("birthday").getAsString());
        assertEquals("会计学", u.get("majorName").getAsString());
        assertEquals("财经大学", u.get("targetSchool").getAsString());
        // Waits on the last saved field until the UserBean kept in Hawk has been refreshed from
        // the server.
        waitFor("user info refreshed", () -> "财经大学".equals(Hawk.<UserBean>get("userBean").getTargetSchool()));
        assertEquals("李明", text(mine.getView(), R.id.tv_username));
        info.finish();
        // A fresh user-info screen must show every saved value again, not just the ones the old
        // screen had updated itself.
        Activity again = userInfo(mine);
        assertEquals("李明", text(again, R.id.tv_username));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals(date, text(again, R.id.tv_date));
        assertEquals("会计学", text(again, R.id.tv_vocational));
        assertEquals("财经大学", text(again, R.id.tv_school));
    }

    // The avatar goes from the gallery through the crop to uploadHeader.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsCroppedAndUploaded() throws Exception {
        Activity info = userInfo(mine("13800000001"));
        tap(info, R.id.rl_header);
        tap(dialogWith("相册"), "相册");
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(info.getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked photo is a 40×40 JPEG in the cache, returned as the gallery result.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output URI's path begins with the provider root "/external_files/". Stripping
        // it maps the URI back into the external files folder, where the test writes the cropped
        // image itself.
        File cropped = new File(info.getExternalFilesDir(null), out.getPath().substring("/external_files/".length()));
        try (OutputStream o = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The crop result carries no data; the app reads the file it named in EXTRA_OUTPUT.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        ImageView header = info.findViewById(R.id.civ_header);
        // Right after the crop result the image is still empty, so the drawable that appears later
        // comes from the upload path.
        assertNull(header.getDrawable());
        waitFor("avatar uploaded and shown", () -> header.getDrawable() != null);
        assertTrue(user("13800000001").get("imgHead").getAsString().startsWith(AppDriver.server.url + "upload/head-"));
    }

    // The web address dialog refuses an empty entry; account cancellation blocks the user and logs out.
    @Test
    public void webAddressAndAccountCancellation() throws Exception {
        Activity info = userInfo(mine("13800000001"));
        String web = Config.webUrl;
        tap(info, R.id.rl_web);
        answer(dialogWith("修改IP"), "", "确定");
        assertEquals("不能为空", toast());
        // An empty entry leaves Config.webUrl unchanged.
        assertEquals(web, Config.webUrl);
        answer(dialogWith("修改IP"), "localhost:9000", "确定");
        assertEquals("http://localhost:9000", Config.webUrl);
        assertNull(dialogWith("修改IP"));
        tap(info, R.id.logout_tv);
        tap(dialogWith("确认注销"), "确认注销");
        // Cancelling finishes the screen, starts LoginActivity and removes the user record from
        // the server.
        waitFor("logged out", info::isFinishing);
        AppDriver.started(info, LoginActivity.class);
        assertNull(user("13800000001"));
    }

    // Job 6
    @Test
    public void myMobileChecksThePasswordThenRebindsTheNumber() throws Exception {
        Activity mobile = open(mine("13800000001"), "我的手机");
        assertEquals("手机号: 13800000001", text(mobile, R.id.tv_mobile));
        tap(mobile, R.id.btn_replace);
        answer(dialogWith("验证密码"), "abc00000", "确定");
        waitFor("refusal", () -> "密码错误".equals(toast()));
        // A wrong password starts nothing.
        assertNull(shadowOf(mobile).peekNextStartedActivity());
        tap(mobile, R.id.btn_replace);
        answer(dialogWith("验证密码"), "abc12345", "确定");
        // The right password, abc12345, opens FindPasswordActivity, which is reused here for
        // rebinding the number.
        Activity rebind = next(mobile);
        assertTrue(rebind instanceof FindPasswordActivity);
        type(rebind, R.id.et_mobile, "13900000009");
        tap(rebind, R.id.tv_get_check_code);
        // The puzzle must be solved before the server records an SMS code for the number.
        AppDriver.solvePuzzle();
        waitFor("sms code", () -> AppDriver.server.smsCode("13900000009") != null);
        type(rebind, R.id.et_check_code, AppDriver.server.smsCode("13900000009"));
        tap(rebind, R.id.btn_next_step);
        // After the rebind, the screen finishes and asks for a new login.
        waitFor("logged out", rebind::isFinishing);
        assertEquals("更换成功，请重新登录", toast());
        Activity login = follow(rebind);
        type(login, R.id.et_account, "13900000009");
        type(login, R.id.et_pwd, "abc12345");
        tap(login, R.id.btn_login);
        waitFor("login with the new number", login::isFinishing);
        // Logging in with the new number and the unchanged password reaches MainActivity.
        assertTrue(follow(login) instanceof MainActivity);
    }

    // Job 7: 修改密码 sends a code to the stored number, refuses a wrong one, and the new password replaces the old.
    @Test
    public void modifyPasswordFeedbackAndAboutOpenFromTheMenu() throws Exception {
        MineFragment mine = mine("13800000001");
        Activity modify = open(mine, "修改密码");
        assertEquals("修改密码", text(modify, R.id.title));
        // The stored number is filled in already, so the code goes to it.
        assertEquals("13800000001", text(modify, R.id.et_mobile));
        tap(modify, R.id.tv_get_check_code);
        AppDriver.solvePuzzle();
        waitFor("sms code", () -> AppDriver.server.smsCode("13800000001") != null);
        String code = AppDriver.server.smsCode("13800000001");
        // Picks a code that always differs from the one sent: 000001 when the sent code is 000000,
        // otherwise 000000.
        type(modify, R.id.et_check_code, code.equals("000000") ? "000001" : "000000");
        tap(modify, R.id.btn_next_step);
        waitFor("refusal", () -> "验证码错误".equals(toast()));
        type(modify, R.id.et_check_code, code);
        tap(modify, R.id.btn_next_step);
        Activity set = next(modify);
        ((CustomizePasEditText) set.findViewById(R.id.pwd)).getEditText().setText("new123456");
        ((CustomizePasEditText) set.findViewById(R.id.sure_pwd)).getEditText().setText("new123456");
        tap(set, R.id.btn_finish);
        // Finishing the new password leads to MainActivity.
        assertTrue(next(set) instanceof MainActivity);
        // A separate login screen checks that the old password is now refused and the new one
        // accepted.
        Activity login = AppDriver.launch(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "abc12345");
        tap(login, R.id.btn_login);
        waitFor("old password refused", () -> "账号或密码错误".equals(toast()));
        type(login, R.id.et_pwd, "new123456");
        tap(login, R.id.btn_login);
        waitFor("login with the new password", login::isFinishing);
        Activity feedback = open(mine, "意见反馈");
        // Submitting with nothing typed still succeeds and finishes the screen.
        tap(feedback, R.id.btn_submit);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        Activity about = open(mine, "关于勾勾");
        assertTrue(about instanceof AboutActivity);
        assertTrue(texts(root(about)).containsAll(java.util.Arrays.asList("关于勾勾", "学习助手", "版本 1.0.0")));
    }

    // Job 8
    @Test
    public void myClassChangesJoinsByCodeAndByScan() throws Exception {
        Activity cls = open(mine("13800000001"), "我的班级");
        Spinner schools = cls.findViewById(R.id.school_spinner);
        // The spinner only gets an adapter once the schools have loaded.
        waitFor("schools", () -> schools.getAdapter() != null);
        assertEquals(2, schools.getAdapter().getCount());
        assertEquals("育才中学", schools.getAdapter().getItem(1));
        schools.setSelection(1);
        // Waits 50 ms so the class list can follow the spinner selection.
        pass(50);
        RecyclerView classes = cls.findViewById(R.id.rv_class);
        assertEquals("高一(5)班", text(row(classes, 0), R.id.tv_class_name));
        row(classes, 0).performClick();
        tap(cls, R.id.btn_save);
        waitFor("class changed", () -> "保存成功".equals(toast()));
        // Saving the first class of 育才中学 moves the user to classId 3.
        assertEquals(3, user("13800000001").get("classId").getAsInt());
        tap(cls, R.id.tv_right);
        pick(1);
        // pick(1) chooses code entry; YC3201 moves the user to classId 5.
        answer(dialogWith("请输入唯一码"), "YC3201", "确定");
        waitFor("joined by code", () -> "加入成功".equals(toast()));
        assertEquals(5, user("13800000001").get("classId").getAsInt());
        tap(cls, R.id.tv_right);
        pick(0);
        Intent scan = shadowOf(cls).getNextStartedActivity();
        // pick(0) starts the scanner for a result; the test launches it with that same intent.
        Activity scanner = AppDriver.launch(ScannerActivity.class, scan);
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onDecoded("SY3102");
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are handed back to the class screen as the answer
        // to the scan request.
        shadowOf(cls).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor("joined by scan", () -> user("13800000001").get("classId").getAsInt() == 2);
        // After the scan the user is in classId 2, and 2 appears among the joined classes.
        assertTrue(user("13800000001").getAsJsonArray("classIds").toString().contains("2"));
    }

    // Saving with no class chosen or the current one is refused; joining refuses an empty, unknown or joined code.
    @Test
    public void classRefusals() throws Exception {
        Activity cls = open(mine("13800000001"), "我的班级");
        Spinner schools = cls.findViewById(R.id.school_spinner);
        waitFor("schools", () -> schools.getAdapter() != null);
        // With no class chosen, saving is refused locally with the same text as for the current
        // class.
        tap(cls, R.id.btn_save);
        assertEquals("您已在当前班级", toast());
        RecyclerView classes = cls.findViewById(R.id.rv_class);
        row(classes, 0).performClick();
        // The expected toast text equals the previous one, so the wait watches the toast count
        // rather than the text.
        int toasts = ShadowToast.shownToastCount();
        tap(cls, R.id.btn_save);
        waitFor("refused", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("您已在当前班级", toast());
        // Row 0 is the current class, so classId stays 1.
        assertEquals(1, user("13800000001").get("classId").getAsInt());
        tap(cls, R.id.tv_right);
        pick(1);
        answer(dialogWith("请输入唯一码"), "", "确定");
        // An empty code is refused with no server call, so no wait is needed.
        assertEquals("唯一码不能为空", toast());
        tap(cls, R.id.tv_right);
        pick(1);
        answer(dialogWith("请输入唯一码"), "XX0000", "确定");
        waitFor("unknown code", () -> "唯一码不存在".equals(toast()));
        tap(cls, R.id.tv_right);
        pick(1);
        answer(dialogWith("请输入唯一码"), "YC3105", "确定");
        // YC3105 belongs to a class the user has already joined.
        waitFor("joined code", () -> "您已加入该班级".equals(toast()));
        assertEquals(1, user("13800000001").get("classId").getAsInt());
    }

    // Job 9
    @Test
    public void promotionLoadsAndBindsAnInviteCode() throws Exception {
        MineFragment mine = mine("13800000001");
        // Storage refused: the poster goes to the cache, which needs no permission, so sharing still works.
        shadowOf(mine.getActivity().getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity invite = open(mine, "我的推广码");
        // The friend count, earnings and total are waited on, then the two cash orders and the
        // saved poster URI.
        waitFor("revenues", () -> text(invite, R.id.my_buddy_tv).equals("我的好友:2人"));
        assertEquals("我的收益:49.60", text(invite, R.id.my_earnings_tv));
        assertEquals("累计收益:59.60", text(invite, R.id.cumulative_income_tv));
        RecyclerView orders = invite.findViewById(R.id.invite_cash_rv);
        waitFor("orders", () -> orders.getAdapter().getItemCount() == 2);
        waitFor("poster", () -> ReflectionHelpers.getField(invite, "uri") != null);
        tap(invite, R.id.tv_right);
        // The top-right button opens a dialog holding the poster image.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.promote_iv));
        tap(invite, R.id.invite_friends_btn);
        // Sharing starts a chooser; the ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        tap(invite, R.id.input_invite_tv);
        answer(dialogWith("请输入邀请人的邀请码"), "M4T8P2", "确定");
        waitFor("bound", () -> "绑定成功".equals(toast()));
        assertEquals("已填写邀请码", text(invite, R.id.input_invite_tv));
        assertEquals("M4T8P2", user("13800000001").get("otherInviteCode").getAsString());
        // After binding, the label changes, the server stores the code, and Hawk's otherInviteCode
        // is refreshed.
        waitFor("user info refreshed", () -> "M4T8P2".equals(Hawk.get("otherInviteCode")));
        tap(invite, R.id.input_invite_tv);
        // Once bound, tapping again shows the code instead of the entry dialog.
        assertNotNull(dialogWith("M4T8P2"));
        assertNull(dialogWith("请输入邀请人的邀请码"));
    }

    // An empty, unknown or own code is refused.
    @Test
    public void inviteCodeRefusals() throws Exception {
        Activity invite = open(mine("13800000001"), "我的推广码");
        tap(invite, R.id.input_invite_tv);
        answer(dialogWith("请输入邀请人的邀请码"), "", "确定");
        // An empty code is refused at once, without a server call.
        assertEquals("邀请码不能不空", toast());
        tap(invite, R.id.input_invite_tv);
        answer(dialogWith("请输入邀请人的邀请码"), "ZZZZZZ", "确定");
        waitFor("unknown code", () -> "邀请码不存在".equals(toast()));
        tap(invite, R.id.input_invite_tv);
        // 7K3Q9D is this account's own code.
        answer(dialogWith("请输入邀请人的邀请码"), "7K3Q9D", "确定");
        waitFor("own code", () -> "不能绑定自己的邀请码".equals(toast()));
        // Every refusal leaves otherInviteCode at "0".
        assertEquals("0", user("13800000001").get("otherInviteCode").getAsString());
    }

    // Each link of a VIP centre's agreement line opens ProtocolActivity on a page the stand-in serves.
    static void agreements(Activity vip, String... pages) throws Exception {
        TextView line = vip.findViewById(R.id.tv_agree_protocol);
        Spanned text = (Spanned) line.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The link count must equal the number of pages given; link i is matched with pages[i].
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(line);
            Activity page = follow(vip);
            assertTrue(page instanceof ProtocolActivity);
            // Each link starts ProtocolActivity, whose web view must have loaded a page headed
            // with the matching title.
            assertTrue(AppDriver.served(page.findViewById(R.id.webview)).contains("<h2>" + pages[i] + "</h2>"));
        }
    }

    // Job 10
    @Test
    public void vipCentreCreatesUnpaidOrders() throws Exception {
        MineFragment mine = mine("13800000001");
        // The VIP centre opens from the card's tv_open_vip label.
        Activity vip = AppDriver.open(mine.getActivity(), mine.getView().findViewById(R.id.tv_open_vip));
        agreements(vip, "会员服务协议", "自动续费服务协议");
        RecyclerView goods = vip.findViewById(R.id.rv_goods);
        waitFor("goods", () -> goods.getAdapter().getItemCount() == 5);
        waitFor("study", () -> text(vip, R.id.tv_study_name).equals("高中"));
        // Counts are taken relative to this baseline, so earlier orders in the db do not matter.
        int unpaid = orders("UNPAID");
        tap(vip, R.id.btn_confirm_pay);
        // The default payment creates one UNPAID order.
        waitFor("wechat order", () -> orders("UNPAID") == unpaid + 1);
        tap(vip, R.id.rl_alipay);
        tap(vip, R.id.btn_confirm_pay);
        // Alipay also creates an order and then reports failure; the order stays UNPAID.
        waitFor("alipay result", () -> "支付失败，请重新尝试".equals(toast()));
        assertEquals(unpaid + 2, orders("UNPAID"));
        JsonArray all = AppDriver.server.db.getAsJsonArray("orders");
        assertEquals("ALIPAY", all.get(all.size() - 1).getAsJsonObject().get("payType").getAsString());
        // Neither attempt gives the user a membership, and the screen stays open.
        assertEquals(0, user("13800000001").getAsJsonArray("memberships").size());
        assertFalse(vip.isFinishing());
        // Changing to a study with no goods (小学's taken out here): paying orders nothing, not the 高中 item.
        for (Iterator<JsonElement> it = AppDriver.server.db.getAsJsonArray("goods").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("studyId").getAsInt() == 1) {
                // Goods are removed through the iterator; removing from the array inside a
                // for-each loop would throw ConcurrentModificationException.
                it.remove();
            }
        }
        tap(vip, R.id.tv_change_study);
        tap(dialogWith("小学"), "小学");
        AppDriver.settle();
        tap(vip, R.id.btn_confirm_pay);
        AppDriver.settle();
        // With no goods for the chosen study, paying adds no order.
        assertEquals(unpaid + 2, orders("UNPAID"));
    }

    // A paywall (the error report of a subject the user has no membership of) opens the newer VIP
    // centre: member info and goods load, the agreement box must be ticked, both payments end unpaid.
    @Test
    public void paywallVipCentreNeedsTheAgreementAndEndsUnpaid() throws Exception {
        // Starts from ErrorBookJobsTest's error book; the report's btn_ok leads to the paywall
        // dialog.
        Activity errors = ErrorBookJobsTest.errorBook();
        tap(errors, R.id.iv_menu);
        tap(ShadowDialog.getLatestDialog(), "错题报告");
        Activity report = follow(errors);
        tap(report, R.id.btn_ok);
        tap(dialogWith("开通本学科会员"), "开通本学科会员");
        Activity vip = follow(report);
        assertTrue(vip instanceof VipCenterV2Activity);
        agreements(vip, "会员服务协议");
        RecyclerView goods = vip.findViewById(R.id.rv_goods);
        waitFor("goods", () -> goods.getAdapter().getItemCount() == 5);
        // my_vip is tapped inside the wait because its menu is only built once member info has
        // loaded; the wait ends when the menu has one entry.
        waitFor("member info", () -> {
            tap(vip, R.id.my_vip);
            return AppDriver.menu().getAdapter().getCount() == 1;
        });
        int unpaid = orders("UNPAID");
        tap(vip, R.id.btn_confirm_pay);
        // Without the agreement ticked, paying is refused before any order is made.
        assertEquals("请先勾选相关协议", toast());
        tap(vip, R.id.vip_pact);
        tap(vip, R.id.btn_confirm_pay);
        // The WeChat order is still created; the toast only appears after the order request.
        waitFor("wechat order", () -> "请先安装微信客户端".equals(toast()));
        JsonArray all = AppDriver.server.db.getAsJsonArray("orders");
        JsonObject order = all.get(all.size() - 1).getAsJsonObject();
        int subject = vip.getIntent().getIntExtra("subjectId", 0);
        // The two defaults differ (0 and -1), so a subjectId missing from both intents cannot pass
        // this check.
        assertEquals(report.getIntent().getIntExtra("subjectId", -1), subject);
        int chosen = 0;
        for (JsonElement g : AppDriver.server.db.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("id").equals(order.get("goodsId"))) {
                chosen = g.getAsJsonObject().get("subjectId").getAsInt();
            }
        }
        // The order's goods must belong to the same subject as the report.
        assertEquals(subject, chosen);
        assertEquals("WECHAT", order.get("payType").getAsString());
        tap(vip, R.id.rl_alipay);
        tap(vip, R.id.btn_confirm_pay);
        waitFor("alipay result", () -> "支付失败，请重新尝试".equals(toast()));
        assertEquals(unpaid + 2, orders("UNPAID"));
        // Both attempts stay UNPAID, and no membership is added.
        assertEquals(0, user("13800000001").getAsJsonArray("memberships").size());
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the server from this test is always
        // stopped.
        AppDriver.stopServer();
    }
}
