/*
 * Wraps the Play Core asset pack manager as one shared object behind the e interface, and turns
 * its task results and state updates into callbacks posted to the looper of the thread that made
 * each request. A download starts with a status query for each pack. DownloadCompleteListener
 * reports packs that already have an error code or a status of 4, 5 or 0, and hands the rest to
 * fetchPack. fetchPack registers one shared DownloadStatusListener and records each pack in
 * pendingPacks; that listener drops packs as they reach those statuses and unregisters itself once
 * none remain. The listener and pendingPacks fields are guarded by the instance lock, and status
 * queries and the mobile-data confirmation follow the same post-to-looper pattern.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Only one object may exist: the constructor throws once instance is set, so callers obtain it
 * through getInstance.
 */
final class AssetPackManagerWrapper implements e {
    // Singleton
    private static AssetPackManagerWrapper instance;
    // 下载过程使用的资产包管理器。
    private AssetPackManager assetPackManager;
    // 只会使用一个监听器跟踪所有资产包状态信息，通过这个字段指向资产包管理器设置的监听器。
    private Object listener;
    // 等待下载完成的包。
    private HashSet pendingPacks;

    // 资产包管理状态更新监听器，处理资产包的下载
    private final class DownloadStatusListener implements AssetPackStateUpdateListener {
        /**
         * Callbacks that receive each state update. Being a set, a callback added twice is stored
         * once; the synchronized methods guard it with this listener's lock.
         */
        private HashSet callbacks;
        /**
         * Looper of the thread whose request created this listener. Every notification goes there,
         * including those for callbacks that fetchPack adds later from other threads with their
         * own loopers.
         */
        private Looper looper;

        public DownloadStatusListener(IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
            callbacks = new HashSet();
            callbacks.add(callback);
            this.looper = looper;
        }

        /**
         * Binds notifications to the calling thread's looper; the public registration a(callback)
         * uses this form.
         */
        public DownloadStatusListener(IAssetPackManagerDownloadStatusCallback callback) {
            this(callback, Looper.myLooper());
        }

        /**
         * Holds this listener's lock for the whole update and takes the wrapper instance lock only
         * while touching pendingPacks, the same lock fetchPack holds.
         */
        private synchronized void onStateChanged(AssetPackState assetPackState) {
            if (assetPackState.status() == 4 || assetPackState.status() == 5 || assetPackState.status() == 0) {
                // 资产包下载完成、失败或状态未知，则从等待下载包中移除
                synchronized(instance) {
                    pendingPacks.remove(assetPackState.name());

                    if (pendingPacks.isEmpty()) {
                        // 等待下载的包为空，则移除监听器
                        AssetPackManagerWrapper.this.a(listener);
                        // Clearing the field makes the next fetchPack register a fresh listener
                        // instead of adding callbacks to one that is no longer registered.
                        listener = null;
                    }
                }
            }

            // pendingPacks is still updated when there are no callbacks; only the notification is
            // skipped.
            if (callbacks.size() == 0) {
                return;
            }

            // The callback set is copied so the posted runnable works on a snapshot that
            // addCallback calls made before it runs cannot change.
            new Handler(looper).post(new DownloadStatusNotifier(
                    copyCallbacks(callbacks),
                    assetPackState.name(),
                    assetPackState.status(),
                    assetPackState.totalBytesToDownload(),
                    assetPackState.bytesDownloaded(),
                    assetPackState.transferProgressPercentage(),
                    assetPackState.errorCode()));
        }

        /**
         * Play Core entry point; it delegates so that the synchronized body handles each update.
         */
        public final void onStateUpdate(AssetPackState assetPackState) {
            onStateChanged(assetPackState);
        }

        /**
         * fetchPack calls this when a shared listener already exists, so several download requests
         * share one registered listener.
         */
        public synchronized void addCallback(IAssetPackManagerDownloadStatusCallback callback) {
            callbacks.add(callback);
        }
    }

