// Stand-in for the Vungle SDK's VungleInitListener: result of init.
package com.vungle.publisher;

public interface VungleInitListener {

	void onSuccess();

	void onFailure(Throwable throwable);
}
