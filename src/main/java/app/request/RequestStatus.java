/*
 * Six request states, whose ordinals follow declaration order with PENDING at zero.
 */
package app.request;

public enum RequestStatus {
    PENDING,

    RUNNING,

    WAITING_FOR_SIZE,

    COMPLETE,

    FAILED,

    CLEARED,

}