    // Returns a shallow copy of hashset callbacks.
    private static Set copyCallbacks(HashSet callbacks) {
        return (Set)callbacks.clone();
    }

    /**
     * Holds one fixed snapshot of a pack's progress and, when run on the target looper, delivers
     * it to every callback in the set; later state changes do not alter a notification that is
     * already queued.
     */
    private static final class DownloadStatusNotifier implements Runnable {
        private Set callbacks;
        private String packName;
        private int status;
        private long totalBytes;
        private long bytesDownloaded;
        private int transferProgress;
        private int errorCode;

        DownloadStatusNotifier(Set callbacks, String packName, int status, long totalBytes, long downloadBytes, int loadingProgress, int errorCode) {
            this.callbacks = callbacks;
            this.packName = packName;
            this.status = status;
            this.totalBytes = totalBytes;
            this.bytesDownloaded = downloadBytes;
            this.transferProgress = loadingProgress;
            this.errorCode = errorCode;
        }

        public final void run() {
            for (Object callback : callbacks) {
                // The cast is needed because the set is raw.
                IAssetPackManagerDownloadStatusCallback statusCallback = (IAssetPackManagerDownloadStatusCallback) callback;
                statusCallback.onStatusUpdate(packName, status, totalBytes, bytesDownloaded, transferProgress, errorCode);
            }
        }
    }

    /**
     * Handles the result of the single-pack status query issued by a(String[], callback) and
     * decides, pack by pack, whether to report at once or to start a fetch.
     */
    private static final class DownloadCompleteListener implements OnCompleteListener {
        private IAssetPackManagerDownloadStatusCallback callback;
        private Looper looper;
        private String packName;

        public DownloadCompleteListener(IAssetPackManagerDownloadStatusCallback callback, String packName) {
            this.callback = callback;
            // Captured on the requesting thread. fetchPack reuses it, so progress for this pack is
            // posted here unless a shared listener with its own looper already exists.
            looper = Looper.myLooper();
            this.packName = packName;
        }

        private void notifyStatus(String packName, int status, int errorCode, long totalBytes) {
            // Status 4 counts as fully downloaded, so bytesDownloaded equals totalBytes; every
            // other status reports 0. For example, totalBytes 1000 with status 4 gives 1000 of
            // 1000, and status 5 gives 0 of 1000. Progress is always sent as 0.
            long bytesDownloaded = status==4 ? totalBytes : 0L;

            // Only this request's callback is notified, not the shared listener's set.
            new Handler(looper).post(new DownloadStatusNotifier(Collections.singleton(callback), packName, status, totalBytes, bytesDownloaded, 0, errorCode));
        }

        public final void onComplete(Task assetPackStatesResult) {
            AssetPackStates assetPackStates;
            try {
                // getResult throws RuntimeExecutionException when the query failed; that case is
                // reported as status 0 with the exception's error code and no byte counts.
                assetPackStates = (AssetPackStates)assetPackStatesResult.getResult();
            } catch (RuntimeExecutionException e) {
                notifyStatus(packName, 0, e.getErrorCode(), 0L);
                return;
            }

            Map<String, AssetPackState> map = assetPackStates.packStates();
            if (map.size() == 0) {
                // 资产包状态为空
                return;
            }

            Iterator iterator = map.values().iterator();

            while (iterator.hasNext()) {
                AssetPackState assetPackState = (AssetPackState) iterator.next();
                // These packs need no download and are reported directly. The byte total is taken
                // from the result as a whole rather than from the individual pack.
                if (assetPackState.errorCode()!=0 || assetPackState.status()==4 || assetPackState.status()==5 || assetPackState.status()==0) {
                    notifyStatus(assetPackState.name(), assetPackState.status(), assetPackState.errorCode(), assetPackStates.totalBytes());
                } else {
                    // Any other state starts a fetch through the shared instance, carrying this
                    // request's callback and looper.
                    AssetPackManagerWrapper.instance.fetchPack(assetPackState.name(), callback, looper);
                }
            }
        }
    }

