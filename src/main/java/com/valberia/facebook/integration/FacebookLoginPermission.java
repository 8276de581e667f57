package com.valberia.facebook.integration;

/**
 * 
 * Enum for Facebook login permissions.
 *
 */
public enum FacebookLoginPermission{
	USER_FRIENDS("user_friends", true),
	PUBLISH_ACTIONS("publish_actions", false);
	
	private final String permissionName;
	/**
	 * Set but never read; toString returns only permissionName.
	 */
	private boolean autoEnabled;
	
	FacebookLoginPermission(String permissionName, boolean isDefault){
		this.permissionName = permissionName;
		this.autoEnabled = isDefault;
	}
	
	@Override
	public String toString(){
		return permissionName;
	}
}
