/*
 * Wraps a RemoteAuthModule as a Dagger Factory for RemoteDataSourceAuth. get() passes the stored
 * module to the static getRemoteDataSourceAuth method. That method calls the module's provider
 * method and checks the value with Preconditions.checkNotNullFromProvides, so a null auth source
 * throws when requested.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RemoteAuthModule_GetRemoteDataSourceAuthFactory implements Factory<RemoteDataSourceAuth> {
  private final RemoteAuthModule module;

  public RemoteAuthModule_GetRemoteDataSourceAuthFactory(RemoteAuthModule module) {
    this.module = module;
  }

  @Override
  public RemoteDataSourceAuth get() {
    return getRemoteDataSourceAuth(module);
  }

  public static RemoteAuthModule_GetRemoteDataSourceAuthFactory create(RemoteAuthModule module) {
    return new RemoteAuthModule_GetRemoteDataSourceAuthFactory(module);
  }

  /**
   * Static access to the same checked call, usable without constructing a factory around the
   * module.
   */
  public static RemoteDataSourceAuth getRemoteDataSourceAuth(RemoteAuthModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getRemoteDataSourceAuth());
  }
}
