package com.v2.vbase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yxt.stu.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;
    ImageView imageView;

    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        imageView = (ImageView) itemView.findViewById(R.id.arrow_img);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        String name = treeNode.getValue().toString().split(":")[1];
        textView.setText(name);
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        imageView.animate().rotation(expand ? 90 : 0).setDuration(200).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_first_level;
    }
}
