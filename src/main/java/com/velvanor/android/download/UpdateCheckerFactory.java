/*
 * Creates an update checker that reports to the given flow.
 */
package com.velvanor.android.download;

import com.velvanor.android.update.UpdateChecker;

interface UpdateCheckerFactory {

  UpdateChecker createChecker(UpdateFlow updateFlow);

}
