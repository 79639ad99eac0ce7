/*
 * Wraps a FileObjectStore so one of its two static methods can run as a Callable: kind 0 selects
 * the first, any other value the second.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class FileStoreCallable implements Callable {

  // Selects which FileObjectStore method is called.
  public final int kind;

  public FileStoreCallable(FileObjectStore store, int i) {
    this.kind = i;
    this.store = store;
  }

  @Override
  public Object call() {
    switch (this.kind) {
      case 0:
        return FileObjectStore.a(this.store);
      default:
        return FileObjectStore.b(this.store);
    }
  }

  public final FileObjectStore store;
}
