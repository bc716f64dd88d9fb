/*
 * Shows a course's catalog as a three-level tree and opens the chosen courseware. onInitFragment
 * reads courseId and sends a request; successResponseMsg parses the returned JSON, and
 * init_CourseCatalog_view sorts entries into levels 2, 3 and 4 and links each entry to its parent
 * by matching parentId to courseCatalog. ExpandableListAdapter draws level 2 as groups and level 3
 * as children. Each child row embeds a ListView, backed by a MyItemAdpter over that child's
 * level-4 entries. Both adapters read the fragment's shared lists and maps directly. A tap on a
 * courseware icon clears the flag on every level-3 and level-4 entry, flags the chosen entry,
 * starts a viewer activity and refreshes all adapters, so the runwatch icon marks only that entry.
 */
package com.pririlor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.activities.CourseDetailsActivity;
import com.gallalio.activities.PDFAct;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.UVvideoAct;
import com.gallalio.entity.CourseCatalog;
import com.gallalio.wkvideoplayer.NewVodPlayerActivity;
import com.v2.vbase.VCDFrg;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情--课程目录
 *
 */
public class MuluFragment extends VCDFrg implements Constant{
    /**
     * Taps on catalog rows are handled by listeners set inside the adapters, not by this method.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Set in onInitFindView; used for every inflate and every Intent, so it must be set before the
     * catalog response is drawn.
     */
    private Context mContext;
    ExpandableListView lv_mulu;

    /**
     * Level-2 entries in response order; group position N in the list is groupData index N.
     */
    private List<CourseCatalog.Result> groupData=new ArrayList<CourseCatalog.Result>();
    /**
     * Level-3 entries in response order, before they are assigned to groups.
     */
    private List<CourseCatalog.Result> childData=new ArrayList<CourseCatalog.Result>();
    /**
     * Level-4 entries in response order; they are grouped per child into threeMydata_map.
     */
    private List<CourseCatalog.Result> threeData=new ArrayList<CourseCatalog.Result>();
    /**
     * Group index to that group's level-3 entries; every group index from 0 up gets an entry,
     * which may be an empty list.
     */
    private Map<Integer, List<CourseCatalog.Result>> childeMydata_map=new HashMap<Integer, List<CourseCatalog.Result>>();
    /**
     * Group index to one list per child, in the same order as childeMydata_map, so get(i).get(j)
     * holds the level-4 entries of child j in group i.
     */
    private Map<Integer, List<List<CourseCatalog.Result>>> threeMydata_map=new HashMap<Integer, List<List<CourseCatalog.Result>>>();
    /**
     * Raw copy of the parsed result; the level-sorting loop reads entries from here by index.
     */
    List<CourseCatalog.Result> list=new ArrayList<CourseCatalog.Result>();
    private ExpandableListAdapter adapter;
    /**
     * Per group, child index to whether that child's embedded level-4 list is shown; every child
     * starts at false and rl_child taps toggle it.
     */
    private Map<Integer,Map<Integer,Boolean>> childPosition_map=new HashMap<Integer,Map<Integer,Boolean>>();
    /**
     * Per group, keyed by index in childData and not by index within the group.
     */
    private Map<Integer,Map<Integer,Integer>> childPosition_correct=new HashMap<Integer,Map<Integer,Integer>>();
    MyItemAdpter myItemAdpter=null;

    /**
     * Each MyItemAdpter built in getChildView is appended here, so a tap can refresh every
     * embedded list.
     */
    private List<MyItemAdpter> itemAdapters=new ArrayList<MyItemAdpter>();
    private Map<Integer,Map<Integer,Boolean>> adter1=new HashMap<Integer,Map<Integer,Boolean>>();
    /**
     * Copied from CourseDetailsActivity; sent with the request and put into every viewer Intent.
     */
    String courseId;

    @Override
    protected void onInitFindView(View root) {
        // The catalog views are drawn later from this context and lv_mulu, so both must be set
        // before a response is handled.
        mContext=getActivity();
        lv_mulu= (ExpandableListView) root.findViewById(R.id.lv_mulu);
    }

