/*
 * Handles a tap on one article row by greying that row's title straight away, then opening
 * ContentDetailsActivity at the tapped article's overall index within the topic's full list.
 */
package com.lordevex.mmbb.topic;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class ItemClickListener implements View.OnClickListener {

	private final int position;
	final ContentListPageFragment topicFragment;

	ItemClickListener(ContentListPageFragment topicFragment, int position) {
		this.topicFragment = topicFragment;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		((TextView) topicFragment.titleViews.get(position)).setTextColor(Color.GRAY);
		Intent intent = new Intent(topicFragment.getActivity(), ContentDetailsActivity.class);
        // The topic name and the whole article list come from static fields on
        // ContentListActivity, not from this page's own slice.
        intent.putExtra("topicName", ContentListActivity.topicName);
        intent.putExtra("contents", ContentListActivity.contents);
        // Every page but the last holds six articles: page 2 at position 3 gives 15.
        intent.putExtra("currentPosition", topicFragment.pageNo * 6 + position);
        // Request code 0; when the details screen closes, the fragment's onResume re-colours
        // titles from read history.
        topicFragment.startActivityForResult(intent, 0);
	}

}
