/*
 * Turns RxJava callbacks for BaseEntity responses into two subclass hooks, onSuccess with the
 * unwrapped data and onError with a message string. onNext picks the path by the response code.
 * onError(Throwable) handles network or parsing failures. The Disposable saved in onSubscribe is
 * released on error or completion.
 */
package com.cytezo.qing.data.net;

import android.util.Log;

import com.cytezo.qing.app.App;
import com.cytezo.qing.util.NetUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    private static final String TAG = BaseObserver.class.getSimpleName();

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        // The saved handle is what onError(Throwable) and onComplete dispose of later.
        disposable = d;
    }

    @Override
    public void onNext(BaseEntity<T> baseEntity) {
        Log.d(TAG, baseEntity.toString());
        // Any exception thrown inside the switch, including one from a subclass's onSuccess, is
        // caught and printed here. It never reaches onError, so the subclass gets no callback for
        // it.
        try {
            // Code 100 passes the data to onSuccess. Code 200 shows the server message and passes
            // it to onError. Codes 300 and 301 only show a toast and call neither hook. Any other
            // code is ignored silently, so a caller waiting on a callback gets none.
            switch (baseEntity.getCode()) {
                case 100:
                    onSuccess(baseEntity.getData());
                    break;
                case 200:
                    App.getInstance().showToast(baseEntity.getMsg());
                    onError(baseEntity.getMsg());
                    break;
                case 300:
                    App.getInstance().showToast("弹出登录框");
                    break;
                case 301:
                    App.getInstance().showToast("弹出登录超时框");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The raw exception message is toasted only while the device is online; offline, the
        // subclass still gets the error through the next call.
        if (NetUtil.isOnline(App.getInstance())) {
            App.getInstance().showToast(e.getMessage());
        }
        // Calls the abstract String overload, so the subclass receives the same message whether or
        // not a toast was shown.
        onError(e.getMessage());
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        // Disposing here does no harm if it was already done, because of the isDisposed check.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 网络连接超时或者分析数据异常回调
     *
     * @param error 错误信息
     */
    public abstract void onError(String error);

    /**
     * 成功接收回调
     *
     * @param data 返回数据
     */
    public abstract void onSuccess(T data);

}