    /**
     * Turns the Integer result of the cellular-data confirmation dialog into a boolean posted to
     * the requester's looper; the boolean is true only when the result equals Activity.RESULT_OK.
     */
    private static final class MobileDataConfirmationWrapper implements OnSuccessListener {
        private Looper looper;
        private IAssetPackManagerMobileDataConfirmationCallback callback;

        public MobileDataConfirmationWrapper(IAssetPackManagerMobileDataConfirmationCallback callback) {
            this.callback = callback;
            looper = Looper.myLooper();
        }

        private static final class MobileDataConfirmationNotifier implements Runnable {
            private IAssetPackManagerMobileDataConfirmationCallback callback;
            private boolean confirmed;

            MobileDataConfirmationNotifier(IAssetPackManagerMobileDataConfirmationCallback callback, boolean confirmed) {
                this.callback = callback;
                this.confirmed = confirmed;
            }

            public final void run() {
                callback.onMobileDataConfirmationResult(confirmed);
            }
        }

        public final void onSuccess(Object integerResult) {
            // As a raw OnSuccessListener it receives the result as an Object, which is cast to
            // Integer here.
            notifyResult((Integer)integerResult);
        }

        private void notifyResult(Integer result) {
            // With no callback there is nobody to notify, so the result is dropped.
            if (callback == null) {
                return;
            }

            new Handler(looper).post(new MobileDataConfirmationNotifier(callback, result.intValue() == Activity.RESULT_OK));
        }
    }

    /**
     * Reports the states of several packs through one callback, as parallel arrays that share the
     * same index.
     */
    private static final class StatusQueryListener implements OnCompleteListener {
        private IAssetPackManagerStatusQueryCallback callback;
        private Looper looper;
        /**
         * The requested names are kept for the failure path, where no result map exists.
         */
        private String[] packNames;

        public StatusQueryListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
            this.callback = callback;
            looper = Looper.myLooper();
            this.packNames = packNames;
        }

        private static final class StatusQueryNotifier implements Runnable {
            private IAssetPackManagerStatusQueryCallback callback;
            private long totalBytes;
            private String[] packNames;
            private int[] statuses;
            private int[] errorCodes;

            StatusQueryNotifier(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames, int[] statuses, int[] errorCodes) {
                this.callback = callback;
                this.totalBytes = totalBytes;
                this.packNames = packNames;
                this.statuses = statuses;
                this.errorCodes = errorCodes;
            }

            public final void run() {
                callback.onStatusResult(totalBytes, packNames, statuses, errorCodes);
            }
        }

