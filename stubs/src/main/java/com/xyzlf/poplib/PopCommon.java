// Stand-in for xyzlf PopLib's PopCommon: a popup menu listing PopModel texts; a tap reports the item and closes it.
package com.xyzlf.poplib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the item texts in a white list 120 dp wide (240 px at density 2). A tap reports the item
 * and then dismisses the popup, which also calls onDismiss.
 */
public class PopCommon extends PopupWindow {

    public interface OnPopCommonListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onDismiss();
    }

    public PopCommon(Context context, List<PopModel> popList, final OnPopCommonListener listener) {
        super((int) (120 * context.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> items = new ArrayList<>();
        for (PopModel model : popList) {
            items.add(model.getItemDesc());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.BLACK);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    /** x is the gap from the screen's right edge, y the top of the popup on screen. */
    public void showPop(View anchor, int x, int y) {
        showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, x, y);
    }
}
