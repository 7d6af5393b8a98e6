/*
 * Image view that plays the loading frame animation as its background from construction, stops it
 * when the view becomes GONE and restarts it when it becomes VISIBLE.
 */
package com.example.ZhongxingLib.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.ZhongxingLib.R;

public class ImgLoadingView extends ImageView {

    private AnimationDrawable animationDrawable;

    public ImgLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAnim();
    }

    private void startAnim() {
        setBackgroundResource(R.drawable.loading);
        // The cast holds only if the loading drawable is an animation list; any other drawable
        // throws ClassCastException during construction.
        animationDrawable = (AnimationDrawable) getBackground();
        animationDrawable.start();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE matches neither branch, so the animation keeps its current state.
        if (visibility == View.GONE) {
            animationDrawable.stop();
            Log.d("vivi", "changed");
        } else if (visibility == View.VISIBLE) {
            animationDrawable.start();
        }
    }

}
