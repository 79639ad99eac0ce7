/*
 * Dagger-generated injector that fills HistoryFilterBottomSheet's package-private dataRepository
 * field from a provider. It does nothing until injectMembers is called, which the sheet triggers
 * through the app component.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HistoryFilterBottomSheet_MembersInjector implements MembersInjector<HistoryFilterBottomSheet> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public HistoryFilterBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<HistoryFilterBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new HistoryFilterBottomSheet_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryFilterBottomSheet instance) {
    // Asks the provider on each call, so whether the same repository comes back depends on how the
    // provider is bound.
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; it writes the field directly.
   */
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.HistoryFilterBottomSheet.dataRepository")
  public static void injectDataRepository(HistoryFilterBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
