/*
 * Checks a remote manifest for a newer build of the running app, records the decision in private
 * SharedPreferences, and downloads, verifies and installs the APK. checkForUpdate fetches a
 * manifest with fetchManifest, asks the bridge call "update:decide" whether that release is newer
 * or required, and stores the answer; loadState, isUpdateRequired and isNewerReady read it back.
 * tryPrepareUpdate and installUpdate both go through downloadAndVerify, which holds the shared
 * updateLock and writes a ".part" file with resumable retries. It then checks the SHA-256 and
 * signing certificates, renames the file into place and marks its version as cached. The static
 * downloadProgress and cancelled fields are shared between the running download and callers
 * waiting for the lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dordarex.client.core.ApkInstallProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every member is static, so all callers in the process share one stored state, one lock, one APK
 * path and one progress value.
 */
public abstract class AppUpdater {

    /**
     * Private preferences file holding the keys available, newer, required, decidedFor, version,
     * url, notes, sha256, minVersion, checkedAt, error, cachedVersion, sizeVersion and size.
     */
    public static final String STATE_PREFS_NAME = "velius_update_state";
    public static final String UPDATES_DIR_NAME = "updates";
    /**
     * Final APK name under cacheDir/updates; the in-progress download uses the same name plus
     * ".part", and the fallback installer looks up its content URI by this name.
     */
    public static final String UPDATE_FILE_NAME = "velius-update.apk";

    /**
     * Last-resort base: fetchManifest strips trailing slashes from it and appends
     * "/latest/download/velius-android.json" after every configured base has failed.
     */
    public static final String GITHUB_FALLBACK_URL = "https://github.com/example-org/example-app/releases";


    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 30000;
    /**
     * Total attempts in downloadWithRetries; the wait after failed attempt n is
     * min(MAX_BACKOFF_MS, RETRY_BACKOFF_MS * n), giving 1000, 2000, 3000, 4000 and 5000 ms.
     */
    public static final int DOWNLOAD_RETRIES = 5;
    public static final long RETRY_BACKOFF_MS = 1000L;
    public static final long MAX_BACKOFF_MS = 5000L;
    /**
     * 64 KiB, used both for network reads and for hashing files.
     */
    public static final int DOWNLOAD_BUFFER_SIZE = 65536;
    /**
     * Minimum gap between byte-count callbacks; percent callbacks are separate and fire whenever
     * the whole percent changes.
     */
    public static final long PROGRESS_UPDATE_INTERVAL_MS = 250L;

    public static final String HASH_ALG = "SHA-256";

    /**
     * Serialises downloadAndVerify and clearPartialDownload so the APK, the ".part" file and
     * cachedVersion are never changed by two threads at once.
     */
    public static final ReentrantLock updateLock = new ReentrantLock();

    /**
     * -1 means no download is running; downloadAndVerify sets 0 on start and -1 in its finally
     * block, and callers waiting for the lock forward only values of 0 or more to their holder.
     */
    public static volatile int downloadProgress = -1;

    /**
     * Checked before each attempt and after each read; downloadAndVerify sets it to false both
     * before the download and in its finally block, so a flag raised while no download runs has no
     * effect.
     */
    public static volatile boolean cancelled = false;

    /**
     * Runs checkForUpdate off the caller's thread with the application context, so no Activity is
     * kept alive by the task; the callback, if any, is called on that background thread.
     */
    public static final void scheduleCheck(final Context context, final UpdateCallback callback) {
        final Context app = context.getApplicationContext();
        BackgroundExecutor.execute("velius-update-check", () -> {
            final UpdateInfo state = checkForUpdate(app);
            if (callback != null) {
                callback.onUpdateState(state);
            }
        }, 23);
    }

