/*
 * A touch color picker: a hue strip of seven equal gradient segments lies under a white-to-clear
 * top half and a black-to-clear bottom half. Both layers are inset by a margin, so the view's own
 * background shows as a border. Touches are clamped into the inner area and mapped by colorAt,
 * which recomputes the same ramps from coordinates instead of reading pixels. The result previews
 * in the background while dragging and goes to the listener on release. width and height come from
 * onSizeChanged, so colorAt needs a layout pass first; color and margin survive instance-state
 * saves.
 */
package com.fenrevel.kidsphotoframes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ColorPickerView extends RelativeLayout {
    static final int COLOR_GRAY = Color.rgb(128, 128, 128);
    static final int COLOR_BROWN = Color.rgb(128, 64, 0);
    static final int COLOR_RED = Color.rgb(255, 0, 0);
    static final int COLOR_YELLOW = Color.rgb(255, 255, 0);
    static final int COLOR_GREEN = Color.rgb(0, 255, 0);
    static final int COLOR_CYAN = Color.rgb(0, 255, 255);
    static final int COLOR_BLUE = Color.rgb(0, 0, 255);
    static final int COLOR_MAGENTA = Color.rgb(255, 0, 255);

    static final Orientation GRADIENT_ORIENTATION = Orientation.LEFT_RIGHT;
    /**
     * Seven stops, gray through magenta. The segment count must stay in step with the seven
     * branches of colorAt, which divides the width by this array's length.
     */
    static final GradientDrawable[] HUE_GRADIENTS = new GradientDrawable[]{
            new GradientDrawable(GRADIENT_ORIENTATION, new int[]{COLOR_GRAY, COLOR_BROWN}),
            new GradientDrawable(GRADIENT_ORIENTATION, new int[]{COLOR_BROWN, COLOR_RED}),
            new GradientDrawable(GRADIENT_ORIENTATION, new int[]{COLOR_RED, COLOR_YELLOW}),
            new GradientDrawable(GRADIENT_ORIENTATION, new int[]{COLOR_YELLOW, COLOR_GREEN}),
            new GradientDrawable(GRADIENT_ORIENTATION, new int[]{COLOR_GREEN, COLOR_CYAN}),
            new GradientDrawable(GRADIENT_ORIENTATION, new int[]{COLOR_CYAN, COLOR_BLUE}),
            new GradientDrawable(GRADIENT_ORIENTATION, new int[]{COLOR_BLUE, COLOR_MAGENTA})
    };
    /**
     * Stacked in equal halves: the top fades from white to clear going down, and the bottom fades
     * from black to clear going up, so the hue shows unchanged at the midline.
     */
    static final GradientDrawable[] SHADE_GRADIENTS = new GradientDrawable[]{
            new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.TRANSPARENT}),
            new GradientDrawable(Orientation.BOTTOM_TOP, new int[]{Color.BLACK, Color.TRANSPARENT})
    };

    private OnColorSelectedListener listener;
    /**
     * Inner size without margins, set in onSizeChanged; zero until the first layout.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Negative means unset; buildLayout then replaces it with about 4 dp in pixels.
     */
    private int margin = -1;
    private boolean updateWhileDragging = true;
    private int currentColor = Color.BLACK;
    private OnTouchListener touchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            // Clamp to the inner area so colorAt gets offsets from 0 to width-1 and 0 to height-1,
            // even when a drag leaves the strips or the view.
            if (x < margin) {
                x = margin;
            } else if (x >= width + margin) {
                x = width + margin - 1;
            }

            if (y < margin) {
                y = margin;
            } else if (y >= height + margin) {
                y = height + margin - 1;
            }

            // Updated on every event, cancel included, so getCurrentColor can differ from the last
            // color the listener heard.
            currentColor = colorAt(x, y);
            // The listener hears only the release; while dragging, only the background previews
            // the color.
            if (action == MotionEvent.ACTION_UP && listener != null) {
                listener.onColorSelected(currentColor);
            } else if (updateWhileDragging && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                setBackgroundColor(currentColor);
            }

            return true;
        }
    };

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.buildLayout(context);
    }

    public int getCurrentColor() {
        return this.currentColor;
    }

    // Hue varies across the width; the upper half lightens toward white, the lower half darkens toward black.
    public int colorAt(float x, float y) {
        float red = 0.0F;
        float green = 0.0F;
        float blue = 0.0F;
        x -= (float) this.margin;
        y -= (float) this.margin;
        // Worked example: width 700 gives colorSpan 100. An offset x of 250 gives hue 2.5, which
        // is segment 2 halfway through: red 255, green 127.5, blue 0.
        float colorSpan = (float) this.width / (float) HUE_GRADIENTS.length;
        float hue = x / colorSpan;
        int steps = (int) hue;
        float step = hue % 1.0F;
        if (steps == 0) {
            red = 127.0F;
            green = 127.0F - 63.0F * step;
            blue = 127.0F - step * 127.0F;
        } else if (steps == 1) {
            red = 127.0F + step * 127.0F;
            green = 63.0F - step * 63.0F;
            blue = 0.0F;
        } else if (steps == 2) {
            red = 255.0F;
            green = step * 255.0F;
            blue = 0.0F;
        } else if (steps == 3) {
            red = 255.0F - step * 255.0F;
            green = 255.0F;
            blue = 0.0F;
        } else if (steps == 4) {
            red = 0.0F;
            green = 255.0F;
            blue = step * 255.0F;
        } else if (steps == 5) {
            red = 0.0F;
            green = 255.0F - step * 255.0F;
            blue = 255.0F;
        } else if (steps >= 6) {
            red = step * 255.0F;
            green = 0.0F;
            blue = 255.0F;
        }

        // Continuing with height 400, shadeSpan is 200. y 50 gives saturation 0.25 and step 63.75,
        // so 191.25 is added to each channel and capped at 255, giving (255, 255, 191). y 0 adds
        // 255 and gives white, y 200 changes nothing, and y near 399 subtracts almost 255 and
        // comes close to black.
        float shadeSpan = (float) (this.height / 2);
        float saturation = y / shadeSpan;
        steps = (int) saturation;
        step = saturation % 1.0F * 255.0F;
        if (steps == 0) {
            red = Math.min(255.0F, red + (255.0F - step));
            green = Math.min(255.0F, green + (255.0F - step));
            blue = Math.min(255.0F, blue + (255.0F - step));
        } else {
            red = Math.max(red - step, 0.0F);
            green = Math.max(green - step, 0.0F);
            blue = Math.max(blue - step, 0.0F);
        }

        // Channels are truncated, not rounded.
        return Color.argb(255, (int) red, (int) green, (int) blue);
    }

    /**
     * Can run again, as setColorMarginPx does, because removeAllViews clears the previous strips
     * first. The shade layer is added after the hue layer so it draws on top. Both layers share
     * one params object that carries the margin. Zero-size children with weight 1 split the length
     * equally, which matches the equal spans colorAt assumes.
     */
    public void buildLayout(Context context) {
        this.removeAllViews();
        LinearLayout linearLayoutHue = new LinearLayout(context);
        LinearLayout linearLayoutSat = new LinearLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (this.margin < 0) {
            // Adding 0.5 before the cast rounds the value: density 2.0 gives 8.5, so 8 px.
            this.margin = (int) (4.0F * context.getResources().getDisplayMetrics().density + 0.5D);
        }

        containerParams.setMargins(this.margin, this.margin, this.margin, this.margin);
        linearLayoutHue.setLayoutParams(containerParams);
        linearLayoutSat.setLayoutParams(containerParams);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        viewParams.weight = 1.0F;

        int i;
        View v;
        for (i = 0; i < HUE_GRADIENTS.length; ++i) {
            v = new View(context);
            v.setLayoutParams(viewParams);
            v.setBackgroundDrawable(HUE_GRADIENTS[i]);
            linearLayoutHue.addView(v);
        }

        this.addView(linearLayoutHue);
        linearLayoutSat.setOrientation(LinearLayout.VERTICAL);
        viewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        viewParams.weight = 1.0F;

        for (i = 0; i < SHADE_GRADIENTS.length; ++i) {
            v = new View(context);
            v.setLayoutParams(viewParams);
            v.setBackgroundDrawable(SHADE_GRADIENTS[i]);
            linearLayoutSat.addView(v);
        }

        this.addView(linearLayoutSat);
        this.setBackgroundColor(this.currentColor);
    }

    /**
     * Takes back the saved margin and color and shows the color as the background, without calling
     * the listener.
     */
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ColorPickerSavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            ColorPickerSavedState savedState = (ColorPickerSavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.margin = savedState.margin;
            this.currentColor = savedState.color;
            this.setBackgroundColor(this.currentColor);
        }
    }

    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ColorPickerSavedState savedState = new ColorPickerSavedState(superState);
        savedState.color = this.currentColor;
        savedState.margin = this.margin;
        return savedState;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Subtract the margin on both sides: w 716 with margin 8 gives width 700.
        this.width = w - this.margin * 2;
        this.height = h - this.margin * 2;
    }

    /**
     * Rebuilds the strips with the new inset.
     */
    public void setColorMarginPx(int colorMarginPx) {
        this.margin = colorMarginPx;
        if (this.getContext() != null) {
            this.buildLayout(this.getContext());
            this.invalidate();
        }

    }

    /**
     * Null detaches touch handling, so the picker stops reacting to touch. A non-null listener is
     * told the current color at once.
     */
    public void setListener(OnColorSelectedListener colorSelectedListener) {
        this.listener = colorSelectedListener;
        if (colorSelectedListener == null) {
            this.setOnTouchListener(null);
        } else {
            this.setOnTouchListener(this.touchListener);
            this.listener.onColorSelected(this.currentColor);
        }

    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private static class ColorPickerSavedState extends BaseSavedState {
        public static final Creator<ColorPickerView.ColorPickerSavedState> CREATOR = new Creator<ColorPickerSavedState>() {
            public ColorPickerView.ColorPickerSavedState createFromParcel(Parcel source) {
                return new ColorPickerView.ColorPickerSavedState(source);
            }

            public ColorPickerView.ColorPickerSavedState[] newArray(int size) {
                return new ColorPickerView.ColorPickerSavedState[size];
            }
        };
        public Integer color;
        public Integer margin;

        /**
         * Reads in the same order writeToParcel writes: color, then margin.
         */
        private ColorPickerSavedState(Parcel in) {
            super(in);
            this.color = in.readInt();
            this.margin = in.readInt();
        }

        ColorPickerSavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The Integer fields are unboxed here, so both must be set first, as onSaveInstanceState
         * does.
         */
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.color);
            dest.writeInt(this.margin);
        }
    }
}
