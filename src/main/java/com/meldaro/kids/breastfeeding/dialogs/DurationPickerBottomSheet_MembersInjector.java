/*
 * Sets the single injected repository field of a DurationPickerBottomSheet. The stored provider is
 * asked for a value on each injectMembers call, and a static setter writes the package-private
 * field directly.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DurationPickerBottomSheet_MembersInjector implements MembersInjector<DurationPickerBottomSheet> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public DurationPickerBottomSheet_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<DurationPickerBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new DurationPickerBottomSheet_MembersInjector(dataRepositoryProvider);
  }

  // Each call makes a new get() request, so repeated injection may or may not return the same
  // repository, depending on the provider's scope.
  @Override
  public void injectMembers(DurationPickerBottomSheet instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.dialogs.DurationPickerBottomSheet.dataRepository")
  public static void injectDataRepository(DurationPickerBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
