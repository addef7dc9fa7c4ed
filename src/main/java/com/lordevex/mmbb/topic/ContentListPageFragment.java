/*
 * Shows one page of up to six articles, choosing one of two layouts by whether the page number is
 * even. newInstance stores the article list and page number as arguments, and onCreate reads them
 * back and creates the view lists. onCreateView then fills those lists in slot order, and
 * onActivityCreated writes each article's text into its slot and attaches a click listener.
 * onResume re-colours titles from ContentListActivity.readHistory, so titles refresh each time the
 * page comes back into view.
 */
package com.lordevex.mmbb.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.model.Article;

import java.util.ArrayList;

public class ContentListPageFragment extends Fragment {
	private TextView mainTitle;
	private TextView secondTitle;
	private TextView thirdTitle;
	private TextView fourthTitle;
	private TextView fifthTitle;
	private TextView sixthTitle;
	private TextView secondSubtitle;
	private TextView thirdSubtitle;
	private TextView fourthSubtitle;
	private TextView fifthSubtitle;
	private TextView sixthSubtitle;
	private ImageView mainImage;
	
	/**
	 * Read from the arguments in onCreate; stays null if no arguments were set, and the later
	 * callbacks then return early.
	 */
	ArrayList contents;
	int pageNo;
	private AQuery imageLoader;
	/**
	 * Index-aligned with article positions, so slot i holds the title view for article i.
	 */
	ArrayList titleViews;
	private ArrayList subtitleViews;
	private ArrayList layoutViews;
	
	public static ContentListPageFragment newInstance(ArrayList contents, int pageNo) {
		ContentListPageFragment fragment = new ContentListPageFragment();
		
		Bundle args = new Bundle();
        args.putSerializable("contents", contents);
        args.putInt("pageNo", pageNo);
        fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		// Even pages use the first layout and odd pages the second, so pages 0 and 2 look alike
		// while page 1 differs.
		if(pageNo % 2 == 0) {
			rootView = inflater.inflate(R.layout.content_list_list1, container, false);
		} else {
			rootView = inflater.inflate(R.layout.content_list_list2, container, false);
		}
		
		mainTitle = (TextView) rootView.findViewById(R.id.content1);
		mainImage = (ImageView) rootView.findViewById(R.id.content1_image);
		secondTitle = (TextView) rootView.findViewById(R.id.content2);
		secondSubtitle = (TextView) rootView.findViewById(R.id.content2_from);
		thirdTitle = (TextView) rootView.findViewById(R.id.content3);
		thirdSubtitle = (TextView) rootView.findViewById(R.id.content3_from);
		fourthTitle = (TextView) rootView.findViewById(R.id.content4);
		fourthSubtitle = (TextView) rootView.findViewById(R.id.content4_from);
		fifthTitle = (TextView) rootView.findViewById(R.id.content5);
		fifthSubtitle = (TextView) rootView.findViewById(R.id.content5_from);
		sixthTitle = (TextView) rootView.findViewById(R.id.content6);
		sixthSubtitle = (TextView) rootView.findViewById(R.id.content6_from);
		
		// A fragment can have its view created more than once, so clearing first stops a second
		// set of views being appended after the first.
		titleViews.clear();
		subtitleViews.clear();
		layoutViews.clear();
		
		// The first article is shown through mainTitle and mainImage, so a detached TextView fills
		// index 0 to keep later indices matching article positions.
		titleViews.add(new TextView(getActivity()));
		titleViews.add(secondTitle); titleViews.add(thirdTitle);
		titleViews.add(fourthTitle); titleViews.add(fifthTitle);
		titleViews.add(sixthTitle);
		
		subtitleViews.add(new TextView(getActivity()));
		subtitleViews.add(secondSubtitle); subtitleViews.add(thirdSubtitle);
		subtitleViews.add(fourthSubtitle); subtitleViews.add(fifthSubtitle);
		subtitleViews.add(sixthSubtitle);
		
		// Unlike the title lists, index 0 here is a real row, so the first article's row also gets
		// a click listener.
		layoutViews.add(rootView.findViewById(R.id.content1_layout));
		layoutViews.add(rootView.findViewById(R.id.content2_layout));
		layoutViews.add(rootView.findViewById(R.id.content3_layout));
		layoutViews.add(rootView.findViewById(R.id.content4_layout));
		layoutViews.add(rootView.findViewById(R.id.content5_layout));
		layoutViews.add(rootView.findViewById(R.id.content6_layout));
		
		// Bound to this page's root view, so image loads act only on views inside it.
		imageLoader = new AQuery(getActivity(), rootView);
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created here because onCreate runs before onCreateView, which clears and fills these
		// lists.
		titleViews = new ArrayList();
		subtitleViews = new ArrayList();
		layoutViews = new ArrayList();
		 
		if (getArguments() != null) {
			contents = (ArrayList) getArguments().getSerializable("contents");
			pageNo = getArguments().getInt("pageNo");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(contents == null || contents.size() == 0) {
			return;
		}

		// Article i goes into slot i: index 0 fills the main title and image, and indices 1 to 5
		// fill the title and subtitle pairs.
		for(int i = 0; i < contents.size(); i++) {
			final Article content = (Article) contents.get(i);
			// A null entry leaves its slot with the layout's default text and no click listener.
			if(content != null) {
				if(i == 0) {
					mainTitle.setText(content.getTitle());
					// Only the first article shows an image, and it fades in when it is loaded
					// from the network.
					imageLoader.id(mainImage).image(content.getImageUrl(), false, true, 380,
									AQuery.GONE, null, AQuery.FADE_IN_NETWORK);
				} else {
					((TextView)titleViews.get(i)).setText(content.getTitle());
					((TextView)subtitleViews.get(i)).setText(content.getFrom());
				}
				((View)layoutViews.get(i)).setOnClickListener(new ItemClickListener(this, i));
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Also runs on return from the details screen, which greys the titles of articles read
		// there.
		if(contents == null || contents.size() == 0) {
			return;
		}
		
		for(int i = 0; i < contents.size(); i++) {
			final Article content = (Article) contents.get(i);
			// Index 0 is skipped because the first article's title is mainTitle, not the
			// placeholder in titleViews.
			if(content != null && i > 0) {
				if(ContentListActivity.readHistory.contains(content.getId())) {
					((TextView)titleViews.get(i)).setTextColor(Color.GRAY);
				} else {
					((TextView)titleViews.get(i)).setTextColor(Color.BLACK);
				}
			}
		}
	}
}
