package com.tellalin.adpie.sdk.videoads.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tellalin.adpie.sdk.util.VideoCacheUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 영상 미리 다운로드 (프리로딩) 유틸 클래스
 * - HTTP Range 요청 사용 버전
 * - 이미 캐시 파일이 preloadSize 이상 있으면 즉시 스킵
 * - preloadSize만큼 우선 확보
 * - 예: preloadSize = 2MB, 이미 1MB 있으면 1~2MB 구간만 추가로 다운로드
 * - 진행 중 타임아웃/에러 시 partial 파일은 남겨두고 재시도에서 Resume 수행
 */
public class VideoPreloader {
    private static final String TAG = "VideoPreloader";

    /**
     * Started and Progress are called on the download thread. Exactly one of Skipped, Completed or
     * Error follows for each preload call.
     */
    public interface PreloadCallback {
        void onPreloadStarted(String originalUrl);
        void onPreloadProgress(String originalUrl, long downloadedBytes);
        void onPreloadCompleted(String originalUrl, long totalBytes);
        void onPreloadSkipped(String originalUrl);
        void onPreloadError(String originalUrl, Exception e);
    }

    /**
     * 디스크 용량 정리 :
     * - dir = 캐시 디렉토리
     * - maxBytes = 최대 허용 용량
     * - keepFile = 이번 프리로딩에서 쓸 "최종 캐시 파일" → 삭제 제외
     */
    private void trimCacheDir(File dir, long maxBytes, File keepFile) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) return;

        long totalSize = 0L;
        for (File file : files) {
            if (file != null && file.isFile()) {
                totalSize += file.length();
            }
        }

        // Only regular files are counted, so subdirectories neither count toward the limit nor get
        // deleted.
        if (totalSize <= maxBytes) return;

        // 오래된 파일부터 정렬 (lastModified 기준)
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long diff = f1.lastModified() - f2.lastModified();
                if (diff < 0) return -1;
                if (diff > 0) return 1;
                return 0;
            }
        });

        for (File file : files) {
            // The loop stops as soon as the total fits. If only keepFile is left, the total can
            // remain above maxBytes.
            if (totalSize <= maxBytes) break;
            if (file == null || !file.isFile()) continue;

            // 이번 프리로딩에서 막 만든 캐시 파일은 날리지 않음
            if (keepFile != null && file.equals(keepFile)) {
                continue;
            }

            long size = file.length();
            boolean deleted = file.delete();
            Log.d(TAG, "trimCacheDir: delete=" + deleted + " file=" + file.getAbsolutePath());
            // A failed delete leaves the total unchanged, so the loop moves on to the next newer
            // file.
            if (deleted) {
                totalSize -= size;
            }
        }
    }

    /**
     * - originalUrl : 원본 영상 URL
     * - preloadSize : "목표 프리로딩 바이트 수" (예: 2MB)
     * - timeoutMs : 전체 타임아웃
     * 동작:
     * - 이미 완성 캐시가 preloadSize 이상이면 → 즉시 PreloadSkipped
     * - 완성 캐시가 없으면 부분 캐시(.download)에 이어받고, 그 길이만큼 이미 있다고 봄
     * - HTTP Range 로 (preloadSize - alreadyDownloaded)만 다운로드
     * - 타임아웃 발생 시: 부분 파일 유지, 콜백 onPreloadError 호출
     * - preloadSize 구간까지 받으면 PreloadCompleted
     */
    public void preload(Context context, String originalUrl, long preloadSize, long timeoutMs, PreloadCallback callback) {
        final AtomicBoolean finishedOrTimeout = new AtomicBoolean(false);
        final Handler handler = new Handler(Looper.getMainLooper());

        /* ==================== 타임아웃 설정 ==================== */
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // This flag lets exactly one terminal callback fire per call: Skipped, Completed
                // or Error. The timeout and the worker both try to set it, and whichever sets it
                // first reports; the other stays silent.
                if (!finishedOrTimeout.compareAndSet(false, true)) return;

                Log.w(TAG, "Preload timeout. url=" + originalUrl);
                if (callback != null) {
                    callback.onPreloadError(originalUrl, new TimeoutException("Preload timeout: " + timeoutMs + "ms"));
                }
            }
        };
        // The timeout counts from this call and includes connect time. It runs on the main looper,
        // so a timeout error arrives on the main thread while every other callback arrives on the
        // download thread.
        handler.postDelayed(timeoutRunnable, timeoutMs);

        /* ==================== 다운로드 스레드 시작 ==================== */
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                RandomAccessFile raf = null;

                try {
                    if (callback != null) {
                        // Started is sent before any cache check, so even a skip is preceded by
                        // it.
                        callback.onPreloadStarted(originalUrl);
                    }

                    // 캐시 파일 경로 계산
                    String fileName = VideoCacheUtil.generate(originalUrl);
                    File cacheDir = VideoCacheUtil.getAdPieCacheDirectory(context);
                    File cacheFile = new File(cacheDir, fileName);
                    // preloadAll uses the same ".download" name, so it resumes whatever this
                    // method left behind. This method never renames the partial, so preloaded
                    // bytes stay under that name.
                    File partialFile = new File(cacheDir, fileName + ".download");

                    File targetFile = cacheFile;

                    // 1) 이미 완성 캐시가 preloadSize 이상 있는지 먼저 확인
                    if (cacheFile.exists()) {
                        long cachedSize = cacheFile.length();
                        Log.d(TAG, "Already fully cached. size=" + cachedSize + " url=" + originalUrl);

                        // A complete cache file shorter than preloadSize is topped up in place.
                        // targetFile stays cacheFile in that case.
                        if (cachedSize >= preloadSize) {
                            if (finishedOrTimeout.compareAndSet(false, true) && callback != null) {
                                callback.onPreloadSkipped(originalUrl);
                            }
                            handler.removeCallbacks(timeoutRunnable);
                            return;
                        }
                    } else {
                        // 2) 완성 캐시가 없으면 부분 파일에 이어받기
                        targetFile = partialFile;
                    }

                    long alreadyDownloaded = 0L;
                    if (targetFile.exists()) {
                        alreadyDownloaded = targetFile.length();
                    }

                    Log.d(TAG, "Current cached size=" + alreadyDownloaded + ", target preload=" + preloadSize);

                    // 3) preloadSize 기준 남은 구간 다운로드
                    if (alreadyDownloaded >= preloadSize) {
                        Log.d(TAG, "Already preloaded enough. Skip preload. url=" + originalUrl);
                        if (finishedOrTimeout.compareAndSet(false, true) && callback != null) {
                            callback.onPreloadSkipped(originalUrl);
                        }
                        handler.removeCallbacks(timeoutRunnable);
                        return;
                    }

                    // HTTP Range 요청
                    long startByte = alreadyDownloaded;
                    // The Range end is inclusive. For example, with preloadSize 2,097,152 and
                    // 1,048,576 bytes already present, the header is bytes=1048576-2097151 and
                    // needToDownload is 1,048,576.
                    long endByte = preloadSize - 1; // inclusive
                    long needToDownload = preloadSize - startByte;

                    Log.d(TAG, "Need to preload bytes=" + needToDownload + " (" + startByte + "-" + endByte + ") for url=" + originalUrl);

                    URL downloadUrl = new URL(originalUrl);
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    // These 5-second limits apply per connect and per read, separately from
                    // timeoutMs.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestProperty("Range", "bytes=" + startByte + "-" + endByte);
                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    // 정상 응답: 206 Partial Content (혹은 200 OK + 서버가 무시하고 전체 data 제공)
                    if (responseCode != HttpURLConnection.HTTP_PARTIAL && responseCode != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "Server does not support partial content properly. code=" + responseCode);
                        // 이 경우에도 실패 처리하지 않고 이어받기를 시도한다
                    }
                    if (responseCode == HttpURLConnection.HTTP_OK && startByte > 0L) {
                        // 200 응답은 처음부터 전체 데이터를 보내므로 0부터 다시 쓴다
                        startByte = 0L;
                        needToDownload = preloadSize;
                    }

                    inputStream = new BufferedInputStream(connection.getInputStream());

                    // 대상 파일에 이어서 저장 (seek 기반)
                    if (!targetFile.getParentFile().exists()) {
                        targetFile.getParentFile().mkdirs();
                    }

                    raf = new RandomAccessFile(targetFile, "rw");
                    // Mode "rw" creates the file if it is missing. Seeking to startByte keeps the
                    // bytes already on disk.
                    raf.seek(startByte); // 기존 partial 만큼 건너뛰고 거기서부터 이어쓰기

                    byte[] buffer = new byte[8192];
                    long additionalDownloaded = 0L;
                    int bytesRead;

                    // The flag is checked before each chunk, so after a timeout at most one more
                    // read is written.
                    while (needToDownload > 0 && !finishedOrTimeout.get()) {
                        // The read is capped at the bytes still needed, so nothing past
                        // preloadSize is written. The int cast cannot overflow because the value
                        // is at most 8192.
                        bytesRead = inputStream.read(buffer, 0, (int) Math.min(buffer.length, needToDownload));
                        // If the stream ends early, the loop still reports completion. The size it
                        // reports is the actual file length, which is then below preloadSize.
                        if (bytesRead == -1) {
                            break; // 스트림 조기 종료
                        }

                        raf.write(buffer, 0, bytesRead);
                        additionalDownloaded += bytesRead;
                        needToDownload -= bytesRead;

                        long currentTotal = startByte + additionalDownloaded;

                        if (callback != null && !finishedOrTimeout.get()) {
                            // Progress is the absolute size, including the resumed offset. For
                            // example, a 1,048,576-byte start plus one 8192-byte chunk reports
                            // 1,056,768.
                            callback.onPreloadProgress(originalUrl, currentTotal);
                        }
                    }

                    // 타임아웃이 나지 않았다면 완료 통지
                    if (!finishedOrTimeout.get()) {
                        // The flag is tested again with compareAndSet because the timeout may fire
                        // between the loop's last get() and this point. The completion callback
                        // must not follow a timeout error.
                        if (finishedOrTimeout.compareAndSet(false, true) && callback != null) {
                            long finalSize = targetFile.length();
                            Log.d(TAG, "Range preload finished. finalSize=" + finalSize + ", requested preload=" + preloadSize + " url=" + originalUrl);
                            callback.onPreloadCompleted(originalUrl, finalSize);
                        }
                    }
                } catch (Exception e) {
                    // 실패한 경우에도 partialFile 은 남긴다.
                    // → 다음 preload() 호출 시 Range 로 이어서 받을 수 있다.
                    Log.e(TAG, "Preload error for url: " + originalUrl, e);
                    if (finishedOrTimeout.compareAndSet(false, true) && callback != null) {
                        callback.onPreloadError(originalUrl, e);
                    }
                } finally {
                    try {
                        // The timeout is removed on every exit path. If it has already fired, the
                        // call has no effect.
                        handler.removeCallbacks(timeoutRunnable);
                    } catch (Exception ignore) {
                    }
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException ignore) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignore) {
                        }
                    }
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 전체 파일 다운로드 + 부분 다운로드(.download) 이어받기
     *
     * 동작 스펙 :
     * - 완성 캐시 파일이 이미 있으면 다운로드 없이 바로 끝낸다.
     * - 부분 파일(.download)이 있으면:
     * -> 그 크기만큼 Range 요청으로 이어서 받는다 (Resume)
     * -> 만약 416 (Range Not Satisfiable)이면:
     * -> 즉, 서버가 "이 범위는 더 못준다 (서버가 담고 있는 파일보다 큰 offset)" 한다면,
     * .download 제거하고 처음부터(bytes=0-) 다시 다운로드
     * - 부분 파일이 없으면:
     * -> Range 없이 처음부터 다운로드
     * 정리 스펙 :
     * - 새로 완성된 캐시(.download → 완성 파일)는 trimCacheDir()의 keepFile 대상으로 보호한다.
     */
    public void preloadAll(Context context, String originalUrl, long timeoutMs, PreloadCallback callback) {
        final AtomicBoolean finishedOrTimeout = new AtomicBoolean(false);
        final Handler handler = new Handler(Looper.getMainLooper());

        /* ==================== 타임아웃 처리 ==================== */
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!finishedOrTimeout.compareAndSet(false, true)) return;

                Log.w(TAG, "Preload timeout. url=" + originalUrl);
                if (callback != null) {
                    callback.onPreloadError(originalUrl, new TimeoutException("Preload timeout: " + timeoutMs + "ms"));
                }
            }
        };
        handler.postDelayed(timeoutRunnable, timeoutMs);

        /* ==================== 다운로드 스레드 ==================== */
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                RandomAccessFile raf = null;

                try {
                    if (callback != null) {
                        callback.onPreloadStarted(originalUrl);
                    }

                    String fileName = VideoCacheUtil.generate(originalUrl);
                    File cacheDir = VideoCacheUtil.getAdPieCacheDirectory(context);
                    File cacheFile = new File(cacheDir, fileName); // 최종 완성 파일
                    File partialFile = new File(cacheDir, fileName + ".download"); // 부분 파일

                    // 1) 완성 캐시가 이미 있다면 → 다운로드 필요 없음
                    if (cacheFile.exists()) {
                        long size = cacheFile.length();
                        Log.d(TAG, "Already fully cached. size=" + size + " url=" + originalUrl);

                        if (finishedOrTimeout.compareAndSet(false, true) && callback != null) {
                            callback.onPreloadSkipped(originalUrl);
                        }

                        handler.removeCallbacks(timeoutRunnable);
                        return;
                    }

                    // 2) 부분 파일이 남아 있다면 → 그 길이만큼은 이미 받은 상태로 취급
                    // 없다면 0부터 시작.
                    long startByte = 0L;
                    if (partialFile.exists()) {
                        // The partial length is used directly as the resume offset.
                        startByte = partialFile.length();
                    }

                    Log.d(TAG, "Current cached size=" + startByte + " (full cache mode) url=" + originalUrl);

                    // 3) HTTP 연결 구성
                    URL downloadUrl = new URL(originalUrl);
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);

                    // A fresh start sends no Range header, so the server normally answers 200 with
                    // the whole body.
                    if (startByte > 0L) {
                        // 부분 파일이 있으니 거기서부터 받는다 (Range: bytes=startByte-)
                        connection.setRequestProperty("Range", "bytes=" + startByte + "-");
                    }
                    connection.connect();

                    int responseCode = connection.getResponseCode();

                    /**
                     * 4) 416 Range Not Satisfiable 처리
                     * startByte가 이미 서버의 전체 크기를 넘었거나,
                     * 서버가 더 이상 해당 Range 처리 불가한 경우.
                     * 상황:
                     * - 부분 파일은 있는데 서버에서는 더 이상 그 구간을 줄 수 없다고 판단
                     * 처리:
                     * - partialFile 삭제 (잘못된 partial 제거)
                     * - 처음부터(bytes=0-) 다시 받는다
                     */
                    if (responseCode == 416 && startByte > 0L) {
                        Log.w(TAG, "416 Range Not Satisfiable. Delete partial cache and retry from beginning. url=" + originalUrl);

                        if (partialFile.exists()) {
                            boolean deleted = partialFile.delete();
                            Log.w(TAG, "Delete partial cache file: " + deleted);
                        }

                        // 부분 파일 제거 후 처음부터 재시도
                        connection.disconnect();
                        connection = (HttpURLConnection) downloadUrl.openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        // bytes=0- requests the whole file as a range, so either 206 or 200 is
                        // expected.
                        connection.setRequestProperty("Range", "bytes=0-");
                        connection.connect();
                        responseCode = connection.getResponseCode();

                        // 이제부터는 처음부터 쓴다
                        startByte = 0L;
                    }

                    // 5) 정상 응답 서버 동작 체크
                    // - 206 Partial Content (Range 사용 시)
                    // - 200 OK (Range 미사용 or 서버가 무시하고 전체 데이터 제공)
                    if (responseCode != HttpURLConnection.HTTP_PARTIAL && responseCode != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "Server does not support partial content properly. code=" + responseCode);
                    }

                    if (responseCode == HttpURLConnection.HTTP_OK && startByte > 0L) {
                        // 200 응답은 처음부터 전체 데이터를 보내므로 0부터 다시 쓴다
                        startByte = 0L;
                    }

                    inputStream = new BufferedInputStream(connection.getInputStream());

                    // 6) 부분 파일 디렉토리 보장
                    if (!partialFile.getParentFile().exists()) {
                        partialFile.getParentFile().mkdirs();
                    }

                    /**
                     * 7) 스트리밍 다운로드 (resume or fresh)
                     * startByte 위치부터 partialFile 에 이어쓴다.
                     */
                    raf = new RandomAccessFile(partialFile, "rw");
                    raf.seek(startByte);

                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    long totalDownloaded = 0L;

                    // There is no size cap here; reading continues until the end of the stream or
                    // until the timeout.
                    while (!finishedOrTimeout.get() && (bytesRead = inputStream.read(buffer)) != -1) {
                        raf.write(buffer, 0, bytesRead);
                        totalDownloaded += bytesRead;

                        long currentTotal = startByte + totalDownloaded;
                        if (callback != null && !finishedOrTimeout.get()) {
                            callback.onPreloadProgress(originalUrl, currentTotal);
                        }
                    }

                    raf.close();

                    // 8) 타임아웃 아니면 partialFile → cacheFile 로 rename
                    if (!finishedOrTimeout.get()) {
                        // The rename happens only if no timeout occurred. After a timeout the
                        // partial file stays in place so the next call can resume from it.
                        boolean renamed = partialFile.renameTo(cacheFile);
                        Log.d(TAG, "Rename .download to completed: " + renamed + " from=" + partialFile.getAbsolutePath() + " to=" + cacheFile.getAbsolutePath());

                        if (renamed) {
                            if (finishedOrTimeout.compareAndSet(false, true) && callback != null) {
                                long totalFileSize = cacheFile.length(); // 최종 완성 파일 크기
                                Log.d(TAG, "Full preload finished. finalSize=" + totalFileSize + " url=" + originalUrl);
                                callback.onPreloadCompleted(originalUrl, totalFileSize);
                            }
                        } else {
                            if (finishedOrTimeout.compareAndSet(false, true) && callback != null) {
                                callback.onPreloadError(originalUrl, new IOException("Failed to rename cache file: " + partialFile.getAbsolutePath() + " → " + cacheFile.getAbsolutePath()));
                            }
                        }
                    }

                    // 9) 디스크 용량 정리 호출 (최대 100MB, cacheFile은 보호)
                    try {
                        // Trimming runs after every download that threw no exception, including
                        // one cut off by the timeout or one whose rename failed. The limit is 100
                        // * 1024 * 1024 = 104,857,600 bytes, and cacheFile is spared even if it is
                        // the oldest file.
                        trimCacheDir(cacheDir, 100L * 1024L * 1024L, cacheFile);
                    } catch (Exception trimError) {
                        Log.e(TAG, "trimCacheDir Error", trimError);
                    }
                } catch (Exception e) {
                    /**
                     * 예외 발생 시:
                     * - .download 파일은 남겨둔다 → 다음 preload 호출 시 Resume 가능
                     * - onPreloadError(originalUrl, e) 콜백으로 외부에 통지
                     */
                    Log.e(TAG, "Preload error for url: " + originalUrl, e);
                    if (finishedOrTimeout.compareAndSet(false, true) && callback != null) {
                        callback.onPreloadError(originalUrl, e);
                    }
                } finally {
                    try {
                        handler.removeCallbacks(timeoutRunnable);
                    } catch (Exception ignore) {
                    }
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException ignore) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignore) {
                        }
                    }
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }).start();
    }

}
