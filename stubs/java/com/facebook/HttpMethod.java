// Stand-in for the Facebook SDK 3.x (a sign-in service): the HTTP methods of a Request.
package com.facebook;

/**
 * Only GET and POST here; the SDK's enum also has DELETE.
 */
public enum HttpMethod {
	GET, POST
}
