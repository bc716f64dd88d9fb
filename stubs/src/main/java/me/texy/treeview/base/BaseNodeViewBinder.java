// Stand-in for me.texy TreeView's BaseNodeViewBinder: fills the row view of one tree node.
package me.texy.treeview.base;

import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class BaseNodeViewBinder {

    protected final View itemView;

    public BaseNodeViewBinder(View itemView) {
        this.itemView = itemView;
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    /** Called after a tap expanded (true) or collapsed (false) the node. */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
