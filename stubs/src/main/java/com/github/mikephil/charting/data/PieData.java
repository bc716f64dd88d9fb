// Stand-in for MPAndroidChart 2.x's PieData: the one data set of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

    private final PieDataSet mDataSet;

    /** The x labels name the slices; the stand-in draws no slice labels, so only the data set is kept. */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
