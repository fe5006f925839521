/*
 * Queues debug reports as JSON and hands them to a single background worker thread that drains the
 * queue. addProtocol numbers each report on the caller's thread. Then, on an RxJava io thread, it
 * wraps the report in a Protocol with a timestamp and type code, serializes it with Gson, appends
 * it to the deque and calls startSendMsg. startSendMsg starts, replaces or wakes the worker. The
 * worker polls the deque under the same class lock, writes each entry to logcat and sleeps when
 * the deque is empty.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 系统汇报 通信协议
 */
public class CommunicationProtocolThread {

    private static String TAG = CommunicationProtocolThread.class.getSimpleName();

    /**
     * Type codes are a thousands-range category plus a hundreds-range subtype, summed into
     * Protocol.what. For example, FUN_LOG 2000 plus FUN_LOG_NORMAL 100 gives 2100.
     */
    private static final int FUN_CALLBACK = 1000;

    /**
     * 日志
     */
    private static final int FUN_LOG = 2000;
    private static final int FUN_LOG_NORMAL = 100;
    private static final int FUN_LOG_AD = 200;
    private static final int FUN_LOG_GAME = 300;

    /**
     * 数据统计
     */
    private static final int FUN_STATISTICAL = 3000;
    private static final int FUN_STATISTICAL_AIOLOS = 100;
    private static final int FUN_STATISTICAL_UMENG = 200;

    /**
     * 网络请求
     */
    private static final int FUN_NETWORK_REQUEST = 4000;

    private static CommunicationProtocolThread instance;
    private ArrayDeque<String> protocolDeque = new ArrayDeque<>();
    private Gson gson = new Gson();
    private Thread thread;
    /**
     * Sequence number for Protocol.index. getAndIncrement gives each report a distinct value
     * starting at 0, even across threads.
     */
    private AtomicInteger index = new AtomicInteger();
    private Boolean isRun = false; // 线程启停的同步锁

    private CommunicationProtocolThread() {
    }

    public static CommunicationProtocolThread getInstance() {
        if (instance == null) {
            synchronized (CommunicationProtocolThread.class) {
                if (instance == null) {
                    instance = new CommunicationProtocolThread();
                }
            }
        }
        return instance;
    }

    private void startSendMsg() {
        synchronized (isRun) {
            if (thread == null) {
                thread = createThread();
                thread.start();
            } else {
                Log.d(TAG, "thread.getState():" + thread.getState());
                Thread.State threadState = thread.getState();
                // A RUNNABLE worker is left alone, because it polls the deque again before it next
                // sleeps. A TERMINATED thread cannot be started again, so a new one replaces it.
                switch (threadState) {
                    case NEW:
                        thread.start();
                        break;
                    case BLOCKED:
                    case WAITING:
                    case TIMED_WAITING:
                        // Interrupting a sleeping sender wakes it to drain the queue.
                        thread.interrupt();
                        break;
                    case TERMINATED:
                        thread = createThread();
                        thread.start();
                        break;
                }
            }
        }
    }

    private void stopSendMsg() {
        synchronized (isRun) {
            // The interrupt and the clearing of thread both happen under the lock that the
            // worker's catch block also takes. The woken worker therefore finds a different thread
            // value and exits.
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
                thread = null;
            }
        }
    }

    public void addProtocol(final int what, final String[] msg) {
        // The index is taken on the caller's thread; the enqueue order is then decided on the io
        // scheduler.
        final int pIndex = index.getAndIncrement();
        Observable.just(msg).subscribeOn(Schedulers.io()).subscribe(new Action1<String[]>() {
            @Override
            public void call(String[] strings) {
                // The class lock guards protocolDeque together with getProtocol, so an enqueue and
                // a dequeue never interleave.
                synchronized (CommunicationProtocolThread.class) {
                    Protocol protocol = new Protocol(pIndex, System.currentTimeMillis(), what, strings);
                    protocolDeque.addLast(gson.toJson(protocol));
                    startSendMsg();
                }
            }
        });

    }

    public Thread createThread() {
        Log.d(TAG, "createThread()");
        return new Thread() {
            public void run() {
                super.run();
                while (true) {
                    String msg = getProtocol();
                    if (msg == null) {
                        try {
                            // When the queue is empty the thread polls every 5 seconds, or sooner
                            // when addProtocol interrupts it.
                            sleep(5000); // 无信息暂停线程
                        } catch (InterruptedException e) {
                            synchronized (isRun) {
                                // Woken by addProtocol, it drains again; stopSendMsg clears
                                // thread before it interrupts.
                                if (thread == this) {
                                    continue;
                                }
                                e.printStackTrace();
                                // Reached only when this thread is no longer the current worker;
                                // it clears the field and ends run.
                                thread = null;
                            }
                            return;
                        }
                    } else {
                        // Each dequeued JSON string is written to logcat under TAG. The loop then
                        // polls again without sleeping, so a backlog is drained before the next
                        // pause.
                        Log.d(TAG, msg);
                    }
                }
            }
        };
    }

    public String getProtocol() {
        synchronized (CommunicationProtocolThread.class) {
            // Returns null when the deque is empty, which the worker treats as its signal to
            // sleep.
            return protocolDeque.pollFirst();
        }
    }

    public void postLogNormal(String... msg) {
        addProtocol(FUN_LOG + FUN_LOG_NORMAL, msg);
    }

    /**
     * Gson serializes this into a JSON object with the fields index, time (epoch milliseconds),
     * what and msg.
     */
    class Protocol {
        int index;
        long time;
        int what;
        String[] msg;

        public Protocol(int index, long time, int what, String[] msg) {
            this.index = index;
            this.time = time;
            this.what = what;
            this.msg = msg;
        }
    }
}
