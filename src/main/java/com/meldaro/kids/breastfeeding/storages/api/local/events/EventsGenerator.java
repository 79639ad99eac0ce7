/*
 * Generates sample events for screenshots or tests and reports the test count.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.events;

public interface EventsGenerator {

    void generateForScreenshots();

    void generateForTests();

    int testEventsCount();
}
