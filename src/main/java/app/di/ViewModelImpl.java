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

import eb.c1_2;

import m1.t0_2;

/**
 * Every view model built here gets the same savedStateHandle. The sixteen providers are created
 * once, in the constructor.
 */
public final class ViewModelImpl extends ViewModelBase {
  public final SavedStateHandle savedStateHandle;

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

  public ViewModelImpl(AppComponent singletonCImpl,
      SingletonComponentImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
    this.savedStateHandle = savedStateHandleParam;
    // Ids 0 to 15 choose the case in SwitchingProvider.get(). Each id must go with the field whose
    // generic type that case builds, or the unchecked cast fails later, where the value is used.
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
    this.solreRenCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 15);
  }

  // Maps each view model class name to its provider.
  @Override
  public final t0_2 a() {
    // 16 is the number of builder.b entries below. When a view model is added, raise it together
    // with the builder size.
    c1_2.c(16, "expectedSize");
    m1.y.a_2 builder = new m1.y.a_2<>(16);
    // Keys are fully qualified class names and must equal the sixteen names in
    // MainActivityComponent.b(). A renamed or moved class needs its string changed in both places.
    builder.b("com.zaltalio.hsk.settings.AppSettingViewModel", appSettingViewModelProvider);
    builder.b("com.zaltalio.hsk.test.views.audio.AudioViewModel", audioViewModelProvider);
    builder.b("com.zaltalio.hsk.dashboard.DashboardViewModel", dashboardViewModelProvider);
    builder.b("com.zaltalio.hsk.test.views.downloader.DownloaderViewModel", downloaderViewModelProvider);
    builder.b("com.zaltalio.hsk.app.views.image.ImageViewModel", imageViewModelProvider);
    builder.b("com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel", quizViewModelProvider);
    builder.b("com.zaltalio.hsk.schedule.views.schedulelist.ScheduleListViewModel", scheduleListViewModelProvider);
    builder.b("com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel", testInfoViewModelProvider);
    builder.b("com.zaltalio.hsk.test.views.testlist.TestListViewModel", testListViewModelProvider);
    builder.b("com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel", testPracticeViewModelProvider);
    builder.b("com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel", testSettingViewModelProvider);
    builder.b("com.zaltalio.hsk.test.views.testsummary.TestSummaryViewModel", testSummaryViewModelProvider);
    builder.b("com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel", vocabularyListViewModelProvider);
    builder.b("com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel", wordInfoViewModelProvider);
    builder.b("com.zaltalio.hsk.vocabulary.views.wordlist.WordListViewModel", wordListViewModelProvider);
    builder.b("com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel", solreRenCardViewModelProvider);
    return builder.a();
  }

  /**
   * One class serves all sixteen view models. The id picks the case that get() runs.
   */
  public static final class SwitchingProvider<T> implements k8.a_2<T> {
    public final AppComponent singletonCImpl;

    public final ViewModelImpl viewModelCImpl;

    public final int id;

    public SwitchingProvider(AppComponent singletonCImpl, ViewModelImpl viewModelCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.viewModelCImpl = viewModelCImpl;
      this.id = id;
    }

    /**
     * These casts are sound only while each case builds the type of the field that was constructed
     * with that id.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Every call builds a new instance, so two get() calls on the same provider never return the
      // same object.
      switch (id) {
        case 0: // AppSettingViewModel
        // Dependencies come from the singleton component's providers. Only savedStateHandle comes
        // from the view-model component.
        return (T) new AppSettingViewModel(singletonCImpl.providePreferencesProvider.get());

        case 1: { // AudioViewModel
          Context context = singletonCImpl.contextModule.a;
          // A null context throws here instead of reaching the view model's constructor.
          if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) new AudioViewModel(context, viewModelCImpl.savedStateHandle);
        }

        case 2: // DashboardViewModel
        return (T) new DashboardViewModel(singletonCImpl.provideScheduleRepoProvider.get());

        case 3: { // DownloaderViewModel
          Context context = singletonCImpl.contextModule.a;
          // This is the same null-context check as case 1, made before any repository provider is
          // called.
          if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) new DownloaderViewModel(context, singletonCImpl.provideClientProvider.get(), singletonCImpl.provideExamRepoProvider.get(), singletonCImpl.provideTestRepoProvider.get());
        }

        case 4: // ImageViewModel
        return (T) new ImageViewModel();

        case 5: // QuizViewModel
        return (T) new QuizViewModel(singletonCImpl.progressRepoProvider.get(), viewModelCImpl.savedStateHandle);

        case 6: // ScheduleListViewModel
        return (T) new ScheduleListViewModel(singletonCImpl.provideScheduleRepoProvider.get());

        case 7: // TestInfoViewModel
        return (T) new TestInfoViewModel(singletonCImpl.provideExamRepoProvider.get(), singletonCImpl.provideSessionRepoProvider.get(), viewModelCImpl.savedStateHandle);

        case 8: // TestListViewModel
        return (T) new TestListViewModel(singletonCImpl.provideExamRepoProvider.get(), viewModelCImpl.savedStateHandle);

        case 9: // TestPracticeViewModel
        return (T) new TestPracticeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideSettingsRepoProvider.get(), singletonCImpl.provideSessionRepoProvider.get(), singletonCImpl.provideExamRepoProvider.get());

        case 10: // TestSettingViewModel
        return (T) new TestSettingViewModel();

        case 11: // TestSummaryViewModel
        return (T) new TestSummaryViewModel(singletonCImpl.provideSessionRepoProvider.get(), viewModelCImpl.savedStateHandle);

        case 12: // VocabularyListViewModel
        return (T) new VocabularyListViewModel(singletonCImpl.progressRepoProvider.get());

        case 13: // WordInfoViewModel
        return (T) new WordInfoViewModel();

        case 14: // WordListViewModel
        return (T) new WordListViewModel(singletonCImpl.progressRepoProvider.get(), viewModelCImpl.savedStateHandle);

        case 15: // SolreRenCardViewModel
        return (T) new SolreRenCardViewModel(singletonCImpl.progressRepoProvider.get());

        // Reached only for an id outside 0 to 15, meaning a constructor id has no matching case.
        default: throw new AssertionError(id);
      }
    }
  }
}
