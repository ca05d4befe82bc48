package com.velvanor.android.update;

import android.net.Uri;

import com.velvanor.android.update.ReleaseInfo;

public interface UpdateListener {

  /**
   * アップデート処理が終了した際、エントリからこのメソッドが必ず呼び出されます。
   *
   * @param checker アップデートチェッカー参照
   */
  void onCheck(UpdateChecker checker);

  /**
   * アップデート判定の終了後、表示判定を行うために呼び出されます。
   *
   * @param checker アップデートチェッカー参照
   * @param update アップデート情報
   * @return 表示する場合はtrue
   */
  boolean shouldShow(UpdateChecker checker, ReleaseInfo update);

  /**
   * 強制アップデートボタンの押下時、URLの処理を確認します。
   * 例：同一アプリ内ブラウザで開くなど。
   *
   * @param checker アップデートチェッカー参照
   * @param uri ブラウザで開こうとしているURI。マーケットアプリでない場合はAPKのURI。
   * @return OSデフォルトの外部アプリを起動させる場合はtrue
   */
  boolean shouldOpen(UpdateChecker checker, Uri uri, UpdateAction action);

}
