// Stand-in for the Facebook SDK 3.x (a sign-in service): the error a refused Request carries.
package com.facebook;

/**
 * Carries no code or message here, unlike the SDK's class, which exposes getErrorCode and
 * getErrorMessage.
 */
public class FacebookRequestError {
}
