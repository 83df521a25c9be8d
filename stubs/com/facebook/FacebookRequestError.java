// Stand-in for the Facebook SDK 3 com.facebook.FacebookRequestError: a sign-in service is not
// rebuilt; LocalGraph answers a request with one of these only when a test's own call to
// LocalGraph.failNext asked for it.
package com.facebook;

/**
 * Only a message is held here; the SDK class also carries an error code and a category.
 */
public class FacebookRequestError {
	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return "FacebookRequestError: " + errorMessage;
	}
}
