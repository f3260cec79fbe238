/*
 * Delegates forward name(), such as "PAY_FINISH", so renaming a constant changes what reaches the
 * SDKs.
 */
package com.zalvidor.sdklib.third;

/**
 * The game events handed to the SDK delegates.
 */
public enum SDKEvent {
    INIT, REGISTER, LOGIN, PAY, PAY_FINISH, PAY_FINISH_BY_SERVER, CREATE_ROLE, LOGOUT
}
