package com.common.library.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputType;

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
        VInputItem row = new VInputItem(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_left_tv, "手机号")
                .addAttribute(R.attr.item_edt_hint, "请输入手机号")
                .addAttribute(R.attr.item_edt_isnum, "true")
                .addAttribute(R.attr.item_edt_len, "11")
                .build());
        assertEquals("手机号", row.getLeftTv().getText().toString());
        assertEquals("请输入手机号", row.getEditText().getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, row.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);

        row.setValueInfo("138001380009999");
        assertEquals("13800138000", row.getValueInfo());
    }
}
