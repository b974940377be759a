/*
 * The paperId and subjectId from the launching intent select the questions to load. Row i of the
 * multiple-choice ListView and data.get(i) always describe the same question. Both the initial
 * ticking and save depend on that index match. joinType and jobId are read from the intent only
 * when saving.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.model.AddEBBean;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of one paper, ticked when they are in the error book. Saving sends the ids whose
 * tick changed, as adding and removing is one call.
 */
public class AddEBActivity extends BaseActivity {
    ListView questionLV;
    /**
     * The server list replaces this on load. Until then save sees an empty list and simply
     * finishes.
     */
    List<AddEBBean> data = new ArrayList<>();
    int paperId;
    int subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_eb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加错题");
        paperId = getIntent().getIntExtra("paperId", 0);
        subjectId = getIntent().getIntExtra("subjectId", 0);
        questionLV = findViewById(R.id.lv_question);
        ApiHttpCall.examPaperDetail(this, new HttpCall<AddEBBean>() {
            @Override
            public void callBack(BaseResponse<List<AddEBBean>> response) {
                // With null data the list stays empty, so a later save finds no changes and just
                // closes the screen.
                if (response.getData() == null) {
                    return;
                }
                data = response.getData();
                List<String> names = new ArrayList<>();
                for (AddEBBean bean : data) {
                    // Each row label wraps the serial code, so serial code 3 appears inside the
                    // label as 3.
                    names.add("第" + bean.getSerialCode() + "题");
                }
                questionLV.setAdapter(new ArrayAdapter<>(AddEBActivity.this, android.R.layout.simple_list_item_multiple_choice, names));
                // Ticking has to follow setAdapter. Row i starts checked only when data.get(i) has
                // joinErrorBook equal to 1.
                for (int i = 0; i < data.size(); i++) {
                    questionLV.setItemChecked(i, data.get(i).getJoinErrorBook() == 1);
                }
            }
        }, paperId, subjectId);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            // A row is sent when its tick differs from the loaded state. A question loaded with 1
            // and now unticked is sent, and so is one loaded with 0 and now ticked. Unchanged rows
            // are skipped.
            if (questionLV.isItemChecked(i) != (data.get(i).getJoinErrorBook() == 1)) {
                // Ids are comma-joined and keep a trailing comma, so ids 5 and 9 give "5,9,".
                ids.append(data.get(i).getId()).append(",");
            }
        }
        // Nothing changed, so the screen closes without a request.
        if (ids.length() == 0) {
            finish();
            return;
        }
        ApiHttpCall.addOrRemoveErrorQuestions(this, new HttpCallObj() {
            @Override
            public void callBack(BaseResponse response) {
                ToastUtil.showNewToastTextShort("操作成功");
                finish();
            }
        }, paperId, ids.toString(), subjectId, getIntent().getIntExtra("joinType", 0), getIntent().getIntExtra("jobId", 0));
    }
}
