package com.evvinix.lorvivo.util.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * 视图动画
 */
public class AnimationUtil {

    public static void OptAnimationShow(View view, Context context, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }
}
