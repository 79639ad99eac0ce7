/*
 * Sets the dataRepository field of a SoundPickerBottomSheet from the Provider given at
 * construction. injectMembers asks the Provider for one instance per call and hands it to the
 * static setter, which writes the package-private field directly.
 */
package com.meldaro.kids.breastfeeding.features.reminders.sound;

import com.meldaro.kids.breastfeeding.storages.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "CheckReturnValue"
})
public final class SoundPickerBottomSheet_MembersInjector implements MembersInjector<SoundPickerBottomSheet> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public SoundPickerBottomSheet_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<SoundPickerBottomSheet> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new SoundPickerBottomSheet_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(SoundPickerBottomSheet instance) {
    // get() runs again on each call, so whether sheets share one repository depends on the
    // Provider's binding.
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  // The annotation string and the assignment both name the dataRepository field, which must stay
  // non-private for this direct write.
  @InjectedFieldSignature("com.meldaro.kids.breastfeeding.features.reminders.sound.SoundPickerBottomSheet.dataRepository")
  public static void injectDataRepository(SoundPickerBottomSheet instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
