/*
 * Activity-level component that hands out view-model builders and the key set given to Hilt's
 * internal factory. It keeps the app and retained components it receives and passes both into
 * every ViewModelComponentBuilder it makes, so view models reach app-wide providers through them.
 * The two lists of view-model names, here and in ViewModelComponentImpl, must stay in step.
 */
package app.di;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Set;

public final class MainActivityComponent extends ActivityInjectorBase {

  public final AppComponent singletonCImpl;

  public final ActivityRetainedComponentImpl activityRetainedCImpl;

  public MainActivityComponent(AppComponent singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  /**
   * Empty body, so ActivityContextListener's call to it changes nothing beyond the injected flag
   * the listener sets first.
   */
  @Override
  public void inject() {

  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // Each call returns a new builder; none is cached here.
    return new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The key set from getViewModelKeys() and a fresh builder are paired in the result.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
        new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public Set<String> getViewModelKeys() {
    // These names, together with the six set directly below, must equal the sixteen keys in
    // ViewModelComponentImpl.getHiltViewModelMap().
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
    String[] keys = new String[16];
    // Slot order affects only the set's iteration order, not its membership.
    keys[0] = "com.zaltalio.hsk.settings.AppSettingViewModel";
    keys[1] = "com.zaltalio.hsk.test.views.audio.AudioViewModel";
    keys[2] = "com.zaltalio.hsk.dashboard.DashboardViewModel";
    keys[3] = "com.zaltalio.hsk.test.views.downloader.DownloaderViewModel";
    keys[4] = "com.zaltalio.hsk.app.views.image.ImageViewModel";
    keys[5] = "com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel";
    // Six fixed slots plus ten copied fill all sixteen; a slot left null would make
    // ImmutableSet.copyOf throw a NullPointerException.
    System.arraycopy(remainingKeys, 0, keys, 6, 10);
    // ImmutableSet.copyOf silently drops a duplicate, so a name entered twice shrinks the set
    // below sixteen without any error.
    return ImmutableSet.copyOf(keys);
  }
}
