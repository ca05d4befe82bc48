/*
 * Holds the settings for one app's update check and starts it. Every public factory method ends in
 * the private constructor. Each one picks either the silent strategy or the dialog strategy, and
 * builds the config from a package name and URL when those are given. performCheck asks the
 * strategy factory for a fresh UpdateCheck, which also installs the listener, and then runs an
 * Updater with the config. runIfReady calls performCheck only when the store is ready.
 */
package com.velvanor.android.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvanor.android.update.ReleaseInfo;
import com.velvanor.android.update.UpdateCheck;
import com.velvanor.android.update.UpdateConfig;
import com.velvanor.android.update.Updater;

/**
 * アップデート可否をサーバ上で確認し、必要であればアプリ更新を行うクラスです。
 */
public class UpdateChecker {

  private Context context;

  private UpdateStore store;

  private UpdateConfig config;

  private CheckerFactory strategyFactory;

  /**
   * Null until performCheck's strategy factory sets it. While it is null, launchUri opens URIs
   * itself and closing a dialog reports nothing.
   */
  UpdateListener listener;

  /**
   * プライベートコンストラクタ。このクラスのインスタンスは必ずファクトリメソッド経由で作成します。
   */
  private UpdateChecker() {
  }

  /**
   * プライベートコンストラクタ。このクラスのインスタンスは必ずファクトリメソッド経由で作成します。
   */
  private UpdateChecker(Context context, UpdateConfig config, CheckerFactory strategyFactory) {
    super();
    this.context = context;
    this.store = new UpdateStore(context);
    // A null config falls back to a default UpdateConfig; otherwise a new one is built from the
    // given config.
    this.config = config == null ? new UpdateConfig()
        : new UpdateConfig(config);
    this.strategyFactory = strategyFactory;
  }

  /**
   * 標準設定でUpdateCheckerを作成します。
   */
  public static UpdateChecker create(Context context) {
    // A null listener gives a silent strategy that reports to no one.
    return createWithListener(context, (UpdateListener) null);
  }

  private static UpdateConfig buildConfig(String packageName,
      String downloadUrl) {
    return new UpdateConfig()
        .setDownloadUrl(downloadUrl)
        .setPackageName(packageName);
  }

  /**
   * UpdateCheckerを作成します。このインスタンスを利用してポーリングを発動するまではチェックは行われません。
   */
  public static UpdateChecker createWithListener(Context context, UpdateListener listener) {
    // The null package name and URL go into the built config as they are.
    return createForPackageWithListener(context, null, null, listener);
  }

  /**
   * 拡張された通知処理機能を持つUpdateCheckerを作成します。
   */
  public static UpdateChecker createWithExtendedListener(Context context,
      ExtendedUpdateListener listener) {
    return createForPackageWithExtendedListener(context, null, null, listener);
  }

  /**
   * アップデートリスナを指定し、アプリケーションのパッケージ名とダウンロードベースURLを指定してUpdateCheckerを作成します。
   */
  public static UpdateChecker createForPackageWithListener(Context context,
      String packageName, String downloadUrl, UpdateListener listener) {
    UpdateConfig config = buildConfig(packageName, downloadUrl);
    return createWithConfigListener(context, config, listener);
  }

  /**
   * アプリケーションのパッケージ名とダウンロードベースURLを指定して拡張されたUpdateCheckerを作成します。
   */
  public static UpdateChecker createForPackageWithExtendedListener(Context context,
      String packageName, String downloadUrl, ExtendedUpdateListener listener) {
    UpdateConfig config = buildConfig(packageName, downloadUrl);
    return createWithConfigExtendedListener(context, config, listener);
  }

  /**
   * アプリケーションのパッケージ名とダウンロードベースURLを指定して標準機能のみを有するUpdateCheckerを作成します。
   */
  public static UpdateChecker createForPackage(Context context, String packageName, String downloadUrl) {
    return createForPackageWithListener(context, packageName, downloadUrl, null);
  }

