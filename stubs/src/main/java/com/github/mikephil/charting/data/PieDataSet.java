// Stand-in for MPAndroidChart 2.x's PieDataSet: the slice values of a pie and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<Entry> mEntries;
    private List<Integer> mColors = new ArrayList<>();
    private float mSliceSpace;

    /** The label names the set in a legend, which the stand-in does not draw. */
    public PieDataSet(List<Entry> yVals, String label) {
        mEntries = yVals;
    }

    /** Degrees left empty between slices. */
    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** The stand-in does not highlight a touched slice, so there is nothing to shift. */
    public void setSelectionShift(float shift) {
    }

    public List<Entry> getYVals() {
        return mEntries;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }
}
