/*
 * Wraps a RemotePushModule as a Dagger Factory for RemoteDataSourcePush. get() passes the held
 * module to the static remoteDataSourcePush method. That method calls the module's provider method
 * and checks the result with Preconditions.checkNotNullFromProvides, so null never reaches an
 * injected class.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import com.meldaro.kids.breastfeeding.storages.api.remote.push.RemoteDataSourcePush;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RemotePushModule_RemoteDataSourcePushFactory implements Factory<RemoteDataSourcePush> {
  private final RemotePushModule module;

  public RemotePushModule_RemoteDataSourcePushFactory(RemotePushModule module) {
    this.module = module;
  }

  @Override
  public RemoteDataSourcePush get() {
    return remoteDataSourcePush(module);
  }

  public static RemotePushModule_RemoteDataSourcePushFactory create(RemotePushModule module) {
    return new RemotePushModule_RemoteDataSourcePushFactory(module);
  }

  /**
   * Static variant of the same checked call, usable without creating a factory instance.
   */
  public static RemoteDataSourcePush remoteDataSourcePush(RemotePushModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.remoteDataSourcePush());
  }
}
