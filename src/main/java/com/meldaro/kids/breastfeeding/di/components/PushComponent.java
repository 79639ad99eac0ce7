/*
 * Declares a separate, unscoped Dagger graph, independent of the application component, whose
 * single entry point fills PushService's @Inject members from RemotePushModule.
 */
package com.meldaro.kids.breastfeeding.di.components;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.di.modules.RemotePushModule;
import com.meldaro.kids.breastfeeding.features.notification.PushService;

import dagger.Component;

@Component(modules = {RemotePushModule.class})
public interface PushComponent {

    void inject(@NonNull PushService pushService);
}
