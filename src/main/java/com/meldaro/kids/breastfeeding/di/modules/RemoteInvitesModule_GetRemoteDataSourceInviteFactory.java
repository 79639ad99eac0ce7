/*
 * Wraps a RemoteInvitesModule as a Dagger Factory for RemoteDataSourceInvites. get() passes the
 * held module to the static getRemoteDataSourceInvite method. That method calls the module's
 * provider method and passes the result through Preconditions.checkNotNullFromProvides, so a null
 * invites source throws at injection time.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RemoteInvitesModule_GetRemoteDataSourceInviteFactory implements Factory<RemoteDataSourceInvites> {
  private final RemoteInvitesModule module;

  public RemoteInvitesModule_GetRemoteDataSourceInviteFactory(RemoteInvitesModule module) {
    this.module = module;
  }

  @Override
  public RemoteDataSourceInvites get() {
    return getRemoteDataSourceInvite(module);
  }

  public static RemoteInvitesModule_GetRemoteDataSourceInviteFactory create(
      RemoteInvitesModule module) {
    return new RemoteInvitesModule_GetRemoteDataSourceInviteFactory(module);
  }

  /**
   * Static entry that applies the same null check for callers holding only the module.
   */
  public static RemoteDataSourceInvites getRemoteDataSourceInvite(RemoteInvitesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getRemoteDataSourceInvite());
  }
}
