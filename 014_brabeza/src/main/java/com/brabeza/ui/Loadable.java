package com.brabeza.ui;

import com.brabeza.AppInfo;

/**
 * Have a load method which expects Appinfo state object.
 */
public interface Loadable {

	void load(AppInfo appinfo) throws OutOfMemoryError, Exception;
}
