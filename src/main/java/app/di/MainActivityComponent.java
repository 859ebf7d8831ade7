package app.di;

public final class MainActivityComponent extends ActivityInjectorBase {

  public final AppComponent singletonCImpl;

  public final SingletonComponentImpl activityRetainedCImpl;

  public MainActivityComponent(AppComponent singletonCImpl,
      SingletonComponentImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public void inject() {

  }

  @Override
  public ViewModelComponentBuilder d() {
    // Each call returns a new builder that shares the same two components.
    return new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public v5.b a() {
    // The key set from b() and a fresh builder are paired in the result.
    return new v5.b(b(),
        new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public m1.c0_2 b() {
    // These names, together with the six set directly below, must equal the sixteen keys in
    // ViewModelImpl.a().
    String[] remainingKeys = {"com.zaltalio.hsk.schedule.views.schedulelist.ScheduleListViewModel",
        "com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel",
        "com.zaltalio.hsk.test.views.testlist.TestListViewModel",
        "com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel",
        "com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel",
        "com.zaltalio.hsk.test.views.testsummary.TestSummaryViewModel",
        "com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel",
        "com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel",
        "com.zaltalio.hsk.vocabulary.views.wordlist.WordListViewModel",
        "com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel"};
    // The first six keys are set directly, the other ten are copied in behind them.
    Object[] keys = new Object[16];
    keys[0] = "com.zaltalio.hsk.settings.AppSettingViewModel";
    keys[1] = "com.zaltalio.hsk.test.views.audio.AudioViewModel";
    keys[2] = "com.zaltalio.hsk.dashboard.DashboardViewModel";
    keys[3] = "com.zaltalio.hsk.test.views.downloader.DownloaderViewModel";
    keys[4] = "com.zaltalio.hsk.app.views.image.ImageViewModel";
    keys[5] = "com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel";
    // Fills slots 6 to 15 from remainingKeys 0 to 9. Adding a name means raising both the 10 and
    // the 16.
    System.arraycopy(remainingKeys, 0, keys, 6, 10);
    // 16 is the number of filled slots in keys.
    return m1.c0_2.q(16, keys);
  }
}
