/*
 * Acts as a provider that builds a new WorkInitializer each time get() is called. It reads the
 * executor, event store, action and worker runner from their providers on every call, so each
 * instance sees whatever those providers return at that moment.
 */
package scheduler;

import java.util.concurrent.Executor;

import modules.ActionProvider;

import storage.EventStore;

import threading.WorkerRunner;

public final class ExecutorSchedulerFactory implements factory.LogListener {
  public final inject.Provider<Executor> executorProvider;
  public final inject.Provider<EventStore> configProvider;
  public final inject.Provider<BaseAction> storeProvider;
  public final inject.Provider<WorkerRunner> dispatcherProvider;

  public ExecutorSchedulerFactory(inject.Provider executorProvider, inject.Provider configProvider, ActionProvider storeProvider, inject.Provider dispatcherProvider) {
    this.executorProvider = executorProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Object get() {
    return new WorkInitializer(this.executorProvider.get(), this.configProvider.get(), this.storeProvider.get(), this.dispatcherProvider.get());
  }
}
