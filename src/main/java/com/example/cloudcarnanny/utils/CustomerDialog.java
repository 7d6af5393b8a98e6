/*
 * Builds an AlertDialog builder with the given theme, and uses the Holo Light theme when the theme
 * value is negative.
 */
package com.example.cloudcarnanny.utils;

import android.app.AlertDialog;
import android.content.Context;

public class CustomerDialog {

	private AlertDialog.Builder dialog;
    public AlertDialog.Builder getDialog(Context context,int type){
    	
    	dialog = new AlertDialog.Builder(context, type);
    	
    	if(type<=-1){
    		dialog= new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    	}
    	
    	
    	return dialog;
    }
	
}