    public static final UpdateInfo checkForUpdate(final Context context) {
        SharedPreferences prefs = getStatePrefs(context);
        try {
            // A missing versionName becomes "0.0.0", so the decision and the decidedFor key always
            // have a value to compare.
            String installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (installedVersion == null) installedVersion = "0.0.0";

            UpdateManifest manifest = fetchManifest(context);
            String minVersion = manifest.minVersion;
            String releaseUrl = manifest.url;
            String releaseVersion = manifest.version;


            JSONObject decideArgs = new JSONObject()
                    .put("installed", installedVersion)
                    .put("version", releaseVersion)
                    .put("minVersion", minVersion);
            // The newer/required decision comes from the bridge; only those two keys are read, and
            // optBoolean turns a missing key into false.
            JSONObject resultDecide = VeliusCoreBridge.callJson(context, "update:decide", decideArgs);
            boolean newer = resultDecide.optBoolean("newer");
            // A release counts as available only if it is newer and has a file URL, e.g. a newer
            // manifest with no URL stores newer=true, available=false.
            boolean available = newer && releaseUrl.length() > 0;


            // A manifest version that differs from the cached one clears any old APK or partial
            // file, so a file for another version is never resumed or reported as downloaded.
            if (!releaseVersion.equals(prefs.getString("cachedVersion", ""))) {
                clearPartialDownload(context);
            }
            // decidedFor ties the decision to the installed build, so once the app has been
            // updated isUpdateRequired and isNewerReady stop trusting it until the next check;
            // apply() writes asynchronously, and error is reset to an empty string.
            prefs.edit()
                    .putBoolean("available", available)
                    .putBoolean("newer", newer)
                    .putBoolean("required", resultDecide.optBoolean("required"))
                    .putString("decidedFor", installedVersion)
                    .putString("version", releaseVersion)
                    .putString("url", releaseUrl)
                    .putString("notes", manifest.releaseNotes)
                    .putString("sha256", manifest.sha256)
                    .putString("minVersion", minVersion)
                    .putLong("checkedAt", System.currentTimeMillis())
                    .putString("error", "")
                    .apply();

            if (available) {
                // Synchronous HEAD request on this thread, run only for available releases;
                // failures in it are ignored and don't affect the returned state.
                prefetchSize(context, releaseVersion, releaseUrl);
            }
            return loadState(context);
        } catch (Exception | LinkageError ex) {
            return recordFailure(context, prefs, ex);
        }
    }

