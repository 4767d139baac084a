/*
 * Squashes each page's height by its distance from centre, never below 0.9, leaving width alone.
 */
package com.zendeza.android.common_lib.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** 纵向缩放效果 */
public class ScaleYTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1.0f) {//不可见之左
            page.setScaleY(0.9f);
        } else if (position <= 1.0f) {//可见左右，最小缩放0.9
            // 1 - |position| drops under 0.9 once |position| passes 0.1, so most of a swipe sits
            // at the floor.
            page.setScaleY(Math.max(0.9f, 1.0f - Math.abs(position)));
        } else {//不可见之右
            page.setScaleY(0.9f);
        }
    }
}
