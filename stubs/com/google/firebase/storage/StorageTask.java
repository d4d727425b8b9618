// Stand-in for Cloud Storage for Firebase's StorageTask (firebase-storage, not served): a transfer
// to or from the in-memory FirebaseStorage, a Task that ends on the main looper unless cancelled.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final Task<ResultT> task;

    /** Runs transfer on the main looper; what it returns or throws ends the task. */
    StorageTask(Callable<ResultT> transfer) {
        TaskCompletionSource<ResultT> source = new TaskCompletionSource<>(cancellation.getToken());
        task = source.getTask();
        // Here the transfer runs on the main looper, unlike the Firebase class, which transfers on
        // its own background threads; a cancel made before this posted run ends the task, so the
        // transfer is skipped.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (source.getTask().isComplete()) return;
            try {
                source.trySetResult(transfer.call());
            } catch (Exception e) {
                source.trySetException(e);
            }
        });
    }

    public boolean isInProgress() { return !task.isComplete(); }

    /** Cancels the transfer if it has not ended; true if it was cancelled. */
    public boolean cancel() {
        if (task.isComplete()) return false;
        cancellation.cancel();
        return true;
    }

    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public ResultT getResult() { return task.getResult(); }
    @Override public <X extends Throwable> ResultT getResult(Class<X> type) throws X { return task.getResult(type); }
    @Override public Exception getException() { return task.getException(); }
    @Override public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(l); return this; }
    @Override public StorageTask<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(e, l); return this; }
    @Override public StorageTask<ResultT> addOnSuccessListener(Activity a, OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(a, l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
}
