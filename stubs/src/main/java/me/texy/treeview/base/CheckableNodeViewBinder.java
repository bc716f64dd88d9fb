// Stand-in for me.texy TreeView's CheckableNodeViewBinder: a row binder whose checkable view selects the node.
package me.texy.treeview.base;

import android.view.View;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    /** Id of a Checkable view (e.g. a CheckBox) in the row layout. */
    public abstract int getCheckableViewId();
}
