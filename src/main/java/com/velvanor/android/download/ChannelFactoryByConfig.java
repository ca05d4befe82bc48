/*
 * Builds a dialog-based update checker from a fixed config, with the given flow as its extended
 * listener. The checker's progress, update and message dialogs report back into that flow.
 */
package com.velvanor.android.download;

import android.content.Context;

import com.velvanor.android.update.UpdateConfig;
import com.velvanor.android.update.UpdateChecker;

class ChannelFactoryByConfig implements UpdateCheckerFactory {
  final UpdateDownloader owner;
  final Context context;
  final UpdateConfig config;

  ChannelFactoryByConfig(UpdateDownloader updateDownloader, Context context, UpdateConfig config) {
    this.owner = updateDownloader;
    this.context = context;
    this.config = config;
  }

  @Override
  public UpdateChecker createChecker(UpdateFlow updateFlow) {
    return UpdateChecker.createWithConfigExtendedListener(context, config, updateFlow);
  }
}
