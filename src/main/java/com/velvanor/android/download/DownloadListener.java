package com.velvanor.android.download;

public interface DownloadListener {

  /**
   * ダウンロード進捗状況が更新された際に呼び出されます。
   * いずれの値も負の値を取る可能性があります。
   *
   * @param bytesRead 既に読み込まれたバイト数
   * @param total 全体のサイズ
   */
  void onProgress(long bytesRead, long total);

  void onComplete();

  void onFailure();

}
