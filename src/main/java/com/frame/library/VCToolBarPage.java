/*
 * Wraps an activity's layout in a custom toolbar and offers helpers that set the toolbar's
 * colours, middle title and left and right text or image actions. setContentView builds the
 * toolbar through VCToolBarHelper, installs it as the support action bar and then requests a light
 * status bar. Every other helper reads the toolbar or action bar that setContentView set up, so
 * they work only after setContentView ran with barShowFlag true. A home-button press goes through
 * onActivityBack before the activity finishes.
 */
package com.frame.library;

import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.common.library.util.CustomOsBatUtil;
import com.frame.library.navi.VCToolBarHelper;
import com.frame.library.navi.VToolbar;
import com.xy.util.VDeviceUtil;
import com.xy.util.VKeyInputUtil;
import com.xy.util.VStringUtil;

/**
 * ToolBar 的baseActivity
 */

public abstract class VCToolBarPage extends VDataPage {

    /**
     * Read once, in setContentView. Set it to false before that call to keep the plain layout with
     * no toolbar; toolbar then stays null and the toolbar helpers cannot be used.
     */
    protected boolean barShowFlag = true;
    protected VToolbar toolbar;
    private VCToolBarHelper mToolBarHelper;

    /**
     * The custom toolbar fills the support action bar's title slot, so the title is blanked to
     * keep the activity label from showing beside the middle title. setBar runs on both branches.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (barShowFlag) {
            mToolBarHelper = new VCToolBarHelper(this, layoutResID);
            toolbar = mToolBarHelper.getToolBar();
            setContentView(mToolBarHelper.getContentView());
            setSupportActionBar(toolbar);
            setTitle("");
        } else
            super.setContentView(layoutResID);
        setBar();
    }

    private void setBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Setting it this way replaces the
        // decor view's other visibility flags rather than adding to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // When the device manufacturer string equals this literal, a vendor-specific light-mode
        // call is made as well.
        if (VDeviceUtil.getDeviceManufacturer().equals("Xiaomi")) {
            CustomOsBatUtil.MIUISetStatusBarLightMode(this, true);
        }
    }

    /**
     * 是否显示返回键
     *
     * @param isShow true 显示
     */
    protected void setShowBack(boolean isShow) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(isShow);
    }

    /**
     * 显示返回键并设置其图标
     *
     * @param resId 图标资源
     */
    protected void setShowBackIcon(int resId) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(resId);
    }

    protected void setBarColor(int color) {
        toolbar.setBackgroundColor(color);
    }


    protected void setBarTxtColor(int barColor, int txtColor) {
        toolbar.setBackgroundColor(barColor);
        toolbar.setMidTitleColor(txtColor);
    }


    protected void setBarHidden() {
        getSupportActionBar().hide();
    }

    protected void setMidTitle(String title) {
        if (VStringUtil.isEmpty(title))
            toolbar.setMiddTitle("");
        else
            toolbar.setMiddTitle(title);
    }

    protected TextView getMidTitle() {
        return toolbar.getMindTextView();
    }


    /**
     * An empty text clears the label but leaves any listener set earlier in place.
     */
    protected void setLeftTextOnListener(String leftText, View.OnClickListener listener) {
        if (VStringUtil.isEmpty(leftText))
            toolbar.setLeftTitleText("");
        else {
            toolbar.setLeftTitleText(leftText);
            toolbar.setLeftTitleClickListener(listener);
        }
    }

    /**
     * The text is cleared first so only the drawable shows.
     */
    protected void setLeftImgOnListener(int resDrawableId, View.OnClickListener listener) {
        toolbar.setLeftTitleText("");//一开始去掉
        toolbar.setLeftTitleDrawable(resDrawableId);
        toolbar.setLeftTitleClickListener(listener);
    }

    protected void setLeftTextImgOnListener(String txt, int resDrawableId, View.OnClickListener listener) {
        toolbar.setLeftTitleText(txt);
        toolbar.setLeftTitleDrawable(resDrawableId);
        toolbar.setLeftTitleClickListener(listener);
    }

    protected void setRightTextOnListener(String rightText, View.OnClickListener listener) {
        if (VStringUtil.isEmpty(rightText))
            toolbar.setRightTitleText("");
        else {
            toolbar.setRightTitleText(rightText);
            toolbar.setRightTitleClickListener(listener);
        }
    }

    /**
     * A zero id only clears the text; no drawable or listener is set in that case.
     */
    protected void setRightImgOnListener(int resDrawableId, View.OnClickListener listener) {
        toolbar.setRightTitleText("");//一开始去掉
        if (resDrawableId != 0) {
            toolbar.setRightTitleDrawable(resDrawableId);
            toolbar.setRightTitleClickListener(listener);
        }
    }

    protected void setRightTextImgOnListener(String txt, int resDrawableId, View.OnClickListener listener) {
        toolbar.setRightTitleText(txt);
        toolbar.setRightTitleDrawable(resDrawableId);
        toolbar.setRightTitleClickListener(listener);
    }



    protected String getString4Int(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If onActivityBack returns true, the subclass has handled back itself. Otherwise the soft
        // keyboard is hidden, using the toolbar as the anchor view, before finishing. Returning
        // true consumes the home click either way.
        if (item.getItemId() == android.R.id.home) {
            if (!onActivityBack()) {
                VKeyInputUtil.hideKeyPanel(toolbar);
                finish();
            }
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    protected int intColor(int resId) {
        return getResources().getColor(resId);
    }

}
