/*
 * Empty marker interface in the storage API's entities package; it declares no members.
 */
package com.meldaro.kids.breastfeeding.storages.api.entities;

public interface Entity {
}
