/*
 * Wraps an ExecutorService so that tasks passed to execute run inside SafeRunnable, which logs an
 * Exception instead of letting it reach the pool thread. Every other method passes straight
 * through to the delegate.
 */
package com.alvabex.sdk.task;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SafeExecutorService implements ExecutorService {

	private ExecutorService delegate;
	
	/**
	 * The delegate is used as given, so shutting down through this object shuts down that same
	 * pool.
	 */
	public SafeExecutorService(ExecutorService delegate){
		this.delegate = delegate;
	}
	
	@Override
	public void execute(Runnable command) {
		// Only this path wraps the task; submit and the invoke calls pass the raw task, and their
		// Futures hold any failure.
		delegate.execute(new SafeRunnable(command));
	}

	@Override
	public void shutdown() {
		delegate.shutdown();
	}

	@Override
	public List<Runnable> shutdownNow() {
		// Any task queued through execute but not yet started comes back as its SafeRunnable
		// wrapper.
		return delegate.shutdownNow();
	}

	@Override
	public boolean isShutdown() {
		return delegate.isShutdown();
	}

	@Override
	public boolean isTerminated() {
		return delegate.isTerminated();
	}

	@Override
	public boolean awaitTermination(long timeout, TimeUnit unit)
			throws InterruptedException {
		return delegate.awaitTermination(timeout, unit);
	}

	@Override
	public <T> Future<T> submit(Callable<T> task) {
		// The task is not wrapped, so an exception it throws surfaces from Future.get as an
		// ExecutionException.
		return delegate.submit(task);
	}

	@Override
	public Future<?> submit(Runnable task) {
		return delegate.submit(task);
	}

	@Override
	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
			throws InterruptedException {
		return delegate.invokeAll(tasks);
	}

	@Override
	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks,
			long timeout, TimeUnit unit) throws InterruptedException {
		return delegate.invokeAll(tasks, timeout, unit);
	}

	@Override
	public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
			throws InterruptedException, ExecutionException {
		return delegate.invokeAny(tasks);
	}

	@Override
	public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout,
			TimeUnit unit) throws InterruptedException, ExecutionException,
			TimeoutException {
		return delegate.invokeAny(tasks, timeout, unit);
	}

	@Override
	public <T> Future<T> submit(Runnable task, T result) {
		return delegate.submit(task, result);
	}

}
