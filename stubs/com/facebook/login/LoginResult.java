// Stand-in for the Facebook SDK's LoginResult: the app only needs to receive one.
package com.facebook.login;

public class LoginResult {
}
