/*
 * Lets a fragment pass itself to its host Activity through setSelectedFragment.
 */
package com.example.cloudcarnanny.view.fragment;

public interface BackHandledInterface {

	/**
	 * 将当前的fragment传给Activity
	 * 
	 * @param SelectedFragment
	 */
	public abstract void setSelectedFragment(BaseFragment SelectedFragment);

}