        public final void onComplete(Task task) {
            if (callback == null) {
                return;
            }

            try {
                AssetPackStates taskResult = (AssetPackStates) task.getResult();
                Map<String, AssetPackState> packStates =  taskResult.packStates();
                // The arrays are filled in the map's iteration order, so index i of names,
                // statuses and error codes describes the same pack. That order may differ from the
                // order of the requested names.
                String[] packNames = new String[packStates.size()];
                int [] statuses = new int[packStates.size()];
                int [] errorCodes = new int[packStates.size()];

                int i = 0;
                for (Object state : packStates.values()) {
                    AssetPackState assetPackState = (AssetPackState) state;
                    packNames[i] = assetPackState.name();
                    statuses[i] = assetPackState.status();
                    errorCodes[i] = assetPackState.errorCode();
                    ++i;
                }

                new Handler(looper).post(new StatusQueryNotifier(callback, taskResult.totalBytes(), packNames, statuses, errorCodes));
            } catch (RuntimeExecutionException e) {
                // packNames here is the field, because the local arrays went out of scope with the
                // try block. The message is scanned for a requested name, and the first one it
                // contains is reported alone with status 0; for example, a failure naming the
                // second of three packs yields one-entry arrays for that pack.
                String errorMsg = e.getMessage();
                for (int i = 0; i < packNames.length; ++i) {
                    if (errorMsg.contains(packNames[i])) {
                        new Handler(looper).post(new StatusQueryNotifier(callback, 0L, new String[]{packNames[i]}, new int[]{0}, new int[]{e.getErrorCode()}));
                        return;
                    }
                }

                // When no name matches, every requested pack is reported with status 0, the same
                // error code and totalBytes 0.
                int [] status = new int[packNames.length];
                int [] errorCode = new int[packNames.length];

                for (int k = 0; k < packNames.length; ++k) {
                    status[k] = 0;
                    errorCode[k] = e.getErrorCode();
                }

                new Handler(looper).post(new StatusQueryNotifier(callback, 0L, packNames, status, errorCode));
            }
        }
    }

    /**
     * Creates the Play Core manager from the context and an empty pending set; getInstance, not
     * the constructor, assigns instance.
     */
    private AssetPackManagerWrapper(Context context) {
        if (instance != null) {
            throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
        } else {
            assetPackManager = AssetPackManagerFactory.getInstance(context);
            pendingPacks = new HashSet();
        }
    }

    /**
     * Creates the instance lazily on the first call; later calls ignore their context argument.
     */
    public static e getInstance(Context context) {
        if (instance == null) {
            instance = new AssetPackManagerWrapper(context);
        }
        return instance;
    }

    /**
     * Registers a listener separate from the shared download listener and returns it as an opaque
     * handle that a(Object) can unregister later.
     */
    public final Object a(IAssetPackManagerDownloadStatusCallback callback) {
        DownloadStatusListener downloadStatusListener = new DownloadStatusListener(callback);
        assetPackManager.registerListener(downloadStatusListener);
        return downloadStatusListener;
    }

    public final String a(String name) {
        AssetPackLocation assetPackLocation = assetPackManager.getPackLocation(name);
        // Returns an empty string instead of null when the pack has no location.
        return assetPackLocation == null ? "" : assetPackLocation.assetsPath();
    }

    public final void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback) {
        assetPackManager.showCellularDataConfirmation(activity).addOnSuccessListener(new AssetPackManagerWrapper.MobileDataConfirmationWrapper(callback));
    }

    /**
     * Ignores handles that are not DownloadStatusListener objects. The shared listener also calls
     * this to remove itself.
     */
    public final void a(Object listener) {
        if (listener instanceof DownloadStatusListener) {
            assetPackManager.unregisterListener((DownloadStatusListener)listener);
        }
    }

    public final void a(String[] packNames) {
        assetPackManager.cancel(Arrays.asList(packNames));
    }

    /**
     * Each pack is queried separately so that each DownloadCompleteListener handles exactly one
     * pack; the same callback may therefore be notified once per pack.
     */
    public final void a(String[] packNames, IAssetPackManagerDownloadStatusCallback callback) {
        for (String packName : packNames) {
            assetPackManager.getPackStates(Collections.singletonList(packName)).addOnCompleteListener(new AssetPackManagerWrapper.DownloadCompleteListener(callback, packName));
        }
    }

    /**
     * One query covers all the packs, and the listener keeps the names for its failure path.
     */
    public final void a(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
        assetPackManager.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(new AssetPackManagerWrapper.StatusQueryListener(callback, packNames));
    }

    public final void b(String packName) {
        assetPackManager.removePack(packName);
    }

    private void fetchPack(String name, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
        // The instance lock is needed because this reads and sets listener and adds to
        // pendingPacks, both of which the state listener changes as updates arrive.
        synchronized(instance) {
            if (listener == null) {
                // The looper passed in becomes the delivery looper for every callback that joins
                // this listener until it unregisters.
                DownloadStatusListener statusListener = new DownloadStatusListener(callback, looper);
                assetPackManager.registerListener(statusListener);
                listener = statusListener;
            } else {
                DownloadStatusListener statusListener = (DownloadStatusListener) listener;
                statusListener.addCallback(callback);
            }

            // The pack is recorded before fetch is called, so any update that arrives for it finds
            // it in pendingPacks.
            pendingPacks.add(name);
            assetPackManager.fetch(Collections.singletonList(name));
        }
    }
}
