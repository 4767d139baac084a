/*
 * Leaves the left and current pages untouched, while the page on the right fades and shrinks in
 * place under the current one; pages fully off screen become transparent.
 */
package com.zendeza.android.common_lib.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** 缩小淡出效果 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1.0f) {//不可见之左
            page.setAlpha(0.0f);
        } else if (position <= 0.0f) {//左侧及当前页，保持原样
            page.setAlpha(1.0f);
            page.setTranslationX(0.0f);
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);
        } else if (position <= 1.0f) {//右侧页，淡出并缩小到0.75
            float alpha = 1.0f - position;
            page.setAlpha(alpha);
            // Translating by -position widths cancels the pager's own offset, so the page stays
            // put instead of sliding.
            page.setTranslationX(pageWidth * -position);
            // At position 0.5 alpha is 0.5 and scale is 0.5 * 0.25 + 0.75 = 0.875.
            float scaleFactor = alpha * 0.25f + 0.75f;
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {//不可见之右
            page.setAlpha(0.0f);
        }
    }
}
