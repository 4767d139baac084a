/*
 * Implements a vertical picker wheel: items (display text plus attached data) are drawn in rows,
 * the finger drags them, and on release they settle so one row sits between two divider lines.
 * Touch moves change scrollOffset directly, ACTION_UP hands off to snapToCenter, which starts an
 * OverScroller animation, and computeScroll copies the animated position back and reports the
 * settled index to the listener. onDraw first runs computeLayout, which rebuilds the geometry
 * whenever layoutDirty is set and needs the view's real size. centerIndex holds a pending row to
 * center, and -1 means the position comes from scrollOffset.
 */
package com.zendeza.android.common_lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;

import unnamed.DensityUtil;

/**
 * 圆圈滚动的view
 */
public class WheelView extends View {
    /**
     * Drives the settling animation; computeScroll copies its current Y into scrollOffset on every
     * frame.
     */
    public OverScroller scroller;
    
    /**
     * View的宽度
     */
    public int viewWidth;
    /**
     * View的高度
     */
    public int viewHeight;
    
    /**
     * item的高度
     */
    public int itemHeight;
    /**
     * 文字绘制的水平位置
     */
    public int textCenterX;
    
    /**
     * 顶部
     */
    public float topLineY;
    /**
     * 底部
     */
    public float bottomLineY;
    
    /**
     * Raw screen Y values: downY is taken at ACTION_DOWN, and lastY is updated on each move, so
     * their difference is the whole drag that the fling test measures.
     */
    public float lastY;
    public float downY;
    /**
     * 负责绘制文字和分割线
     */
    public Paint textPaint;
    /**
     * 负责画渐变遮罩
     */
    public Paint gradientPaint;
    
    /**
     * Built in computeLayout: opaque white at the top and bottom edges, fully transparent between
     * the divider lines.
     */
    public Shader gradientShader;
    /**
     * 内容的高度
     */
    public int contentHeight;
    /**
     * item的大小
     */
    public float itemSize;
    /**
     * item列表
     */
    public ArrayList<Item> items;
    /**
     * 是否需要计算布局
     */
    public boolean layoutDirty = true;
    /**
     * 滚动偏移量，刚开始为0。
     */
    public float scrollOffset = 0;
    /**
     * 最小偏移量（负数）
     */
    public int minOffset;
    /**
     * 最大的偏移量（正数）
     */
    public int maxOffset;
    public int pendingFlag = 0;
    /**
     * 展示文本的条目
     */
    public int visibleCount = 5;
    /**
     * 字体的大小
     */
    public float textSize = 20;
    /**
     * 是否循环旋转
     */
    public boolean circular = true;
    /**
     * 滚动速率
     */
    public int scrollRate = 120;
    /**
     * 普通字体颜色
     */
    public int textColor = 0xff000000;
    /**
     * 高亮字体颜色
     */
    public int highlightColor = 0xff09ad85;
    /**
     * 分割线颜色
     */
    public int lineColor = 0xffececec;
    /**
     * 设置默认的中心item
     */
    public int centerIndex = 0;
    public int defaultCenter = -1;
    /**
     * Kept equal to items.size() by addItem and by the reset in setData.
     */
    public int itemCount = 0;
    /**
     * 滚动监听器
     */
    public OnScrollCheckListener scrollListener = null;
    /**
     * Time of ACTION_DOWN in milliseconds; snapToCenter treats gestures of 250 ms or less as
     * flings.
     */
    public long downTime;
    
    public WheelView(Context context) {
        this(context, null);
    }
    
    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every string becomes both the text and the data of an item. layoutDirty makes the next draw
     * recompute contentHeight and the offset bounds for the new count.
     */
    public void setData(ArrayList<String> arrayList) {
        items.clear();
        itemCount = 0;
        layoutDirty = true;
        for (String text : arrayList) {
            addText(text);
        }
        if (arrayList.size() > 0) {
            centerIndex = 0;
        } else {
            centerIndex = -1;
        }
        invalidate();
    }
    
