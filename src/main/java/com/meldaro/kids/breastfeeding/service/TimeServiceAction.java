/*
 * Kinds of action the time service handles; SwitchMaps keys on their ordinals.
 */
package com.meldaro.kids.breastfeeding.service;

public enum TimeServiceAction {
    NONE,
    CLICK,
    CLICK_LONG,
    CLICK_WIDGET,
    NOTIFICATION_CREATE,
    NOTIFICATION_LIMIT,
    NOTIFICATION_DELETE
}
