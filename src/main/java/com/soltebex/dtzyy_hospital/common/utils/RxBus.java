/*
 * Process-wide event bus built on an RxJava PublishSubject wrapped in a SerializedSubject. The
 * instance is created lazily with double-checked locking. post pushes an object to the subject's
 * current subscribers. A PublishSubject replays nothing, so events posted before someone
 * subscribes are not delivered to them.
 */
package com.soltebex.dtzyy_hospital.common.utils;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * 描述：RxBus,传递事件广播Event
 */

public class RxBus {

    public interface RxBusListener {
        void RxBusEvent(int type);
    }

    private RxBusListener listener;

    // 一个类 整个内存中 只存在一份
    private static volatile RxBus instance;

    // 单例模式 双重检查
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    private RxBus() {
    }

    // 1.适配器  实际上是Subject 对象
    private final SerializedSubject<Object, Object> subject
            = new SerializedSubject<>(PublishSubject.create());

    // 2.发送事件 向这个类(被观察者)，发送事件
    public void post(Object object) {
        subject.onNext(object);
    }

    public void setRxBusEvent(RxBusListener listener) {
        this.listener = listener;
    }
}
