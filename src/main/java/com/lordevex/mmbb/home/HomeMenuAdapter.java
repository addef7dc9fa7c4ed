/*
 * Grid adapter that shows each Column as a square tile with its name, an image loaded through
 * AQuery and a background colour. Tile size and grid padding are computed lazily in getView,
 * because the grid height is only known after layout; once positive, the size and screen width are
 * cached and not recomputed.
 */
package com.lordevex.mmbb.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.model.Column;
import com.lordevex.mmbb.util.ScreenUtil;

import java.util.ArrayList;

public class HomeMenuAdapter extends BaseAdapter {
    /**
     * In dp until the constructor converts it to pixels.
     */
    private int spacing = 10;
    private int itemSize = 0;
    private int gridWidth = 0;
    private int paddingLeft = 0;
    private Activity activity;
    private GridView gridView;
    private LayoutInflater inflater;
    private ArrayList items;

    public HomeMenuAdapter(Activity activity, GridView gridView, ArrayList items) {
        this.activity = activity;
        this.gridView = gridView;
        this.items = items;
        inflater = LayoutInflater.from(activity);
        spacing = ScreenUtil.dpToPx(activity, spacing);
        paddingLeft = ScreenUtil.dpToPx(activity, 15.0F);
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Recycled views keep their ViewHolder in the tag, so findViewById runs only when a view
        // is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.home_menu_item, null);
            holder = new ViewHolder(this);
            holder.nameView = (TextView) view
                    .findViewById(R.id.column_name);
            holder.pictureView = (ImageView) view
                    .findViewById(R.id.column_picture);
            holder.bgLayout = (RelativeLayout) view.findViewById(R.id.column_bg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Four rows fit the grid height: a height of 800 px with spacing of 20 px gives 800 / 4 -
        // 20 = 180 px tiles. Before layout the height is 0, the result is negative, and the next
        // call tries again.
        if (itemSize <= 0)
            itemSize = gridView.getHeight() / 4 - spacing;

        if (itemSize > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

            if (gridWidth <= 0)
                gridWidth = ScreenUtil.getScreenWidth(activity);
            if (gridWidth > 0) {
                // Right padding leaves room for two tiles with spacing: a 720 px screen with 180
                // px tiles and 20 px spacing gives 720 - (180 + 20) * 2 = 320 px.
                int right = gridWidth - (itemSize + spacing) * 2;
                gridView.setPadding(paddingLeft, 0, right, 0);
            }
        }
        Column item = (Column) getItem(position);
        if (item != null) {
            AQuery viewFinder = new AQuery(view);
            viewFinder.id(holder.nameView).text(item.getName());
            viewFinder.id(holder.pictureView).image(item.getImageUrl());
            // A background is set on every bind, the column's own or home_menu_bg, so a recycled
            // tile never keeps an earlier column's highlight.
            if (item.getBgColor() != 0)
                viewFinder.id(holder.bgLayout).background(item.getBgColor());
            else
                viewFinder.id(holder.bgLayout).background(R.color.home_menu_bg);
        }
        return view;
    }
}
