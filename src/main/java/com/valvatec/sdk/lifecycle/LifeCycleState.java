/*
 * Lists the seven activity lifecycle stages that a LifeCycle event can carry.
 */
package com.valvatec.sdk.lifecycle;

public enum LifeCycleState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPED,
    SAVEINCETANCE,
    DESTROYED
}
