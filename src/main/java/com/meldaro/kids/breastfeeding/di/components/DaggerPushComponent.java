/*
 * Implements PushComponent by wiring a single target: PushService receives the push data source
 * obtained from the RemotePushModule instance given to the builder. The builder must receive that
 * module before build(), and the finished component keeps it for every later inject call.
 */
package com.meldaro.kids.breastfeeding.di.components;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.meldaro.kids.breastfeeding.di.modules.RemotePushModule;
import com.meldaro.kids.breastfeeding.di.modules.RemotePushModule_RemoteDataSourcePushFactory;
import com.meldaro.kids.breastfeeding.features.notification.PushService;
import com.meldaro.kids.breastfeeding.features.notification.PushService_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerPushComponent implements PushComponent {
  private final RemotePushModule remotePushModule;

  private DaggerPushComponent(RemotePushModule remotePushModuleParam) {
    this.remotePushModule = remotePushModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PushService pushService) {
    injectPushService(pushService);
  }

  @CanIgnoreReturnValue
  private PushService injectPushService(PushService instance) {
    // Nothing is cached here: each inject call asks the module's provider method again, so every
    // service instance gets whatever the module returns at that moment.
    PushService_MembersInjector.injectRemoteDataSourcePush(instance, RemotePushModule_RemoteDataSourcePushFactory.remoteDataSourcePush(remotePushModule));
    return instance;
  }

  public static final class Builder {
    private RemotePushModule remotePushModule;

    private Builder() {
    }

    public Builder remotePushModule(RemotePushModule remotePushModule) {
      this.remotePushModule = Preconditions.checkNotNull(remotePushModule);
      return this;
    }

    public PushComponent build() {
      // Throws IllegalStateException if remotePushModule() was never called, because the module is
      // not created automatically.
      Preconditions.checkBuilderRequirement(remotePushModule, RemotePushModule.class);
      return new DaggerPushComponent(remotePushModule);
    }
  }
}
