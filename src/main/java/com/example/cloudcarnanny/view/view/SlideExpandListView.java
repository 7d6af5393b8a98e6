/*
 * An expandable list that shows a per-row delete button after a leftward swipe, and that measures
 * itself to the height of all its rows. onTouchEvent records the touched row on ACTION_DOWN. It
 * slides that row's content view left and shows its btn_delete on a leftward move or release, and
 * hides them again on a rightward move or on any move after a reveal. The fields carry gesture
 * state from one event to the next, so DOWN must come first. At several points a copy of the
 * current event, turned into ACTION_CANCEL, is fed back through onTouchEvent.
 */
package com.example.cloudcarnanny.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.example.cloudcarnanny.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * （左滑显示删除按钮）
 */
public class SlideExpandListView extends ExpandableListView{
    private int downX;// 点下处的X坐标
    /**
     * Holds pointToPosition's INVALID_POSITION (-1) when no row is under the finger.
     */
    private int startPos;//点住的位置
    /**
     * Null when the touch is outside the visible rows, because getChildAt returns null for an
     * index out of range.
     */
    private View mDownView;//点住的view
    private int endPos;//抬起的位置
    private View lastView;//上一个被滑动的项
    /**
     * True once the button of lastView has been revealed; the next move hides it.
     */
    private boolean isShow=false;
    private boolean mSwiping=false;
    private int upX;//抬起的坐标

    public SlideExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two;
        // with AT_MOST and this bound the list measures to the full height of its rows rather than
        // the parent's limit.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX= (int) ev.getX();
                startPos = pointToPosition((int)ev.getX(), (int)ev.getY());
                //因ListView动态加载。只需对可见的进行处理
                mDownView = getChildAt(startPos - getFirstVisiblePosition());
                Log.d("vivi","downX--"+startPos);
                break;
            // ACTION_CANCEL shares this case, so the cancels created below also run it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d("vivi","ACTION_UP");
                // A release more than 50 px left of the down point reveals the button: down at
                // x=300 and up at x=240 gives -60; the content then sits at a fixed -100 px.
                if(ev.getX()-downX<-50&&isShow==false){
                    Log.d("vivi","event.getX()-downX="+(ev.getX()-downX));
                    if(mDownView!=null){
                        View view=mDownView.findViewById(R.id.view);
                        Button btn= (Button) mDownView.findViewById(R.id.btn_delete);
                        if (view != null) {
                            ViewHelper.setTranslationX(view,-100);
                        }
                        if (btn != null) {
                            btn.setVisibility(VISIBLE);
                        }
                        isShow=true;
                        lastView=mDownView;
                    }else{
                        isShow=false;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Any move after a reveal first slides lastView back to 0 and hides its button.
                if(isShow==true&&lastView!=null){
                    Button btn= (Button) lastView.findViewById(R.id.btn_delete);
                    View view=lastView.findViewById(R.id.view);
                    if (view != null) {
                        ViewHelper.setTranslationX(view,0);
                    }
                    if (btn != null) {
                        btn.setVisibility(GONE);
                    }
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    // For the first pointer the index bits are zero, so the copy's action equals
                    // ACTION_CANCEL and the nested call takes the UP/CANCEL case and also reaches
                    // the base list.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (ev.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    isShow=false;
                    onTouchEvent(cancelEvent);
                    // The nested call can set isShow to true again when the finger is more than 50
                    // px left of downX; this resets it.
                    isShow=false;
                }else{
                    isShow=false;
                }
                // Positive means the finger is right of the down point.
                float offestX=ev.getX()-downX;
                if(offestX>0){
                    isRight=true;
                    if(mDownView!=null) {
                        View view = mDownView.findViewById(R.id.view);
                        Button btn = (Button) mDownView.findViewById(R.id.btn_delete);
                        if (view != null) {
                            ViewHelper.setTranslationX(view, 0);
                        }
                        if (btn != null) {
                            btn.setVisibility(GONE);
                        }
                    }
                    // The offset here is positive, so the nested call reveals nothing.
                    if(offestX>30){
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                (ev.getActionIndex()
                                        << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        onTouchEvent(cancelEvent);
                    }
                    return super.onTouchEvent(ev);
                }
                // The content first moves by the whole offset, but the nested cancel then runs the
                // UP/CANCEL case with isShow false and resets it to -100 with isShow true: down at
                // 300 and now at 180 gives -120, then -100.
                if(mDownView!=null&&offestX<-50){
                    View view=mDownView.findViewById(R.id.view);
                    Button btn= (Button) mDownView.findViewById(R.id.btn_delete);
                    if (view != null) {
                        ViewHelper.setTranslationX(view,offestX);
                    }
                    if (btn != null) {
                        btn.setVisibility(VISIBLE);
                    }
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (ev.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    onTouchEvent(cancelEvent);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    private boolean isRight=false;


}
