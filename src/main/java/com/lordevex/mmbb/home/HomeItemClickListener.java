/*
 * Opens the content list for a tapped grid column, passing the column's name under the topicName
 * extra that ContentListActivity reads.
 */
package com.lordevex.mmbb.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lordevex.mmbb.model.Column;
import com.lordevex.mmbb.topic.ContentListActivity;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final ColumnFragment fragment;

    HomeItemClickListener(ColumnFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Column column = (Column) adapterView.getItemAtPosition(position);
        // Rows with no item or an empty name are ignored, so no activity is started for a blank
        // topic.
        if (column != null && !TextUtils.isEmpty(column.getName())) {
            Intent intent = new Intent(this.fragment.getActivity(), ContentListActivity.class);
            intent.putExtra("topicName", column.getName());
            this.fragment.startActivity(intent);
        }
    }
}
