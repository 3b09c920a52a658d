/*
 * Text view that can switch its font to a file from the app's assets. The constructor reads two
 * custom attributes. When fontType is "asset", every setText call loads fontRes from assets as a
 * Typeface and applies it before setting the text.
 */
package com.base.subscribe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.subscribe.R;

public class FontTextview extends AppCompatTextView {

    public String fontType;
    public String fontRes;

    public FontTextview(@NonNull Context context) {
        this(context, null);
    }

    public FontTextview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If the superclass constructor sets text, fontType is still null at that point, so no
        // asset font is applied until a later setText.
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextview);
            this.fontRes = typedArray.getString(R.styleable.FontTextview_fontRes);
            this.fontType = typedArray.getString(R.styleable.FontTextview_fontType);
            // Recycling comes after both strings are read, because the TypedArray must not be used
            // afterwards.
            typedArray.recycle();
        }
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        if (TextUtils.equals("asset", fontType)) {
            // The font is loaded again on every setText. fontRes must name an existing asset
            // whenever fontType is "asset", or loading fails.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontRes);
            setTypeface(typeface);
        }
        super.setText(text, type);
    }
}
