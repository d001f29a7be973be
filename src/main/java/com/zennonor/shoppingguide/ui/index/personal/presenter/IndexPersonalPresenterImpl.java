/*
 * Drives the personal-center page and keeps two pieces of shared state: packageInfo, read by init,
 * and data, stored once loadData succeeds. Version checks compare the two, so init must run before
 * a loadData response arrives. Item and order clicks open URLs from data's link map. clearCache
 * walks the cache directory recursively, deleting as it goes, and then recounts it. updateOld
 * hands the new version's URL to a viewer, while updatePro downloads the package into the cache
 * directory on an IO thread, posts percent progress to the UI and then starts the system installer
 * through a FileProvider URI.
 */
package com.zennonor.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.zennonor.shoppingguide.model.response.ResponsePersonal;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.ui.index.personal.IndexPersonalView;
import com.zennonor.shoppingguide.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 首页-个人中心--P实现
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    /**
     * Shown in both remind views when the server offers no higher version code, including when an
     * update button is tapped with nothing to install.
     */
    private static final String UP_TO_DATE = "已是最新版本";

    private IndexPersonalView view;
    private Activity activity;
    private PackageInfo packageInfo;
    /**
     * Null until the first successful loadData; isNewer, onItemClick, share and both update
     * methods read it.
     */
    private ResponsePersonal.DataBean data;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
        this.activity = view.hostActivity();
    }

    @Override
    public void init() {
        try {
            // Flags 0 is enough because only versionName and versionCode are used; the page cannot
            // work without them, so the checked exception is rethrown unchecked.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        view.getVersionNameOld().setText(packageInfo.versionName);
        view.getVersionNamePro().setText(packageInfo.versionName);
        showCacheSize();
    }

    @Override
    public void loadData() {
        Map<String, Object> paramMap = new HashMap<>();
        // Only the route goes in the map; signParams then adds the signing fields using the
        // activity as context before the request is sent.
        paramMap.put("r", ApiParams.encodeValue("personal/index"));
        // The request runs on the IO scheduler and results arrive on the main thread so showData
        // can touch views; a failure is only logged, so data keeps its previous value and click
        // handlers stay inert while it is null.
        ApiClient.getService("http://mapi.guide.example/").getPersonalData(ApiParams.signParams(paramMap, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponsePersonal>() {
                    @Override
                    public void call(ResponsePersonal response) {
                        showData(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexPersonalPresenter_loadData-->" + throwable.toString());
                    }
                });
    }

    private void showData(ResponsePersonal.DataBean data) {
        this.data = data;
        // TextUtils.isEmpty also treats null as empty, so the share row is hidden when the server
        // sends no share text.
        view.getShareLayout().setVisibility(TextUtils.isEmpty(data.getShare_text()) ? View.GONE : View.VISIBLE);
        // For example, server version_code 12 against installed 10 gives the new-version label;
        // otherwise the empty string clears any earlier label.
        String notification = isNewer() ? "发现新版本 " + data.getVersion().getVersion_name() : "";
        view.getVersionNameNotificationOld().setText(notification);
        view.getVersionNameNotificationPro().setText(notification);
        showRemind(isNewer() ? "点击更新" : UP_TO_DATE);
    }

    private boolean isNewer() {
        // Strictly greater, so an equal version code counts as up to date; packageInfo is only
        // read after both null checks pass.
        return data != null && data.getVersion() != null && data.getVersion().getVersion_code() > packageInfo.versionCode;
    }

    private void showRemind(String remind) {
        view.getVersionNameRemindOld().setText(remind);
        view.getVersionNameRemindPro().setText(remind);
    }

    @Override
    public void onItemClick(int code) {
        if (data != null) {
            // The click code is looked up as its decimal string, so code 3 reads key "3"; open
            // ignores a null or empty URL.
            open(data.getLinks().get(String.valueOf(code)));
        }
    }

    @Override
    public void onOrderClick(int code) {
        // Order entries use the same link map and key scheme as the other items.
        onItemClick(code);
    }

    private void open(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The URL goes out as a plain VIEW intent, so the system picks whichever app handles
            // that URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void clearCache() {
        // Deletes in one pass, then recounts, so the size shown covers whatever could not be
        // deleted.
        walk(activity.getCacheDir(), true);
        showCacheSize();
    }

    private void showCacheSize() {
        long size = walk(activity.getCacheDir(), false);
        // The cutoff is 1 MiB: 524288 bytes shows "512.0KB" and 3145728 shows "3.0MB". Locale.US
        // keeps the decimal separator a dot.
        view.getCacheSizeView().setText(size < 1024 * 1024
                ? String.format(Locale.US, "%.1fKB", size / 1024f)
                : String.format(Locale.US, "%.1fMB", size / 1024f / 1024f));
    }

    //目录下文件的总大小，delete 为 true 时顺带删除
    private static long walk(File dir, boolean delete) {
        long size = 0;
        // listFiles returns null for a non-directory or on an I/O error, which counts as size 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Each child's size is added before any deletion, and subdirectories are walked
                // first, so their contents are removed before File.delete is tried on the emptied
                // directory.
                size += file.isDirectory() ? walk(file, delete) : file.length();
                if (delete) {
                    file.delete();
                }
            }
        }
        return size;
    }

    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Reads data directly, so a successful loadData must come first; text and URL are joined
        // with one space into one plain-text extra.
        intent.putExtra(Intent.EXTRA_TEXT, data.getShare_text() + " " + data.getShare_url());
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void updateOld() {
        if (isNewer()) {
            // The package URL is opened as an ordinary VIEW intent; nothing is downloaded in-app
            // on this path.
            open(data.getVersion().getUrl());
        } else {
            showRemind(UP_TO_DATE);
        }
    }

    @Override
    public void updatePro() {
        if (!isNewer()) {
            showRemind(UP_TO_DATE);
            return;
        }
        // The progress row is shown at 0% before the request starts, so the user sees feedback
        // while waiting for the first bytes.
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        view.getDownloadStatusText().setText("下载中 0%");
        // Fixed name in the cache directory: each download overwrites the last, and clearCache
        // also removes it.
        final File file = new File(activity.getCacheDir(), "update.apk");
        // subscribeOn applies to the map too, so save runs on an IO thread; install runs on the
        // main thread after observeOn, and any error from save shows the failure text instead.
        ApiClient.getService("http://mapi.guide.example/").download(data.getVersion().getPackage_url())
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        return save(body, file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        install(file);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getDownloadStatusText().setText("下载失败");
                    }
                });
    }

    //写入安装包，进度显示在下载状态行
    private File save(ResponseBody body, File file) {
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            long total = body.contentLength();
            long done = 0;
            long shown = -1;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Integer percent: total 2,000,000 with 1,000,000 done gives 50. contentLength is
                // -1 when unknown, so the label then stays at 0.
                final long percent = total > 0 ? done * 100 / total : 0;
                // Because shown starts at -1, the first chunk always posts; after that a post
                // happens only when the percent changes, so at most 101 per download.
                if (percent != shown) {
                    shown = percent;
                    // This loop runs on the IO thread, so the label update is posted to the UI
                    // thread; percent is final so the Runnable can capture it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.getDownloadStatusText().setText("下载中 " + percent + "%");
                        }
                    });
                }
            }
            return file;
        } catch (IOException e) {
            // Exceptions.propagate wraps the IOException unchecked so Rx delivers it to the
            // subscriber's error action.
            throw Exceptions.propagate(e);
        }
    }

    //交给系统安装
    private void install(File file) {
        view.getDownloadStatusText().setText("下载完成");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile needs a provider declared with this authority whose paths include the
        // cache directory, or it throws.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
