/*
 * Builds the custom form rows in a Robolectric activity, from XML attributes or from code alone,
 * and checks what their child views hold and how the setting row turns touches into clicks.
 */
package com.common.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.yxt.stu.AppTest;

import java.util.ArrayList;
import java.util.List;

import com.common.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VInputItemTest {

    @Test
    public void rowTakesLabelHintDigitsAndLengthFromXml() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Attribute values are given as strings, as inflated XML would supply them; isnum and len
        // are expected to become a number input type and an 11-character cap.
        VInputItem row = new VInputItem(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_left_tv, "手机号")
                .addAttribute(R.attr.item_edt_hint, "请输入手机号")
                .addAttribute(R.attr.item_edt_isnum, "true")
                .addAttribute(R.attr.item_edt_len, "11")
                .build());
        assertEquals("手机号", row.getLeftTv().getText().toString());
        assertEquals("请输入手机号", row.getEditText().getHint().toString());
        // Masking with TYPE_MASK_CLASS ignores any variation or flag bits combined with the number
        // class.
        assertEquals(InputType.TYPE_CLASS_NUMBER, row.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);

        // The 15-character value comes back cut to its first 11 characters, 13800138000.
        row.setValueInfo("138001380009999");
        assertEquals("13800138000", row.getValueInfo());
    }

    @Test
    public void rowsBuiltInCodeHaveTheirViews() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-argument constructors get no attributes, yet the rows must still have their
        // views.
        VInputItem input = new VInputItem(a);
        input.setValueInfo("张三");
        assertEquals("张三", input.getValueInfo());
        VTextItem text = new VTextItem(a);
        text.setLeftValue("姓名");
        assertTrue(AppTest.texts(text).contains("姓名"));
    }

    @Test
    public void tappingTheSettingFieldClicksTheRowButDraggingDoesNot() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        VSettingItem row = new VSettingItem(a, Robolectric.buildAttributeSet().addAttribute(R.attr.item_name, "简介").build());
        List<View> clicks = new ArrayList<>();
        row.setOnSettingItemClickListener(clicks::add);
        // A DOWN then UP on the value text counts as one row click.
        touch(row.getTvValueInfo(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(1, clicks.size());
        // All events land on the same point, so the DOWN, MOVE, UP sequence is rejected because of
        // the MOVE itself, not distance; the next plain tap must click again.
        touch(row.getTvValueInfo(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        touch(row.getTvValueInfo(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(2, clicks.size());
    }

    private static void touch(View v, int... actions) {
        for (int action : actions) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
    }
}
