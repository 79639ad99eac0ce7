/*
 * Sets PushService's remoteDataSourcePush field from a provider, fetching a value each time
 * injectMembers runs. The static helper assigns the package-visible field directly, and create is
 * a factory with the same effect as the constructor. This must happen before onMessageReceived
 * handles a data push, which uses the field; PushService requests it in onCreate.
 */
package com.meldaro.kids.breastfeeding.features.notification;

import com.meldaro.kids.breastfeeding.storages.api.remote.push.RemoteDataSourcePush;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushService_MembersInjector implements MembersInjector<PushService> {
  private final Provider<RemoteDataSourcePush> remoteDataSourcePushProvider;

  public PushService_MembersInjector(
      Provider<RemoteDataSourcePush> remoteDataSourcePushProvider) {
    this.remoteDataSourcePushProvider = remoteDataSourcePushProvider;
  }

  public static MembersInjector<PushService> create(
      Provider<RemoteDataSourcePush> remoteDataSourcePushProvider) {
    return new PushService_MembersInjector(remoteDataSourcePushProvider);
  }

  @Override
  public void injectMembers(PushService instance) {
    // The provider is asked again on every injection, so a new service instance may or may not get
    // the same object.
    injectRemoteDataSourcePush(instance, remoteDataSourcePushProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.notification.PushService.remoteDataSourcePush")
  public static void injectRemoteDataSourcePush(PushService instance,
      RemoteDataSourcePush remoteDataSourcePush) {
    instance.remoteDataSourcePush = remoteDataSourcePush;
  }
}
