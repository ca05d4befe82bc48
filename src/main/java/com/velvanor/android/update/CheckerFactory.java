package com.velvanor.android.update;

import com.velvanor.android.update.UpdateCheck;

public interface CheckerFactory {

  /**
   * Create an {@link UpdateCheck} strategy.
   */
  UpdateCheck createChecker(UpdateChecker checker);

}
