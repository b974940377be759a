package com.valbeto.gougou.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tstudy.blepenlib.data.CoordinateInfo;
import com.valbeto.gougou.model.QuestionBean;

import java.util.List;

/**
 * Holds the stroke view of the TDN pen. mTouchListener, set on the frame's parent, drags the
 * strokes around with a finger.
 */
public class CanvasFrame extends FrameLayout {
    public SignatureView strokeView;
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        private float lastX, lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                strokeView.scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    };

    public CanvasFrame(Context context) {
        super(context);
        strokeView = new SignatureView(context);
        addView(strokeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sizes the strokes and drops the frames added to the parent before this one, so that the
     * strokes lie at the parent's top.
     */
    public void setLayout(int width, int height) {
        strokeView.setLayoutParams(new LayoutParams(width, height));
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeViews(0, parent.indexOfChild(this));
    }

    /**
     * Strokes of the TDN pen, whose page is 7920 units high.
     */
    public static class SignatureView extends AnswerView {

        public SignatureView(Context context) {
            super(context, null);
            pageHeight = 7920;
        }

        public void addDot(CoordinateInfo info) {
            add(info.coordX, info.coordY, info.state == -26);
            invalidate();
        }

        public void addDots(List<QuestionBean.PointDataBean> data) {
            setData(data, false);
        }
    }
}
