/*
 * Base class for the app's fragments. It requires the host activity to implement
 * BackHandledInterface, builds the view through a fixed sequence of subclass hooks, and registers
 * itself with the host as the selected fragment on every start.
 */
package com.example.cloudcarnanny.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有子Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

	private View rootView = null;

	protected BackHandledInterface mBackHandledInterface;

	public abstract boolean onBackPressed();

	public abstract View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void initView();

	public abstract void setListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The instance is retained across configuration changes, so the same fragment may be
		// reattached to a new activity. That is why onStart reads the host again.
		setRetainInstance(true);
		if (!(getActivity() instanceof BackHandledInterface)) {
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		} else {
			this.mBackHandledInterface = (BackHandledInterface) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The hooks run in a fixed order. setView must return the inflated root, initView then
		// looks up views in it, and setListener wires them last.
		rootView = setView(inflater, container, savedInstanceState);
		initView();
		setListener();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The fragment registers with the current host on every start, so the host's selected
		// fragment is whichever fragment started most recently.
		this.mBackHandledInterface = (BackHandledInterface) getActivity();
		mBackHandledInterface.setSelectedFragment(this);
	}
}
