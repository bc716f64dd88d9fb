/*
 * Shows the details of one course passed in through the launching Intent: its title, address,
 * time, lesson number and a list of its courseware files. onCreate reads the serialized course and
 * the course name and attaches the list adapter. initView then copies the courseware entries into
 * the shared list and switches between the list and an empty-state image. Tapping a file's type
 * icon opens a video player or a document viewer, chosen by the file's type code.
 */
package com.gallalio.elication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallalio.activities.PDFAct;
import com.gallalio.activities.UVvideoAct;
import com.gallalio.entity.CourseKe;
import com.gallalio.wkvideoplayer.NewVodPlayerActivity;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class CourseWareDetailActivity extends Activity {

    private ImageView iv_cou_dt;
    private TextView tv_title, tv_class_num, tv_time, tv_adress;
    private ListView listView;
    private CourseKe.HashMapList course;
    private MyAdapter adapter;
    private ImageView iv_remind_re;
    private String courseName;
    /**
     * Backing data for the inner adapter; initView fills it once, and both getView and the click
     * handler read from it by position.
     */
    private List<CourseKe.CourseWareList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_course_ware_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_class_num = (TextView) findViewById(R.id.tv_class_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        listView = (ListView) findViewById(R.id.listView);
        iv_remind_re = (ImageView) findViewById(R.id.iv_remind_re);
        iv_cou_dt = (ImageView) findViewById(R.id.iv_cou_dt);
        Intent intent = getIntent();
        // Null when the extra is missing; initView then leaves every view at its layout default.
        course = (CourseKe.HashMapList) intent.getSerializableExtra("course");
        courseName = intent.getStringExtra("courseName");
        if (!TextUtils.isEmpty(courseName)) {
            tv_title.setText(courseName);
        }
        // The adapter must exist before initView runs, because initView ends by calling
        // notifyDataSetChanged on it.
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        initView(course);
        iv_cou_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initView(CourseKe.HashMapList course) {
        if (course != null) {
            if (!TextUtils.isEmpty(course.getCourseAddress())) {
                tv_adress.setText(course.getCourseAddress());
            }
            if (!TextUtils.isEmpty(course.getCourseTime())) {
                tv_time.setText(course.getCourseTime());
            }
            if (!TextUtils.isEmpty(course.getCourseNumCode())) {
                // A code of "5" is shown as 本学期第5节课.
                tv_class_num.setText("本学期第"+course.getCourseNumCode()+"节课");
            }
            if(course.getCourseWareList()!=null){
                // Appends the entries to the existing list; a null courseware list leaves the list
                // empty, which leads to the empty-state branch below.
                list.addAll(course.getCourseWareList());
            }
            // Afterwards, exactly one of the empty-state image and the list is visible.
            if (list.size() == 0) {
                iv_remind_re.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                iv_remind_re.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads straight from the outer list, so it reflects whatever initView has added; each row id
     * is simply its position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates course_ware_item and caches its two views in a ViewHolder stored
            // as the tag; a recycled row reuses that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(CourseWareDetailActivity.this, R.layout.course_ware_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The text is written only when the name is non-empty; with an empty name, a recycled
            // row keeps the text it last showed.
            if (!TextUtils.isEmpty(list.get(position).getCoursewareName())) {
                holder.tv_name.setText(list.get(position).getCoursewareName());
            }
            if (!TextUtils.isEmpty(list.get(position).getCoursewareType())) {
                holder.iv_type.setVisibility(View.VISIBLE);
                // Each of the four known type codes picks its own drawable; any other non-empty
                // code makes the icon visible without setting a background.
                if (list.get(position).getCoursewareType().equals("10060001")) {
                    holder.iv_type.setBackgroundResource(R.drawable.ppt);
                }
                if (list.get(position).getCoursewareType().equals("10060002")) {
                    holder.iv_type.setBackgroundResource(R.drawable.mp4);
                }
                if (list.get(position).getCoursewareType().equals("10060003")) {
                    holder.iv_type.setBackgroundResource(R.drawable.pdf);
                }
                if (list.get(position).getCoursewareType().equals("10060005")) {
                    holder.iv_type.setBackgroundResource(R.drawable.word);
                }
                // The listener captures the final position and re-reads the list on each click, so
                // it sees the entry at that index when tapped.
                holder.iv_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String fileUrl = list.get(position).getUrl();
                        if (list.get(position).getCoursewareType().equals("10060002")) {
                            // Encrypted video needs isEncryption equal to "1" and a non-null
                            // encrypted file id, and then opens NewVodPlayerActivity with that
                            // FileId; otherwise UVvideoAct plays the plain url.
                            if (list.get(position).getIsEncryption() != null
                                    && list.get(position).getIsEncryption().equals("1") && list.get(position).getEncryptionFileId()!=null) {
                                Intent intent = new Intent(CourseWareDetailActivity.this, NewVodPlayerActivity.class);
                                intent.putExtra("FileId", list.get(position).getEncryptionFileId());
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(CourseWareDetailActivity.this, UVvideoAct.class);
                                intent.putExtra("url", fileUrl);
                                startActivity(intent);
                            }
                        } else if (list.get(position).getCoursewareType().equals("10060001") || list.get(position).getCoursewareType().equals("10060003") || list.get(position).getCoursewareType().equals("10060005")) {
                            Intent intent = new Intent(CourseWareDetailActivity.this, PDFAct.class);
                            intent.putExtra("coursewareUrl", fileUrl);
                            startActivity(intent);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Per-row cache of views, stored as the row's tag.
     */
    public class ViewHolder {
        private TextView tv_name;
        private ImageView iv_type;
    }
}
