/*
 * Shows a label followed by a value that stays masked with password dots until showSecurityInfo
 * removes the mask. init must run once the layout's children with both ids exist, and it masks the
 * value again.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;

public class SecurityInfoPanel extends LinearLayout {
	
	private TextView label;
	
	private TextView info;

	public SecurityInfoPanel(Context context) {
		super(context);
	}
	public SecurityInfoPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void hideSecurityInfo(){
		if (info != null) {
			info.setTransformationMethod(new PasswordTransformationMethod());
		}
	}
	
	/**
	 * Finds both text views by id, so calling this before the children are inflated fails on
	 * setText.
	 */
	public void init(String label, String info) {
		
		this.label = (TextView) findViewById(R.id.security_info_label);
		this.label.setText(label + ":");
		
		this.info = (TextView) findViewById(R.id.security_info_value);
		this.info.setText(info);
		
		hideSecurityInfo();
	}
	
	public void showSecurityInfo() {
		
		if (info != null) {
			info.setTransformationMethod(null);
		}
		
	}

}
