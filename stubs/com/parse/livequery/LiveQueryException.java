/*
 * Stand-in for the Parse LiveQuery client's LiveQueryException (see ParseLiveQueryClient): the
 * app only names the type.
 */
package com.parse.livequery;

public class LiveQueryException extends Exception {
}
