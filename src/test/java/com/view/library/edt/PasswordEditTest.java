/*
 * Tests that PasswordEdit draws the text it holds one character per cell. A three-character text
 * is drawn as three single-letter draws, spaced apart across the 750 px wide view. A
 * five-character text draws nothing at all.
 */
package com.view.library.edt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PasswordEditTest {

    /**
     * Renders the view onto a 750 x 100 ARGB bitmap and returns Robolectric's shadow of that
     * canvas, which records each drawText call in order.
     */
    private static ShadowCanvas draw(PasswordEdit edit) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(750, 100, Bitmap.Config.ARGB_8888));
        edit.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void eachTypedCharacterIsDrawnInItsOwnCellUpToFour() {
        PasswordEdit edit = new PasswordEdit(Robolectric.buildActivity(Activity.class).setup().get());
        // Without a layout the view has zero size, so there would be no width to split into cells.
        edit.layout(0, 0, 750, 100);
        edit.setText("385");
        ShadowCanvas c = draw(edit);
        assertEquals(3, c.getTextHistoryCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("385".substring(i, i + 1), c.getDrawnTextEvent(i).text);
        }
        // Consecutive characters must sit at least 150 px apart on the x axis.
        assertTrue(c.getDrawnTextEvent(1).x - c.getDrawnTextEvent(0).x >= 150);

        edit.setText("38521");
        assertEquals(0, draw(edit).getTextHistoryCount());
    }
}
