/*
 * Loads the user's private knowledge-point hierarchy, shows it as a selectable tree, and returns
 * the chosen points to the caller. onInitData creates an empty root and posts a request carrying
 * the stored token and account. onResponse turns the nested reply into nodes whose value is
 * "code:name" and then builds the tree view. Tapping tv_select joins the selected nodes' codes and
 * names into comma-ended strings and returns them as kid and kname with result code 2000. root is
 * shared by onInitData and onResponse, and treeView stays null until a successful reply arrives.
 */
package com.v2.vscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririlor.utils.SharedPrefsUtil;
import com.frame.library.VDataPage;
import com.v2.vbase.HYApi;
import com.v2.vbase.MyNodeViewFactory;
import com.v2.vbean.ZsdBean;
import com.v2.vutils.ReqParamsUtil;
import com.v2.vutils.ResJsonUtil;
import com.xy.network.okhttp.VOkHttpUtils;
import com.yxt.stu.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

import okhttp3.MediaType;

/**
 * @desc 知识点
 */
public class RsZsdTreeActDialog extends VDataPage {
  /**
   * Sent as the JSON body type of the request.
   */
  private static String mediaType = "application/json; charset=utf-8";
  private ViewGroup viewGroup;
  private TextView  tv_select;
  private TreeNode root;
  private TreeView treeView;

  @Override protected int onInitLayoutID() {
    return R.layout.v_activity_zsd;
  }

  @Override protected void onInitFindView(Bundle savedInstanceState) {
    viewGroup = (RelativeLayout) findViewById(R.id.container);
    tv_select = (TextView) findViewById(R.id.tv_select);
    tv_select.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent=new Intent();
        // Also works before the tree has loaded: both helpers return an empty string while
        // treeView is null.
        intent.putExtra("kid",getSelectedNodesId());
        intent.putExtra("kname",getSelectedNodesName());
        // The caller must check for result code 2000; both extras are strings.
        setResult(2000, intent);
        finish();
      }
    });
  }

  @Override protected void onInitData() {
    // root must exist before onResponse attaches nodes to it.
    root= TreeNode.root();
    HashMap<String, Object> map = new HashMap<>();
    map.put("userToken", userToken());
    map.put("loginAccount", loginAccount());
    c_A1047(map);
  }
  protected String userToken() {
    // Returns an empty string when no token is stored.
    return SharedPrefsUtil.getValue(this, "token", "");
  }
  protected String loginAccount() {
    return SharedPrefsUtil.getValue(this, "loginAccount", "");
  }

  /**
   * 查询私有知识点列表
   * @param map
   */
  protected void c_A1047(Map<String, Object> map) {
    // The map is turned into the string body of the POST.
    String strParams = ReqParamsUtil.param_common(map);
    VOkHttpUtils
        .postString()
        .url(HYApi.URL_A1047_privateKnowledgeList)
        .id(HYApi.ID_A1047)
        .mediaType(MediaType.parse(mediaType))
        .content(strParams)
        .tag(this)
        .build()
        .execute(callBack);
  }

  @Override protected void onResponse(String result, int id) {
    ZsdBean zsdBean= ResJsonUtil.getZsdBean(result);
    // A tree is built only when resultCode is "0" and result is non-null; any other reply leaves
    // the screen empty.
    if(zsdBean!=null && zsdBean.resultCode.equals("0")){
      if(zsdBean.result!=null){
        int len=zsdBean.result.size();
        for(int i=0;i<len;i++){
          String     code=zsdBean.result.get(i).nodeCode;
          String     cname=zsdBean.result.get(i).cname;
          // The selection helpers split this value on ":" to recover code and name, so
          // "12:Algebra" gives id 12 and name Algebra.
          TreeNode   p0=new TreeNode(code+":"+cname);
          p0.setLevel(0);
          // Child lists are read without null checks, so the reply must carry a list at every
          // level down to the fifth.
          int lenOne=zsdBean.result.get(i).list.size() ;
          for(int j=0;j<lenOne;j++){
            String     code1=zsdBean.result.get(i).list.get(j).nodeCode;
            String     cname1=zsdBean.result.get(i).list.get(j).cname;
            TreeNode   p1=new TreeNode(code1+":"+cname1);
            p1.setLevel(1);
            int lenTwo=zsdBean.result.get(i).list.get(j).list.size();
            for(int k=0;k<lenTwo;k++){
              String     code2=zsdBean.result.get(i).list.get(j).list.get(k).nodeCode;
              String     cname2=zsdBean.result.get(i).list.get(j).list.get(k).cname;
              TreeNode   p2=new TreeNode(code2+":"+cname2);
              p2.setLevel(2);
              // p2 is attached before its children are built, while p1 is attached to p0 only
              // after its loop; both orders give the same finished tree.
              p1.addChild(p2);
              int lenTri=zsdBean.result.get(i).list.get(j).list.get(k).list.size();
              for(int m=0;m<lenTri;m++){
                ZsdBean.M1List item3=zsdBean.result.get(i).list.get(j).list.get(k).list.get(m);
                String     code3=item3.nodeCode;
                String     cname3=item3.cname;
                // Fourth- and fifth-level nodes keep level 2 and show their depth by leading
                // spaces instead. The spaces sit before the colon, so trim removes them from the
                // id and the name never contains them.
                TreeNode   p3=new TreeNode("    "+code3+":"+cname3);
                p3.setLevel(2);
                p2.addChild(p3);
                int lenFour=item3.list.size();
                for(int n=0;n<lenFour;n++){
                  String     code4=item3.list.get(n).nodeCode;
                  String     cname4=item3.list.get(n).cname;
                  TreeNode   p4=new TreeNode("        "+code4+":"+cname4);
                  p4.setLevel(2);
                  p3.addChild(p4);
                }
              }
            }
            p0.addChild(p1);
          }
          root.addChild(p0);
        }
        // The view is built only after every node is attached to root.
        initTree();
      }
    }
  }

  private void initTree() {
    treeView=new TreeView(root, this, new MyNodeViewFactory());
    View view = treeView.getView();
    // Makes the tree fill the container it is added to.
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    viewGroup.addView(view);
  }

  private String getSelectedNodesId(){
    // Each id is followed by a comma, e.g. ids a and b give "a,b,"; no selection, or no tree yet,
    // gives "".
    StringBuilder sb=new StringBuilder("");
    List<TreeNode> selectedNodes = treeView == null ? Collections.<TreeNode>emptyList() : treeView.getSelectedNodes();
    int len=selectedNodes.size();
    for(int i=0;i<len;i++){
      Object o= selectedNodes.get(i).getValue();
      // trim removes the indent that deeper nodes carry before their code.
      String id=o.toString().split(":")[0].trim();
      sb.append(id+",");
    }
    return sb.toString();
  }
  /**
   * Uses the same order and comma-ended format as getSelectedNodesId, so kid and kname entries
   * line up by position.
   */
  private String getSelectedNodesName(){
    StringBuilder sb=new StringBuilder("");
    List<TreeNode> selectedNodes = treeView == null ? Collections.<TreeNode>emptyList() : treeView.getSelectedNodes();
    int len=selectedNodes.size();
    for(int i=0;i<len;i++){
      Object o= selectedNodes.get(i).getValue();
      // Not trimmed: the name is the text after the first colon, up to any later colon.
      String name=o.toString().split(":")[1];
      sb.append(name+",");
    }
    return sb.toString();
  }

}
