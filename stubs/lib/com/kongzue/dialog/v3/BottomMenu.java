// Stand-in for the kongzue DialogV3 library (not served here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.Arrays;
import java.util.List;

public class BottomMenu extends BaseDialog {
    private List<String> menuList;
    private OnMenuItemClickListener listener;

    public static BottomMenu show(AppCompatActivity context, List<String> menuList, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu();
        menu.context = context;
        menu.menuList = menuList;
        menu.listener = listener;
        menu.showDialog();
        menu.dialog.getWindow().setGravity(Gravity.BOTTOM);
        menu.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return menu;
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuList, OnMenuItemClickListener listener) {
        return show(context, Arrays.asList(menuList), listener);
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The loop runs one step past the list to add a cancel row. Items are plain TextViews with
        // a fixed size and padding, and the library's title and style options are absent here.
        for (int i = 0; i <= menuList.size(); i++) {
            int index = i;
            TextView item = new TextView(context);
            item.setText(i < menuList.size() ? menuList.get(i) : "取消");
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setPadding(0, 40, 0, 40);
            item.setOnClickListener(v -> {
                doDismiss();
                if (index < menuList.size()) {
                    listener.onClick(menuList.get(index), index);
                }
            });
            root.addView(item);
        }
        return root;
    }
}
