/*
 * Binds second-level rows of a checkable tree. The constructor caches the label and arrow views.
 * bindView shows the second colon-separated field of the node value and sets the arrow to 90
 * degrees when expanded, 0 otherwise. onNodeToggled animates the arrow to the same angles over 200
 * ms.
 */
package com.v2.vbase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yxt.stu.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class SecondLevelNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;
    ImageView imageView;

    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView= (TextView) itemView.findViewById(R.id.node_name_view);
        imageView= (ImageView) itemView.findViewById(R.id.arrow_img);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public void bindView(TreeNode treeNode) {

        String s = treeNode.getValue().toString();
        String[] split = s.split(":");
        // split(":") on "3:Math" gives ["3","Math"], so name is "Math". A value without a colon
        // yields one element, and index 1 then throws.
        String name=split[1];
        textView.setText(name);
        imageView.setRotation(treeNode.isExpanded()?90:0);

    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean selected) {

        if (selected)
            imageView.animate().rotation(90).setDuration(200).start();
        else
            imageView.animate().rotation(0).setDuration(200).start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_second_level;
    }
}