    /**
     * True only when the installed versionName equals the stored decidedFor; any failure to read
     * package info gives false.
     */
    public static boolean isDecidedForCurrentVersion(final Context context, final SharedPreferences prefs) {
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (installed == null) installed = "0.0.0";
            return installed.length() > 0 && installed.equals(prefs.getString("decidedFor", ""));
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Keeps the last stored version, URL and notes but sets available to false; with
     * SharedPreferences a null message removes the key, and loadState then reads it back as an
     * empty string.
     */
    public static UpdateInfo recordFailure(final Context context, final SharedPreferences prefs, final Throwable error) {
        prefs.edit()
                .putBoolean("available", false)
                .putLong("checkedAt", System.currentTimeMillis())
                .putString("error", error.getMessage())
                .apply();
        return loadState(context);
    }

    /**
     * Rebuilds UpdateInfo from the stored keys; before the first check this gives available=false,
     * checkedAt=0 and empty strings.
     */
    public static final UpdateInfo loadState(final Context context) {
        SharedPreferences prefs = getStatePrefs(context);
        boolean available = prefs.getBoolean("available", false);
        String version = prefs.getString("version", "");
        String url = prefs.getString("url", "");
        String releaseNotes = prefs.getString("notes", "");
        long checkedAt = prefs.getLong("checkedAt", 0);
        String error = prefs.getString("error", "");
        String sha256 = prefs.getString("sha256", "");
        prefs.getString("minVersion", "");
        return new UpdateInfo(available, version, url, releaseNotes, checkedAt, error, sha256);
    }

    /**
     * A "required" flag counts only while the release is still available and the decision was made
     * for the build now installed.
     */
    public static final boolean isUpdateRequired(final Context context) {
        SharedPreferences prefs = getStatePrefs(context);
        return prefs.getBoolean("available", false)
                && prefs.getBoolean("required", false)
                && isDecidedForCurrentVersion(context, prefs);
    }

    /**
     * Null or blank versions are rejected before reading prefs; otherwise the stored newer flag
     * must belong to this version and to the current installed build.
     */
    public static final boolean isNewerReady(final Context context, final String version) {
        if (version == null || StringUtils.isBlank(version)) return false;
        SharedPreferences prefs = getStatePrefs(context);
        // готово только решение «новее», принятое для этой версии и текущей установленной сборки
        return prefs.getBoolean("newer", false)
                && version.equals(prefs.getString("version", ""))
                && isDecidedForCurrentVersion(context, prefs);
    }

    /**
     * The stored size is valid only for the version it was fetched for; any other version gives 0.
     * The version must not be null.
     */
    public static final long getKnownSize(final Context context, final String version) {
        SharedPreferences prefs = getStatePrefs(context);
        if (!version.equals(prefs.getString("sizeVersion", ""))) return 0;
        return prefs.getLong("size", 0);
    }

    public static final void prefetchSize(final Context context, final String version, final String url) {
        // Nothing to ask without a version and URL, and no request is made if a size is already
        // known for this version.
        if (version.length() == 0 || url.length() == 0) return;
        if (getKnownSize(context, version) > 0) return;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            conn.setRequestProperty("User-Agent", "VeliusAndroid/0.1.0");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Integer division accepts every 2xx code, e.g. 206 / 100 == 2.
            if (conn.getResponseCode() / 100 == 2) {
                long length = conn.getContentLengthLong();
                // An unknown length (-1) or 0 stores nothing, so getKnownSize keeps returning 0
                // and a later check tries again.
                if (length <= 0) return;
                getStatePrefs(context).edit()
                        .putString("sizeVersion", version)
                        .putLong("size", length)
                        .apply();
            }
        } catch (Exception ignored) {

        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Blocking pre-download without UI: returns true only when a verified APK for the stored newer
     * version is on disk afterwards.
     */
    public static final boolean tryPrepareUpdate(final Context context) {
        Context app = context.getApplicationContext();
        try {
            UpdateInfo state = loadState(app);
            // скачиваем только версию, по которой принято решение «новее»
            if (!state.available || state.url.length() == 0 || !isNewerReady(app, state.version)) {
                return false;
            }
            // A file already cached and matching the expected hash skips the network entirely.
            if (isDownloaded(app, state)) return true;
            File outDir = getUpdateFile(app).getParentFile();
            // A missing updates directory that cannot be created aborts with false before any
            // download.
            if (outDir != null && !outDir.exists() && !outDir.mkdirs()) return false;
            // блокирующее скачивание
            downloadAndVerify(app, state, null);
            // The result is re-read from disk and prefs rather than assumed, so it reflects
            // cachedVersion and the hash check.
            return isDownloaded(app, state);
        } catch (Exception error) {
            // Exceptions, including checked ones rethrown through sneakyThrow, are logged and
            // turned into false.
            Logger2.INSTANCE.log("Обновление не скачалось: " + error.getMessage());
            return false;
        }
    }

    /**
     * Checks run in order: non-empty version, cachedVersion equal to it, a non-empty file, then
     * the hash if the manifest gave one; with no hash, presence alone is enough. Each call reads
     * and hashes the whole file.
     */
    public static final boolean isDownloaded(final Context context, final UpdateInfo state) {
        if (state == null || state.version.length() == 0) return false;
        if (!state.version.equals(getStatePrefs(context).getString("cachedVersion", ""))) return false;
        File cached = getUpdateFile(context);
        if (!cached.isFile() || cached.length() <= 0) return false;
        if (state.sha256.length() == 0) return true;
        try {
            return state.sha256.equalsIgnoreCase(fileSha256(cached));
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Blocks while downloading, so it must run off the main thread; UI work is posted with
     * runOnUiThread. Returns true once an install has been started, not finished.
     */
    public static final boolean installUpdate(final Activity activity, final UpdateInfo state, final MultiTypeHolder holder) throws PackageManager.NameNotFoundException, IOException, InterruptedException, NoSuchAlgorithmException {
        if (state == null || !state.available || state.url.length() == 0) {
            return false;
        }
/* Если разрешение не выдано — ведём в настройки. */
        if (!activity.getPackageManager().canRequestPackageInstalls()) {
            // Opens the unknown-sources settings screen for this package and returns false, so the
            // caller has to call again after the user grants the permission.
            Intent allow = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.runOnUiThread(new TaskRunnable(activity, 12, allow));
            return false;
        }

        File apk = getUpdateFile(activity);
        if (!isDownloaded(activity, state)) {
            File outDir = apk.getParentFile();
            if (outDir != null && !outDir.exists() && !outDir.mkdirs()) {
                Logger2.log("Не удалось создать директорию обновлений.");
                return false;
            }
            downloadAndVerify(activity, state, holder);
        } else {
            // Nothing to download, so the holder is told 100 at once.
            holder.updateDownloadProgress(100);
        }

        try {
            // Tries the package installer first; on any exception it falls back to the system
            // install screen with a content URI and read permission granted for it.
            SilentUpdater.installApk(activity, apk);
        } catch (Exception errorSilent) {
            /* Фолбек: системный диалог установки. */
            Logger2.INSTANCE.log("Установка через PackageInstaller не прошла: " + errorSilent.getMessage());
            Uri uri = ApkInstallProvider.Companion.uriFor(activity, UPDATE_FILE_NAME);
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.runOnUiThread(new TaskRunnable(activity, 12, intent));
        }
        return true;
    }

    /**
     * Waits for updateLock in 200 ms polls; between polls it forwards the running download's
     * progress to this holder, so a second caller still sees the first download move. tryLock is
     * interruptible, so an interrupt ends the wait with InterruptedException.
     */
    public static void downloadAndVerify(final Context context, final UpdateInfo state, final MultiTypeHolder holder) throws PackageManager.NameNotFoundException, IOException, InterruptedException, NoSuchAlgorithmException {
        Context app = context.getApplicationContext();

        while (true) {
            if (updateLock.tryLock(200, TimeUnit.MILLISECONDS)) {
                break;
            }

            if (holder != null) {
                int progress = downloadProgress;
                if (progress >= 0) holder.updateDownloadProgress(progress);
            }
        }
        try {
/* Повторная проверка под замком — только одно скачивание за раз. */
            if (isDownloaded(app, state)) {
                if (holder != null) holder.updateDownloadProgress(100);
                return;
            }
            File apk = getUpdateFile(app);
            // The partial file sits next to the final APK, so the later renameTo stays within one
            // directory.
            File partial = new File(apk.getParentFile(), UPDATE_FILE_NAME + ".part");
            SharedPreferences prefs = app.getSharedPreferences(STATE_PREFS_NAME, Context.MODE_PRIVATE);
/* Синхронно (commit) сбрасываем маркер скачанной версии. */
            prefs.edit().remove("cachedVersion").commit();
            // Reset before starting, so waiters see 0 instead of the -1 idle marker.
            downloadProgress = 0;
            cancelled = false;

            downloadWithRetries(state.url, partial, new DownloadRelay(holder));

            // The hash is checked on the partial file before it is renamed; on mismatch the bytes
            // are deleted so no retry resumes from corrupt data.
            if (state.sha256.length() > 0) {
                String actual = fileSha256(partial);
                if (!state.sha256.equalsIgnoreCase(actual)) {
                    partial.delete();
                    throw new IllegalStateException("Контрольная сумма пакета не сошлась.");
                }
            }
            try {
                // Package name and signer check; any failure deletes the partial file and rethrows
                // the same exception.
                verifyPackage(app, partial, app.getPackageName());
            } catch (Exception error) {
                partial.delete();
                throw error;
            }
            // The old APK is removed before the rename; if it can't be removed the call fails and
            // the verified partial file stays until downloadWithRetries deletes it on the next
            // run.
            if (apk.exists() && !apk.delete()) {
                throw new IllegalStateException("Не удалось заменить прежний пакет обновления.");
            }
            if (!partial.renameTo(apk)) {
                partial.delete();
                throw new IllegalStateException("Не удалось сохранить скачанный пакет.");
            }
/* Синхронно (commit): версия помечается скачанной только после переименования файла. */
            prefs.edit().putString("cachedVersion", state.version).commit();

        } finally {
            // Runs on every exit, including failures, so the idle marker, the cancel flag and the
            // lock are always restored.
            downloadProgress = -1;
            cancelled = false;
            updateLock.unlock();
        }
    }

    /**
     * Non-blocking: if another thread is downloading, it returns at once and leaves the files and
     * cachedVersion alone. Since the lock is reentrant, a thread that already holds it gets
     * through.
     */
    public static void clearPartialDownload(final Context context) {
        if (!updateLock.tryLock()) return;
        try {
            Context app = context.getApplicationContext();
            File apk = getUpdateFile(app);
            try {
                // Delete results are ignored, so a file that can't be removed stays, but
                // cachedVersion is still cleared and isDownloaded reports false.
                apk.delete();
                new File(apk.getParentFile(), UPDATE_FILE_NAME + ".part").delete();
            } catch (Exception ignored) {

            }
            // apply() is asynchronous here, unlike the commit() calls in downloadAndVerify.
            app.getSharedPreferences(STATE_PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .remove("cachedVersion")
                    .apply();
        } finally {
            updateLock.unlock();
        }
    }

    /**
     * Only builds the path cacheDir/updates/velius-update.apk; callers create the directory.
     */
    public static File getUpdateFile(final Context context) {
        return new File(new File(context.getCacheDir(), UPDATES_DIR_NAME), UPDATE_FILE_NAME);
    }

    public static SharedPreferences getStatePrefs(final Context context) {
        return context.getApplicationContext().getSharedPreferences(STATE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the archive with signing data requested by API level, then requires the expected
     * package name and the same set of signer digests as the installed app.
     */
    public static void verifyPackage(final Context context, final File file, final String expectedPackage) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        PackageManager pm = context.getPackageManager();
        // API 28 and up ask for signing certificates; older releases use the legacy signatures
        // field.
        int flags = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), flags);
        if (info == null) {
            throw new IllegalStateException("Скачанный файл — не пакет приложения.");
        }
        if (!expectedPackage.equals(info.packageName)) {
            throw new IllegalStateException("Пакет обновления — от другого приложения.");
        }

        // Installed signers are read from the running package, so an update passes only if it is
        // signed like the current install.
        PackageInfo installed = pm.getPackageInfo(context.getPackageName(), flags);
        TreeSet<String> fileSigners = signingDigests(info);
        // Set equality ignores order, and the non-empty check stops two empty sets from matching,
        // e.g. an archive and install that both have no readable signatures still fail.
        if (fileSigners.equals(signingDigests(installed)) && !signingDigests(installed).isEmpty()) {
            return;
        }
        throw new IllegalStateException("Пакет обновления подписан не нашим ключом.");
    }

    /**
     * Returns a sorted set of hex SHA-256 digests, one per certificate; duplicate certificates
     * collapse into one entry.
     */
    public static TreeSet<String> signingDigests(final PackageInfo info) throws IOException, NoSuchAlgorithmException {
        Signature[] signatures;
        SigningInfo sigInfo = info.signingInfo;

        // SigningInfo is used on API 28 and up when present; otherwise the legacy signatures array
        // is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && sigInfo != null) {
            boolean allPastSigners = sigInfo.hasMultipleSigners();
            if (allPastSigners) {
                signatures = sigInfo.getApkContentsSigners();
            } else {
                signatures = sigInfo.getSigningCertificateHistory();
            }
        } else {
            signatures = info.signatures;
        }
        // A null signature array leaves the set empty, which verifyPackage then rejects.
        TreeSet<String> result = new TreeSet<>();
        if (signatures != null) {
            // digest() resets the MessageDigest after each call, so one instance serves every
            // certificate.
            MessageDigest sha256 = MessageDigest.getInstance(HASH_ALG);
            int i = 0;
            while (true) {
                try {
                    if (i >= signatures.length) break;
                    i++;
                    Signature signature = signatures[i - 1];
                    byte[] digest = sha256.digest(signature.toByteArray());
                    result.add(toHex(digest));
                } catch (ArrayIndexOutOfBoundsException ex) {
                    throw new NoSuchElementException(ex.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Two lowercase hex digits per byte under Locale.ROOT, e.g. bytes 0x0a, 0xff give "0aff" and a
     * 32-byte digest gives 64 characters; hash comparisons elsewhere ignore case, so upper-case
     * manifest hashes still match.
     */
    public static String toHex(byte[] bytes) throws IOException {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (byte b : bytes) {
            index++;
            if (index > 1) {
                sb.append((CharSequence) "");
            }
            sb.append(String.format(Locale.ROOT, "%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
        }
        sb.append((CharSequence) "");
        String sb2 = sb.toString();
        return sb2;
    }

    /**
     * Tries manifest URLs in order and returns the first that downloads and parses, then the
     * release fallback; if all fail it throws the last error seen.
     */
    public static UpdateManifest fetchManifest(final Context context) {
        try {
            Exception lastError = null;
            // The device's primary ABI picks the per-ABI manifest, with arm64-v8a when the list is
            // empty.
            String abi = Build.SUPPORTED_ABIS.length != 0 ? Build.SUPPORTED_ABIS[0] : null;
            if (abi == null) abi = "arm64-v8a";

            List<String> bases = new ArrayList<>();
            String stored = context.getApplicationContext().getSharedPreferences("velius_endpoints", Context.MODE_PRIVATE)
                    .getString("update", "");
            if (stored != null) {
                // The stored base override is trimmed and stripped of trailing slashes so joining
                // it with "/android/app/..." gives no double slash; an empty value is skipped.
                String storedBase = StringUtils.trimEnd(StringUtils.trim(stored).toString(), '/');
                if (storedBase != null && storedBase.length() > 0) {
                    bases.add(storedBase);
                }
            }
            // Built-in bases arrive as one comma-separated string; each entry is trimmed and
            // stripped of trailing slashes.
            Iterable<String> entries = StringUtils.split(StringDecoder.decodeBase64Xor("Mrdj7kJR-yfSX4Ig-BAjxD-vfutCGLFr0l2Db-8aYA"), new char[]{','});
            List<String> extras = new ArrayList<>(IterableUtils.sizeOrDefault(entries, 10));
            for (String entry : entries) {
                extras.add(StringUtils.trimEnd(StringUtils.trim(entry).toString(), '/'));
            }
            List<String> missing = new ArrayList<>();
            for (String s : extras) {
                // Empty entries and bases already in the list are skipped, so the stored override
                // keeps first place and no base is tried twice.
                if (s.length() > 0 && !bases.contains(s)) {
                    missing.add(s);
                }
            }
            bases.addAll(missing);
            /* Порядок: abi-specific → общий → yml legacy. */
            List<String> candidates = new ArrayList<>();
            for (String base : bases) {
                // For base B and ABI arm64-v8a this yields B/android/app/arm64-v8a/latest.json,
                // B/android/app/latest.json, B/android/app/arm64-v8a/latest.yml,
                // B/android/app/latest.yml.
                String[] arr = new String[]{base + "/android/app/" + abi + "/latest.json", base + "/android/app/latest.json", base + "/android/app/" + abi + "/latest.yml", base + "/android/app/latest.yml"};
                CollectionUtils.addAll(candidates, ListBuilders.fromArray(arr));
            }

            for (String url : candidates) {
                try {
                    String text = fetchText(url);
                    // The URL suffix picks the parser; fetch and parse errors both fall through to
                    // the next candidate. A manifest that parses is returned even with an empty
                    // version or URL, and checkForUpdate then decides availability.
                    return StringOps.endsWith(url, ".json") ? parseFlatManifest(url, text) : parseLegacyManifest(url, text);
                } catch (Exception error) {
                    lastError = error;
                }
            }

            /* GitHub-фолбек: манифест последнего релиза. */
            String gh = StringUtils.trim(GITHUB_FALLBACK_URL).toString();
            if (gh.length() > 0) {
                // Removes any run of trailing slashes before the path is appended.
                String ghBase = Pattern.compile("/+$").matcher(gh).replaceAll("");
                String ghManifest = ghBase + "/latest/download/velius-android.json";
                try {
                    // A manifest without a file for this device is no feed: the search fails below.
                    UpdateManifest ghParsed = parseJsonManifest(ghManifest, fetchText(ghManifest), abi);
                    // A null result, meaning no "files" object or no entry for this ABI or
                    // "universal", is not returned, and the method goes on to throw.
                    if (ghParsed != null) return ghParsed;
                } catch (Exception error) {
                    lastError = error;
                }
            }

            // The last caught error wins; the generic message is used only if no candidate or
            // fallback threw.
            throw lastError == null ? new IllegalStateException("Android update feed не найден.") : lastError;
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, checked ones included, without wrapping.
            throw sneakyThrow(th);
        }
    }

    /**
     * Plain GET with 8 s connect and 10 s read timeouts; a non-2xx status throws, otherwise the
     * whole body is read into memory and decoded.
     */
    public static String fetchText(final String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("User-Agent", "VeliusAndroid/0.1.0");
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(10000);
            try {
                int code = conn.getResponseCode();
                if (200 > code || code >= 300) {
                    throw new IllegalStateException("HTTP " + code + " for " + url);
                }
                InputStream stream = conn.getInputStream();
                String text;
                try {
                    // Initial buffer of at least 8192 bytes, larger if the stream reports more
                    // bytes ready.
                    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, stream.available()));
                    StreamUtils.copy(stream, out);
                    byte[] bytes = out.toByteArray();
                    text = new String(bytes, TextCharsets.DEFAULT);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseUtils.closeSafely(stream, th);
                    }
                }
                stream.close();
                return text;
            } finally {
                conn.disconnect();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Picks files[abi], else files["universal"]; the file URL is "url", else "name", resolved
     * against the manifest URL, and sha256 comes from the chosen file entry.
     */
    public static final UpdateManifest parseJsonManifest(final String url, final String raw, final String abi) {
        try {
            JSONObject root = new JSONObject(raw);
            JSONObject files = root.optJSONObject("files");
            if (files == null) {
                Logger2.log("В манифесте нет файлов.");
                return null;
            }

            JSONObject file = files.optJSONObject(abi);
            if (file == null) {
                file = files.optJSONObject("universal");
                if (file == null) {
                    Logger2.log("В манифесте нет файла под " + abi + ".");
                    return null;
                }
            }

            String fileUrl = firstNonBlank(file.optString("url", ""), file.optString("name", ""));
            String version = root.optString("version", "");
            String resolveUrl = resolveUrl(url, fileUrl);
            String releaseNotes = root.optString("notes", "");
            String sha256 = file.optString("sha256", "");
            String minVersion = root.optString("min_version", "");
            return new UpdateManifest(version, resolveUrl, releaseNotes, sha256, StringUtils.trim(minVersion).toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Notes use "releaseNotes" only when the "notes" key is absent; the file URL is the first
     * non-blank of apkUrl, url and path.
     */
    public static UpdateManifest parseFlatManifest(final String url, final String raw) {
        try {
            JSONObject root = new JSONObject(raw);
            String version = root.optString("version", "");
            String releaseNotes = root.optString("notes", root.optString("releaseNotes", ""));
            String fileUrl = firstNonBlank(root.optString("apkUrl", ""), root.optString("url", ""), root.optString("path", ""));
            String resolveUrl = resolveUrl(url, fileUrl);
            String sha256 = root.optString("sha256", "");
            String minVersion = root.optString("min_version", "");
            return new UpdateManifest(version, resolveUrl, releaseNotes, sha256, StringUtils.trim(minVersion).toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Line-based reading of YAML-style keys: each line is trimmed, so indented keys match too, and
     * a later version or notes line overwrites an earlier one. No hash or minimum version is read
     * from this form.
     */
    public static UpdateManifest parseLegacyManifest(final String url, final String raw) {
        String version = "";
        String releaseNotes = "";
        String fileUrl = "";
        Pattern lineBreak = Pattern.compile("\\r?\\n");
        StringUtils.requireNonNegativeLimit(0);
        Matcher matcher = lineBreak.matcher(raw);
        List<String> lines;
        // Without any line break the whole text is one line.
        if (!matcher.find()) {
            lines = ListBuilders.single(raw.toString());
        } else {
            ArrayList<String> parts = new ArrayList<>(10);
            int start = 0;
            do {
                parts.add(raw.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            // Adds the text after the last break, so a trailing newline yields one final empty
            // line.
            parts.add(raw.subSequence(start, raw.length()).toString());
            lines = parts;
        }
        for (String rawLine : lines) {
            String line = StringUtils.trim(rawLine).toString();
            if (StringOps.startsWith(line, "version:", false)) {
                // Cuts the 8 characters of "version:"; the other branches cut 5 for "path:", 4 for
                // "url:" and 6 for "notes:".
                String rawValue = line.substring(8);
                version = stripQuotes(rawValue);
            } else if (StringOps.startsWith(line, "path:", false)) {
                String rawValue = line.substring(5);
                fileUrl = stripQuotes(rawValue);
            } else if (StringOps.startsWith(line, "url:", false) && fileUrl.length() == 0) {
                String rawValue = line.substring(4);
                fileUrl = stripQuotes(rawValue);
            } else if (StringOps.startsWith(line, "notes:", false)) {
                String rawValue = line.substring(6);
                releaseNotes = stripQuotes(rawValue);
            }
        }
        String resolveUrl = resolveUrl(url, fileUrl);
        // Empty sha256 and minVersion: isDownloaded and downloadAndVerify then skip the hash check
        // for this release.
        return new UpdateManifest(version, resolveUrl, releaseNotes, "", "");
    }

    /**
     * Returns the first non-null, non-blank value trimmed, or "" if none, e.g. ("", "  a.apk ")
     * gives "a.apk".
     */
    public static String firstNonBlank(final String... values) {
        String found = null;
        for (String value : values) {
            if (value != null && !StringUtils.isBlank(value)) {
                found = StringUtils.trim(value).toString();
                break;
            }
        }
        return found == null ? "" : found;
    }

    /**
     * Blank input gives "", absolute http/https URLs pass through unchanged, and anything else is
     * resolved relative to the manifest, e.g. "v1.apk" against B/android/app/latest.json gives
     * B/android/app/v1.apk. A manifest URL that URI.create rejects throws, which makes
     * fetchManifest try the next candidate.
     */
    public static String resolveUrl(final String manifestUrl, final String fileUrl) {
        if (StringUtils.isBlank(fileUrl)) return "";
        String resolvedUrl = StringUtils.trim(fileUrl).toString();
        if (StringOps.startsWith(resolvedUrl, "http://", false) || StringOps.startsWith(resolvedUrl, "https://", false)) {
            return resolvedUrl;
        }
        return java.net.URI.create(manifestUrl).resolve(resolvedUrl).toString();
    }

    /**
     * Removes every single and double quote anywhere in the value, not only at the ends, e.g.
     * "\"1.2.3\"" gives 1.2.3.
     */
    public static String stripQuotes(final String value) {
        return StringOps.replace(StringOps.replace(StringUtils.trim(value).toString(), "'", ""), "\"", "");
    }

    /**
     * Streams the file through SHA-256 in 64 KiB chunks and returns lowercase hex from toHex.
     */
    public static String fileSha256(final File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(HASH_ALG);
        FileInputStream stream = new FileInputStream(file);
        try {
            byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
            while (true) {
                int read = stream.read(buffer);
                if (read < 0) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseUtils.closeSafely(stream, th);
            }
        }
        stream.close();
        byte[] bytes = digest.digest();
        return toHex(bytes);
    }

    /**
     * Deletes any earlier output first, so every call starts from zero; within the call, later
     * attempts resume from the bytes already written. Only IOException is retried; the
     * IllegalStateException for 4xx and other non-5xx statuses escapes at once.
     */
    public static void downloadWithRetries(final String url, final File outputFile, final DownloadListener listener) {
        try {
            if (outputFile.exists() && !outputFile.delete()) {
                Logger2.log("Не удалось подготовить файл загрузки.");
                return;
            }

            IOException lastError = null;
            int attempt = 0;
            // The cancel flag is checked before each attempt, so a cancel during the backoff ends
            // the loop before the next request.
            while (attempt < DOWNLOAD_RETRIES) {
                if (cancelled) {
                    throw new CancelledException();
                }
                try {
                    downloadFile(url, outputFile, listener);
                    return;
                } catch (IOException error) {
                    lastError = error;
                    attempt++;
                    // Linear backoff capped at MAX_BACKOFF_MS: waits of 1000, 2000, 3000, 4000,
                    // 5000 ms after attempts 1 to 5. The sleep is interruptible and an interrupt
                    // escapes through sneakyThrow.
                    Thread.sleep(Math.min(MAX_BACKOFF_MS, RETRY_BACKOFF_MS * attempt));
                }
            }
            throw lastError == null ? new IOException("загрузка не удалась") : lastError;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void downloadFile(final String url, final File outputFile, final DownloadListener listener) throws IOException, CancelledException {
        // Bytes already on disk from an earlier attempt set the resume offset.
        long alreadyReceived = outputFile.exists() ? outputFile.length() : 0L;

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("User-Agent", "VeliusAndroid/0.1.0");
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        if (alreadyReceived > 0) {
            // Asks only for the missing tail, e.g. "bytes=1048576-" after 1 MiB was written.
            conn.setRequestProperty("Range", "bytes=" + alreadyReceived + "-");
        }

        try {
            int code = conn.getResponseCode();
            // With bytes on disk, 416 means the server has nothing past the offset, so the file is
            // treated as complete and the later hash check decides; with no bytes, 416 fails the
            // 2xx check below.
            if (code == 416) {
                if (alreadyReceived > 0) return;
            }
            // 5xx is thrown as IOException so downloadWithRetries tries again; other non-2xx codes
            // throw IllegalStateException and are not retried.
            if (code >= 500) {
                throw new IOException("HTTP " + code);
            }
            if (200 > code || code >= 300) {
                throw new IllegalStateException("Не удалось скачать APK: HTTP " + code);
            }

            // Resuming needs a 206 reply; a 200 carries the full body, so the offset drops to 0
            // and the file is opened without append and overwritten.
            boolean resume = alreadyReceived > 0 && code == 206;
            if (!resume) alreadyReceived = 0;

            long totalBytes = -1L;
            long contentLength = conn.getContentLengthLong();
            // Content length covers only the remaining bytes, so the total adds the offset, e.g.
            // 40 MB on disk plus 60 MB sent gives 100 MB; unknown length leaves -1 and no percent
            // is reported.
            if (contentLength > 0) totalBytes = alreadyReceived + contentLength;

            InputStream stream = conn.getInputStream();
            try {
                FileOutputStream out = new FileOutputStream(outputFile, resume);
                try {
                    byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
                    long lastUpdate = 0;
                    long last = alreadyReceived;
                    int lastPercent = -1;
                    while (true) {
                        int read = stream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        // Checked after a read and before writing, so the chunk just read is
                        // dropped and the partial file keeps only completed writes.
                        if (cancelled) {
                            throw new CancelledException();
                        }
                        out.write(buffer, 0, read);
                        last += read;
                        long now = System.currentTimeMillis();
                        // lastUpdate starts at 0, so the first chunk is always reported, then at
                        // most every 250 ms.
                        if (now - lastUpdate >= PROGRESS_UPDATE_INTERVAL_MS) {
                            listener.onDownloadProgress(last, totalBytes);
                            lastUpdate = now;
                        }
                        if (totalBytes > 0) {
                            // Whole percent capped at 100 and sent only when it changes, e.g.
                            // 25,000,000 of 100,000,000 bytes gives 25.
                            int percent = (int) Math.min(100L, (100 * last) / totalBytes);
                            if (percent != lastPercent) {
                                listener.updateDownloadProgress(percent);
                                lastPercent = percent;
                            }
                        }
                    }
                    // A body that ends early is thrown as IOException, so the retry resumes from
                    // what was written.
                    if (totalBytes > 0 && last < totalBytes) {
                        throw new IOException("загрузка оборвалась на " + last + " из " + totalBytes);
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseUtils.closeSafely(out, th);
                    }
                }
                // Output is closed before the input stream and the connection; on errors each is
                // closed with the first throwable passed along.
                out.close();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseUtils.closeSafely(stream, th);
                }
            }
            stream.close();
        } finally {
            conn.disconnect();
        }
    }

    /* Пробрасывает проверяемые исключения без объявления в сигнатуре. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)" where the
        // compiler expects a throw.
        throw (T) thrown;
    }

}
