/*
 * Lets the user pick one study-aid book for the subject given in the "subjectId" extra and sync it
 * to the student. On start it loads the list with no name, and the search button reloads it with
 * the typed name; each load clears the current choice. Tapping a row marks it as the only selected
 * book and stores its id in bookId. The confirm button sends subjectId and bookId to the server
 * and closes the screen from the reply callback. vTaBeanList is the same list the adapter was
 * built with, so it is refilled in place rather than replaced.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.TAAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.VTaBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.util.ArrayList;
import java.util.List;

public class TaActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.search_ed)
    EditText search_ed;
    @BindView(R.id.search_sure_btn)
    Button search_sure_btn;
    @BindView(R.id.ta_rv)
    RecyclerView ta_rv;
    int subjectId;
    TAAdapter taAdapter;
    int bookId;
    /**
     * Shared with taAdapter; it is cleared and refilled but never reassigned.
     */
    List<VTaBean> vTaBeanList =new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ta;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择同步教辅");
        subjectId=getIntent().getIntExtra("subjectId",0);
        // The initial load passes a null name, while the search button passes the typed text.
        findVersionQuestionBook(null);
        ta_rv.setLayoutManager(new LinearLayoutManager(this));
        taAdapter=new TAAdapter(R.layout.item_ta,vTaBeanList);
        ta_rv.setAdapter(taAdapter);
        taAdapter.setOnItemClickListener(this);





    }

    @OnClick({R.id.search_btn,R.id.search_sure_btn})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.search_btn:
                // Blank input only shows a toast and keeps the current list.
                if (TextUtils.isEmpty(search_ed.getText().toString())) {
                    ToastUtil.showTextShort("请输入教辅名称");
                    return;
                }
                findVersionQuestionBook(search_ed.getText().toString());
                break;

            case R.id.search_sure_btn:
                // bookId is 0 until a row is tapped and is reset by every load, so confirming
                // without a choice does nothing.
                if(bookId==0)return;
                ApiHttpCall.synStudentVersionBook(this, new HttpCallObj() {
                    @Override
                    public void callBack(BaseResponse response) {
                        ToastUtil.showTextShort("同步成功");
                        // The screen closes only once the server call reports back through this
                        // callback.
                        AppUtils.finish(TaActivity.this);
                    }
                }, subjectId, bookId);
                break;
        }

    }
    private void findVersionQuestionBook(String bookName){
        // Clearing the choice first keeps an id from the previous result list from being synced
        // against the new list.
        bookId=0;
        ApiHttpCall.findVersionQuestionBook(this, new HttpCall<VTaBean>() {
            @Override
            public void callBack(BaseResponse<List<VTaBean>> response) {
                vTaBeanList.clear();
                // Null and empty data are treated alike: the confirm button is hidden and the
                // adapter shows the "未找到教辅" empty view.
                if (response.getData() != null&& response.getData().size()>0) {
                    search_sure_btn.setVisibility(View.VISIBLE);
                    vTaBeanList.addAll(response.getData());
                    taAdapter.setNewData(vTaBeanList);
                } else {
                    search_sure_btn.setVisibility(View.GONE);
                    taAdapter.setEmptyView(EmptyViewUtil.getEmptyView(TaActivity.this, 0,"未找到教辅"));
                    taAdapter.notifyDataSetChanged();
                }
            }
        },subjectId,bookName);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The confirm button gets its active look on the first tap and keeps it for later taps.
        search_sure_btn.setBackground(getResources().getDrawable(R.drawable.bg_btn_s));
        search_sure_btn.setTextColor(getResources().getColor(R.color.white));
        // Exactly one row ends up flagged: for three rows and position 1, rows 0 and 2 are set
        // false, row 1 true, and bookId takes row 1's id.
        for(int i=0;i<vTaBeanList.size();i++){
            if(i==position){
                vTaBeanList.get(i).setTrue(true);
                bookId=vTaBeanList.get(i).getId();
            }else{
                vTaBeanList.get(i).setTrue(false);
            }
        }
        taAdapter.setNewData(vTaBeanList);
    }
}
