// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.shared.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

/** Runs a task on a background thread, then hands SUCCESS and its value (or FAILURE and null) to the callback. */
public final class ApsAsyncUtil {
    private static final ApsAsyncUtil INSTANCE = new ApsAsyncUtil();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ApsAsyncUtil() {}

    public static ApsAsyncUtil getInstance() { return INSTANCE; }

    public <T> void executeAsync(Callable<T> task, BiConsumer<ApsResult, T> callback) {
        executor.execute(() -> {
            T value;
            try {
                value = task.call();
            } catch (Exception e) {
                callback.accept(ApsResult.FAILURE, null);
                return;
            }
            callback.accept(ApsResult.SUCCESS, value);
        });
    }
}
