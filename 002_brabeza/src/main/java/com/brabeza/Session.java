package com.brabeza;

/**
 * A session of the viewer: the project file it has open.
 */
public class Session {

	private Profile profile;

	public Session(Profile profile) {
		this.profile = profile;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}
}
