package com.ixdaro;

/*
	Login Status
	None: just for initialize
	NotSupport: function not supported
	InitSuccess: init login success
	InitFailed: init login failed
	LoginSuccess: login success
	LoginFailed: login failed
	LogoutSuccess: logout success
	LogoutFailed: logout failed
 */

public enum LoginStatus {
	None,
	NotSupport,
	InitSuccess,
	InitFailed,
	LoginSuccess,
	LoginFailed,
	LogoutSuccess,
	LogoutFailed,
	/**
	 * Entries from here on are not in the list above. Codes are ordinals, so add new ones at the
	 * end.
	 */
	EnterUserCenter,
	LeaveUserCenter,
	ChangeUserSuccess,
	ChangeUserFailed,
    BindAccount,
}
