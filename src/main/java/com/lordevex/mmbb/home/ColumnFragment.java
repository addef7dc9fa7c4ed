/*
 * Shows a list of columns in a grid with a 250 ms fade-in layout animation, taking the list from
 * the "subColumns" argument set by newInstance. onCreate makes an empty list, onCreateView hands
 * that same list object to a HomeMenuAdapter, and onActivityCreated, which runs afterwards, fills
 * it in place and notifies the adapter. Assigning a new list to the field instead would leave the
 * adapter showing the old, empty one.
 */
package com.lordevex.mmbb.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;

import com.lordevex.mmbb.R;

import java.util.ArrayList;

public class ColumnFragment extends Fragment {
    GridView gridView;
    private ArrayList columns;
    HomeMenuAdapter adapter;

    public static ColumnFragment newInstance(ArrayList columns) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();
        // ArrayList and Column are both Serializable, so the whole list fits into the argument
        // Bundle.
        args.putSerializable("subColumns", columns);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                 ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.body_page_home_column,
                container, false);
        gridView = (GridView) view.findViewById(R.id.column_table);
        adapter = new HomeMenuAdapter(getActivity(), gridView, columns);
        gridView.setAdapter(adapter);
        // The click and layout listeners both get this fragment, which exposes gridView and
        // adapter to them.
        gridView.setOnItemClickListener(new HomeItemClickListener(this));
        Animation anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        anim.setDuration(250);
        gridView.setLayoutAnimation(new LayoutAnimationController(anim));
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HomeLayoutListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        columns = new ArrayList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            ArrayList list = (ArrayList) getArguments().get("subColumns");
            // A missing or empty argument list leaves the adapter's list as it is.
            if (list != null && list.size() > 0) {
                columns.clear();
                columns.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
