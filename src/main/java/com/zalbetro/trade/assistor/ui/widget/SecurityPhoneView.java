/*
 * Shows a phone number split across three text views, masking the middle slice with password dots
 * while the head and tail stay readable. The split bounds default to 2 and 9, and the setters can
 * change them before setPhoneNumber splits the string.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SecurityPhoneView extends LinearLayout{
	
	private int securityStart = 2;
	
	private int securityEnd = 9;
	
	private TextView phoneHead;
	
	private TextView phoneMiddle;
	
	private TextView phoneTail;
	
	public SecurityPhoneView(Context context) {
		super(context);
		init(context);
	}
	
	public SecurityPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Children are added in head, middle, tail order, which fixes their left-to-right order in
	 * this horizontal layout.
	 */
	private void init(Context context) {
		
		phoneHead = new TextView(context);
		
		phoneMiddle = new TextView(context);
		phoneMiddle.setTransformationMethod(new PasswordTransformationMethod());
		
		phoneTail = new TextView(context);
		
		this.addView(phoneHead);
		this.addView(phoneMiddle);
		this.addView(phoneTail);
		
	}

	public int getSecurityEnd() {
		return securityEnd;
	}
	
	public int getSecurityStart() {
		return securityStart;
	}
	
	/**
	 * Splits at the two bounds: 13812345678 gives 13, then 8123456 masked, then 78. The number
	 * must be at least securityEnd long, and start must not exceed end, or substring throws.
	 */
	public void setPhoneNumber(String phone) {
		
		phoneHead.setText(phone.substring(0, securityStart));
		phoneMiddle.setText(phone.substring(securityStart, securityEnd));
		phoneTail.setText(phone.substring(securityEnd));
		
	}
	
	public void setSecurityEnd(int securityEnd) {
		this.securityEnd = securityEnd;
	}
	
	public void setSecurityStart(int securityStart) {
		this.securityStart = securityStart;
	}
	
}
