/*
 * Gives ViewPager pages a cover-flow look: pages away from the centre shrink toward minScale and
 * shift inward by coverOffset, and pageMargin is blended in as they leave view. The padding ratio
 * and page width are measured on the first transformPage call that sees nonzero values and are
 * then cached in these public fields.
 */
package com.zendeza.android.common_lib.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** 覆盖效果 */
public class CoverModeTransformer implements ViewPager.PageTransformer {

    public float coverOffset = 0;//两边偏移量
    public float pageWidth = 0;//页面宽度
    public float paddingRatio = 0;//paddingLeft占页宽的比率
    public float maxScale = 1.0f, minScale = 0.8f;//最大最小缩放
    public int pageMargin;//页面间距
    public ViewPager viewPager;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        //计算paddingleft与页宽的比率
        if (paddingRatio == 0) {
            float paddingLeft = viewPager.getPaddingLeft();
            float paddingRight = viewPager.getPaddingRight();
            // With zero left padding the ratio stays zero, so this block runs again on each call.
            paddingRatio = paddingLeft / (viewPager.getMeasuredWidth() - paddingLeft - paddingRight);
        }
        // Shifting by the ratio makes the page that sits just after the pager's left padding count
        // as position 0.
        position = position - paddingRatio;

        //计算偏移量
        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // With the default scales and a 1000px page this is (2 - 1 - 0.8) * 1000 / 2 = 100,
            // half the width a page loses at minScale.
            coverOffset = (2 - maxScale - minScale) * pageWidth / 2;
        }
        if (position <= -1.0f) {//不可见之左
            page.setTranslationX(coverOffset + pageMargin);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1.0f) {//可见左右
            // At position 0.5 this gives 0.5 * 0.2 = 0.1, so the page scales to 0.9; it reaches
            // maxScale only at 0.
            float scaleFactor = Math.abs(1.0f - Math.abs(position)) * (maxScale - minScale);
            float translationX = -coverOffset * position;
            if (position <= -0.5f) {//左隐藏一半
                // The margin blends in linearly from the half-way point: at -0.75 it adds half of
                // pageMargin, and at -1 it adds all of it, which matches the off-screen-left
                // value.
                translationX += pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else if (position <= 0f) {//完全可见
                translationX = -coverOffset * position;
            } else if (position >= 0.5f) {//右隐藏一半
                translationX += -pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else {//完全可见
                translationX = -coverOffset * position;
            }
            page.setScaleX(minScale + scaleFactor);
            page.setScaleY(minScale + scaleFactor);
            page.setTranslationX(translationX);
        } else {//不可见之右
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-coverOffset - pageMargin);
        }
    }
}
