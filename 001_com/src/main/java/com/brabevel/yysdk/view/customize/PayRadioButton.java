package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The check mark of a pay type row; the list itself decides which row is checked.
 */
public class PayRadioButton extends RadioButton {

    public PayRadioButton(Context context) {
        super(context);
    }

    public PayRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
