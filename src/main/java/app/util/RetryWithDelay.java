package app.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay implements Func1 {
  private final int maxRetries;
  private final int delayMillis;
  /**
   * Shared by every call on this instance and never reset.
   */
  private int retryCount;

  public RetryWithDelay(int maxRetries, int delayMillis) {
    this.maxRetries = maxRetries;
    this.delayMillis = delayMillis;
    retryCount = 0;
  }

  public Observable retryWithDelay(Observable<? extends Throwable> attempts) {
    return attempts.flatMap(new Func1<Throwable, Observable<?>>() {

      @Override
      public Observable call(Throwable throwable) {
        // Pre-increment: with maxRetries 3, the first two errors are delayed and retried, and the
        // third is passed on.
        if (++retryCount < maxRetries) {
          // When this Observable calls onNext, the original
          // Observable will be retried (i.e. re-subscribed).
          return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        }
        Log.e("RetryWithDelay", retryCount + "");
        // Max retries hit. Just pass the error along.
        return Observable.error(throwable);
      }
    });
  }

  @Override
  public Object call(Object o) {
    return retryWithDelay((Observable) o);
  }
}
