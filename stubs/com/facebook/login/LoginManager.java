// Stand-in for the Facebook SDK's LoginManager: holds the registered sign-in callback, which
// LoginButton reports a successful sign-in to.
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {

	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/** Called by LoginButton: signs in at once and reports success. */
	public void logIn() {
		if (callback != null) {
			callback.onSuccess(new LoginResult());
		}
	}
}
