/*
 * Holds nine objects and builds one of two object graphs from them, depending on which method is
 * called. get() treats every field as an inject.Provider and builds a LicenseInitChecker from
 * context, backend client, event store, action, executor, worker runner, two time sources and a
 * metrics store. supply() treats the fields as ValueSupplier and builds an ExtractionCoordinator,
 * wrapping the second field as a lazy value. Each call resolves all its inputs again and returns a
 * new object, and a field that does not implement the interface used fails with
 * ClassCastException.
 */
package scheduler;

import android.content.Context;

import java.util.concurrent.Executor;

import oblanex.ChunkExtractor;
import oblanex.ExtractionCoordinator;
import oblanex.ExtractionSessionStore;
import oblanex.ExtractionTracker;
import oblanex.MetadataWriter;
import oblanex.PackMerger;
import oblanex.PackStateStore;
import oblanex.PackStorage;
import oblanex.SliceVerifier;

import backend.BackendClient;

import provision.LazyValue;
import provision.LazyValues;
import provision.ValueSupplier;

import storage.EventStore;
import storage.MetricsStore;

import threading.WorkerRunner;

import time.TimeSource;

public final class SchedulerFactory implements factory.LogListener, ValueSupplier {
  public final Object contextProvider;
  public final Object clientProvider;
  public final Object configProvider;
  public final Object storeProvider;
  public final Object executorProvider;
  public final Object bufferProvider;
  public final Object clockProvider;
  public final Object uptimeProvider;
  public final Object reporterProvider;

  /**
   * The order of the arguments sets which field fills which parameter in both get() and supply().
   */
  public SchedulerFactory(Object contextProvider, Object clientProvider, Object configProvider, ValueSupplier storeProvider, Object executorProvider, Object bufferProvider, Object clockProvider, Object uptimeProvider, Object reporterProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.executorProvider = executorProvider;
    this.bufferProvider = bufferProvider;
    this.clockProvider = clockProvider;
    this.uptimeProvider = uptimeProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public Object get() {
    // The providers are read in field order and their results are passed to the constructor in
    // that same order.
    Context context = (Context)((inject.Provider)contextProvider).get();
    BackendClient backendClient = (BackendClient)((inject.Provider)clientProvider).get();
    EventStore eventStore = (EventStore)((inject.Provider)configProvider).get();
    BaseAction action = (BaseAction)((inject.Provider)storeProvider).get();
    Executor executor = (Executor)((inject.Provider)executorProvider).get();
    WorkerRunner workerRunner = (WorkerRunner)((inject.Provider)bufferProvider).get();
    TimeSource timeSource = (TimeSource)((inject.Provider)clockProvider).get();
    // Both time sources have the same type, so only their position tells them apart:
    // clockProvider's result comes first and uptimeProvider's second.
    TimeSource timeSource2 = (TimeSource)((inject.Provider)uptimeProvider).get();
    MetricsStore reporter = (MetricsStore)((inject.Provider)reporterProvider).get();
    return new LicenseInitChecker(context, backendClient, eventStore, action, executor, workerRunner, timeSource, timeSource2, reporter);
  }

  @Override
  public Object supply() {
    Object contextFileInfo = ((ValueSupplier)this.contextProvider).supply();
    // Unlike the other eight, this supplier is not read here; it is wrapped with LazyValues.of and
    // handed over as a LazyValue.
    LazyValue gcmOptions = LazyValues.of((ValueSupplier)this.clientProvider);
    Object option1 = ((ValueSupplier)this.configProvider).supply();
    Object option2 = ((ValueSupplier)this.storeProvider).supply();
    Object option3 = ((ValueSupplier)this.executorProvider).supply();
    Object option4 = ((ValueSupplier)this.bufferProvider).supply();
    Object option5 = ((ValueSupplier)this.clockProvider).supply();
    Object option6 = ((ValueSupplier)this.uptimeProvider).supply();
    Object option7 = ((ValueSupplier)this.reporterProvider).supply();

    // Each supplied value is cast to the matching parameter type here, so a supplier that returns
    // the wrong type fails with ClassCastException at this point.
    return new ExtractionCoordinator((PackStorage) contextFileInfo, gcmOptions, (PackStateStore) option1, (ExtractionSessionStore) option2, (ChunkExtractor) option3, (SliceVerifier) option4, (PackMerger) option5, (MetadataWriter) option6, (ExtractionTracker) option7);
  }
}
