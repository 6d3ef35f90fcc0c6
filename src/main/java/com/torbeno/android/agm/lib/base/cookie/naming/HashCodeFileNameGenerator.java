package com.torbeno.android.agm.lib.base.cookie.naming;

/**
 * {@link FileNameGenerator} uses {@link String#hashCode() image URI's hashcode}
 * as file name.
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {

	/**
	 * Null imageUri throws NullPointerException; distinct URIs can share a hash, and the name may
	 * start with '-'.
	 */
	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}

}
