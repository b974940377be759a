/*
 * Shows a student's task list for the kind given by the "type" extra. Type 1 has a module menu
 * that picks a "sync" mode or a teacher-assigned mode; the sync mode shows a chapter and knowledge
 * tree for the chosen book, and the teacher-assigned mode shows a paged list. Other types get one
 * tab per subject, each a TaskListFragment. The dropdown menus change shared filter fields
 * (subjectId, id, isComplete, page, modelFlag) and then reload the view that modelFlag selects.
 * Screens opened for a result come back to onActivityResult, which reloads the same view.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ElvAdapter;
import com.valbeto.gougou.adapter.LayAdapter;
import com.valbeto.gougou.adapter.ViewPagerAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.TaskListFragment;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.JoBBean;
import com.valbeto.gougou.model.PTaBean;
import com.valbeto.gougou.model.SubjectBean;
import com.valbeto.gougou.model.TaListBean;
import com.valbeto.gougou.model.TaskListBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 作业列表 type 1:作业 2:自测 3:考试
 */
public class Task2Activity extends BaseActivity implements OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, ElvAdapter.onItemClick {
    @BindView(R.id.subject_tv)
    TextView subject_tv;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.ta_tv)
    TextView ta_tv;
    @BindView(R.id.ta_ll)
    LinearLayout ta_ll;
    @BindView(R.id.task_ev)
    ExpandableListView task_ev;
    @BindView(R.id.lay_srl)
    SmartRefreshLayout lay_srl;
    @BindView(R.id.toggle_rl)
    RelativeLayout toggle_rl;
    @BindView(R.id.add_rl)
    RelativeLayout add_rl;
    @BindView(R.id.lay_rv)
    RecyclerView lay_rv;
    @BindView(R.id.other_ll)
    LinearLayout other_ll;
    @BindView(R.id.task_ll)
    LinearLayout task_ll;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.module_tv)
    TextView module_tv;
    /**
     * Subject picked in the subject menu; it is sent with the book, list and checkOwnBook requests
     * and passed to TaActivity.
     */
    int subjectId;
    /**
     * Book whose entry has flag 1 in the last book response; it is 0 when that response was empty,
     * and it feeds findBookKnowledge.
     */
    int id;
    /**
     * One-based page of the teacher-assigned list; reset to 1 before any reload that replaces the
     * list.
     */
    int page = 1;
    /**
     * Status filter taken from the statusPm tags: 2 all, 1 answered, 0 unanswered; the start value
     * matches the "全部" item.
     */
    int isComplete = 2;
    private PowerMenu powerMenu;
    ElvAdapter elvAdapter;
    LayAdapter layAdapter;
    private int type;
    /**
     * One flag shared by every row's title, so it records only the last toggle and not each row's
     * state.
     */
    boolean isShowTv = true;
    /**
     * The same list instance is given to ElvAdapter, and findBookKnowledge fills it in place, so
     * it must not be replaced.
     */
    List<TaListBean> taListBeans = new ArrayList<>();
    /**
     * Pages of the teacher-assigned list, added up here and given to layAdapter on each response.
     */
    List<TaskListBean.DataBean> listBeans = new ArrayList<>();

    //学科
    List<SubjectBean> subjectBeans = new ArrayList<>();
    /**
     * Tab titles that match fragments index by index; both are filled in the same loop in
     * initFragment.
     */
    List<String> subjectTile = new ArrayList<String>();
    List<TaskListFragment> fragments = new ArrayList<>();

    /**
     * Only the "syn" tag is tested in model(); any other tag picks the teacher-assigned mode.
     */
    List<PowerMenuItem> modulePm = new ArrayList<>(Arrays.asList(
            new PowerMenuItem("同步教辅", "syn"),
            new PowerMenuItem("教师布置", "t")));
    List<PowerMenuItem> subjectPm = new ArrayList<>();

    List<PowerMenuItem> statusPm = new ArrayList<>(Arrays.asList(
            new PowerMenuItem("全部  ", "2"),
            new PowerMenuItem("已作答", "1"),
            new PowerMenuItem("未作答", "0")));
    /**
     * Rebuilt by findStudentVersionBook, one item per book with the book id as its tag, for the
     * book switch menu.
     */
    List<PowerMenuItem> togglePm = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_2;
    }

    /**
     * 0 is the sync mode and 1 the teacher-assigned mode; it defaults to 0 and is also used as the
     * request code when screens are opened for a result.
     */
    int modelFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which sets no title and shows other_ll, as types 2 and 3 do.
        type = getIntent().getIntExtra("type", 0);
        //1 作业 2自测 3考试
        if (type == 1) {
            setTitle(getString(R.string.work));
        }
        if (type == 2) {
            setTitle(getString(R.string.test));
        }
        if (type == 3) {
            setTitle(getString(R.string.exam));
        }

        // 1 作业
        if (type == 1) {
            task_ll.setVisibility(View.VISIBLE);
        } else {
            other_ll.setVisibility(View.VISIBLE);
        }

        ApiHttpCall.getSubject(this, new HttpCall<SubjectBean>() {
            @Override
            public void callBack(BaseResponse<List<SubjectBean>> response) {
                // An empty subject response sets up neither adapter, so the type 1 load methods
                // have nothing to bind to until subjects arrive.
                if (response.getData() != null && response.getData().size() > 0) {
                    if (type == 1) {
                        for (SubjectBean info : response.getData()) {
                            subjectPm.add(new PowerMenuItem("" + info.getName(), "" + info.getId()));
                        }
                        // The first subject becomes the default, so the subject label and
                        // subjectId agree before the first book query.
                        subject_tv.setText("" + subjectPm.get(0).getTitle());
                        subjectId = Integer.parseInt(subjectPm.get(0).getTag().toString());
                        //查询学生的版本书
                        findStudentVersionBook(subjectId);
                        elvAdapter = new ElvAdapter(Task2Activity.this, taListBeans, Task2Activity.this);
                        task_ev.setAdapter(elvAdapter);
                        lay_rv.setLayoutManager(new LinearLayoutManager(Task2Activity.this));
                        layAdapter = new LayAdapter(R.layout.item_lay, null);
                        lay_rv.setAdapter(layAdapter);
                        layAdapter.setOnItemChildClickListener(Task2Activity.this);
                        // Load-more is off at first because the screen starts in sync mode;
                        // model() turns it on for the teacher-assigned list.
                        lay_srl.setEnableRefresh(false).setEnableLoadMore(false).setOnLoadMoreListener(Task2Activity.this);
                    } else {
                        subjectBeans = response.getData();
                        // This changes the response list itself, putting a "待完成" entry with id -1
                        // first, so the first tab's fragment gets subjectId -1.
                        subjectBeans.add(0, new SubjectBean("待完成", -1));
                        initFragment();
                    }
                } else {
                    setEmptyView();
                }
            }
        });
    }

    /**
     * Builds one fragment per subject with that subject's id and the activity type as arguments,
     * then links the tab bar to the pager.
     */
    private void initFragment() {
        if (subjectBeans != null && subjectBeans.size() > 0) {
            for (int i = 0; i < subjectBeans.size(); i++) {
                subjectTile.add(subjectBeans.get(i).getName());
                TaskListFragment fg = new TaskListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("subjectId", subjectBeans.get(i).getId());
                bundle.putInt("type", type);
                fg.setArguments(bundle);
                fragments.add(fg);
            }
            tab.setTabIndicatorFullWidth(false);
            vp.setAdapter(new ViewPagerAdapter<TaskListFragment>(getSupportFragmentManager(), 1, fragments, subjectTile));
            tab.setupWithViewPager(vp);
            // Keeps up to three pages on each side of the current one alive, so nearby subject
            // tabs are not rebuilt on swipe.
            vp.setOffscreenPageLimit(3);
        }
    }

    @OnClick({R.id.module_fl, R.id.subject_fl, R.id.status_fl, R.id.toggle_rl, R.id.add_rl})
    public void onClick(View v) {
        // Each menu gets a flag (0 module, 1 subject, 2 status, 3 book switch) that dpM uses to
        // route the picked item; add_rl opens TaActivity with the current subject.
        switch (v.getId()) {
            // 模块选择
            case R.id.module_fl:
                // Calling findViewById on the clicked view with its own id returns that view, so
                // the menu anchors to the clicked frame; -2 is the value of WRAP_CONTENT.
                dpM(v.findViewById(R.id.module_fl), modulePm, -2, 0);
                break;
            case R.id.subject_fl:
                dpM(v.findViewById(R.id.subject_fl), subjectPm, 350, 1);
                break;
            case R.id.status_fl:
                dpM(v.findViewById(R.id.status_fl), statusPm, -2, 2);
                break;
            case R.id.toggle_rl:
                dpM(v.findViewById(R.id.toggle_rl), togglePm, -2, 3);
                break;
            case R.id.add_rl:
                AppUtils.jumpActPara(this, TaActivity.class, "subjectId", subjectId);
                break;
        }
    }

    /**
     * Builds a new PowerMenu on each call and keeps it in powerMenu so the item listener can
     * dismiss it. The flag decides which filter field the picked item's tag goes into and which
     * reload follows.
     */
    public void dpM(View v, List<PowerMenuItem> menuItems, int windowWidth, int flag) {
        // An empty list shows no menu, for example the subject menu before subjects arrive or the
        // book menu when there are no books.
        if (menuItems.size() > 0) {
            powerMenu = new PowerMenu.Builder(this)
                    .addItemList(menuItems)
                    .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                    .setSelectedMenuColor(Color.parseColor("#59B4FF"))
                    .setSelectedTextColor(Color.parseColor("#FFFFFF"))
                    .setBackgroundAlpha(0f)
                    .setTextSize(15)
                    .setDivider(new ColorDrawable(Color.parseColor("#6DA4E6")))
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setDividerHeight(1)
                    .setWidth(windowWidth)
                    .setTextColor(Color.parseColor("#44484D"))
                    .setMenuColor(Color.WHITE)
                    .setSelectedEffect(false)
                    .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                        @Override
                        public void onItemClick(int position, PowerMenuItem item) {
                            powerMenu.dismiss();
                            switch (flag) {
                                case 0:
                                    module_tv.setText("" + item.getTitle());
                                    model(item);
                                    break;
                                case 1:
                                    subject_tv.setText("" + item.getTitle());
                                    // Tags are strings of numeric ids, so parseInt turns the
                                    // picked item back into a subject id.
                                    subjectId = Integer.parseInt(item.getTag().toString());
                                    // In sync mode a new subject needs its book list first, and
                                    // that call loads the tree. The teacher-assigned list can
                                    // reload from page 1 right away.
                                    if (modelFlag == 0) {
                                        //查询学生的版本书
                                        findStudentVersionBook(subjectId);
                                    } else {
                                        page = 1;
                                        getTaskList(true);
                                    }
                                    break;
                                case 2:
                                    status_tv.setText("" + item.getTitle());
                                    // Sync mode reloads the tree for the current book with the new
                                    // status. The teacher-assigned list restarts at page 1 so the
                                    // old pages are replaced.
                                    isComplete = Integer.parseInt(item.getTag().toString());
                                    if (modelFlag == 0) {
                                        findBookKnowledge(id, isComplete, true);
                                    } else {
                                        page = 1;
                                        getTaskList(true);
                                    }
                                    break;
                                case 3:
                                    // Sends the current subject and the chosen book's id tag, then
                                    // queries the books again so the newly flagged book becomes id
                                    // and its tree loads.
                                    ApiHttpCall.checkOwnBook(Task2Activity.this, new HttpCall() {
                                        @Override
                                        public void callBack(BaseResponse response) {
                                            ToastUtil.showTextShort("切换成功");
                                            findStudentVersionBook(subjectId);
                                        }
                                    }, subjectId, String.valueOf(item.getTag()));
                                    break;
                            }
                        }
                    })
                    .build();
            // Anchors the menu at the view's bottom left, with no horizontal offset and 45 down.
            powerMenu.showAsAnchorLeftBottom(v, 0, 45);
        }
    }

    /**
     * Switches between the two type 1 modes by changing which views are shown and whether
     * load-more is on, then loads data for the chosen mode.
     */
    private void model(PowerMenuItem item) {
        if (!item.getTag().equals("syn")) {
            // The teacher-assigned mode hides the book row and any empty view from the tree, then
            // loads the list's first page.
            modelFlag = 1;
            ta_ll.setVisibility(View.GONE);
            empty_view.setVisibility(View.GONE);
            lay_srl.setVisibility(View.VISIBLE);
            lay_srl.setEnableRefresh(false).setEnableLoadMore(true).setOnLoadMoreListener(this);
            page = 1;
            getTaskList(true);
        } else {
            // The sync mode hides the list, turns off load-more so onLoadMore does nothing, and
            // reloads the books, which then reloads the tree.
            modelFlag = 0;
            ta_ll.setVisibility(View.VISIBLE);
            lay_srl.setVisibility(View.GONE);
            lay_srl.setEnableRefresh(false).setEnableLoadMore(false);
            findStudentVersionBook(subjectId);
        }
    }


    /**
     * 查询学生的版本书
     */
    private void findStudentVersionBook(int subjectId) {
        ApiHttpCall.findStudentVersionBook(this, new HttpCall<PTaBean>() {
            @Override
            public void callBack(BaseResponse<List<PTaBean>> response) {
                // Cleared first so that repeated queries, after a subject change or book switch,
                // do not add duplicate book items.
                togglePm.clear();
                if (response.getData() != null && response.getData().size() > 0) {
                    for (PTaBean info : response.getData()) {
                        togglePm.add(new PowerMenuItem(info.getBookName(), info.getId() + ""));
                        // Only books with flag 1 set id, update the label and load the tree; if
                        // none has it, id and the tree keep their previous values.
                        if (info.getFlag() == 1) {
                            id = info.getId();
                            ta_tv.setText(info.getBookName());
                            //根据版本书ID获取版本书知识点章节结构
                            findBookKnowledge(id, isComplete, true);
                        }
                    }
                } else {
                    // Sets id to 0 so later reloads in onActivityResult or from the status menu
                    // ask for book 0.
                    id = 0;
                    ta_tv.setText("暂无教辅");
                    showEmptyView(true);
                }
            }
        }, subjectId);
    }

    /**
     * 空页面
     */
    private void showEmptyView(boolean empty) {
        // Swaps the tree with the empty view; the teacher-assigned list is shown or hidden by
        // model().
        if (empty) {
            empty_view.setVisibility(View.VISIBLE);
            task_ev.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            task_ev.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据版本书ID获取版本书知识点章节结构
     */
    private void findBookKnowledge(int id, int isComplete, boolean refresh) {
        ApiHttpCall.findBookKnowledge(this, new HttpCall<TaListBean>() {
            @Override
            public void callBack(BaseResponse<List<TaListBean>> response) {
                // On an empty response the old items stay in taListBeans but are hidden behind the
                // empty view.
                if (response.getData() != null && response.getData().size() > 0) {
                    taListBeans.clear();
                    showEmptyView(false);
                    taListBeans.addAll(response.getData());
                    // The adapter shares taListBeans, so a notify is enough for it to show the new
                    // chapters.
                    elvAdapter.notifyDataSetChanged();
                } else {
                    showEmptyView(true);
                }
            }
        }, id, isComplete, refresh);
    }

    //布置作业-上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Does nothing in sync mode. Otherwise it ends the loading spinner at once, without
        // waiting for the request, and asks for the next page to be added.
        if (modelFlag != 0) {
            refreshLayout.finishLoadMore();
            page++;
            getTaskList(false);
        }
    }

    /**
     * flag true replaces listBeans with the response page; false adds the page to the end of it.
     * The request uses the current subjectId, page and isComplete.
     */
    private void getTaskList(boolean flag) {
        ApiHttpCall.getTaskList(this, new HttpCallObj<TaskListBean>() {
            @Override
            public void callBack(BaseResponse<TaskListBean> response) {
                if (response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                    if (flag) {
                        listBeans.clear();
                    }
                    listBeans.addAll(response.getData().getData());
                    layAdapter.setNewData(listBeans);
                    // Turns off further loading once the accumulated count reaches the server
                    // total, and keeps it on below that. For example, responses adding 10, 10 and
                    // 5 items against a total of 25 stop at 25 ≥ 25.
                    lay_srl.setEnableLoadMore(listBeans.size() < response.getData().getTotal());
                } else {
                    // Any empty response, a later page included, clears the adapter and shows
                    // "未找到数据", while listBeans keeps its rows.
                    layAdapter.setNewData(null);
                    layAdapter.setEmptyView(EmptyViewUtil.getEmptyView(Task2Activity.this, 0, "未找到数据"));
                }
            }
        }, subjectId, 1, page, isComplete);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looking up the view's own id returns the clicked view, so every child-click view must be
        // a TextView.
        TextView tv = view.findViewById(view.getId());
        // position indexes listBeans, which holds the same rows passed to layAdapter.
        TaskListBean.DataBean dataBean = listBeans.get(position);
        Intent intent;
        if (tv.getId() == R.id.t_title) {
            // Toggles between full text and one ellipsized line. Since the flag is shared,
            // expanding row A and then tapping row B's title sets B to one line.
            if (isShowTv) {
                isShowTv = false;
                tv.setEllipsize(null);
                tv.setSingleLine(false);
            } else {
                isShowTv = true;
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setSingleLine(true);
            }
            return;
        } else if (tv.getText().equals("作答") || tv.getText().equals("批改")) {
            // An unanswered task, or any task whose correctType is not 4, opens WorkActivity. An
            // answered task with correctType 4 opens QuestionDetailsActivity with its correctType.
            if (dataBean.getIsCompleteInt() == 0 || dataBean.getCorrectType() != 4) {
                intent = new Intent(this, WorkActivity.class);
                intent.putExtra("paperId", dataBean.getPaperId());
                intent.putExtra("joinType", 1);
                intent.putExtra("jobId", dataBean.getJobId());
                intent.putExtra("electronic", dataBean.getElectronic());
                intent.putExtra("type", type);
                // Opening for a result with modelFlag lets onActivityResult reload this list when
                // the user comes back.
                startActivityForResult(intent, modelFlag);
                return;
            } else {
                intent = new Intent(this, QuestionDetailsActivity.class);
                intent.putExtra("paperId", dataBean.getPaperId());
                intent.putExtra("joinType", 1);
                intent.putExtra("jobId", dataBean.getJobId());
                intent.putExtra("electronic", dataBean.getElectronic());
                intent.putExtra("type", type);
                intent.putExtra("correctType", dataBean.getCorrectType());
                if (dataBean.getCorrectType() == 4) {
                    startActivityForResult(intent, modelFlag);
                    return;
                }
            }
        } else {
            // The remaining labels open screens without asking for a result, so returning from
            // them does not reload anything: "详情" opens the details, "报告" the report, and any
            // other label AddEBActivity.
            if (tv.getText().equals("详情")) {
                intent = new Intent(this, QuestionDetailsActivity.class);
                intent.putExtra("paperId", dataBean.getPaperId());
                intent.putExtra("jobId", dataBean.getJobId());
                intent.putExtra("joinType", 1);
                intent.putExtra("type", type);
                intent.putExtra("electronic", dataBean.getElectronic());
            } else if (tv.getText().equals("报告")) {
                intent = new Intent(this, JobReportActivity.class);
                intent.putExtra("jobId", dataBean.getJobId());
                intent.putExtra("type", type);
            } else {
                intent = new Intent(this, AddEBActivity.class);
                intent.putExtra("joinType", 1);
                intent.putExtra("jobId", dataBean.getJobId());
                intent.putExtra("paperId", dataBean.getPaperId());
                intent.putExtra("subjectId", dataBean.getSubjectId());
            }
        }
        AppUtils.jumpActIntent(this, intent);
    }

    /**
     * 点击知识点子项，尚无任务时先生成任务
     */
    @Override
    public void click(String title, TaListBean.ChildList childList) {
        // A child that already has a job id is turned into a JoBBean straight away. Otherwise a
        // job is first generated from the child's paper id, and the child's subject id is copied
        // onto the returned bean before it is opened.
        if (childList.getJobId() != null) {
            JoBBean jobBean = new JoBBean();
            jobBean.setJobId(childList.getJobId());
            jobBean.setPaperId(childList.getPaperId());
            jobBean.setElectronic(childList.getElectronic());
            jobBean.setCorrectType(childList.getCorrectType());
            jobBean.setSubjectId(childList.getSubjectId());
            jobBean.setIsComplete(childList.getIsComplete());
            openJob(title, jobBean);
        } else {
            ApiHttpCall.genClassJob(Task2Activity.this, new HttpCallObj<JoBBean>() {
                @Override
                public void callBack(BaseResponse<JoBBean> response) {
                    // Only the response is checked here; response.getData() is used as it is.
                    if (response != null) {
                        JoBBean jobBean = response.getData();
                        jobBean.setSubjectId(childList.getSubjectId());
                        openJob(title, jobBean);
                    }
                }
            }, childList.getPaperId());
        }
    }

    /**
     * Sends the user to the same screens as onItemChildClick for each label, but with joinType 3,
     * and its AddEBActivity branch does not pass a job id.
     */
    private void openJob(String title, JoBBean jobBean) {
        Intent intent;
        if (title.equals("作答") || title.equals("批改")) {
            // WorkActivity is used unless the job is both answered and has correctType 4. Both
            // answer screens are opened for a result so the tree reloads afterwards.
            if (jobBean.getCorrectType() != 4 || jobBean.getIsComplete() == 0) {
                intent = new Intent(this, WorkActivity.class);
                intent.putExtra("paperId", jobBean.getPaperId());
                intent.putExtra("joinType", 3);
                intent.putExtra("jobId", jobBean.getJobId());
                intent.putExtra("electronic", jobBean.getElectronic());
                intent.putExtra("type", type);
                startActivityForResult(intent, modelFlag);
                return;
            } else {
                intent = new Intent(this, QuestionDetailsActivity.class);
                intent.putExtra("paperId", jobBean.getPaperId());
                intent.putExtra("jobId", jobBean.getJobId());
                intent.putExtra("joinType", 3);
                intent.putExtra("electronic", jobBean.getElectronic());
                intent.putExtra("type", type);
                intent.putExtra("correctType", jobBean.getCorrectType());
                startActivityForResult(intent, modelFlag);
                return;
            }
        } else {
            if (title.equals("详情")) {
                intent = new Intent(this, QuestionDetailsActivity.class);
                intent.putExtra("paperId", jobBean.getPaperId());
                intent.putExtra("jobId", jobBean.getJobId());
                intent.putExtra("joinType", 3);
                intent.putExtra("type", type);
                intent.putExtra("electronic", jobBean.getElectronic());
            } else if (title.equals("报告")) {
                intent = new Intent(this, JobReportActivity.class);
                intent.putExtra("jobId", jobBean.getJobId());
                intent.putExtra("type", type);
            } else {
                intent = new Intent(this, AddEBActivity.class);
                intent.putExtra("joinType", 3);
                intent.putExtra("paperId", jobBean.getPaperId());
                intent.putExtra("subjectId", jobBean.getSubjectId());
            }
        }
        AppUtils.jumpActIntent(this, intent);
    }

    //requestCode 即 modelFlag：0 同步教辅（知识点），1 教师布置
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 reloads the tree for the current book and status. Code 1 reloads the
        // teacher-assigned list from page 1, replacing its rows.
        if (requestCode == 0) {
            findBookKnowledge(id, isComplete, true);
        } else if (requestCode == 1) {
            page = 1;
            getTaskList(true);
        }
    }
}
