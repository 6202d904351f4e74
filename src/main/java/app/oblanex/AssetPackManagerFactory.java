/*
 * Builds an AssetPackManager from ten suppliers. The validator and ioExecutor suppliers are
 * wrapped lazily, and every other supplier is resolved at once. The validator's lazy wrapper fills
 * the manager's ioExecutor slot. The ioExecutor's lazy wrapper fills its executor slot, which
 * setForeground uses to run ForegroundTask. The verifier supplier provides the state registry.
 */
package app.oblanex;

import app.internal.LazyProviders;
import app.internal.LazyValue;
import app.internal.ValueSupplier;
import app.requests.Requestor;
import app.time.Clock;
import app.util.InstanceProvider;

public final class AssetPackManagerFactory implements ValueSupplier {
  public final ValueSupplier assetPackStore;
  public final ValueSupplier validator;
  public final ValueSupplier verifier;
  public final ValueSupplier requestor;
  public final ValueSupplier extractor;
  public final ValueSupplier notifier;
  public final ValueSupplier listener;
  public final ValueSupplier ioExecutor;
  public final ValueSupplier clock;
  public final ValueSupplier configuration;


  public AssetPackManagerFactory(
      ValueSupplier assetPackStore,
      InstanceProvider validator,
      InstanceProvider verifier,
      ValueSupplier requestor,
      ValueSupplier extractor,
      ValueSupplier notifier,
      ValueSupplier listener,
      ValueSupplier ioExecutor,
      ValueSupplier clock,
      ValueSupplier configuration) {
    this.assetPackStore = assetPackStore;
    this.validator = validator;
    this.verifier = verifier;
    this.requestor = requestor;
    this.extractor = extractor;
    this.notifier = notifier;
    this.listener = listener;
    this.ioExecutor = ioExecutor;
    this.clock = clock;
    this.configuration = configuration;
  }

  @Override
  public final Object get() {
    // Every dependency is resolved, though the manager only takes some of them.
    Object assetPackStoreValue = assetPackStore.get();
    // Wrapping defers the validator's own get until the manager first calls get on this value.
    LazyValue lazyValidator = LazyProviders.lazy(this.validator);
    Object verifierValue = verifier.get();
    // A supplier that returns the wrong type fails here with ClassCastException, before any
    // manager exists; the casts below behave the same way.
    Requestor requestorValue = (Requestor) requestor.get();
    Object extractorValue = extractor.get();
    Object notifierValue = notifier.get();
    Object listenerValue = listener.get();
    LazyValue lazyIoExecutor = LazyProviders.lazy(ioExecutor);
    Clock clockValue = (Clock) clock.get();
    Object configurationValue = configuration.get();
    Object managerLogger = AssetPackManager.logger;
    AssetPackStore store = (AssetPackStore) assetPackStoreValue;
    // The verifier supplier has to yield the AssetPackStateRegistry that the manager synchronizes
    // on.
    AssetPackStateRegistry stateRegistry = (AssetPackStateRegistry) verifierValue;
    AssetPackExtractor extractorInstance = (AssetPackExtractor) extractorValue;
    AssetPackNotifier notifierInstance = (AssetPackNotifier) notifierValue;
    SessionListener listenerInstance = (SessionListener) listenerValue;
    AssetPackConfiguration configurationInstance = (AssetPackConfiguration) configurationValue;
    // Only four values reach the manager; the rest are resolved for their side effects or go
    // unused.
    return new AssetPackManager(
        store,
        lazyValidator,
        stateRegistry,
        lazyIoExecutor);
  }
}
