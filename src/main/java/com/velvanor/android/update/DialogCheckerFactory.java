/*
 * Creates dialog-showing check strategies. Each time it does, it installs its extended listener on
 * the checker, replacing any listener already there.
 */
package com.velvanor.android.update;

import com.velvanor.android.update.UpdateCheck;

final class DialogCheckerFactory implements CheckerFactory {

  final ExtendedUpdateListener extendedListener;

  DialogCheckerFactory(ExtendedUpdateListener extendedListener) {
    super();
    this.extendedListener = extendedListener;
  }

  @Override
  public UpdateCheck createChecker(UpdateChecker checker) {
    checker.listener = extendedListener;
    return new DialogUpdateChecker(checker);
  }

}
