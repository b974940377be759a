/*
 * Single-method callback that receives a StudyBean; implementers decide its handling.
 */
package com.valbeto.gougou.listener;

import com.valbeto.gougou.model.StudyBean;

public interface OnGradeSelectListener {
    void onSelect(StudyBean bean);
}