  /**
   * 拡張アップデート機能を持ったUpdateCheckerを作成します。
   */
  public static UpdateChecker createForPackageDefault(Context context, String packageName, String downloadUrl) {
    // With no extended listener, dialogs still show, and CancelHandler and OkHandler skip their
    // listener calls.
    return createForPackageWithExtendedListener(context, packageName, downloadUrl, null);
  }

  /**
   * 拡張アップデート機能を持ったUpdateCheckerを作成します。
   */
  public static UpdateChecker createDefault(Context context) {
    return createWithExtendedListener(context, (ExtendedUpdateListener) null);
  }

  /**
   * 標準機能のみを持ったUpdateCheckerを作成します。
   */
  public static UpdateChecker createWithConfigListener(Context context, UpdateConfig config, UpdateListener listener) {
    CheckerFactory factory = new SilentCheckerFactory(listener);
    return createWithFactory(context, config, factory);
  }

  /**
   * 拡張機能を持ったUpdateChecker（更新プロンプトなどが表示されます）を作成します。
   */
  public static UpdateChecker createWithConfigExtendedListener(Context context, UpdateConfig config, ExtendedUpdateListener listener) {
    CheckerFactory factory = new DialogCheckerFactory(listener);
    return createWithFactory(context, config, factory);
  }

  /**
   * 任意の実装のチェッカーストラテジを持ったUpdateCheckerを作成します。
   */
  public static UpdateChecker createWithFactory(Context context, UpdateConfig config, CheckerFactory strategy) {

    return new UpdateChecker(context, config, strategy);
  }

  /**
   * URLを外部アプリケーションを利用して表示させます。
   */
  void launchUri(Context context, Uri uri, UpdateAction action) {
    // With no listener, or one that answers true, the system opens the URI. UpdateFlow answers
    // false and handles the URI itself.
    if (listener == null || listener.shouldOpen(this, uri, action)) {
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(intent);
    }
  }

  public Dialog buildDialog(Context context, AppKind kind, ReleaseInfo update) {
    UpdateDialogBuilder builder = new UpdateDialogBuilder(context);
    // The checker is passed as both owner and reported checker, so clicks come back to this
    // instance.
    DialogListener listener = new DialogCallbacks(this, this, context);
    return builder.create(kind, update, listener);
  }

  /**
   * コンテキスト参照を取得します。
   */
  public Context getContext() {
    return context;
  }

  /**
   * 更新確認処理開始時点の状態にかかわらず、マーケットアプリとして任意の更新情報を利用して更新通知を表示します。
   */
  public void showUpdate(Context context, ReleaseInfo update) {
    showUpdateDialog(context, AppKind.MarketApp, update);
  }

  /**
   * 更新確認処理開始時点の状態にかかわらず、マーケットアプリとして任意の更新情報を利用して更新通知を表示します。
   * （コンテキストはアップデートチェッカー作成時に指定されたものを利用します。）
   */
  public void showUpdateDefault(ReleaseInfo update) {
    showUpdate(context, update);
  }

  /**
   * このアップデートチェッカーの保持する永続データ操作実装にアクセスします。
   *
   * @return the store
   */
  public UpdateStore getStore() {
    return store;
  }

  /**
   * このアップデートに関係するリスナを取得します。
   *
   * @return リスナ
   */
  UpdateListener getListener() {
    return listener;
  }

  /**
   * 更新情報を利用して更新通知を表示します。
   */
  public void showUpdateDialog(Context context, AppKind kind, ReleaseInfo update) {
    Dialog dialog = buildDialog(context, kind, update);
    dialog.show();
  }

  /**
   * アップデートが実行可能な状態であれば、アップデートチェックを実行します。
   */
  public boolean runIfReady() {
    // Returns false without checking when the store is not ready. UpdateDownloader's non-extended
    // path ignores the result.
    if (store.isReady()) {
      performCheck();
      return true;
    }
    return false;
  }

  public void performCheck() {
    // Each call makes a new strategy, which also replaces the checker's listener with the
    // factory's listener.
    UpdateCheck check = strategyFactory.createChecker(this);
    Updater updater = new Updater(context, check);
    // The Updater runs the check with this checker's config and reports back to the strategy.
    updater.check(config);
  }

}
