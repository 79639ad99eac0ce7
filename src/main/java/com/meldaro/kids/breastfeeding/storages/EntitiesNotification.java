/*
 * Callback receiving one flag saying whether entities were modified.
 */
package com.meldaro.kids.breastfeeding.storages;

public interface EntitiesNotification {
    void onEntitiesUpdate(boolean entitiesWasModified);
}
