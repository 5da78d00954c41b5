package com.jy.application.old.custom_theme;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jy.application.old.common.BaseFragment;
import com.jy.application.old.custom_theme.icons.IconSpec;
import com.jy.application.old.data.AppEntry;
import com.jy.iconchanger.R;

import java.util.List;

/**
 * Grid of installed apps' icons, each redrawn with the theme's back, mask and upon layers.
 */
public class DefaultIconsFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks {

	DefaultIconAdapter adapter;
	private Resources resources;
	private IconSpec config;

	/**
	 * Used when the system rebuilds the fragment: onViewCreated then takes the state from the
	 * arguments bundle and the activity.
	 */
	public DefaultIconsFragment() {
	}

	/**
	 * State comes through the constructor, and the spec is kept in the arguments bundle too.
	 */
	public DefaultIconsFragment(Resources resources,
			IconSpec config) {
		this.resources = resources;
		this.config = config;
		final Bundle args = new Bundle();
		args.putSerializable("config", config);
		setArguments(args);
	}

	public static DefaultIconsFragment newInstance(
			Resources resources, IconSpec config) {
		return new DefaultIconsFragment(resources, config);
	}

	/**
	 * update ui when data is loaded
	 * 
	 * @param loader
	 * @param data
	 */
	public void onIconsLoaded(Loader loader, List data) {
		// The adapter exists only after onViewCreated. Data delivered before then is not shown.
		if (adapter != null) {
			adapter.replaceAll(data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loader id 0 belongs to this fragment's own LoaderManager, so it is separate from the
		// activity's loader 0.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return AppEntry.createAppLoader(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.go_theme_fragment_grid, container,
				false);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onIconsLoaded(loader, (List) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// do nothing
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (resources == null) {
			resources = ((GetCustomThemeIconActivity) getActivity()).resources;
			config = (IconSpec) getArguments().getSerializable("config");
		}

		// setup adaptor
		adapter = new DefaultIconAdapter(view.getContext(), resources,
				config);

		// setup grid view
		GridView g = (GridView) view.findViewById(R.id.go_theme_icon_list);
		g.setAdapter(adapter);
		// A click returns the rendered bitmap for that grid position.
		g.setOnItemClickListener(new DefaultIconClickListener(this));

	}
}
