/*
 * Binds third-level rows of the checkable tree. It shows the second colon-separated field of the
 * node value, so "12:Algebra" gives "Algebra", and it has no arrow to update.
 */
package com.v2.vbase;

import android.view.View;
import android.widget.TextView;

import com.yxt.stu.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class ThirdLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;

    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView= (TextView) itemView.findViewById(R.id.node_name_view);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public void bindView(TreeNode treeNode) {

        String s = treeNode.getValue().toString();
        String[] split = s.split(":");
        // A value without a colon throws here, because split returns one element.
        String name=split[1];
        textView.setText(name);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_third_level;
    }
}