    @Override
    protected void onInitFragment(Bundle paramBundle) {
        // Read from a static field of CourseDetailsActivity, so that field must hold this course's
        // id when the fragment initialises.
        courseId= CourseDetailsActivity.courseId;
        requestCatalog();
    }

    /**
     * Builds the request parameters from the base fragment's userToken() and loginAccount() plus
     * courseId, and passes them to c_A10021.
     */
    private void requestCatalog() {
        isShowDlg = false;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userToken", userToken());
        params.put("loginAccount", loginAccount());
        params.put("courseId", courseId);
        c_A10021(params);
    }

    /**
     * The type argument is not checked. A null or empty result list draws nothing, so the tree
     * stays blank.
     */
    @Override
    public void successResponseMsg(String jsonStr, int type) {
        CourseCatalog courseJson = ResJsonUtil.getCourseCatalog(jsonStr);
        if(courseJson.getResult()!=null&&courseJson.getResult().size()>0){
            init_CourseCatalog_view(courseJson.getResult());
        }
    }

    /**
     * Builds the tree in three passes. First it buckets entries by level. Then it attaches level 3
     * to level 2 by parentId. Then it attaches level 4 to each level-3 entry. Example: group A
     * (courseCatalog "A"), children B (parent "A") and C (parent "X"), and level-4 entry D (parent
     * "B") give groupData [A], childeMydata_map {0:[B]} and threeMydata_map {0:[[D]]}. C matches
     * no group and never appears.
     */
    private void init_CourseCatalog_view(List<CourseCatalog.Result> result) {

        list.addAll(result);

        // Level "2" goes to groups, "3" to children and "4" to the third level; any other level is
        // dropped. Each entry needs a non-null level, since equals is called on it.
        for(int i=0;i<result.size();i++){
            String level=list.get(i).getLevel();
            if(level.equals("2")){       //组目录
                groupData.add(list.get(i));
            }else if(level.equals("3")){ //孩子
                childData.add(list.get(i));
            }
            else if(level.equals("4")){    //三级目录
                threeData.add(list.get(i));
            }
        }
         // Children stay in childData order. A level-3 entry whose parentId matches several
         // groups' courseCatalog is added under each of them. Each level-3 entry needs a non-null
         // parentId.
         for(int j=0;j<groupData.size();j++){
             String groupCatalog=groupData.get(j).getCourseCatalog();
             List<CourseCatalog.Result> child= new ArrayList<CourseCatalog.Result>();
             Map<Integer,Boolean> thePosittion_view=new HashMap<Integer,Boolean>(); //计算课程位置
             Map<Integer,Integer> thePosittion_correct=new HashMap<Integer,Integer>();
             for(int g=0;g<childData.size();g++){
                 String childParentID=childData.get(g).getParentId();
                 if(childParentID.equals(groupCatalog)){
                     child.add(childData.get(g));
                     // child.size()-1 is the child's index within this group, the same index
                     // getChildView receives as childPosition.
                     thePosittion_view.put(child.size()-1,false);
                     thePosittion_correct.put(g,g);
                 }
             }
             childPosition_map.put(j, thePosittion_view);
             childPosition_correct.put(j,thePosittion_correct);

                 // Keyed by group index j, so getChildrenCount and getChildView can look groups up
                 // by position.
                 childeMydata_map.put(j, child);

         }

        // Iterates keys 0 to size-1, which the loop above fills without gaps, one per group.
        for(int i=0;i<childeMydata_map.size();i++){
             List<List<CourseCatalog.Result>> three_child_list =new ArrayList<List<CourseCatalog.Result>>();
             for(int j=0;j<childeMydata_map.get(i).size();j++){
                 String child=childeMydata_map.get(i).get(j).getCourseCatalog();
                 List<CourseCatalog.Result> three_child= new ArrayList<CourseCatalog.Result>();
                 // Matches level-4 parentId against the child's courseCatalog. A child with no
                 // matches gets an empty list, so every child has a list at its index.
                 for(int k=0;k<threeData.size();k++){
                     String threeParentID=threeData.get(k).getParentId();
                     if(threeParentID.equals(child)){
                         three_child.add(threeData.get(k));
                     }
                 }

                 three_child_list.add(three_child);
             }
             threeMydata_map.put(i,three_child_list);
         }

        // The adapter takes its counts and rows from the fragment's groupData, childeMydata_map
        // and threeMydata_map. setChildData also builds stateMap1 from the map passed in.
        adapter=new ExpandableListAdapter();
        adapter.setChildData(childeMydata_map);
        lv_mulu.setAdapter(adapter);


        // Returning false leaves the click unconsumed, so ExpandableListView's default child-click
        // handling still runs.
        lv_mulu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {


                return false;
            }
        });
    }


    /**
     * The layout must contain lv_mulu, which onInitFindView casts to ExpandableListView.
     */
    @Override
    protected int onInitLayoutID() {
        return R.layout.fragment_mulu;
    }

    /**
     * Referenced only as the parameter type of MyItemAdpter.setState.
     */
    public class ListItemView {
        private ImageView id_treenode_icon_three;
        private TextView id_treenode_label1;
        private ImageView iv_part_item_play_three;
        private ImageView iv_part_item_test_three;
    }

    /**
     * Groups are level-2 entries. Each child row shows a level-3 entry plus an embedded ListView
     * of that child's level-4 entries, which rl_child taps show or hide.
     */
    class ExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Group index to one false per child, built by setChildData.
         */
        private Map<Integer,List<Boolean>> stateMap1=new HashMap<Integer,List<Boolean>>();
        List<CourseCatalog.Result> groupData1=new ArrayList<CourseCatalog.Result>();
        Map<Integer, List<CourseCatalog.Result>> childMyData_map1=new HashMap<Integer, List<CourseCatalog.Result>>();
        Map<Integer, List<List<CourseCatalog.Result>>> threeMyData_map1=new HashMap<Integer, List<List<CourseCatalog.Result>>>();
        public void setGroupData( List<CourseCatalog.Result> groupData1) {
            this.groupData1=groupData1;
        }
        /**
         * Expects keys 0 to size-1, each mapped to a non-null list; otherwise get(i).size()
         * throws.
         */
        public void setChildData(Map<Integer,  List<CourseCatalog.Result>> childMyData_map1){
            this.childMyData_map1=childMyData_map1;
            for(int i=0;i<childMyData_map1.size();i++){
                List<Boolean> stateList = new ArrayList<Boolean>();
                for(int j=0;j<childMyData_map1.get(i).size();j++){
                    stateList.add(false);
                }
                stateMap1.put(i, stateList);
            }
        }
        public void setThreeData( Map<Integer, List<List<CourseCatalog.Result>>> threeMyData_map1){
            this.threeMyData_map1=threeMyData_map1;
        }



        @Override
        public int getGroupCount() {
            // Counts come from the fragment's groupData, not from groupData1.
            return groupData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group index has a list in childeMydata_map, so a group with no children
            // reports 0 rather than failing.
            return childeMydata_map.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // An empty list returns null, because no child position is valid then.
            if(childeMydata_map.get(groupPosition)!=null&&childeMydata_map.get(groupPosition).size()>0){
                return childeMydata_map.get(groupPosition).get(childPosition);
            }else{
                return null;
            }

        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, which matches hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * A fresh view is inflated on every call and convertView is ignored, so no earlier group's
         * icon state carries over.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            View view = View.inflate(mContext,
                    R.layout.list_item1, null);
            TextView id_treenode_label= (TextView) view.findViewById(R.id.id_treenode_label);
            ImageView id_treenode_icon= (ImageView) view.findViewById(R.id.id_treenode_icon);
            ImageView iv_part_item_test= (ImageView) view.findViewById(R.id.iv_part_item_test);
            id_treenode_label.setText(groupData.get(groupPosition).getName());
            String coursewareType=groupData.get(groupPosition).getCoursewareType();

            // A null type hides the icon. The four codes pick the ppt, mp4, pdf or word drawable,
            // for example "10060003" gives pdf. Any other code leaves the layout's default look.
            if(groupData.get(groupPosition).getCoursewareType()==null){
                iv_part_item_test.setVisibility(View.INVISIBLE);
            }else if(coursewareType!=null&&groupData.get(groupPosition).getCoursewareType().equals("10060001")){    //PPT
                iv_part_item_test.setBackgroundResource(R.drawable.ppt);
            }else if(coursewareType!=null&&groupData.get(groupPosition).getCoursewareType().equals("10060002")){     //video
                iv_part_item_test.setBackgroundResource(R.drawable.mp4);
            }else if(coursewareType!=null&&groupData.get(groupPosition).getCoursewareType().equals("10060003")){    //pdf
                iv_part_item_test.setBackgroundResource(R.drawable.pdf);
            }else if(coursewareType!=null&&groupData.get(groupPosition).getCoursewareType().equals("10060005")){    //word
                iv_part_item_test.setBackgroundResource(R.drawable.word);
            }

            return view;
        }

        /**
         * Views are recycled through Holder, so every visible state (text, list visibility, both
         * icons) is set again on each bind.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
             String name="";

            final Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView=View.inflate(mContext,
                        R.layout.list_item_child, null);
                holder.tv_three= (TextView) convertView.findViewById(R.id.tv_three);
                holder.id_treenode_icon1= (ImageView) convertView.findViewById(R.id.id_treenode_icon1);
                holder.iv_part_item_test1= (ImageView) convertView.findViewById(R.id.iv_part_item_test1);
                holder.iv_part_item_test2= (ImageView) convertView.findViewById(R.id.iv_part_item_test2);
                holder.lv_item_child= (ListView) convertView.findViewById(R.id.lv_item_child);
                holder.rl_child= (RelativeLayout) convertView.findViewById(R.id.rl_child);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            // Concatenating with "" turns a null name into the text "null" rather than throwing.
            name=childeMydata_map.get(groupPosition).get(childPosition).getName();
            holder.tv_three.setText(name+"");

            // Same indices as childeMydata_map, so this is exactly the level-4 list of this child.
            List<CourseCatalog.Result> childs=threeMydata_map.get(groupPosition).get(childPosition);
            // A new item adapter is built on every bind, so a recycled row shows the current
            // child's third-level entries. It is kept in itemAdapters so a later tap can refresh it.
            final MyItemAdpter myItemAdpter=new MyItemAdpter(childs);
            holder.lv_item_child.setAdapter(myItemAdpter);
            itemAdapters.add(myItemAdpter);
            // Called after setAdapter, because it measures the rows through listView.getAdapter().
            // Without it the nested list would not show all its rows inside the outer list.
            setListViewHeightBasedOnChildren(holder.lv_item_child);

            // The key exists for every child, since init_CourseCatalog_view puts false for each
            // child index.
            if(childPosition_map.get(groupPosition).get(childPosition)){
                holder.lv_item_child.setVisibility(View.VISIBLE);
            }else{
                holder.lv_item_child.setVisibility(View.GONE);
            }
            // Flips the stored state rather than the view. notifyDataSetChanged rebinds the rows,
            // and the check above then shows or hides the list.
            holder.rl_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childPosition_map.get(groupPosition).get(childPosition)){
                        childPosition_map.get(groupPosition).put(childPosition,false);
                    }else{
                        childPosition_map.get(groupPosition).put(childPosition,true);
                    }
                    notifyDataSetChanged();

                }
            });
            // A null courseware type hides the icon, and the listeners below are attached only
            // when the type is non-null. Both icons start as a new row has them, since
            // convertView may still show another child's icons.
            holder.iv_part_item_test2.setVisibility(View.GONE);
            // The two branches cover null and non-null, so the whole block below, including both
            // tap listeners, applies only to rows with a type.
            if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType()==null){
                holder.iv_part_item_test1.setVisibility(View.INVISIBLE);
            }else if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType()!=null){
                holder.iv_part_item_test1.setVisibility(View.VISIBLE);
                // Clears the previous row's drawable. A code that matches none of the branches
                // below then shows a visible icon with no background.
                holder.iv_part_item_test1.setBackgroundResource(0);

                if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060001")){    //PPT
                    holder.iv_part_item_test1.setVisibility(View.VISIBLE);
                    holder.iv_part_item_test1.setBackgroundResource(R.drawable.ppt);
                }else if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060002")){     //video
                    holder.iv_part_item_test1.setVisibility(View.VISIBLE);
                    holder.iv_part_item_test1.setBackgroundResource(R.drawable.mp4);
                }else if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060003")){    //pdf
                    holder.iv_part_item_test1.setVisibility(View.VISIBLE);
                    holder.iv_part_item_test1.setBackgroundResource(R.drawable.pdf);
                }else if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060005")){    //word
                    holder.iv_part_item_test1.setVisibility(View.VISIBLE);
                    holder.iv_part_item_test1.setBackgroundResource(R.drawable.word);
                }else if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10000")){    //text
                    // Code "10000" shows the second icon, which opens a practice paper. The first
                    // icon stays visible with a cleared background.
                    holder.iv_part_item_test2.setVisibility(View.VISIBLE);

                }

                // A flagged entry shows runwatch in place of its type icon. The else branch puts
                // the type drawable back, for rows whose flag was cleared by a tap.
                if(childeMydata_map.get(groupPosition).get(childPosition).isFlag()){
                    holder.iv_part_item_test1.setVisibility(View.VISIBLE);
                    holder.iv_part_item_test1.setBackgroundResource(R.drawable.runwatch);
                }else{
                    if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060001")){    //PPT
                        holder.iv_part_item_test1.setBackgroundResource(R.drawable.ppt);
                                    }
                    if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060002")){     //video
                        holder.iv_part_item_test1.setBackgroundResource(R.drawable.mp4);
                           }
                     if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060003")){    //pdf
                        holder.iv_part_item_test1.setBackgroundResource(R.drawable.pdf);
                            }
                     if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060005")){    //word
                        holder.iv_part_item_test1.setBackgroundResource(R.drawable.word);
                            }
                }

                // Starts TestActivity with this child's practice paper id and the flag "lianxi".
                holder.iv_part_item_test2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TestActivity.class);
                        intent.putExtra("textPaperId",childeMydata_map.get(groupPosition).get(childPosition).getPracticeTextPaperId());
                        intent.putExtra("flag", "lianxi");
                        startActivity(intent);
                    }
                });
                // Clears the flag on every level-3 and level-4 entry, then flags this child
                // whatever its type. Afterwards this child is the only flagged entry.
                holder.iv_part_item_test1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks groupData by index and expects threeMydata_map to have a list for
                        // every child of every group, which init_CourseCatalog_view builds.
                        for (int i = 0; i < groupData.size(); i++) {
                            for (int y = 0; y < childeMydata_map.get(i).size(); y++) {
                                childeMydata_map.get(i).get(y).setFlag(false);
                                for(int a=0; a < threeMydata_map.get(i).get(y).size(); a++) {
                                    threeMydata_map.get(i).get(y).get(a).setFlag(false);
                                }
                            }
                        }

                        childeMydata_map.get(groupPosition).get(childPosition).setFlag(true);



                        String   url=childeMydata_map.get(groupPosition).get(childPosition).getCoursewareUrl();
                        String  coursewareId=childeMydata_map.get(groupPosition).get(childPosition).getCoursewareId();
                        // The braceless if wraps the whole if/else-if that follows. The else-if is
                        // paired with the inner type check, so both branches run only for a
                        // non-null type.
                        if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType()!=null)
                        if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060002")){    //video
                            // The encrypted player is used only when isEncryption is "1" and an
                            // encryptionFileId is present. Any other video is opened by URL in
                            // UVvideoAct.
                            if(childeMydata_map.get(groupPosition).get(childPosition).getIsEncryption()!=null&&childeMydata_map.get(groupPosition).get(childPosition).getIsEncryption().equals("1")&&childeMydata_map.get(groupPosition).get(childPosition).getEncryptionFileId()!=null){
                                Intent intent = new Intent(mContext, NewVodPlayerActivity.class);
                                intent.putExtra("FileId",childeMydata_map.get(groupPosition).get(childPosition).getEncryptionFileId());
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(mContext, UVvideoAct.class);
                                intent.putExtra("url", url);
                                intent.putExtra("flag", 0);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("coursewareId", coursewareId);
                                startActivity(intent);
                            }

                        }else if(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType()!=null&&(childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060001")||childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060003")||childeMydata_map.get(groupPosition).get(childPosition).getCoursewareType().equals("10060005"))){    //pdf
                            Intent intent = new Intent(mContext, PDFAct.class);
                            intent.putExtra("coursewareUrl", url);
                            intent.putExtra("flag", 0);
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("coursewareId", coursewareId);
                            startActivity(intent);
                        }

                        // Every item adapter kept in itemAdapters and the outer adapter are refreshed, so
                        // the cleared flags repaint in all visible rows and not only in the tapped
                        // one.
                        if(itemAdapters.size()>0){
                            for(MyItemAdpter itemAdapter:itemAdapters){
                                itemAdapter.notifyDataSetChanged();
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                });
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        protected void setState1(Holder holder, int groupPosition, int childPosition) {
        }

        /**
         * Caches the child row's views; stored as the convertView tag so recycled rows skip
         * findViewById.
         */
        public class Holder{
            private ImageView id_treenode_icon1,iv_part_item_play1,iv_part_item_test1;
            private TextView tv_three;
            private ListView lv_item_child;
            private RelativeLayout rl_child;
            private ImageView iv_part_item_test2;
        }
        public class  ViewHolder{
            private ImageView id_treenode_icon,iv_part_item_play,iv_part_item_test;
            private TextView id_treenode_label;
        }
    }
    /**
     * Sums each row's natural height plus the dividers between rows and sets that as the list's
     * fixed height. Example: three 40px rows with a 2px divider give 120 + 2*2 = 124.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null builds a throwaway row for each position just for measuring.
            // MyItemAdpter inflates a new row on every getView anyway.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) means an unspecified size in both dimensions, so each row reports its
            // height without any width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * One instance per bound child row, wrapping that child's list from threeMydata_map. Flags set
     * through thirdData therefore change the same entries the clearing loops walk.
     */
    class MyItemAdpter extends BaseAdapter {
        private List<CourseCatalog.Result> thirdData;
        private int lastPosition = -1;
        private Map<Integer, Boolean> stateMap = new HashMap<Integer, Boolean>();
        public MyItemAdpter(List<CourseCatalog.Result> thirdData) {
            this.thirdData = thirdData;

            // Sized by the total number of level-4 entries, not by this adapter's thirdData.
            for(int i = 0;i<threeData.size();i++){
                stateMap.put(i,false);
            }
        }

        @Override
        public int getCount() {
            return thirdData.size();
        }

        @Override
        public Object getItem(int position) {
            return thirdData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row is inflated on each call, so no state carries over between positions.
            convertView = View.inflate(mContext, R.layout.list_item_three, null);
            TextView id_treenode_label = (TextView) convertView.findViewById(R.id.id_treenode_label_three);
            ImageView id_treenode_icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon_three);
            ImageView iv_part_item_play = (ImageView) convertView.findViewById(R.id.iv_part_item_play_three);
            ImageView iv_part_item_test = (ImageView) convertView.findViewById(R.id.iv_part_item_test_three);
            id_treenode_label.setText(thirdData.get(position).getName());
            id_treenode_icon.setBackgroundResource(R.drawable.jaintou2x);

            if(thirdData.get(position).getCoursewareType() == null){
                iv_part_item_test.setVisibility(View.INVISIBLE);
            }
            // Everything up to the end of this block, including both tap listeners and the flag
            // check, runs only when the entry has a type. A null type just hides the test icon.
            if(thirdData.get(position).getCoursewareType() != null){
               if(thirdData.get(position).getCoursewareType().equals("10060001")){    //PPT
                iv_part_item_test.setVisibility(View.VISIBLE);
                iv_part_item_test.setBackgroundResource(R.drawable.ppt);
            }else if(thirdData.get(position).getCoursewareType().equals("10060002")){     //video
                   iv_part_item_test.setVisibility(View.VISIBLE);
                iv_part_item_test.setBackgroundResource(R.drawable.mp4);
            }else if(thirdData.get(position).getCoursewareType().equals("10060003")){    //pdf
                   iv_part_item_test.setVisibility(View.VISIBLE);
                iv_part_item_test.setBackgroundResource(R.drawable.pdf);
            }else if(thirdData.get(position).getCoursewareType().equals("10060005")){    //word
                   iv_part_item_test.setVisibility(View.VISIBLE);
                iv_part_item_test.setBackgroundResource(R.drawable.word);
            }else if(thirdData.get(position).getCoursewareType().equals("10000")){    //text
                   iv_part_item_play.setVisibility(View.VISIBLE);
            }
                  iv_part_item_play.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          Intent intent = new Intent(mContext, TestActivity.class);
                          intent.putExtra("textPaperId",thirdData.get(position).getPracticeTextPaperId());
                          intent.putExtra("flag", "lianxi");
                          startActivity(intent);
                      }
                  });

            // runwatch marks the entry last opened. The else branch redraws the type drawable
            // after another tap clears this flag.
            if(thirdData.get(position).isFlag()){
                iv_part_item_test.setBackgroundResource(R.drawable.runwatch);
            }else{
                if(thirdData.get(position).getCoursewareType().equals("10060002")){     //video
                    iv_part_item_test.setBackgroundResource(R.drawable.mp4);
                }else if(thirdData.get(position).getCoursewareType().equals("10060001")){    //PPT
                    iv_part_item_test.setBackgroundResource(R.drawable.ppt);
                }else if(thirdData.get(position).getCoursewareType().equals("10060003")){    //pdf
                    iv_part_item_test.setBackgroundResource(R.drawable.pdf);
                }else if(thirdData.get(position).getCoursewareType().equals("10060005")){    //word
                    iv_part_item_test.setBackgroundResource(R.drawable.word);
                }
            }

        // Clears every flag at both levels. It then flags this entry only for the video, ppt, pdf
        // and word codes, so tapping an entry of any other type leaves nothing flagged.
        iv_part_item_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int i = 0; i < groupData.size(); i++) {
                        for (int y = 0; y < childeMydata_map.get(i).size(); y++) {
                            childeMydata_map.get(i).get(y).setFlag(false);
                            for (int a = 0; a < threeMydata_map.get(i).get(y).size(); a++) {
                                threeMydata_map.get(i).get(y).get(a).setFlag(false);
                            }
                        }
                    }

                    String url=thirdData.get(position).getCoursewareUrl();
                    String coursewareId=thirdData.get(position).getCoursewareId();
                    if(thirdData.get(position).getCoursewareType().equals("10060002")){    //video
                        thirdData.get(position).setFlag(true);
                        // Same rule as for children: the encrypted player needs isEncryption "1"
                        // and a non-null encryptionFileId; otherwise the URL goes to UVvideoAct.
                        if(thirdData.get(position).getIsEncryption()!=null&&thirdData.get(position).getIsEncryption().equals("1")&&thirdData.get(position).getEncryptionFileId()!=null){
                            Intent intent = new Intent(mContext, NewVodPlayerActivity.class);
                            intent.putExtra("FileId",thirdData.get(position).getEncryptionFileId());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext, UVvideoAct.class);
                            intent.putExtra("url", url);
                            intent.putExtra("flag", 0);
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("coursewareId", coursewareId);
                            startActivity(intent);
                        }

                    }else if(thirdData.get(position).getCoursewareType().equals("10060001")||thirdData.get(position).getCoursewareType().equals("10060003")||thirdData.get(position).getCoursewareType().equals("10060005")){    //pdf
                        thirdData.get(position).setFlag(true);
                        Intent intent = new Intent(mContext, PDFAct.class);
                        intent.putExtra("coursewareUrl", url);
                        intent.putExtra("flag", 0);
                        intent.putExtra("courseId",courseId);
                        intent.putExtra("coursewareId", coursewareId);
                        startActivity(intent);
                     }

                    // Refreshes every embedded list and the outer adapter so the cleared flags
                    // repaint, including the child rows' icons.
                    for(MyItemAdpter itemAdapter:itemAdapters){
                        itemAdapter.notifyDataSetChanged();
                    }
                    adapter.notifyDataSetChanged();


                }
            });
            }
            return convertView;
        }
        /**
         * Stores pos in lastPosition and rebinds this list's rows.
         */
        public void changeState(int pos) {
            lastPosition = pos;
            notifyDataSetChanged();
        }

        protected void setState(ListItemView holder, int position, CourseCatalog.Result result) {
        }
    }

}
