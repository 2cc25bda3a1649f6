/*
 * Drives a ColorPickerView with synthetic touches at known points of its measured area, then
 * checks which colour it reports and keeps. The listener writes into the field picked, so each
 * assertion reads the latest report.
 */
package com.fenrevel.kidsphotoframes;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.util.SparseArray;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {
    private int picked;

    /** A picker whose inner area is 700×200 (margin 4 px at density 1). */
    private ColorPickerView picker() {
        ColorPickerView view = new ColorPickerView(RuntimeEnvironment.getApplication());
        // An id lets saveHierarchyState store this view's state and lets restoreHierarchyState
        // find it again.
        view.setId(1);
        // Measuring and laying out by hand gives the view a size without attaching it to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(708, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(208, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 708, 208);
        return view;
    }


    @Test
    public void touchesPickColoursAndOnlyReleaseReports() {
        ColorPickerView view = picker();
        view.setListener(new ColorPickerView.OnColorSelectedListener() {
            public void onColorSelected(int color) {
                picked = color;
            }
        });
        // picked starts at 0 and Color.BLACK is not 0, so this expects setListener to report the
        // starting colour, black, at once.
        assertEquals(Color.BLACK, picked);

        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 254, 104);
        // A press alone reports nothing.
        assertEquals(Color.BLACK, picked);
        // On release, (254, 104) is the inner point (250, 100) after the 4 px margin, and it is
        // expected to give rgb(255, 127, 0).
        TestSupport.touch(view, MotionEvent.ACTION_UP, 254, 104);
        assertEquals(Color.rgb(255, 127, 0), picked);

        // Top edge is white, past the bottom edge clamps to the last row (nearly black).
        TestSupport.touch(view, MotionEvent.ACTION_UP, 254, 4);
        assertEquals(Color.WHITE, picked);
        TestSupport.touch(view, MotionEvent.ACTION_UP, 900, 500);
        assertEquals(Color.rgb(0, 0, 2), picked);
        assertEquals(picked, view.getCurrentColor());
    }

    @Test
    public void keepsColourAcrossSaveAndRestore() {
        ColorPickerView view = picker();
        view.setListener(new ColorPickerView.OnColorSelectedListener() {
            public void onColorSelected(int color) {
            }
        });
        // (454, 104) is the inner point (450, 100), expected below as rgb(0, 255, 127).
        TestSupport.touch(view, MotionEvent.ACTION_UP, 454, 104);
        SparseArray<Parcelable> state = new SparseArray<Parcelable>();
        view.saveHierarchyState(state);

        // A fresh picker with the same id receives the saved state.
        ColorPickerView restored = picker();
        restored.restoreHierarchyState(state);
        assertEquals(Color.rgb(0, 255, 127), restored.getCurrentColor());
    }
}
