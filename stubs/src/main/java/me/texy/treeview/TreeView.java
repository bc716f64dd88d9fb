// Stand-in for me.texy TreeView's TreeView: a scrolling list of node rows that expand and collapse on tap and can be checked.
package me.texy.treeview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class TreeView {

    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private final SparseIntArray layoutIds = new SparseIntArray();

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    public View getView() {
        // Every row of the tree is built at once, with collapsed ones hidden, in nested vertical
        // lists; TreeView itself shows its rows in a RecyclerView.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(childrenView(root));
        return scrollView;
    }

    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    private void collectSelected(TreeNode node, List<TreeNode> selected) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) {
                selected.add(child);
            }
            collectSelected(child, selected);
        }
    }

    private LinearLayout childrenView(TreeNode parent) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (TreeNode node : parent.getChildren()) {
            addNode(list, node);
        }
        return list;
    }

    private void addNode(LinearLayout list, final TreeNode node) {
        View row = LayoutInflater.from(context).inflate(layoutId(node.getLevel()), list, false);
        final BaseNodeViewBinder binder = factory.getNodeViewBinder(row, node.getLevel());
        binder.bindView(node);
        list.addView(row);

        final LinearLayout children = childrenView(node);
        children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        list.addView(children, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expand = !node.isExpanded();
                node.setExpanded(expand);
                children.setVisibility(expand ? View.VISIBLE : View.GONE);
                binder.onNodeToggled(node, expand);
            }
        });
        if (binder instanceof CheckableNodeViewBinder) {
            final View checkable = row.findViewById(((CheckableNodeViewBinder) binder).getCheckableViewId());
            ((Checkable) checkable).setChecked(node.isSelected());
            checkable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this node's flag changes; in TreeView, checking a node also checks or
                    // clears its children and updates its parents.
                    node.setSelected(((Checkable) checkable).isChecked());
                }
            });
        }
    }

    /** The layout of a level comes from its binder, so a binder on an empty view is asked once per level. */
    private int layoutId(int level) {
        int id = layoutIds.get(level);
        if (id == 0) {
            id = factory.getNodeViewBinder(new FrameLayout(context), level).getLayoutId();
            layoutIds.put(level, id);
        }
        return id;
    }
}
