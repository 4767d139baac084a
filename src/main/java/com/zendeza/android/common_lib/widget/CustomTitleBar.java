/*
 * The constructor inflates titlebar_layout into this layout and keeps its five child views. It
 * then applies each styled attribute that is present, and where one is absent the layout's own
 * drawable, colour or size stays. Afterwards, initTitle, setTitle and setOnBackClick change only
 * the title text and the back image's click. The getters hand out the inner views so a screen can
 * change them further.
 */
package com.zendeza.android.common_lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendeza.android.common_lib.R;

/**
 * The screens' title bar: a back image on the left (with an optional text), the title, and a text and an
 * image on the right, set from the CustomTitleBar attributes.
 */
public class CustomTitleBar extends RelativeLayout {
    private final ImageView leftImgView;
    private final ImageView rightImgView;
    private final TextView leftTxtView;
    private final TextView titleTxtView;
    private final TextView rightTxtView;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated views its children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.titlebar_layout, this, true);
        leftImgView = findViewById(R.id.titlebar_img_left);
        rightImgView = findViewById(R.id.titlebar_img_right);
        leftTxtView = findViewById(R.id.titlebar_txt_left);
        titleTxtView = findViewById(R.id.titlebar_txt_title);
        rightTxtView = findViewById(R.id.titlebar_txt_right);

        // When attrs is null, as from the one-argument constructor, no XML values are read here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        if (a.hasValue(R.styleable.CustomTitleBar_title_bar_bg)) {
            // The background goes on the inner rl_title view, not on this RelativeLayout.
            findViewById(R.id.rl_title).setBackground(a.getDrawable(R.styleable.CustomTitleBar_title_bar_bg));
        }
        Drawable left = a.getDrawable(R.styleable.CustomTitleBar_img_src_left);
        if (left != null) leftImgView.setImageDrawable(left);
        Drawable right = a.getDrawable(R.styleable.CustomTitleBar_img_src_right);
        // The right image is made visible only here, so without img_src_right it keeps the
        // visibility the layout gives it.
        if (right != null) {
            rightImgView.setImageDrawable(right);
            rightImgView.setVisibility(VISIBLE);
        }
        // getString gives null for a missing attribute and setText(null) shows empty text, so
        // these three lines always replace any text the layout had.
        leftTxtView.setText(a.getString(R.styleable.CustomTitleBar_txt_left));
        rightTxtView.setText(a.getString(R.styleable.CustomTitleBar_txt_right));
        titleTxtView.setText(a.getString(R.styleable.CustomTitleBar_txt_title));
        if (a.hasValue(R.styleable.CustomTitleBar_txt_title_color)) {
            // The default 0 is never used, because hasValue has already confirmed the attribute is
            // there.
            titleTxtView.setTextColor(a.getColor(R.styleable.CustomTitleBar_txt_title_color, 0));
        }
        if (a.hasValue(R.styleable.CustomTitleBar_txt_left_right_color)) {
            int color = a.getColor(R.styleable.CustomTitleBar_txt_left_right_color, 0);
            leftTxtView.setTextColor(color);
            rightTxtView.setTextColor(color);
        }
        if (a.hasValue(R.styleable.CustomTitleBar_txt_title_size)) {
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX. At density 2, 18sp
            // arrives as 36; setting 36 in the default sp unit would draw 72 px.
            titleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.CustomTitleBar_txt_title_size, 0));
        }
        if (a.hasValue(R.styleable.CustomTitleBar_txt_left_right_size)) {
            float size = a.getDimension(R.styleable.CustomTitleBar_txt_left_right_size, 0);
            leftTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            rightTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // The typed array goes back to the pool after the last read and must not be touched again.
        a.recycle();
    }

    /** Shows the title; the back image goes back in the activity. */
    public void initTitle(String title, Activity activity) {
        titleTxtView.setText(title);
        // Each call replaces the back image's listener with one that calls this activity's
        // onBackPressed.
        setOnBackClick(v -> activity.onBackPressed());
    }

    public void setTitle(String title, Activity activity) {
        initTitle(title, activity);
    }

    /**
     * Only the text changes; any back click already set stays.
     */
    public void setTitle(String title) {
        titleTxtView.setText(title);
    }

    /**
     * The listener goes on the left image only, not on the left text.
     */
    public void setOnBackClick(View.OnClickListener listener) {
        leftImgView.setOnClickListener(listener);
    }

    public ImageView getLeftImgView() {
        return leftImgView;
    }

    public TextView getTitleTxtView() {
        return titleTxtView;
    }

    public TextView getRightTxtView() {
        return rightTxtView;
    }
}
