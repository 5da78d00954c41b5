package com.jy.application.old.custom_theme;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jy.application.old.common.BaseFragment;
import com.jy.iconchanger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of theme drawables. The items are resource ids that resolve only against the theme
 * package's Resources.
 */
public class ThemeIconsFragment extends BaseFragment {

	ThemeIconAdapter adapter;
	private Resources resources;
	private List items;

	/**
	 * Used when the system rebuilds the fragment: onViewCreated then takes the state from the
	 * arguments bundle and the activity.
	 */
	public ThemeIconsFragment() {
	}

	/**
	 * State comes through the constructor, and the items are kept in the arguments bundle too.
	 */
	public ThemeIconsFragment(Resources resources,
			List items) {
		this.resources = resources;
		this.items = items;
		final Bundle args = new Bundle();
		args.putIntegerArrayList("items", new ArrayList<Integer>(items));
		setArguments(args);
	}

	public static ThemeIconsFragment newInstance(
			Resources resources, List list) {
		return new ThemeIconsFragment(resources, list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.go_theme_fragment_grid, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (resources == null) {
			resources = ((GetCustomThemeIconActivity) getActivity()).resources;
			items = getArguments().getIntegerArrayList("items");
		}

		// setup adaptor
		adapter = new ThemeIconAdapter(view.getContext(), resources, items);

		// setup grid view
		final GridView g = (GridView) view.findViewById(R.id.go_theme_icon_list);
		g.setAdapter(adapter);
		// A click renders the drawable at that position and returns it.
		g.setOnItemClickListener(new ThemeIconClickListener(this));

	}
}
