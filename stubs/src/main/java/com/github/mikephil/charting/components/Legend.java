// Stand-in for MPAndroidChart 2.x's Legend: its settings are taken but, like the app's (disabled) legend, nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setEnabled(boolean enabled) {
    }
}
