/*
 * Creates plain DefaultUpdateCheck strategies, setting the given listener on the checker each
 * time.
 */
package com.velvanor.android.update;

import com.velvanor.android.update.UpdateCheck;

final class SilentCheckerFactory implements CheckerFactory {

  final UpdateListener listener;

  SilentCheckerFactory(UpdateListener listener) {
    super();
    this.listener = listener;
  }

  @Override
  public UpdateCheck createChecker(UpdateChecker checker) {
    checker.listener = listener;

    return new DefaultUpdateCheck(checker);
  }

}
