/*
 * A title bar that inflates its own layout and configures itself from XML attributes. The
 * constructor finds the left image button, right text button and title view, then applies the
 * attributes through the same public setters callers use later. Both buttons forward clicks to one
 * listener field, which can be set or replaced at any time. Clicks before a listener is set are
 * ignored.
 */
package com.norrinia.sdxpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinia.sdxpro.R;

public class TopBar extends RelativeLayout {
    private final String mTitleText;
    private ImageView leftButton;
    private TextView rightButton;
    private TextView titleTextView;
    private OnLeftAndRightClickListener listener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate with a non-null root attaches the inflated views to this bar,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_topbar, this);
        // 初试化控件
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
        titleTextView = findViewById(R.id.titleText);
        // Missing attributes give resource 0, false flags and a null title.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
        // 从xml中获取属性值
        int leftBtnBackground = typeArray.getResourceId(R.styleable.ToolBar_tb_leftImage, 0);
        int rightBtnBackground = typeArray.getResourceId(R.styleable.ToolBar_tb_rightBackground, 0);
        boolean leftBtnFlag = typeArray.getBoolean(R.styleable.ToolBar_tb_leftVisible, false);
        boolean rightBtnFlag = typeArray.getBoolean(R.styleable.ToolBar_tb_rightVisible, false);
        // Set only here, so a later setTitleText changes the shown text but not this field.
        mTitleText = typeArray.getString(R.styleable.ToolBar_tb_title);
        // This literal is the title colour used when tb_titleColor is absent.
        int titleTextColor = typeArray.getColor(R.styleable.ToolBar_tb_titleColor, 0xff38ad5a);
        // 释放资源
        typeArray.recycle();
        // 为控件赋值
        setLeftButtonVisibility(leftBtnFlag, leftBtnBackground);
        // The right button gets an empty label here, so a caller must pass text to
        // setRightTextVisibility to give it a visible label.
        setRightTextVisibility(rightBtnFlag, "");
        titleTextView.setText(mTitleText);
        titleTextView.setTextColor(titleTextColor);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when this handler is built, so
                // one set after construction still receives clicks.
                if (listener != null) {
                    listener.OnLeftButtonClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRightButtonClick();
                }
            }
        });
    }

    public void setOnLeftAndRightClickListener(OnLeftAndRightClickListener listener) {
        this.listener = listener;
    }

    /**
     * The image is applied only on the visible branch; hiding leaves the previous image in place
     * for a later show.
     */
    public void setLeftButtonVisibility(boolean flag, int leftBtnBackground) {
        if (flag) {
            leftButton.setImageResource(leftBtnBackground);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Like the left button, hiding keeps the old text, and showing replaces it with the given
     * string.
     */
    public void setRightTextVisibility(boolean flag, String text) {
        if (flag) {
            rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    public void setRightTitleTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setTitleText(String titleText) {
        titleTextView.setText(titleText);
    }

    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    /**
     * Both callbacks go to one object, so a caller handling only one button still implements the
     * other.
     */
    public interface OnLeftAndRightClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

}
