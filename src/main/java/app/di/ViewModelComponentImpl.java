/*
 * Creates view models for one SavedStateHandle: the constructor builds sixteen SwitchingProviders,
 * each tagged with an id from 0 to 15, and getHiltViewModelMap() exposes them by class name. When
 * a provider's get() is called, it switches on its id and constructs a fresh view model from the
 * AppComponent's provider getters, the application context, and the handle held here. No provider
 * caches its result, so each get() returns a new instance, and the assisted map is always empty.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zaltalio.hsk.app.views.image.ImageViewModel;
import com.zaltalio.hsk.dashboard.DashboardViewModel;
import com.zaltalio.hsk.schedule.views.schedulelist.ScheduleListViewModel;
import com.zaltalio.hsk.settings.AppSettingViewModel;
import com.zaltalio.hsk.test.views.audio.AudioViewModel;
import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel;
import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel;
import com.zaltalio.hsk.test.views.testlist.TestListViewModel;
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel;
import com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel;
import com.zaltalio.hsk.test.views.testsummary.TestSummaryViewModel;
import com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel;
import com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel;
import com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel;
import com.zaltalio.hsk.vocabulary.views.wordlist.WordListViewModel;
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
  /**
   * Shared by every view model built from this component that takes a handle; it is set once from
   * the builder and is null if the builder never received one.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Each provider field is assigned once in the constructor; its id, not its declared type,
   * decides what get() builds, so the field type and the id must match.
   */
  public SwitchingProvider<AppSettingViewModel> appSettingViewModelProvider;

  public SwitchingProvider<AudioViewModel> audioViewModelProvider;

  public SwitchingProvider<DashboardViewModel> dashboardViewModelProvider;

  public SwitchingProvider<DownloaderViewModel> downloaderViewModelProvider;

  public SwitchingProvider<ImageViewModel> imageViewModelProvider;

  public SwitchingProvider<QuizViewModel> quizViewModelProvider;

  public SwitchingProvider<ScheduleListViewModel> scheduleListViewModelProvider;

  public SwitchingProvider<TestInfoViewModel> testInfoViewModelProvider;

  public SwitchingProvider<TestListViewModel> testListViewModelProvider;

  public SwitchingProvider<TestPracticeViewModel> testPracticeViewModelProvider;

  public SwitchingProvider<TestSettingViewModel> testSettingViewModelProvider;

  public SwitchingProvider<TestSummaryViewModel> testSummaryViewModelProvider;

  public SwitchingProvider<VocabularyListViewModel> vocabularyListViewModelProvider;

  public SwitchingProvider<WordInfoViewModel> wordInfoViewModelProvider;

  public SwitchingProvider<WordListViewModel> wordListViewModelProvider;

  public SwitchingProvider<SolreRenCardViewModel> solreRenCardViewModelProvider;

  public ViewModelComponentImpl(AppComponent singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle savedStateHandle) {
    this.savedStateHandle = savedStateHandle;
    // Each id must equal the case in SwitchingProvider.get() that builds this field's type; for
    // example, id 5 reaches case 5, which builds QuizViewModel from the vocabulary repository and
    // the handle.
    this.appSettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 0);
    this.audioViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 1);
    this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 2);
    this.downloaderViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 3);
    this.imageViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 4);
    this.quizViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 5);
    this.scheduleListViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 6);
    this.testInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 7);
    this.testListViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 8);
    this.testPracticeViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 9);
    this.testSettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 10);
    this.testSummaryViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 11);
    this.vocabularyListViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 12);
    this.wordInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 13);
    this.wordListViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 14);
    // 15 is the highest id; a new view model needs id 16, a matching case, a map entry and a key
    // in MainActivityComponent.
    this.solreRenCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 15);
  }

  // Maps each view model class name to its provider.
  @Override
  @SuppressWarnings("unchecked")
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // 16 is the number of builder.put entries below. When a view model is added, raise it.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(16);
    // Keys are fully qualified class names and must equal the sixteen names in
    // MainActivityComponent.getViewModelKeys(). A renamed or moved class needs its string changed in both places.
    builder.put("com.zaltalio.hsk.settings.AppSettingViewModel", appSettingViewModelProvider);
    builder.put("com.zaltalio.hsk.test.views.audio.AudioViewModel", audioViewModelProvider);
    builder.put("com.zaltalio.hsk.dashboard.DashboardViewModel", dashboardViewModelProvider);
    builder.put("com.zaltalio.hsk.test.views.downloader.DownloaderViewModel", downloaderViewModelProvider);
    builder.put("com.zaltalio.hsk.app.views.image.ImageViewModel", imageViewModelProvider);
    builder.put("com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel", quizViewModelProvider);
    builder.put("com.zaltalio.hsk.schedule.views.schedulelist.ScheduleListViewModel", scheduleListViewModelProvider);
    builder.put("com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel", testInfoViewModelProvider);
    builder.put("com.zaltalio.hsk.test.views.testlist.TestListViewModel", testListViewModelProvider);
    builder.put("com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel", testPracticeViewModelProvider);
    builder.put("com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel", testSettingViewModelProvider);
    builder.put("com.zaltalio.hsk.test.views.testsummary.TestSummaryViewModel", testSummaryViewModelProvider);
    builder.put("com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel", vocabularyListViewModelProvider);
    builder.put("com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel", wordInfoViewModelProvider);
    builder.put("com.zaltalio.hsk.vocabulary.views.wordlist.WordListViewModel", wordListViewModelProvider);
    builder.put("com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel", solreRenCardViewModelProvider);
    // ImmutableMap.Builder.build() throws IllegalArgumentException on a duplicate key, so a name
    // repeated by mistake fails here instead of hiding a provider; the map is rebuilt on each
    // call.
    return builder.build();
  }

  @Override
  public final Map<String, Object> getHiltViewModelAssistedMap() {
    // Always empty, so any lookup for an assisted factory finds nothing.
    return ImmutableMap.of();
  }

  /**
   * Defers construction: it holds only the app component, this component and an id, and builds
   * nothing until get() is called.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent singletonCImpl;

    public final ViewModelComponentImpl viewModelCImpl;

    /**
     * Selects the case in get(); valid values are 0 through 15.
     */
    public final int id;

    public SwitchingProvider(AppComponent singletonCImpl, ViewModelComponentImpl viewModelCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.viewModelCImpl = viewModelCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // The unchecked cast to T holds only when the id matches the field type set in the
      // constructor; a mismatch shows up as a ClassCastException where the caller uses the result.
      switch (id) {
        case 0: // AppSettingViewModel
        // Its only dependency is the preferences object from the app component; the handle is not
        // passed.
        return (T) new AppSettingViewModel(singletonCImpl.getPreferencesProvider().get());

        case 1: { // AudioViewModel
          // Cases 1 and 3 read the application context from the app component's context module.
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.getContextModule());
          // A null context would break the non-null contract of the providing method, so it fails
          // here with a NullPointerException instead of reaching the view model.
          if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) new AudioViewModel(context, viewModelCImpl.savedStateHandle);
        }

        case 2: // DashboardViewModel
        // DashboardViewModel and ScheduleListViewModel (case 6) both take the schedule repository
        // as their only argument.
        return (T) new DashboardViewModel(singletonCImpl.getScheduleRepositoryProvider().get());

        case 3: { // DownloaderViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.getContextModule());
          if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          // Case 9 is the only other case that takes four arguments; here the context comes first,
          // and the handle is not used.
          return (T) new DownloaderViewModel(context, singletonCImpl.getHttpClientProvider().get(), singletonCImpl.getExamRepositoryProvider().get(), singletonCImpl.getDownloadRepositoryProvider().get());
        }

        case 4: // ImageViewModel
        // Cases 4, 10 and 13 take no arguments, so get() only calls the no-argument constructor.
        return (T) new ImageViewModel();

        case 5: // QuizViewModel
        // Cases 5, 12, 14 and 15 all take the vocabulary repository; only 5 and 14 also take the
        // handle.
        return (T) new QuizViewModel(singletonCImpl.getVocabularyRepositoryProvider().get(), viewModelCImpl.savedStateHandle);

        case 6: // ScheduleListViewModel
        return (T) new ScheduleListViewModel(singletonCImpl.getScheduleRepositoryProvider().get());

        case 7: // TestInfoViewModel
        // Cases 7, 9 and 11 take the history repository; here the handle comes last.
        return (T) new TestInfoViewModel(singletonCImpl.getExamRepositoryProvider().get(), singletonCImpl.getHistoryRepositoryProvider().get(), viewModelCImpl.savedStateHandle);

        case 8: // TestListViewModel
        return (T) new TestListViewModel(singletonCImpl.getExamRepositoryProvider().get(), viewModelCImpl.savedStateHandle);

        case 9: // TestPracticeViewModel
        // This is the only case that puts the handle first, followed by the feedback, history and
        // exam repositories.
        return (T) new TestPracticeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.getFeedbackRepositoryProvider().get(), singletonCImpl.getHistoryRepositoryProvider().get(), singletonCImpl.getExamRepositoryProvider().get());

        case 10: // TestSettingViewModel
        return (T) new TestSettingViewModel();

        case 11: // TestSummaryViewModel
        return (T) new TestSummaryViewModel(singletonCImpl.getHistoryRepositoryProvider().get(), viewModelCImpl.savedStateHandle);

        case 12: // VocabularyListViewModel
        return (T) new VocabularyListViewModel(singletonCImpl.getVocabularyRepositoryProvider().get());

        case 13: // WordInfoViewModel
        return (T) new WordInfoViewModel();

        case 14: // WordListViewModel
        return (T) new WordListViewModel(singletonCImpl.getVocabularyRepositoryProvider().get(), viewModelCImpl.savedStateHandle);

        case 15: // SolreRenCardViewModel
        // Takes the same single argument as case 12, with no handle.
        return (T) new SolreRenCardViewModel(singletonCImpl.getVocabularyRepositoryProvider().get());

        // Reached only by an id outside 0 to 15, which this class's constructor never passes; the
        // AssertionError carries the bad id.
        default: throw new AssertionError(id);
      }
    }
  }
}
