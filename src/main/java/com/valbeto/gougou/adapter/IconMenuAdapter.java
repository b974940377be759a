/*
 * Fills each PowerMenu row from an IconPowerMenuItem. It inflates the icon-menu layout only when
 * no recycled view is given, then sets the row's icon and title.
 */
package com.valbeto.gougou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.model.IconPowerMenuItem;
import com.skydoves.powermenu.MenuBaseAdapter;

public class IconMenuAdapter extends MenuBaseAdapter<IconPowerMenuItem> {
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();

        if (view == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflate.inflate(R.layout.item_icon_menu, viewGroup, false);
        }

        IconPowerMenuItem item = (IconPowerMenuItem) getItem(index);

        ImageView itemIcon = view.findViewById(R.id.item_icon);
        itemIcon.setImageResource(item.getIcon());

        TextView itemTitle = view.findViewById(R.id.item_title);
        itemTitle.setText(item.getTitle());

        // The filled view is handed to the base adapter's getView, and its return value is the
        // view the menu displays.
        return super.getView(index, view, viewGroup);
    }
}