    /**
     * The first item whose text equals the argument becomes pending; when nothing matches, nothing
     * changes and no redraw is requested.
     */
    public void setCenterItem(String text) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (text.equals(items.get(i).text)) {
                centerIndex = i;
                invalidate();
                break;
            }
        }
    }

    /**
     * text is drawn; data is what getCenterItem returns.
     */
    public class Item {
        public String text;
        public Object data;
        public Item(String text, Object data) {
        super();
            this.text = text;
            this.data = data;
        }
    }
    
    public void addText(String text) {
        addItem(text, text);
    }
    
    public void addItem(String text, Object data) {
        Item item = new Item(text, data);
        items.add(item);
        itemCount++;
        layoutDirty = true;
    }
    
    /**
     * An out-of-range index is ignored, but a redraw is still requested.
     */
    public void setCenterItem(int index) {
        if (index >= 0 && index < itemCount) {
            centerIndex = index;
        }
        invalidate();
    }
    
    public void setCircle(boolean is) {
        circular = is;
    }

    public void setOnScrollCheck(OnScrollCheckListener l) {
        scrollListener = l;
    }

    /**
     * Zero is treated as "not computed", so before layout, when itemHeight is 0, the value is
     * recomputed on each call.
     */
    private int getRealHeight() {
        if(contentHeight == 0){
            contentHeight = itemCount * itemHeight;
        }
        return contentHeight;
    }

    public void setRate(int rate) {
        scrollRate = rate;
    }

    /**
     * When not circular, an overscroll past either end animates back over 400 ms. Example with
     * visibleCount 5, itemHeight 100 and 10 items: the lower bound is -(1000 - 3*100) = -700, so
     * an offset of -750 scrolls by 300 - 1000 + 750 = 50.
     */
    public final void snapToCenter() {
        if (!circular && scrollOffset < -(getRealHeight() - (visibleCount + 1) / 2 * itemHeight)) {
            scroller.startScroll(0, (int) scrollOffset, 0, (visibleCount + 1) / 2 * itemHeight - getRealHeight() - (int) scrollOffset, 400);
            return;
        }
        if (!circular && scrollOffset > (visibleCount - 1) / 2 * itemHeight) {
            scroller.startScroll(0, (int) scrollOffset, 0, (visibleCount - 1) / 2 * itemHeight - (int) scrollOffset, 400);
            return;
        }
        long now = System.currentTimeMillis();
        // 快速滑动时按滑动速率计算目标位置
        if (now - downTime <= 250 && Math.abs(lastY - downY) >= itemHeight / 2) {
            // Speed in px/ms times scrollRate gives the travel. Example: a 200 px drag in 100 ms
            // adds 120*200/100 = 240, and integer division then truncates it to 200 for a 100 px
            // row.
            int dist = (int) (scrollOffset + (scrollRate * (lastY - downY)) / (now - downTime));
            //取整
            dist = dist / itemHeight * itemHeight;
            
            if (!circular && dist < minOffset) {
                dist = minOffset;
            } else if (!circular && dist > maxOffset) {
                dist = maxOffset;
            }
            scroller.startScroll(0, (int) scrollOffset, 0, (int) (dist - scrollOffset), 400);
        } else {
            // Java's % keeps the sign of the dividend. Example: an offset of -260 gives -60, which
            // is past half a row, so the scroll is -100 + 60 = -40 and ends at -300; an offset of
            // 230 gives 30 and scrolls back to 200. The scroller's default duration is used here.
            int dy = (int) scrollOffset % itemHeight;//余数
            
            if (Math.abs(dy) > itemHeight / 2) {
                if (scrollOffset < 0) {
                    scroller.startScroll(0, (int) scrollOffset, 0, -itemHeight - dy);
                } else {
                    scroller.startScroll(0, (int) scrollOffset, 0, itemHeight - dy);
                }
            } else {
                scroller.startScroll(0, (int) scrollOffset, 0, -dy);
            }
        }
    }

    @Override
    public void computeScroll() {
        // The listener is called on the frame where the scroller reports that it has finished, so
        // it fires once per settle.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
            if (scrollListener != null && scroller.isFinished()) {
                int index;
                // This snaps scrollOffset to a whole row once the scroll has ended.
                if(this.getCenterItem()!=null){
                    // getCenterItem was called above for its side effect of snapping and wrapping
                    // scrollOffset; the reported index is then read from the updated state.
                    index = centeredIndex();
                }else {
                    index = -1;
                }
                scrollListener.onScrollChecked(index);
            }
        }
        super.computeScroll();
    }

    /**
     * The loop does not stop at the first hit, so the last matching item's position is returned,
     * or -1 when none match.
     */
    public final int indexOfText(String item) {
        int index = -1;
        for(Item itemS : items){
            if(itemS.text.equals(item)){
                index = items.indexOf(itemS);
            }
        }
        return index;
    }

    /**
     * A pending centerIndex wins. Otherwise the middle row's item is derived from the offset: -300
     * / 100 + 2 = 5 when visibleCount is 5. The result is clamped to 0..itemCount-1.
     */
    private int centeredIndex() {
        if (centerIndex >= 0) {
            return centerIndex;
        }
        int index = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
        return Math.max(0, Math.min(itemCount - 1, index));
    }

    /**
     * Gives lineY + itemHeight/2 - (top + bottom)/2, which vertically centers the glyph box in the
     * row; fmi.top is negative.
     */
    public final float textBaseline(Paint paint, float lineY, float itemHeight) {
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        return (2 * lineY + itemHeight - fmi.bottom - fmi.top) / 2;
    }

    /**
     * Runs from the constructor, so the paints and list exist before any setter is called. An odd
     * visibleCount leaves exactly one middle row between the divider lines.
     */
    public final void init() {
        scroller = new OverScroller(getContext());
        items = new ArrayList<>();
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.dipToPx(getContext(), textSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
        gradientPaint = new Paint();
        // 确保可见数量是奇数
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
    }

    /**
     * Reads getWidth/getHeight, so it gives usable values only after the view has been laid out;
     * onDraw calls it on each frame. Example: a height of 500, no padding and visibleCount 5 give
     * itemHeight 100, topLineY 200 and bottomLineY 300.
     */
    public final void computeLayout() {
        if (layoutDirty) {
            viewWidth = getWidth();
            textCenterX = viewWidth * 2 / 3;
            viewHeight = getHeight();
            itemHeight = (viewHeight - getPaddingTop() - getPaddingBottom()) / visibleCount;
    
            contentHeight = itemHeight * itemCount;
            minOffset = -(getRealHeight() - (visibleCount + 1) / 2 * itemHeight); // 负值
            maxOffset = (visibleCount - 1) / 2 * itemHeight;  //正值
            itemSize = itemHeight;
            topLineY
                    = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop() - itemSize / 2;
            bottomLineY
                    = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop() + itemSize / 2;
    
            // Each divider position appears twice in the stops, which turns the fade into a hard
            // edge at the lines, so the center row stays unmasked.
            gradientShader = new LinearGradient(0, 0, 0, viewHeight
                    , new int[]{0xffffffff, 0xaaffffff, 0x00ffffff, 0x00ffffff, 0xaaffffff, 0xffffffff,}
                    , new float[]{0, topLineY / viewHeight, topLineY / viewHeight, bottomLineY / viewHeight, bottomLineY / viewHeight, 1}, Shader.TileMode.REPEAT);
            gradientPaint.setShader(gradientShader);
            layoutDirty = false;
        }
    }
    
    /**
     * With no pending centerIndex, this also snaps scrollOffset to the nearest row, using the same
     * rounding as snapToCenter, and stops the scroller.
     */
    public Object getCenterItem() {
        if (centerIndex >= 0) {
            return items.get(centerIndex).data;
        }
        
        int dy = (int) scrollOffset % itemHeight;//余数
        
        if (Math.abs(dy) > itemHeight / 2) {
            if (scrollOffset < 0) {
                scrollOffset = scrollOffset - itemHeight - dy;
            } else {
                scrollOffset = scrollOffset + itemHeight - dy;
            }
        } else {
            scrollOffset = scrollOffset - dy;
        }
        
        scroller.forceFinished(true);
        invalidate();
        int index;
        if (!circular) {
            if (scrollOffset < minOffset) {
                index = itemCount - 1;
            } else if (scrollOffset > maxOffset) {
                index = 0;
            } else {
                index = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
            }
        } else {
            //如果滚动到了min之外，设置回起始值
            if (scrollOffset < minOffset || scrollOffset >= maxOffset) {
                // Wraps the offset back into the range starting at minOffset. Example: minOffset
                // -700, contentHeight 1000 and offset 300 give a remainder of 0, so the offset
                // becomes -700 and the index becomes 7 + 2 = 9.
                int remainder = (int) ((scrollOffset - minOffset) % contentHeight);
                scrollOffset = (remainder < 0 ? remainder + contentHeight : remainder) + minOffset;
            }
            index = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
        }
        
        return itemCount > index ? items.get(index).data : null;
    }

    /**
     * No clamping happens during a drag; bounds are applied only on release, by snapToCenter.
     */
    public final void scrollByDelta(float dy) {
        scrollOffset += dy;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeLayout();
        if (centerIndex >= 0) {
            // Places the pending item in the middle row: centerIndex 4 with visibleCount 5 and
            // itemHeight 100 gives -200. Clearing it to -1 hands control back to scrollOffset.
            scrollOffset = -(centerIndex - (visibleCount - 1) / 2) * itemHeight;
            centerIndex = -1;
        }
        
        // visibleCount + 2 rows are drawn so that partly visible rows at both edges are covered.
        // Example: an offset of -250 starts at item 2, whose row top is at -50.
        int startY = (int) -scrollOffset / itemHeight;
        textPaint.setColor(textColor);
        for (int j = 0, i = startY; i < startY + visibleCount + 2; j++, i++) {
            float lineY = getPaddingTop() + scrollOffset % itemHeight + j * itemHeight;
            if (i >= 0 && i < itemCount) {
                canvas.drawText(items.get(i).text, textCenterX, textBaseline(textPaint, lineY, itemHeight), textPaint);
            } else {
                if (circular && itemCount > 0) {
                    // Maps indexes outside the list back into range, so -1 with 10 items draws
                    // item 9.
                    canvas.drawText(items.get(i % itemCount < 0 ? i % itemCount + itemCount : i % itemCount).text, textCenterX, textBaseline(textPaint, lineY, itemHeight), textPaint);
                }
            }
        }
        
        //画上下两根线
        textPaint.setColor(lineColor);
        textPaint.setStrokeWidth(1);
        canvas.drawLine(getPaddingLeft(), topLineY, viewWidth - getPaddingRight(), topLineY, textPaint);
        canvas.drawLine(getPaddingLeft(), bottomLineY, viewWidth - getPaddingRight(), bottomLineY, textPaint);
        //画渐变效果颜色
        gradientPaint.setShader(gradientShader);
        // Drawn last, so the fade covers the text rows that lie outside the band.
        canvas.drawRect(0, 0, viewWidth, viewHeight, gradientPaint);
    }

    /**
     * Raw screen coordinates keep the delta independent of the view's own position. Returning true
     * claims the gesture, so the view keeps receiving MOVE and UP events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_UP:
                snapToCenter();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                final float currentMoveY = event.getRawY();
                scrollByDelta(currentMoveY - lastY);
                lastY = currentMoveY;
                break;
        }
        
        return true;
    }

    /**
     * Converted from dp the same way as in init; row height depends only on the view height, so
     * the layout is not marked dirty.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(DensityUtil.dipToPx(getContext(), textSize));
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    /**
     * Receives the settled row index, or -1 when getCenterItem returned null.
     */
    public interface OnScrollCheckListener {
        void onScrollChecked(int index);
    }
}
