// Stand-in for the Facebook SDK's LoginButton: a plain button; a tap signs in at once through
// LoginManager.
package com.facebook.login.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.login.LoginManager;

public class LoginButton extends Button {

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (TextUtils.isEmpty(getText())) {
			setText("Log in with Facebook");
		}
	}

	@Override
	public boolean performClick() {
		// The app's own OnClickListener (if any) runs first, then the sign-in.
		super.performClick();
		LoginManager.getInstance().logIn();
		return true;
	}
}
