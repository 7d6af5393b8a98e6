package com.example.cloudcarnanny.view.fragment;

public abstract class FragmentUtils extends BaseFragment {

	/**
	 * to decide to quit or go back
	 * 
	 * @return true if the key press was handled
	 */
	public abstract boolean onKeyDown();
}
