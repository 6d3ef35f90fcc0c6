package com.torbeno.android.agm.lib.base.cookie.naming;

/**
 * Generates names for files at cache
 */
public interface FileNameGenerator {

	/** Generates unique file name for image defined by URI */
	String generate(String imageUri);
}
