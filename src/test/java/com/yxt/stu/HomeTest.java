/*
 * Checks the home tab after login, the school introduction screen and the cloud course screen
 * grouped by category. Banner and course pictures are checked through their centre pixel. Native
 * graphics mode makes decoded bitmaps carry real pixel colours that can be compared.
 */
package com.yxt.stu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gallalio.activities.CourseDetailsActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.v2.vscreen.VMainNewAct;
import com.v2.vscreen.activity.JjAct;
import com.v2.vscreen.activity.VCloudClsAct;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J9-J11: the home tab's banner and recommended courses, the school introduction, cloud courses by category. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

    /**
     * Returns the centre pixel as ARGB, or 0 while the drawable is not yet a bitmap, so the waits
     * keep polling until the picture loads. For example, a 100x60 bitmap is read at (50, 30).
     */
    private static int centre(ImageView v) {
        if (!(v.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void homeShowsBannerAndRecommendedCoursesAndOpensOne() {
        VMainNewAct main = login();
        waitFor("recommended courses", () -> screen(main).contains("Java程序设计"));
        assertTrue(screen(main).contains("计算机网络基础"));
        assertFalse(screen(main).contains("市场营销"));
        // The Banner's first child is its ViewPager, whose pages hold the pictures.
        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        // 0xff3b7dd8 is fully opaque, so the alpha byte must be ff as well for the colour to
        // match.
        waitFor("the first banner picture (#3b7dd8)", () -> pages.getChildCount() > 0 && centre((ImageView) pages.getChildAt(0)) == 0xff3b7dd8);
        // The banner adapter must hold exactly two pictures.
        assertEquals(2, pages.getAdapter().getCount());

        click(main, "Java程序设计");
        CourseDetailsActivity detail = next(CourseDetailsActivity.class);
        Intent i = detail.getIntent();
        assertEquals("1", i.getStringExtra("courseId"));
        assertEquals("从零开始学习 Java 语言与面向对象编程。", i.getStringExtra("courseDesc"));
        synchronized (server.db()) {
            // The pic extra must equal the Db's URL for the course image.
            assertEquals(server.db().url("course-java.png"), i.getStringExtra("pic"));
        }
        assertTrue(screen(detail).contains("Java程序设计"));
        waitFor("the course picture (#4caf50)", () -> centre(detail.iv_course) == 0xff4caf50);
    }

    @Test
    public void schoolIntroductionShows() {
        VMainNewAct main = login();
        click(main, "学校简介");
        JjAct jj = next(JjAct.class);
        waitFor("introduction", () -> screen(jj).contains("学院重视实践教学，建有多个校内实训基地。"));
    }

    @Test
    public void cloudCoursesByCategory() {
        VMainNewAct main = login();
        click(main, "云课程");
        VCloudClsAct cloud = next(VCloudClsAct.class);
        waitFor("category tabs", () -> screen(cloud).contains("经济管理"));
        waitFor("first category's courses", () -> screen(cloud).contains("计算机网络基础"));
        click(cloud, "经济管理");
        // Page 1 belongs to the second category, 经济管理, whose tab was just tapped.
        View page = ((FragmentPagerItemAdapter) cloud.viewPager.getAdapter()).getPage(1).getView();
        waitFor("second category's courses", () -> texts(page).contains("市场营销"));
        // A course from the first category must not show on this page.
        assertFalse(texts(page).contains("Java程序设计"));
        click(cloud, "市场营销");
        assertEquals("3", next(CourseDetailsActivity.class).getIntent().getStringExtra("courseId"));
    }
}
