/*
 * Lazily created singleton holding one fixed pool of five threads. addTask queues each Runnable,
 * so at most five run at once and the rest wait in the pool's queue, started in the order they
 * were added.
 */
package com.lanvivan.coldjoke.letv.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool that runs the request tasks queued by BaseManager.
 */
public class ThreadPoolManager {
  private static ThreadPoolManager instance = null;
  private ExecutorService service = Executors.newFixedThreadPool(5);

  public static ThreadPoolManager getInstance() {
    if (instance == null) {
      synchronized (ThreadPoolManager.class) {
        if (instance == null)
          instance = new ThreadPoolManager();
      }
    }
    return instance;
  }

  private ThreadPoolManager() {
  }

  public void addTask(Runnable task) {
    service.execute(task);
  }
}
