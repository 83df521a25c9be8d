// Stand-in for the Facebook SDK 3 com.facebook.model.GraphUser: a sign-in service is not rebuilt;
// the users are the local user and the friends a test adds, held by LocalGraph; only id and name.
package com.facebook.model;

public interface GraphUser {
	String getId();

	String getName();
}
